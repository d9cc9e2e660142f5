/*
 * Shows the host payment summary. onCreateView inflates the layout, reads the guest id from the
 * activity's intent and injects this fragment through a graph extended with SetupModule. onResume
 * registers the injected presenter on the Otto bus before calling go(), and onPause unregisters
 * it, so the presenter receives bus events only while the fragment is resumed.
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
import com.garmedor.android.logic.HostCartSummaryPresenter;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.ui.widget.HostPaymentView;
import com.garmedor.android.ui.widget.HostPaymentView.Delegate;
import com.squareup.otto.Bus;

import dagger.Provides;

import java.text.NumberFormat;

import javax.inject.Inject;

public class HostPaymentFragment extends Fragment implements HostPaymentView.Delegate 
{	
	@Inject protected HostCartSummaryPresenter mPresenter;
	@Inject protected Bus mEventBus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        AnalyticsManager.screen(AnalyticsReference.PAYMENT_SCREEN);

		// inflate our view
		View aView = inflater.inflate(R.layout.cart_summary_host, container, false);
		// A missing showGuestId extra yields -1, which SetupModule then provides as the GuestID
		// value.
		long aGuestID = getActivity().getIntent().getLongExtra("showGuestId", -1);
		
		// create graph and inject
		GraphStep aTargetActivity = (GraphStep) getActivity();
		// The host activity must implement both GraphStep and HostPaymentView.Delegate; the
		// activity, not this fragment, becomes the provided delegate.
		Delegate aDelegate = (HostPaymentView.Delegate)getActivity();
		// Injection happens here rather than in onStart, and the inflated view is passed in
		// directly, because getView() stays null until this method returns.
		aTargetActivity.getGraph().plus(new SetupModule(aView, aGuestID, aDelegate)).inject(this);
		
		return aView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registering before go() lets the presenter receive any events posted while go() runs.
		mEventBus.register(mPresenter);
		mPresenter.go();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		mEventBus.unregister(mPresenter);
	}

	/**
	 * No-op; required by HostPaymentView.Delegate.
	 */
	@Override
	public void setSavings(String pTitle, String pSavings) {}

	@dagger.Module(
		addsTo = ProviderModule.class,
		injects = { HostPaymentFragment.class }
	)
	protected static class SetupModule
	{
		protected View mView;
		protected long mGuestID;
		protected Delegate mDelegate;
		
		protected SetupModule(View pView, long pGuestID, Delegate pDelegate) {
			mView = pView;
			mGuestID = pGuestID;
			mDelegate = pDelegate;
		}
		
		@Provides protected View getView() {
			return mView;
		}
		
		@Provides protected HostCartSummaryPresenter.View getView(HostPaymentView pView) {
			return pView;
		}

		@Provides protected Delegate getDelegate() {
			return mDelegate;
		}

		@Provides @GuestID long getGuestID() {
			return mGuestID;
		}
		
		// Uses the default locale's currency format with exactly two decimals and at least one
		// integer digit; in a US locale, for example, 0.5 becomes $0.50 and 3.456 becomes $3.46.
		@Provides NumberFormat getCurrencyFormat() {
			final NumberFormat aFormat = NumberFormat.getCurrencyInstance();
			aFormat.setMinimumIntegerDigits(1);
			aFormat.setMaximumFractionDigits(2);
			aFormat.setMinimumFractionDigits(2);
			return aFormat;
		}	
	}
	
}
