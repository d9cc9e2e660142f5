/*
 * Starts order submission for a guest by running a SubmitOrderAsync task with the Context and
 * whichever GuestInformationPresenter is registered at that moment.
 */
package com.garmedor.android.model.provider;

import android.content.Context;

import com.garmedor.android.data.OrderSubmitProvider;
import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.model.provider.helper.SubmitOrderAsync;

import javax.inject.Inject;

/**
 * OrderSubmitProviderImpl
 */
public class OrderSubmitProviderImpl implements OrderSubmitProvider{

    @Inject
    OrderSubmitProviderImpl(Context pContext){
        mContext = pContext;

    }
    protected GuestInformationPresenter mPresenter;
    protected Context mContext;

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
    public void submitOrder(long pGuestId) {
        // The task receives the presenter held at call time, which may be null. A later unregister
        // clears only this provider's field.
        new SubmitOrderAsync(mContext, mPresenter).execute(pGuestId);
    }
}
