/*
 * Shows the show dashboard, wires itself into the Dagger 1 graph on each resume and reacts to
 * ShowDisplayEvent posts. onResume extends the activity's graph with a FragmentModule holding this
 * fragment's root view and injects the bus, presenter and activity. It then registers the
 * presenter and the fragment on the bus and starts the presenter; onPause unregisters both.
 * onEditShowEvent opens the edit screen, opens the summary screen, or shows a sync dialog that
 * opens the summary when dismissed. FragmentModule supplies the view bindings, the locale and the
 * currency, percent and date formatters.
 */
package com.garmedor.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.annotations.MonthYearFormat;
import com.garmedor.android.annotations.TaxRateFormat;
import com.garmedor.android.data.event.ShowDisplayEvent;
import com.garmedor.android.logic.ShowDashboardPresenter;
import com.garmedor.android.ui.AddEditShowActivity;
import com.garmedor.android.ui.GraphStep;
import com.garmedor.android.ui.ShowSummaryActivity;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.widget.ShowDashboardView;
import com.garmedor.android.ui.widget.ShowItemDashboardView;
import com.garmedor.android.view.ShowItemView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

public class ShowDashboardFragment extends Fragment {
	@Inject
	protected Bus mEventBus;
	@Inject
	protected ShowDashboardPresenter mPresenter;
	@Inject
	protected FragmentActivity mActivity;

	/**
	 * Only read in onCreateView, so hideSearch() must be called before the view is created to take
	 * effect.
	 */
	protected boolean hideSearch = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View aView = inflater.inflate(R.layout.updated_show_dashboard, container, false);
		View aSearch = aView.findViewById(R.id.showDashboardSearch);
		if (hideSearch) {
			aSearch.setVisibility(View.GONE);
		}
		return aView;
	}
	
	@Override
	public void onResume() {
		// The injection below runs in onResume because FragmentModule needs getView(), which is
		// null before onCreateView. The activity must implement GraphStep or the cast throws. Each
		// resume builds a fresh graph and overwrites the injected fields.
		super.onResume();
		((GraphStep) getActivity()).getGraph().plus(new FragmentModule(getView())).inject(this);
		mEventBus.register(mPresenter);
		mEventBus.register(this);
		// Both subscribers are registered before go() starts the presenter.
		mPresenter.go();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Mirrors the two register calls in onResume, so each resume/pause pair leaves the bus as
		// it was.
		mEventBus.unregister(mPresenter);
		mEventBus.unregister(this);
	}
	
	public void hideSearch() { hideSearch = true; }	

	@Subscribe
	public void onEditShowEvent(final ShowDisplayEvent pEditEvent) {
		// Actions other than Edit, Summary and Submit do nothing.
		switch(pEditEvent.action) {
		case Edit:
			Intent intent = AddEditShowActivity.getIntentForShow(getActivity(), pEditEvent.showId);
			intent.putExtra("edit", pEditEvent.editable);
			startActivity(intent);
			break;
		case Summary:
	        intent = new Intent(getActivity(), ShowSummaryActivity.class);
		    intent.putExtra(ShowGuestFragment.KEY_SHOW_ID, pEditEvent.showId);
	        startActivity(intent);
			break;
		case Submit:
			// Otto delivers on the posting thread, so the dialog's fragment transaction is moved
			// onto the UI thread.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final FragmentManager mFragmentManager = mActivity.getSupportFragmentManager();
		        	SyncDialogFragment aFragment = new SyncDialogFragment();
		        	aFragment.setOnDismiss(new Runnable() {
						@Override
						public void run() {
					        Fragment aFragment = mFragmentManager.findFragmentByTag("Dialog");
					        // The dialog may already be gone, so it is removed only when the
					        // "Dialog" tag still finds it.
					        if(aFragment != null) mFragmentManager.beginTransaction().remove(aFragment).commit();
				            Intent intent = new Intent(getActivity(), ShowSummaryActivity.class);
				            intent.putExtra(ShowGuestFragment.KEY_SHOW_ID, pEditEvent.showId);
				            startActivity(intent);					        
						}
		        		
		        	});
		    		Bundle aBundle = new Bundle();
		    		aBundle.putLong(ShowGuestFragment.KEY_SHOW_ID, pEditEvent.showId);
		    		aFragment.setArguments(aBundle);
		    		FragmentTransaction aTransaction = mFragmentManager.beginTransaction();
		    		// Added with no container; the "Dialog" tag is what the dismiss callback looks
		    		// up.
		    		aTransaction.add(aFragment, "Dialog");
		    		aTransaction.commit();
				}
			});
			break;
		}
	}

	@dagger.Module(
		addsTo = ShowGuestModule.ShowProviderModule.class,
		injects = { ShowDashboardFragment.class }
	)
	protected static class FragmentModule {
		protected View mView;
		
		public FragmentModule(View pView) {
			mView = pView;
		}
		
		@Provides @Named("ShowDashboard") View getDashboardView() { return mView; }
		@Provides @Singleton ShowDashboardPresenter.View getView(ShowDashboardView pView) {
			return pView;
		}
		
		@Provides @Singleton ShowItemView getItemView(ShowItemDashboardView pView) {
			return pView;
		}
		
		// Always two decimals and at least one integer digit: under Locale.US, 0.5 formats as
		// $0.50 and 1234.5 as $1,234.50.
		@Provides @Singleton NumberFormat getCurrencyFormat(Locale pLocale) {
			NumberFormat aFormat = NumberFormat.getCurrencyInstance(pLocale);
			aFormat.setMinimumIntegerDigits(1);
			aFormat.setMaximumFractionDigits(2);
			aFormat.setMinimumFractionDigits(2);
			return aFormat;
		}
		@Provides Locale getLocale() { return Locale.getDefault(); }
		
		// Uses the default locale rather than the injected one. The percent formatter multiplies
		// by 100 and keeps 2 to 3 decimals, so 0.0825 gives 8.25% and 0.08125 gives 8.125%.
		@TaxRateFormat @Provides @Singleton NumberFormat getPercentFormat() {
			NumberFormat aFormat = NumberFormat.getPercentInstance();
			aFormat.setMinimumFractionDigits(2);
			aFormat.setMaximumFractionDigits(3);
			aFormat.setMinimumIntegerDigits(1);
			return aFormat;
			
		}
		
		@MonthYearFormat @Provides SimpleDateFormat getDateFormat(Locale pLocale) {
			// Full month name, two-digit day and four-digit year in the given locale, with a new
			// formatter per request.
			return new SimpleDateFormat("MMMM dd, yyyy", pLocale);
		}
	}
}
