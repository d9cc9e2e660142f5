/*
 * Drives the cart screen's title and its single action button from show and guest data that arrive
 * on an Otto bus, and hands checkout navigation to a CheckoutPresenter it registers on the same
 * bus. go() must run first: it wires the view, registers both presenters, puts the checkout flow
 * on the Cart screen, then asks the providers for the show and the guest so that the two
 * @Subscribe handlers fire. isSubmitted is written by the show handler and read by the guest
 * handler and onAction. As a result, a show update that arrives after the guest update only hides
 * the view's action and leaves mAction as it was. unregister() undoes both bus registrations.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.event.GuestUpdate;
import com.garmedor.android.data.event.ShowUpdate;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.data.model.Show;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class CartTitlePresenter implements Presenter, SelfRegister {

    protected long mGuestID;
    protected long mShowID;
    /**
     * Until a ShowUpdate arrives, Edit stays allowed and the guest handler does not force Gone.
     */
    protected boolean isSubmitted = false;
    /**
     * Starts as Checkout, so onAction before any GuestUpdate goes to handleCheckout.
     */
    protected View.Action mAction = View.Action.Checkout;

    protected CheckoutPresenter mCheckoutPresenter;

    protected View mView;

    protected GuestProvider mGuestProvider;
    protected ShowProvider mShowProvider;

    protected Bus mEventBus;

    @Inject
    CartTitlePresenter(CheckoutPresenter pPresenter, View pView, @GuestID long pGuestID, @ShowID long pShowID, GuestProvider pGuestProvider, ShowProvider pShowProvider, Bus pEventBus) {
        mCheckoutPresenter = pPresenter;
        mView = pView;
        mGuestID = pGuestID;
        mShowID = pShowID;
        mGuestProvider = pGuestProvider;
        mShowProvider = pShowProvider;
        mEventBus = pEventBus;
    }

    @Override
    public void go() {
        mView.setPresenter(this);
        mEventBus.register(this);
        mEventBus.register(mCheckoutPresenter);
        // The screen is set before the checkout presenter's go(), because go() builds its options
        // from the current screen.
        mCheckoutPresenter.setCurrentScreen(CheckoutPresenter.View.Screens.Cart);
        mCheckoutPresenter.updateGuest(mGuestID);
        mCheckoutPresenter.go();

        // The class argument names the update type that the handlers below subscribe to.
        mShowProvider.requestShow(mShowID, ShowUpdate.class);
        mGuestProvider.requestGuest(mGuestID, GuestUpdate.class);
    }

    public void unregister() {
        mEventBus.unregister(this);
        mEventBus.unregister(mCheckoutPresenter);
    }

    /**
     * Checkout goes to the checkout flow, and Edit asks the provider to mark the guest as not
     * checked out unless the show is submitted. Gone matches no case, so it does nothing.
     */
    public void onAction() {
        switch (mAction) {
            case Checkout:
                mCheckoutPresenter.handleCheckout();
                break;
            case Edit:
                if (!isSubmitted) {
                    mGuestProvider.updateRequest(new Guest.CheckoutUpdate(mGuestID, false));
                }
                break;
        }
    }

    /**
     * Same ID is a no-op; a new ID re-points the checkout presenter, which requests its own
     * shipping data, and fetches a fresh GuestUpdate.
     */
    public void onGuestUpdate(long pGuestID) {
        if (pGuestID != mGuestID) {
            mCheckoutPresenter.updateGuest(pGuestID);
            mGuestID = pGuestID;
            mGuestProvider.requestGuest(pGuestID, GuestUpdate.class);
        }
    }

    @Subscribe
    public void onShowState(ShowUpdate pUpdate) {
        // Recomputed on every ShowUpdate, so a later non-submitted status clears it again.
        isSubmitted = (pUpdate.show.getSubmitStatus() == Show.SubmitStatus.Submitted);

        // A GuestUpdate handled after this overwrites the Individual title with Guest, Host or
        // CoHost.
        if (pUpdate.show.getLogicType() == Show.LogicType.INDIVIDUAL) {
            mView.setCartTitle(View.CartTitle.Individual);
        }

        if (isSubmitted) {
            mView.setAction(View.Action.Gone);
        }
    }

    @Subscribe
    public void onGuestUpdate(GuestUpdate pUpdate) {
        Guest aGuest = pUpdate.guest;
        boolean isCheckedout = pUpdate.guest.isCheckedOut();

        // Hosting guests are Host or CoHost depending on isHost, and everyone else is Guest.
        if (aGuest.isHosting()) {
            if (aGuest.isHost()) {
                mView.setCartTitle(View.CartTitle.Host);
            } else {
                mView.setCartTitle(View.CartTitle.CoHost);
            }
        } else {
            mView.setCartTitle(View.CartTitle.Guest);
        }

        // Not checked out gives Checkout and checked out gives Edit. Shipped or a submitted show
        // gives Gone, whatever the checkout flag says.
        mAction = isCheckedout ? View.Action.Edit : View.Action.Checkout;
        mAction = (pUpdate.isShipped || isSubmitted) ?
                View.Action.Gone : mAction;

        mView.setAction(mAction);
    }

    public interface View {

        void setPresenter(CartTitlePresenter pPresenter);

        void setCartTitle(CartTitle pTitle);

        void setAction(Action pAction);

        enum CartTitle {
            Guest,
            Host,
            CoHost,
            Individual
        }

        enum Action {
            Checkout,
            Edit,
            Gone
        }
    }
}
