/*
 * Runs the order-summary controls for a show guest's cart without a view of its own. onCreateView
 * only logs the screen and returns null. Each onResume builds a child graph around the activity's
 * mSummaryView, injects a GuestSummaryControlPresenter and starts it. The guest and show IDs come
 * from the fragment arguments, and SetupModule with its included modules supplies the views,
 * formatter and other parts the presenter needs. The host activity must be a ShowGuestCartActivity
 * that also implements GraphStep, or the casts in onResume fail.
 */
package com.garmedor.android.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.logic.CartSummaryPresenter;
import com.garmedor.android.logic.GuestCartSummaryPresenter;
import com.garmedor.android.logic.GuestSummaryControlPresenter;
import com.garmedor.android.logic.SimplePaymentPresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.PauseHandler;
import com.garmedor.android.ui.ShowGuestCartActivity;
import com.garmedor.android.ui.fragment.module.BaseViewModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.widget.CartSummaryView;
import com.garmedor.android.ui.widget.CustomerInterestShortView;
import com.garmedor.android.ui.widget.GuestPaymentView;
import com.garmedor.android.ui.widget.ShowGuestIconView;

import dagger.Provides;

import java.text.NumberFormat;

import javax.inject.Inject;
import javax.inject.Singleton;

public class GuestSummaryControlFragment extends Fragment {
    @Inject protected GuestSummaryControlPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        AnalyticsManager.screen(AnalyticsReference.ORDER_SUMMARY);

        return null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // getArguments must return non-null here; a missing key gives -1 for either ID.
        long aGuestID = getArguments().getLong("showGuestId", -1);
        long aShowID = getArguments().getLong("showId", -1);

        // The summary view is read again on every resume rather than kept from an earlier one.
        View aTarget = ((ShowGuestCartActivity) getActivity()).mSummaryView;

        // When the activity has no summary view, nothing is injected or started, and mPresenter
        // keeps its earlier value, which may be null. Otherwise the two module instances carry the
        // target view and the IDs, while the two classes are built by the graph through their
        // adapters. A new child graph is created on each resume.
        if (aTarget != null) {
            ((GraphStep) getActivity()).getGraph()
                    .plus(new BaseViewModule(aTarget),
                          new ShowGuestModule(aShowID, aGuestID),
                          CustomerInterestShortView.SetupModule.class,
                          SetupModule.class).inject(this);

            // Runs only after injection in this same resume, so it starts the presenter that was
            // just injected.
            mPresenter.go();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Guards the pause that follows a resume in which the summary view was null and no
        // injection happened.
        if (mPresenter != null) {
            mPresenter.unregister();
        }
    }

    @dagger.Module(addsTo = ProviderModule.class, includes = { ShowGuestModule.class,
            BaseViewModule.class, CustomerInterestShortView.SetupModule.class, ShowGuestIconView.Module.class }, injects = {
        GuestSummaryControlFragment.class })
    protected static class SetupModule {
        protected PauseHandler mHandler;

        @Provides PauseHandler getPauseHandler() {
            return mHandler;
        }

        // Scoped to the graph, so every request for GuestCartSummaryPresenter.View within it gets
        // the same GuestPaymentView.
        @Provides @Singleton protected GuestCartSummaryPresenter.View getView(GuestPaymentView pView) {
            return pView;
        }

        @Provides NumberFormat getCurrencyFormat() {
            // Same formatter as the payment screen: the default locale's currency with exactly two
            // decimals, so 7 prints as $7.00 in a US locale.
            NumberFormat aFormat = NumberFormat.getCurrencyInstance();

            aFormat.setMinimumIntegerDigits(1);
            aFormat.setMaximumFractionDigits(2);
            aFormat.setMinimumFractionDigits(2);

            return aFormat;
        }

        @Provides FragmentManager getManager() {
            return null;
        }

        @Provides CartSummaryPresenter.View getView(CartSummaryView pView) {
            return pView;
        }

        @Provides SimplePaymentPresenter.View getSimpleView(SimplePaymentFragment.SimplePaymentView pView) {
            return pView;
        }
    }
}
