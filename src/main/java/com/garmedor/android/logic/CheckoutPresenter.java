/*
 * Decides which checkout screen follows the current one and which other screens the view may offer
 * as shortcuts. Its state comes from two bus events: the express-checkout flag and whether the
 * guest still needs shipping. Each of them recomputes mOptions for mCurrentScreen and pushes the
 * result to the view. setCurrentScreen must come before go() and handleCheckout, because both read
 * mCurrentScreen, and a switch on an unset (null) screen throws.
 */
package com.garmedor.android.logic;

import com.garmedor.android.data.GlobalProvider;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.event.ExpressCheckoutUpdate;
import com.garmedor.android.data.event.GuestShippingUpdate;
import com.garmedor.android.data.model.ShipToLocation;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class CheckoutPresenter implements Presenter {

    /**
     * -1 means no guest has been set yet.
     */
    protected long mGuestID = -1;
    protected boolean mNeedsShipping = false;
    /**
     * False by default, so getOptions returns an empty array until an ExpressCheckoutUpdate
     * enables it.
     */
    protected boolean mExpressCheckoutActivated;
    protected View.Screens mCurrentScreen;

    protected View.Screens[] mOptions = new View.Screens[0];

    protected View mView;

    protected GlobalProvider mGlobalProvider;
    protected GuestProvider mGuestProvider;

    @Inject
    CheckoutPresenter(View pView, GlobalProvider pGlobalProvider, GuestProvider pGuestProvider) {
        mGlobalProvider = pGlobalProvider;
        mView = pView;
        mGuestProvider = pGuestProvider;
    }

    public void go() {
        mView.setPresenter(this);
        // The return value is unused; the flag is taken in onExpressUpdate when an
        // ExpressCheckoutUpdate is posted.
        mGlobalProvider.getExpressCheckout();
        mView.setOptions(getOptions(mCurrentScreen));
    }

    public void setCurrentScreen(View.Screens pScreen) {
        mCurrentScreen = pScreen;
        mOptions = getOptions(pScreen);
    }

    /**
     * The view learns the new ID first; the shipping locations are then requested as a
     * GuestShippingUpdate, which onGuestShippingUpdate handles.
     */
    public void updateGuest(long pGuestID) {
        mGuestID = pGuestID;
        mView.updateGuestID(pGuestID);

        mGuestProvider.requestGuest(mGuestID, GuestShippingUpdate.class);
    }

    /**
     * With express off, Cart always leads to Interest. With express on, Cart skips Interest and
     * goes to Shipping if shipping is still needed, otherwise to Payment. Payment has no case and
     * does nothing.
     */
    public void handleCheckout() {
        switch (mCurrentScreen) {
            case Cart:
                if (mExpressCheckoutActivated) {
                    if (mNeedsShipping) {
                        mView.goToScreen(View.Screens.Shipping);
                    } else {
                        mView.goToScreen(View.Screens.Payment);
                    }
                } else {
                    mView.goToScreen(View.Screens.Interest);
                }
                break;
            case Interest:
                mView.goToScreen(View.Screens.Shipping);
                break;
            case Shipping:
                mView.goToScreen(View.Screens.Payment);
                break;
        }
    }

    public void selectItem(View.Screens pScreen) {
        mView.goToScreen(pScreen);
    }

    @Subscribe
    public void onExpressUpdate(ExpressCheckoutUpdate pUpdate) {
        mExpressCheckoutActivated = pUpdate.expressEnabled;

        mOptions = getOptions(mCurrentScreen);
        mView.setOptions(mOptions);
    }

    @Subscribe
    public void onGuestShippingUpdate(GuestShippingUpdate pUpdate) {
        // Starts true and is cleared by the first location that is complete and has items, so an
        // empty list means shipping is needed. Example: locations [incomplete, complete with
        // items] give false.
        mNeedsShipping = true;

        for (ShipToLocation aLocation : pUpdate.locations) {
            if (aLocation.isComplete() && aLocation.hasItems()) {
                mNeedsShipping = false;
                break;
            }
        }

        mOptions = getOptions(mCurrentScreen);
        mView.setOptions(mOptions);
    }

    /**
     * With express off, every screen gets an empty array. On Interest with shipping still needed,
     * only Cart is offered, and Payment appears once shipping is settled. A new array is built on
     * each call.
     */
    public View.Screens[] getOptions(View.Screens pScreen) {
        if (!mExpressCheckoutActivated) {
            return new View.Screens[0];
        }

        switch (pScreen) {
            case Cart:
                return new View.Screens[]{ View.Screens.Interest, View.Screens.Shipping };
            case Interest:
                return mNeedsShipping ?
                        new View.Screens[]{ View.Screens.Cart } : new View.Screens[]{ View.Screens.Cart, View.Screens.Payment };
            case Shipping:
                return new View.Screens[]{ View.Screens.Cart, View.Screens.Interest };
            case Payment:
                return new View.Screens[]{ View.Screens.Cart, View.Screens.Interest, View.Screens.Shipping };
            default:
                return new View.Screens[0];
        }
    }

    public interface View {

        void setPresenter(CheckoutPresenter pPresenter);

        void updateGuestID(long pGuestID);

        void goToScreen(Screens pScreen);

        void setOptions(Screens[] pOptions);

        enum Screens {
            Cart,
            Interest,
            Shipping,
            Payment
        }
    }
}
