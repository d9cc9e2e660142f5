/*
 * Routes checkout navigation for CheckoutPresenter. goToScreen first checks whether the current
 * activity holds the checkout popover view and, if so, opens Interest or Shipping inside
 * ShowGuestCartActivity. When the activity is itself a CheckoutPopover, it updates the screen in
 * place. Otherwise it starts the matching activity with the guest and show IDs as extras. Payment
 * always passes through a SyncDialogFragment whose dismiss callback continues the navigation.
 * Presenter and option calls are forwarded to the CheckoutOptionsDelegate.
 */
package com.garmedor.android.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.logic.CheckoutPresenter;
import com.garmedor.android.ui.CheckoutPopover;
import com.garmedor.android.ui.ShowGuestCartActivity;
import com.garmedor.android.ui.UpdatedCustomerInterests;
import com.garmedor.android.ui.UpdatedPaymentActivity;
import com.garmedor.android.ui.UpdatedShippingActivity;
import com.garmedor.android.ui.fragment.SyncDialogFragment;

import javax.inject.Inject;

public class CheckoutControl implements CheckoutPresenter.View {
	public static interface CheckoutOptionsDelegate {
		public void setPresenter(CheckoutPresenter pPresenter);
		public void setOptions(Screens[] pOptions);
	}
	
	protected long mGuestID;
	protected long mShowID;
	protected FragmentActivity mActivity;
	protected CheckoutOptionsDelegate mDelegate;
	
	@Inject
	CheckoutControl(@GuestID long pGuestID, @ShowID long pShowID, FragmentActivity pActivity, CheckoutOptionsDelegate pDelegate) {
		mDelegate = pDelegate;
		mGuestID = pGuestID;
		mShowID = pShowID;		
		mActivity = pActivity;
	}

	/**
	 * Cart never returns early from the first two blocks, so it always reaches the final switch.
	 * There a CheckoutPopover is finished, and any other activity opens ShowGuestCartActivity.
	 */
	public void goToScreen(final Screens pScreen) {
		Intent intent = null;
		// A cartCheckoutPopover view in the layout is taken to mean the activity is a
		// ShowGuestCartActivity, which the casts below rely on.
		if (mActivity.findViewById(R.id.cartCheckoutPopover) != null && pScreen != null) {
			switch (pScreen) {
			case Cart:
				break;
			case Interest:
			case Shipping:
				((ShowGuestCartActivity) mActivity).openScreen(pScreen);
				return;
			case Payment:
				showSyncDialog(new Runnable() {
					public void run() {
						((ShowGuestCartActivity) mActivity).openScreen(pScreen);
					}
				});
				return;
			}
		}
		
		if(mActivity instanceof CheckoutPopover){
			switch(pScreen){
			case Cart:
				break;
			case Interest:
			case Shipping:
				((CheckoutPopover)mActivity).updateScreen(pScreen);
				return;
			case Payment:
				showSyncDialog(new Runnable(){
					public void run(){
						((CheckoutPopover)mActivity).updateScreen(pScreen);
					}
				});
				return;
			}
		}

		switch (pScreen) {
			case Interest:
				intent = new Intent(mActivity, UpdatedCustomerInterests.class);
				break;
			case Shipping:
				intent = new Intent(mActivity, UpdatedShippingActivity.class);
				break;
			case Payment:
				intent = new Intent(mActivity, UpdatedPaymentActivity.class);
				break;
			case Cart:
				if(mActivity instanceof CheckoutPopover){
					mActivity.finish();
					return;
				}
				intent = new Intent(mActivity, ShowGuestCartActivity.class);
				break;
		}

		addExtras(intent);

		// Payment waits for the sync dialog, whose dismiss callback starts the intent only if the
		// user is logged in.
		if (pScreen == CheckoutPresenter.View.Screens.Payment) {
			showSyncDialog(intent);
		}else {
			mActivity.startActivity(intent);
		}
	}

	public void setOptions(Screens[] pOptions) {
		mDelegate.setOptions(pOptions);
	}

	public void setPresenter(CheckoutPresenter pPresenter) {
		mDelegate.setPresenter(pPresenter);
	}
	
	/**
	 * Intents built later by addExtras carry the new ID; the Runnable paths do not use it.
	 */
	public void updateGuestID(long pGuestID) {
		mGuestID = pGuestID;
	}
	
	/**
	 * Both IDs go out as long extras under these keys.
	 */
	protected void addExtras(Intent pIntent) {
		pIntent.putExtra("showGuestId", mGuestID);
		pIntent.putExtra("showId", mShowID);
	}
	
	/**
	 * The dialog fragment is added under the tag Dialog with the show ID as an argument. On
	 * dismiss the target runs first, and then the fragment found by that tag is removed.
	 */
	protected void showSyncDialog(final Runnable pRunnable) {
		SyncDialogFragment aFragment = new SyncDialogFragment();
		aFragment.setOnDismiss(new Runnable() {
			@Override
			public void run() {
				pRunnable.run();
				Fragment aFragment = mActivity.getSupportFragmentManager().findFragmentByTag("Dialog");
				if (aFragment != null) {
					mActivity.getSupportFragmentManager().beginTransaction().remove(aFragment).commit();
				}
			}
		});

		Bundle aBundle = new Bundle();
		aBundle.putLong("showId", mShowID);
		aFragment.setArguments(aBundle);

		FragmentTransaction aTransaction = mActivity.getSupportFragmentManager().beginTransaction();
		aTransaction.add(aFragment, "Dialog");
		aTransaction.commit();
	}
	
	/**
	 * Unlike the Runnable variant, this one removes the dialog fragment before acting. It starts
	 * the target only when the user manager reports a logged-in user, so a logged-out user stays
	 * on the current screen.
	 */
	protected void showSyncDialog(final Intent pTarget) {
		SyncDialogFragment aFragment = new SyncDialogFragment();
		aFragment.setOnDismiss(new Runnable() {
			public void run() {
				Fragment aFragment = mActivity.getSupportFragmentManager().findFragmentByTag("Dialog");
				if (aFragment != null) {
					mActivity.getSupportFragmentManager().beginTransaction().remove(aFragment).commit();
				}

				if (mActivity != null) {
					GarmeDorApplication application = (GarmeDorApplication) mActivity.getApplication();
					if (GarmeDorApplication.getUserManager().isUserLoggedIn()) {
						mActivity.startActivity(pTarget);
					}
				}
			}
		});

		Bundle aBundle = new Bundle();
		aBundle.putLong("showId", mShowID);
		aFragment.setArguments(aBundle);
		FragmentTransaction aTransaction = mActivity.getSupportFragmentManager().beginTransaction();
		aTransaction.add(aFragment, "Dialog");
		aTransaction.commit();
	}

}
