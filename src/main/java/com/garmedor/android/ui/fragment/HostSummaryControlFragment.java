/*
 * Shows the order summary inside a ShowGuestCartActivity: on each resume it builds a child object
 * graph over the activity's graph, injects its presenter and starts it, and on pause it
 * unregisters that presenter. SetupModule supplies the bindings that graph needs, built from the
 * activity's payment delegate, the activity's summary view and the show and guest ids found in the
 * fragment arguments.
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
import com.garmedor.android.logic.HostCartSummaryPresenter;
import com.garmedor.android.logic.HostSummaryControlPresenter;
import com.garmedor.android.logic.SimplePaymentPresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.PauseHandler;
import com.garmedor.android.ui.ShowGuestCartActivity;
import com.garmedor.android.ui.fragment.module.BaseViewModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.widget.CartSummaryView;
import com.garmedor.android.ui.widget.CustomerInterestShortView;
import com.garmedor.android.ui.widget.HostPaymentView;
import com.garmedor.android.ui.widget.ShowGuestIconView;

import dagger.Provides;

import java.text.NumberFormat;

import javax.inject.Inject;

public class HostSummaryControlFragment extends Fragment {
    @Inject
    protected HostSummaryControlPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        // Records the screen for analytics; the fragment creates no view of its own, and the graph
        // is built over the activity's summary view instead.
        AnalyticsManager.screen(AnalyticsReference.ORDER_SUMMARY);
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Missing ids fall back to -1, but getArguments must not return null, so the fragment
        // needs an argument bundle.
        long aGuestID = getArguments().getLong("showGuestId", -1);
        long aShowID = getArguments().getLong("showId", -1);
        // The hosting activity must be a GraphStep, a HostPaymentView.Delegate and a
        // ShowGuestCartActivity at the same time, or these casts throw ClassCastException.
        GraphStep aTargetActivity = (GraphStep) getActivity();
        HostPaymentView.Delegate aDelegate = (HostPaymentView.Delegate) getActivity();
        View aTarget = ((ShowGuestCartActivity) getActivity()).mSummaryView;
        // Without a summary view nothing is injected and the presenter is not started.
        if (aTarget != null) {
            // A new child graph is made on every resume, so mPresenter is replaced with what that
            // graph provides before go is called.
            aTargetActivity.getGraph().plus(
                    new SetupModule(aDelegate),
                    new BaseViewModule(aTarget),
                    new ShowGuestModule(aShowID, aGuestID),
                    CustomerInterestShortView.SetupModule.class
            ).inject(this);
            mPresenter.go();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // mPresenter is still null when no resume has injected it yet, for example when the
        // summary view was missing.
        if (mPresenter != null)
            mPresenter.unregister();
    }

    @dagger.Module(injects = HostSummaryControlFragment.class,
            addsTo = ProviderModule.class,
            includes = {
                    ShowGuestModule.class,
                    BaseViewModule.class,
                    CustomerInterestShortView.SetupModule.class,
                    ShowGuestIconView.Module.class
            })
    protected static class SetupModule {
        protected HostPaymentView.Delegate mDelegate;
        protected PauseHandler mHandler;

        protected SetupModule(HostPaymentView.Delegate pDelegate) {
            // The activity passed in here is returned unchanged by getDelegate.
            mDelegate = pDelegate;
        }

        @Provides
        protected HostCartSummaryPresenter.View getView(HostPaymentView pView) {
            return pView;
        }

        @Provides
        protected HostPaymentView.Delegate getDelegate() {
            return mDelegate;
        }

        @Provides
        NumberFormat getCurrencyFormat() {
            // Uses the default locale's currency with at least one integer digit and exactly two
            // decimals, so in a US locale 0.5 prints as $0.50 and 12 as $12.00.
            NumberFormat aFormat = NumberFormat.getCurrencyInstance();
            aFormat.setMinimumIntegerDigits(1);
            aFormat.setMaximumFractionDigits(2);
            aFormat.setMinimumFractionDigits(2);
            return aFormat;
        }

        @Provides
        PauseHandler getPauseHandler() {
            return mHandler;
        }

        @Provides
        FragmentManager getManager() {
            return null;
        }

        @Provides
        CartSummaryPresenter.View getView(CartSummaryView pView) {
            return pView;
        }

        @Provides
        SimplePaymentPresenter.View getSimpleView(SimplePaymentFragment.SimplePaymentView pView) {
            return pView;
        }
    }
}
