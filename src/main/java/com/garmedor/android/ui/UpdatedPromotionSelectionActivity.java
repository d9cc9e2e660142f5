/*
 * Hosts a promotion selection pane beside a guest carousel and reports a sync flag back to the
 * caller. onCreate reads the guest and show ids from the intent, builds a Dagger graph whose
 * injection supplies the Otto bus, and adds both fragments on first creation. Guest hover events
 * arrive only between onResume and onPause and are passed on to the promotion pane.
 * addRightFragment swaps in a detail pane and removes the carousel as one back-stack entry, which
 * onBackPressed pops before it finally returns the guest id and the sync flag.
 */
package com.garmedor.android.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.Constants;
import com.garmedor.android.R;
import com.garmedor.android.data.event.GuestHoverEvent;
import com.garmedor.android.ui.fragment.PromotionSelectionFragment;
import com.garmedor.android.ui.fragment.UpdatedGuestCarouselFragment;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class UpdatedPromotionSelectionActivity extends FragmentActivity implements GraphStep {

	/**
	 * Lets the fragment in the promotion pane block a back press by returning false.
	 */
	public interface OnBackCheck {
		public boolean allowBackPress();
	}

	@Inject
	protected Bus mEventBus;
	protected ObjectGraph mGraph;
	private long guestId = -1;
	public boolean mNeedToSync = false;
	protected PauseHandlerRunnable mHandler;
	/**
	 * Carousel selection captured just before addRightFragment removes the carousel; stays -1
	 * until that happens.
	 */
	int mLastGuestPosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		InstrumentationCallbacks.onCreateCalled(this);
		super.onCreate(savedInstanceState);

		mHandler=new PauseHandlerRunnable();

		setContentView(R.layout.promo_slide_box);
		Utils.lockPortraitIfPhone(this);

		guestId = getIntent().getLongExtra("showGuestId", -1);
		long showId = getIntent().getLongExtra("showId", -1);

		// Missing extras leave both ids at -1, and ShowProviderModule then receives that value.
		// The graph must inject mEventBus before onResume registers with it.
		mGraph = ObjectGraph.create(new BaseModule(this), new ShowGuestModule.ShowProviderModule(showId));
		mGraph.inject(this);

		// Runs only on first creation, because after recreation the fragment manager restores the
		// fragments itself and adding them again would duplicate them.
		if (savedInstanceState == null) {
			PromotionSelectionFragment mCurrentPromotions = new PromotionSelectionFragment();
			Bundle mArgs = new Bundle();
			mArgs.putLong("showGuestId", guestId);
			mCurrentPromotions.setArguments(mArgs);

			getSupportFragmentManager().beginTransaction().replace(R.id.promoItemSelection, mCurrentPromotions).commit();

			initializeGuestCarousel(guestId);
			// setFinishOnTouchOutside exists only from Honeycomb on, so older platforms skip the
			// call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				setFinishOnTouchOutside(false);
			}
		}
	}

	@Override
	protected void onResume() {
		InstrumentationCallbacks.onResumeCalled(this);
		super.onResume();
		mEventBus.register(this);
	}

	@Override
	protected void onPause() {
		InstrumentationCallbacks.onPauseCalled(this);
		super.onPause();
		mEventBus.unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A manual-request result always forces sync, and once mNeedToSync is true the second
		// block is skipped and nothing here clears the flag. For example, results carrying false,
		// then true, then false leave the flag false, true, true.
		if(requestCode == Constants.MANUAL_REQUEST) {
			mNeedToSync = true;
			setResult(RESULT_OK, getIntent().putExtra("needToSync", true));
		}

		if(data != null && !mNeedToSync) {
			mNeedToSync = data.getBooleanExtra("needToSync", false);
			setResult(RESULT_OK, getIntent().putExtra("needToSync", mNeedToSync));
		}
	}

	@Override
	public void onBackPressed() {
		
		// A pane that implements OnBackCheck can stop the press entirely. Otherwise a pending
		// right-hand fragment is popped first and the carousel container is shown again. Only with
		// an empty back stack does the activity finish, replacing any earlier result with a new
		// intent that holds guestId and mNeedToSync.
		Fragment aCurrent = getSupportFragmentManager().findFragmentById(R.id.promoItemSelection);
		if (aCurrent instanceof OnBackCheck && !((OnBackCheck) aCurrent).allowBackPress()) {
			return;
		}
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
			findViewById(R.id.guestCarouselContainer).setVisibility(View.VISIBLE);
		} else {
			Intent aData = new Intent();
			aData.putExtra("showGuestId", guestId);
			aData.putExtra("needToSync", mNeedToSync);
			setResult(RESULT_OK, aData);
			finish();
		}
	}

	@Override
	public ObjectGraph getGraph() {
		return mGraph;
	}

	protected void initializeGuestCarousel(long guestId) {

		// The tag lookup keeps the carousel from being added twice.
		UpdatedGuestCarouselFragment mGuestCarousel = (UpdatedGuestCarouselFragment) getSupportFragmentManager()
				.findFragmentByTag("carousel");
		if(mGuestCarousel == null) {
			mGuestCarousel = new UpdatedGuestCarouselFragment();
			Bundle mArgs = new Bundle();
			mArgs.putLong("showGuestId", guestId);
			mArgs.putBoolean("addGuest", false);
			mGuestCarousel.setArguments(mArgs);

			getSupportFragmentManager().beginTransaction().add(R.id.guestCarouselContainer, mGuestCarousel, "carousel")
					.commit();
		}
	}

	@Subscribe
	public void onGuestChange(GuestHoverEvent pEvent) {
		onGuestChange(pEvent.guestID);
	}

	/**
	 * Does nothing while a right-hand fragment has replaced the promotion selection pane.
	 */
	public void onGuestChange(long guestId) {
		Fragment aFragment = getSupportFragmentManager().findFragmentById(R.id.promoItemSelection);
		if(aFragment instanceof PromotionSelectionFragment) {
			((PromotionSelectionFragment) aFragment).onGuestChange(guestId);
		}
	}

	public void addRightFragment(Fragment pFragment) {
		Fragment aGuestCarousel = getSupportFragmentManager().findFragmentById(R.id.guestCarouselContainer);

		if(aGuestCarousel instanceof UpdatedGuestCarouselFragment) {
			mLastGuestPosition = ((UpdatedGuestCarouselFragment) aGuestCarousel).getSelection();
		}

		// Replacing the pane and removing the carousel in one back-stack transaction lets a single
		// pop restore both, with the reverse slide animations.
		getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
				.replace(R.id.promoItemSelection, pFragment)
				.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
				.remove(getSupportFragmentManager().findFragmentById(R.id.guestCarouselContainer)).addToBackStack("RightFragment").commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		InstrumentationCallbacks.onDestroyCalled(this);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		InstrumentationCallbacks.onRestartCalled(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		InstrumentationCallbacks.onStartCalled(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		InstrumentationCallbacks.onStopCalled(this);
	}
	
}
