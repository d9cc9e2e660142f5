/*
 * Tells a single registered GuestInformationPresenter whether a guest's order is set to ship
 * directly. isGuestDirectShipping finds the guest's order id and then that order's direct-ship
 * flag, with both lookups on a background thread through the injected ContentResolver. The answer
 * is delivered on the main thread only if a presenter is still registered.
 */
package com.garmedor.android.model.provider;

import android.content.ContentResolver;
import android.os.AsyncTask;

import com.garmedor.android.data.GuestDirectShippingProvider;
import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;

import javax.inject.Inject;

/**
 * GuestDirectShippingProviderImpl
 */
public class GuestDirectShippingProviderImpl implements GuestDirectShippingProvider {

    protected GuestInformationPresenter mPresenter;
    protected ContentResolver mResolver;

    @Inject
    GuestDirectShippingProviderImpl(ContentResolver pResolver){
        mResolver = pResolver;
    }

    @Override
    public void register(GuestInformationPresenter pPresenter) {
        mPresenter = pPresenter;
    }

    @Override
    public void unregister(GuestInformationPresenter pPresenter) {
        if (mPresenter == pPresenter)
            mPresenter = null;
    }

    @Override
    public void isGuestDirectShipping(final long pGuestId) {
        new AsyncTask<Long, Void, Boolean>(){
            @Override
            protected Boolean doInBackground(Long... params) {
                // The order id from the guest row feeds the order query on the next line, so the
                // two lookups must run in this order.
                long aOrderId = ShowGuest.getOrder(mResolver, pGuestId);
                return Order.isOrderDirectShip(mResolver, aOrderId);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);

                // The guest id comes from the captured argument and is sent back with the flag, so
                // the presenter can match each answer to the guest it asked about.
                if (mPresenter != null)
                    mPresenter.isDirectShipping(pGuestId, aBoolean);
            }
        }.execute(pGuestId);

    }
}
