/*
 * Starts and stops the host checkout summary by registering four child presenters on the shared
 * Otto bus before starting any of them, so events triggered by one child's go() can reach the
 * others. The cart summary is made read-only through disableEdits() before it starts. unregister()
 * only removes the bus registrations and calls no child's own unregister().
 */
package com.garmedor.android.logic;

import com.squareup.otto.Bus;

import javax.inject.Inject;

public class HostSummaryControlPresenter implements Presenter, SelfRegister {
    protected HostCartSummaryPresenter mHostCartPresenter;
    protected CartSummaryPresenter mCartSummary;
    protected SimplePaymentPresenter mPaymentPresenter;
    protected CustomerInterestPresenter mInterestPresenter;
    protected Bus mEventBus;

    @Inject HostSummaryControlPresenter(HostCartSummaryPresenter pHostCartPresenter, CartSummaryPresenter pCartSummary,
            SimplePaymentPresenter pPaymentPresenter, CustomerInterestPresenter pInterestPresenter, Bus pEventBus) {
        mHostCartPresenter = pHostCartPresenter;
        mCartSummary = pCartSummary;
        mPaymentPresenter = pPaymentPresenter;
        mInterestPresenter = pInterestPresenter;
        mEventBus = pEventBus;
    }

    @Override public void go() {
        mEventBus.register(mHostCartPresenter);
        mEventBus.register(mCartSummary);
        mEventBus.register(mPaymentPresenter);
        mEventBus.register(mInterestPresenter);

        mCartSummary.disableEdits();

        mHostCartPresenter.go();
        mCartSummary.go();
        mPaymentPresenter.go();
        mInterestPresenter.go();
    }

    @Override public void unregister() {
        mEventBus.unregister(mHostCartPresenter);
        mEventBus.unregister(mCartSummary);

        mEventBus.unregister(mPaymentPresenter);
        mEventBus.unregister(mInterestPresenter);
    }
}
