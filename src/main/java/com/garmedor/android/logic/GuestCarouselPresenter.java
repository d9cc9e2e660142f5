package com.garmedor.android.logic;

import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.event.GuestCartDisplayEvent;
import com.garmedor.android.data.event.GuestHoverEvent;
import com.garmedor.android.data.event.QuickAddErrorEvent;
import com.garmedor.android.data.event.ShowGuestsUpdate;
import com.garmedor.android.data.event.ShowSyncEvent;
import com.garmedor.android.data.event.ShowUpdate;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.view.Navigation;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Provides the carousel presenter logic which fetches and maintains
 * guests within the viewer
 * 
 */
public class GuestCarouselPresenter implements Presenter, SelfRegister{

    /**
     * Event bus for posting and receiving events
     */
    protected Bus mEventBus;

    /**
     * Interface to this view
     */
    protected View mView;

    /**
     * Access to the show provider deliver show and guest information
     */
    protected ShowProvider mShowProvider;

    /**
     * Access to the product provider request quick adds
     */
    protected ProductProvider mProductProvider;

    /**
     * Navigation to other views in the app
     */
    protected Navigation mNavigation;

    /**
     * Guest array for current show
     */
    protected Guest[] mGuests = new Guest[0];

    /**
     * Identifier for the current show
     */
    protected long mShowID;

    /**
     * Identifier for selected guest
     */
    protected long mSelectedGuest = -1;

    /**
     * Identifies whether or not the carousel has logic for allowing the same
     * item to be clicked twice for a sync event.
     */
    protected boolean mAllowSync = false;

    /**
     * Identifies whether or not only 1 guest should be displayed
     */
    protected boolean mDisplaySingle = false;

    /**
     * Builds the presenter with its view and dependencies
     * 
     * @param pView Interface to this view
     * @param pProvider Access to the show provider deliver show and guest information
     * @param pShowID Identifier for the current show
     * @param pProductProvider Access to the product provider request quick adds
     * @param pNavigation Navigation to other views in the app
     * @param pEventBus Event system for receiving updates to information like applications errors and hover events
     */
    @Inject
    GuestCarouselPresenter(final View pView,
                           final ShowProvider pProvider,
                           final @ShowID long pShowID,
                           final ProductProvider pProductProvider,
                           final Navigation pNavigation,
                           final Bus pEventBus) {
        super();
        mShowProvider = pProvider;
        mShowID = pShowID;
        mView = pView;
        mEventBus = pEventBus;
        mNavigation = pNavigation;
        mProductProvider = pProductProvider;
    }

    @Override
    public void go() {
        // The presenter is handed to the view before registering and requesting, so that the view
        // can call back when replies arrive.
        mView.setPresenter(this);
        mEventBus.register(this);
        // Both handlers ignore updates whose show id differs from this carousel's show.
        mShowProvider.requestShow(mShowID, ShowGuestsUpdate.class);
        mShowProvider.requestShow(mShowID, ShowUpdate.class);
    }

    @Override
    public void unregister() {
        // Undoes the registration done in go.
        mEventBus.unregister(this);
    }

    /**
     * Displays the guests upon receiving them
     * 
     * @param pUpdate Collection of guests to display
     */
    @Subscribe
    public void onShowGuestsUpdate(ShowGuestsUpdate pUpdate) {
        if (pUpdate.showID == mShowID) {
            // The previous array is kept to tell whether the selected guest kept its index.
            Guest[] aOldGuests = mGuests;
            mGuests = pUpdate.guests;

            // Single mode with selected id 0 keeps only the first guest and hides the add button.
            // It requires at least one guest in the update.
            if (mDisplaySingle && mSelectedGuest == 0) {

                // Ensures that only one guest page displays then refresh's
                mGuests = new Guest[1];
                mGuests[0] = pUpdate.guests[0];
                mView.displayAdd(false);
                mView.refresh();
            } else {
                // The view is refreshed before any position move below.
                mView.refresh();
                    
                boolean aSelectedFound = false;
                // -1 means nothing is selected yet. A hover event is posted for the first guest,
                // but mSelectedGuest is not changed here.
                if (mSelectedGuest == -1) {
                    if (mGuests.length > 0)
                        mEventBus.post(new GuestHoverEvent(mGuests[0].getGuestID()));
                    // We are starting with highlighted guest
                } else {
                    // Searches the new array for the remembered guest id.
                    for (int i = 0; i < mGuests.length; i++) {
                        if (mGuests[i].getGuestID() == mSelectedGuest) {
                            // In single mode the array is narrowed to the matching guest alone.
                            if (mDisplaySingle) {
                                mGuests = new Guest[1];
                                mGuests[0] = pUpdate.guests[i];
                                mView.displayAdd(false);
                                mView.refresh();
                            }
                            // was previously highlighted
                            if (aOldGuests.length > i && pUpdate.guests[i].getGuestID() == aOldGuests[i].getGuestID()) {
                                // Same id at the same index as before means the guest was not
                                // moved, so the carousel stays put and the rest of the method is
                                // skipped.
                                return;     // check to make sure they haven't rearranged us
                            }

                            // is this the initial setting
                            if (!mDisplaySingle) {
                                // Moves to the start first and then to the selected index; this
                                // happens only in multi-guest mode.
                                mView.moveToPosition(0);
                                mView.moveToPosition(i);
                            }
                            aSelectedFound = true;
                        }
                    }

                    // We need to default to the last guest
                    if (!aSelectedFound) {
                        // A remembered id that is no longer in the list falls back to the last
                        // guest.
                        mView.moveToPosition(mGuests.length - 1);
                    }
                }
            }
        }
    }

    /**
     * Enables/disables adding of new guests on show status changes
     * 
     * @param pEvent Update concerning the current show
     */
    @Subscribe
    public void onShowUpdate(ShowUpdate pEvent) {
        if (pEvent.show.getShowID() == mShowID) {
            // A submitted show never allows adding guests. Otherwise adding is allowed unless the
            // logic type is INDIVIDUAL.
            if (pEvent.show.getSubmitStatus() == Show.SubmitStatus.Submitted) {
                mView.displayAdd(false);
            } else {
                mView.displayAdd(pEvent.show.getLogicType() == Show.LogicType.INDIVIDUAL ? false : true);
            }
        }
    }

    /**
     * Identifies the number of guests within carousel to not go past the end
     */
    public int getCount() {
        // Also bounds the positions passed to populate, onProductAdd and the hover and select
        // handlers.
        return mGuests.length;
    }

    /**
     * Finds a guest at a given position and displays its displays its values to
     * the view
     * 
     * @param pPosition Position of guest within pager
     * @param pView Viewer interface to display relevant values for this guest page
     */
    public void populate(int pPosition, GuestView pView) {
        Guest aGuest = mGuests[pPosition];
        // A zero count skips setItemCount entirely.
        if (aGuest.getItemCount() > 0)
            pView.setItemCount(Integer.toString(aGuest.getItemCount()));

        pView.setMale(aGuest.isMale());
        pView.setIcon(aGuest.getIcon());
        // Shows the first name and last initial, e.g. "Jane Doe" becomes "Jane D". An empty last
        // name leaves the initial blank.
        pView.setName(String.format("%s %s", aGuest.getFirstName(), aGuest.getLastName().substring(0, Math.min(1, aGuest.getLastName().length()))));
        pView.setIsHost(aGuest.isHosting());

    }

    /**
     * Navigates to the screen for adding new guests
     */
    public void onAddGuest() {
        mNavigation.startAddGuest(mShowID);
    }

    /**
     * Adds the product that was scanned to the guest within the same index as the guest
     * 
     * @param pPosition Index of guest within array
     * @param pProductCode Code of product to add
     */
    public void onProductAdd(int pPosition, String pProductCode) {
        // The position indexes the current array, which holds a single guest in single mode.
        long aGuestID = mGuests[pPosition].getGuestID();
        mProductProvider.request(new QuickAddErrorEvent.Request(pProductCode, aGuestID));
    }

    /**
     * Sets the current guest id that will resume the selection logic when
     * pager loads
     * 
     * @param pGuestID Guest that will be assumed to be already selected
     */
    public void setSelectedGuest(long pGuestID) {
        // Only stored here. It takes effect on the next onShowGuestsUpdate or onGuestSelect.
        mSelectedGuest = pGuestID;
    }

    /**
     * Identifies that only 1 guest should be displayed within this carousel.
     */
    public void displaySingle() {
        mDisplaySingle = true;
    }

    /**
     * Identifies that an event should be posted on the selection of an already
     * highlighted guest instead of displaying the guest cart dialog.
     */
    public void allowSync() {
        mAllowSync = true;
    }

    /**
     * Marks the guest at a given position as selected and
     * posts a hover event for that guest
     * 
     * @param pPosition Index of guest within array
     */
    public void onGuestHover(int pPosition) {
        // Set selected guest
        mSelectedGuest = mGuests[pPosition].getGuestID();
        // Hovering also records the selection, so tapping the same guest next can trigger a sync.
        mEventBus.post(new GuestHoverEvent(mGuests[pPosition].getGuestID()));
    }

    /**
     * Posts a show sync request if the guest is already selected and syncing is allowed. Otherwise the guest
     * becomes selected and its cart display is requested through navigation.
     * 
     * @param pPosition Index of guest within array
     */
    public void onGuestSelect(int pPosition) {
        long aSelectedGuest = mGuests[pPosition].getGuestID();
        // A second tap on the selected guest posts a sync only after allowSync. Otherwise every
        // tap selects the guest and opens its cart dialog.
        if (aSelectedGuest == mSelectedGuest && mAllowSync) {
            mEventBus.post(new ShowSyncEvent.Request(mShowID));
        } else {
            mSelectedGuest = aSelectedGuest;
            // Request the dialog
            mNavigation.request(new GuestCartDisplayEvent(mShowID, mSelectedGuest));
        }
    }

    /**
     * Interface displaying the requirements for a pager of guests
     * 
     */
    public interface View {
        /**
         * Gives the view the presenter that backs it
         * 
         * @param pPresenter Guest carousel itself or the presenter that is backing this interface
         */
        public void setPresenter(GuestCarouselPresenter pPresenter);

        /**
         * Moves the carousel to the given position
         * 
         * @param pPosition Index of guest within array
         */
        public void moveToPosition(int pPosition);

        /**
         * Instructs the viewer to display/hide the add guest button
         * @param pDisplay Whether or not to display the button
         */
        public void displayAdd(boolean pDisplay);
        
        /**
         * Notifies the viewer to re-render the pages
         */
        public void refresh();
    }

    /**
     * Keeps track of viewer interface methods use by each pager
     * 
     */
    public interface GuestView {

        /**
         * Displays the guest's icon
         * 
         * @param pIcon Icon of guest
         */
        public void setIcon(Guest.Icon pIcon);

        /**
         * Sets whether the guest is the host
         * @param pIsHost Whether or not guest is responsible for the show
         */
        public void setIsHost(boolean pIsHost);

        /**
         * Sets item count icon
         * @param pCount Number of items in cart
         */
        public void setItemCount(String pCount);

        /**
         * Sets the gender of the guest to male if the boolean is true and to
         * female if the value is false
         * 
         * @param pIsMale Whether or not guest is male or female
         */
        public void setMale(boolean pIsMale);

        /**
         * Sets the first name and last initial to the viewer display
         * 
         * @param pText String containing first name and last initial
         */
        public void setName(String pText);
    }
}
