/*
 * Shows the guest payment screen. onCreateView inflates the cart summary layout, reads the guest
 * ID from the launching intent, and injects the presenter and event bus through a child graph
 * built from SetupModule. onResume then registers the presenter on the bus and starts it, and
 * onPause unregisters it, so the presenter receives bus events only while the fragment is resumed.
 * Injection in onCreateView must come before onResume uses either field.
 */
package com.garmedor.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.logic.GuestCartSummaryPresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.widget.GuestPaymentView;
import com.squareup.otto.Bus;

import dagger.Provides;

import java.text.NumberFormat;

import javax.inject.Inject;
import javax.inject.Singleton;

public class GuestPaymentFragment extends Fragment {
    @Inject protected GuestCartSummaryPresenter            mPresenter;
    @Inject protected Bus                                  mEventBus;

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        AnalyticsManager.screen(AnalyticsReference.PAYMENT_SCREEN);

        // Inflated with attachToRoot false so that the fragment framework attaches the returned
        // view itself.
        View aView = pInflater.inflate(R.layout.cart_summary_guest, pContainer, false);

        // Falls back to -1 when the intent has no showGuestId extra; that value then reaches
        // consumers as the GuestID binding.
        long aGuestID = getActivity().getIntent().getLongExtra("showGuestId", -1);

        ((GraphStep) getActivity()).getGraph().plus(new SetupModule(aView, aGuestID)).inject(this);

        return aView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering before go lets the presenter receive any events posted while go runs.
        mEventBus.register(mPresenter);

        mPresenter.go();
    }

    @Override
    public void onPause() {
        super.onPause();

        mEventBus.unregister(mPresenter);
    }

    @dagger.Module(addsTo = ProviderModule.class, injects = { GuestPaymentFragment.class })
    protected static class SetupModule {
        protected View mView;
        protected long mGuestID;

        protected SetupModule(View pView, long pGuestID) {
            mView = pView;
            mGuestID = pGuestID;
        }

        @Provides protected View getView() {
            return mView;
        }

        @Provides @Singleton protected GuestCartSummaryPresenter.View getView(GuestPaymentView pView) {
            return pView;
        }

        @Provides @GuestID long getGuestID() {
            return mGuestID;
        }

        @Provides NumberFormat getCurrencyFormat() {
            NumberFormat aFormat = NumberFormat.getCurrencyInstance();

            // With at least one integer digit and exactly two fraction digits, 3 formats as $3.00
            // and 0.5 as $0.50 in a US locale.
            aFormat.setMinimumIntegerDigits(1);
            aFormat.setMaximumFractionDigits(2);
            aFormat.setMinimumFractionDigits(2);

            return aFormat;
        }
    }
}
