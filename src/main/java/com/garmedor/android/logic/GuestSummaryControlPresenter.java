/*
 * Starts and stops the guest checkout summary screen by wiring four child presenters to the shared
 * Otto bus. go() registers every child before any child's go() runs, so an event that one child's
 * start-up triggers can already reach its siblings. It also locks the cart summary with
 * disableEdits() before starting it. unregister() detaches all four from the bus and also calls
 * the cart summary's own unregister().
 */
package com.garmedor.android.logic;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class GuestSummaryControlPresenter implements Presenter, SelfRegister {
    protected GuestCartSummaryPresenter mGuestCart;
    protected CartSummaryPresenter mSummary;
    protected SimplePaymentPresenter mPayment;
    protected CustomerInterestPresenter mInterest;
    protected Bus mEventBus;

    @Inject GuestSummaryControlPresenter(GuestCartSummaryPresenter pGuestCart, CartSummaryPresenter pSummary,
            SimplePaymentPresenter pPayment, CustomerInterestPresenter pInterest, Bus pEventBus) {
        mGuestCart = pGuestCart;
        mSummary = pSummary;
        mPayment = pPayment;
        mInterest = pInterest;
        mEventBus = pEventBus;
    }

    @Override public void go() {
        mEventBus.register(mGuestCart);
        mEventBus.register(mSummary);
        mEventBus.register(mPayment);
        mEventBus.register(mInterest);

        mSummary.disableEdits();

        mGuestCart.go();
        mSummary.go();
        mPayment.go();
        mInterest.go();
    }

    @Override public void unregister() {
        mEventBus.unregister(mGuestCart);
        mEventBus.unregister(mSummary);
        mSummary.unregister();

        mEventBus.unregister(mPayment);
        mEventBus.unregister(mInterest);
    }
}
