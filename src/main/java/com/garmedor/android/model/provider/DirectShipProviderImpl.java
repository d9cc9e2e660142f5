/*
 * Looks up the consultant's direct-ship setting for whichever presenters are registered. There is
 * one slot for each of the three presenter kinds: register fills it, and unregister clears it only
 * when the same instance is passed in. requestConsultantDirectShip reads both direct-ship values
 * through the Context's content resolver on a background thread and wraps them in a
 * ConsultantDirectShipState. On the main thread it then hands that state to every slot still
 * filled when the task finishes.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.os.AsyncTask;

import com.garmedor.android.data.DirectShipProvider;
import com.garmedor.android.data.event.ConsultantDirectShipState;
import com.garmedor.android.logic.CartSummaryPresenter;
import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.logic.ShippingPresenter;
import com.garmedor.android.model.entity.ConsultantInfo;

import javax.inject.Inject;

/**
 * DirectShipProviderImpl
 */
public class DirectShipProviderImpl implements DirectShipProvider{

    protected Context mContext;

    /**
     * Each presenter type has a single slot, not a listener list, so registering a second
     * presenter of the same type replaces the first.
     */
    protected ShippingPresenter mShippingPresenter;
    protected CartSummaryPresenter mCartPresenter;
    protected GuestInformationPresenter mGuestInformationPresenter;

    @Inject
    DirectShipProviderImpl(Context pContext){
        mContext = pContext;

    }

    @Override
    public void register(ShippingPresenter pPresenter) {
        mShippingPresenter = pPresenter;
    }

    @Override
    public void register(CartSummaryPresenter pPresenter) {
        mCartPresenter = pPresenter;
    }

    @Override
    public void register(GuestInformationPresenter pPresenter) {
        mGuestInformationPresenter = pPresenter;
    }

    @Override
    public void unregister(CartSummaryPresenter pPresenter) {
        // The identity comparison lets a stale presenter that unregisters late leave alone a newer
        // presenter that has taken its slot.
        if (mCartPresenter == pPresenter){
            mCartPresenter = null;
        }
    }

    @Override
    public void unregister(ShippingPresenter pPresenter) {
        if (mShippingPresenter == pPresenter){
            mShippingPresenter = null;
        }
    }

    @Override
    public void unregister(GuestInformationPresenter pPresenter) {
        if (mGuestInformationPresenter == pPresenter){
            mGuestInformationPresenter = null;
        }
    }

    @Override
    public void requestConsultantDirectShip() {
        // When no presenter is registered the query is skipped, because nothing would receive the
        // result.
        if (mShippingPresenter != null || mCartPresenter != null || mGuestInformationPresenter != null)
            new AsyncTask<Void, Void, ConsultantDirectShipState>(){
                @Override
                protected ConsultantDirectShipState doInBackground(Void... params) {
                    return new ConsultantDirectShipState(ConsultantInfo.isDirectShip(mContext.getContentResolver()), ConsultantInfo.getDirectShip(mContext.getContentResolver()));
                }

                @Override
                protected void onPostExecute(ConsultantDirectShipState consultantDirectShipState) {
                    super.onPostExecute(consultantDirectShipState);

                    // The slots are read again here, not captured when the task started. A
                    // presenter unregistered while the query ran gets no callback, and one
                    // registered in the meantime does.
                    if (mShippingPresenter != null)
                        mShippingPresenter.onConsultantDirectShip(consultantDirectShipState);
                    if (mCartPresenter != null)
                        mCartPresenter.onConsultantDirectShip(consultantDirectShipState);
                    if (mGuestInformationPresenter != null)
                        mGuestInformationPresenter.onConsultantDirectShip(consultantDirectShipState);

                }
            }.execute((Void) null);
    }
}
