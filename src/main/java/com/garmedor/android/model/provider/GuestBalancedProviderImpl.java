/*
 * Checks on a background thread whether a guest has paid exactly the amount due. The result,
 * together with the guest's OPA amount due, goes to the single registered
 * GuestInformationPresenter. register fills that one slot, and unregister clears it only for the
 * same instance.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.os.AsyncTask;

import com.garmedor.android.data.GuestBalancedProvider;
import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.model.entity.ShowGuest;

import java.math.BigDecimal;

import javax.inject.Inject;

public class GuestBalancedProviderImpl implements GuestBalancedProvider {

    protected Context mContext;
    protected GuestInformationPresenter mPresenter;

    @Inject
    GuestBalancedProviderImpl(Context pContext){
        mContext = pContext;
    }


    @Override
    public void register(GuestInformationPresenter pPresent) {
        mPresenter = pPresent;
    }

    @Override
    public void unregister(GuestInformationPresenter pPresent) {
        if (mPresenter == pPresent)
            mPresenter = null;
    }

    @Override
    public void isGuestBalanced(final long pGuestId) {
        new AsyncTask<Long, Void, Object[]>(){

            @Override
            protected Object[] doInBackground(Long... params) {

                BigDecimal aTotalDue = ShowGuest.getTotalAmountDueForGuest(mContext, pGuestId);
                BigDecimal aTotalPaid = ShowGuest.getTotalAmountPaidByGuest(mContext, pGuestId);
                BigDecimal aOPADue = ShowGuest.getOPADueByGuest(mContext, pGuestId);

                // compareTo is used instead of equals, so 10.0 paid against 10.00 due counts as
                // balanced even though the scales differ. Any difference, over or under, gives
                // false.
                return new Object[]{ aTotalPaid.compareTo(aTotalDue) == 0, aOPADue};

            }

            @Override
            protected void onPostExecute(Object[] pBalanced) {
                // The slots are cast back in the order they were built above: index 0 is the
                // balance flag and index 1 is the OPA amount due. The presenter is skipped if it
                // unregistered while the task ran.
                if (mPresenter != null)
                    mPresenter.onGuestBalanced(pGuestId, (Boolean)pBalanced[0], (BigDecimal)pBalanced[1]);

            }
        }.execute(pGuestId);
    }
}
