/*
 * Turns a list of checkout screens into option-menu items and passes the selected item's screen to
 * the presenter. setOptions and setPresenter must both run before createOptions: no items are
 * added while the presenter is null, and a null screen array with a presenter set throws
 * NullPointerException. Each item carries an intent whose action is CHECKOUT_ACTION and whose
 * "Screen" extra is the screen, and pressOption reads that extra back out.
 */
package com.garmedor.android.ui.delegate;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.logic.CheckoutPresenter;
import com.garmedor.android.ui.widget.CheckoutControl;

import javax.inject.Inject;

/**
 * Wrapper class to listen to checkout requests
 *
 * To integrate, add a variable to the activity for this class
 * CheckoutDelegate aDelegate;
 *
 * Then register it with the activity for menu creation and navigation
 * onCreateOptions(Menu pMenu){
 *      aDelegate.createOptions(pMenu);
 * }
 *
 * onOptionsItemSelected(MenuItem pItem){
 *      aDelegate.pressOption(pItem);
 * }
 */
public class CheckoutDelegate implements CheckoutControl.CheckoutOptionsDelegate {
    /**
     * ContextDelegate routes menu items with this action to pressOption.
     */
    public static final String CHECKOUT_ACTION = "com.garmedor.android.ui.delegate.CHECKOUT";
    protected CheckoutPresenter.View.Screens[] mScreens;
    protected CheckoutPresenter mPresenter;

    @Inject
    CheckoutDelegate() {
    }

    @Override
    public void setOptions(CheckoutPresenter.View.Screens[] pScreens) {
        mScreens = pScreens;
    }

    @Override
    public void setPresenter(CheckoutPresenter pPresenter) {
        mPresenter = pPresenter;
    }

    public void createOptions(Menu pMenu) {
        if (mPresenter != null) {
            for (CheckoutPresenter.View.Screens pScreen : mScreens) {
                MenuItem aItem = pMenu.add(getResource(pScreen));
                Intent aData = new Intent();
                aData.setAction(CHECKOUT_ACTION);
                // The enum is stored as a Serializable extra, so pressOption gets a Screens value
                // back from the extras.
                aData.putExtra("Screen", pScreen);
                aItem.setIntent(aData);
            }
        }
    }

    public void pressOption(MenuItem item) {
        if (mPresenter != null) {
            // The begin-checkout event is recorded whenever a presenter is set, before the item's
            // intent is checked.
            AnalyticsManager.event(AnalyticsReference.CATEGORY_CHECKOUT, AnalyticsReference.BEGIN_CHECKOUT);
            if (item.getIntent() != null && item.getIntent().getExtras() != null) {
                Object aObject = item.getIntent().getExtras().get("Screen");
                // Items without a Screens extra pass the checks above but reach no presenter call.
                if (aObject instanceof CheckoutPresenter.View.Screens) {
                    mPresenter.selectItem((CheckoutPresenter.View.Screens) aObject);
                }
            }
        }
    }

    /**
     * Maps each screen to its menu title string. Screens not listed here get 0.
     */
    protected int getResource(CheckoutPresenter.View.Screens pScreen) {
        int resId;
        switch (pScreen) {
            case Interest:
                resId = R.string.title_customer_interests;
                break;
            case Payment:
                resId = R.string.title_payment;
                break;
            case Cart:
                resId = R.string.title_go_to_cart;
                break;
            case Shipping:
                resId = R.string.title_shipping;
                break;
            default:
                resId = 0;
                break;
        }
        return resId;
    }
}
