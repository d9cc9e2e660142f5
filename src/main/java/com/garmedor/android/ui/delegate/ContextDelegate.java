/*
 * Builds an options menu with, in order, sign out, the checkout items from CheckoutDelegate, and
 * the show dashboard. Each item is tagged with an intent action. pressOption reads the action to
 * decide whether to forward the item to the checkout delegate, log out, or open the dashboard for
 * the show id fixed at injection.
 */
package com.garmedor.android.ui.delegate;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.util.NavigationHelper;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Handles the Checkout, Signout and show dashboard navigation options of an option menu.
 */
public class ContextDelegate {
    public static final String SHOW_DASHBOARD = "com.garmedor.android.ui.delegate.SHOW_DASHBOARD";
    public static final String SIGNOUT_ACTION = "com.garmedor.android.ui.delegate.SIGNOUT";
    protected long mShowId;
    protected CheckoutDelegate mCheckoutDelegate;
    protected FragmentActivity mActivity;

    @Inject
    ContextDelegate(@Named("Singleton") CheckoutDelegate pCheckoutDelegate, FragmentActivity pActivity,
            @ShowID long pShowID) {
        mShowId = pShowID;
        mCheckoutDelegate = pCheckoutDelegate;
        mActivity = pActivity;
    }

    /**
     * Add options for the Context of Executing show.
     */
    public void createOptions(Menu pMenu) {
        MenuItem aItem;

        aItem = pMenu.add(R.string.menu_sign_out);
        // The action string is the only thing pressOption uses to recognise this item.
        aItem.setIntent(new Intent(SIGNOUT_ACTION));

        // The checkout items go between sign out and the dashboard; none are added while the
        // checkout delegate has no presenter.
        mCheckoutDelegate.createOptions(pMenu);

        aItem = pMenu.add(R.string.menu_show_dashboard);
        aItem.setIntent(new Intent(SHOW_DASHBOARD));
    }

    /**
     * Handle the selection of an action
     *
     * @param pItem selected item
     */
    public void pressOption(MenuItem pItem) {
        Intent aIntent = pItem.getIntent();
        // Items without an intent or action, such as menu items added elsewhere, are ignored.
        if (aIntent != null) {
            if (aIntent.getAction() != null) {
                if (aIntent.getAction().equals(CheckoutDelegate.CHECKOUT_ACTION)) {
                    mCheckoutDelegate.pressOption(pItem);
                } else if (aIntent.getAction().equals(SIGNOUT_ACTION)) {
                    // The user manager logs out first, and then the helper moves the activity to
                    // the logout screen.
                    GarmeDorApplication.getUserManager().logout();
                    NavigationHelper.logout(mActivity);
                } else if (aIntent.getAction().equals(SHOW_DASHBOARD)) {
                    NavigationHelper.goToDashboard(mActivity, mShowId);
                }
            }
        }
    }
}
