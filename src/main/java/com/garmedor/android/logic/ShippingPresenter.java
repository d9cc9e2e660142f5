/*
 * Shows and edits where one guest's cart items ship. go() asks the guest provider for that guest's
 * shipping locations and details, and asks the direct-ship provider for the direct-ship state; the
 * subscribed handlers store the replies and refresh both views. Rows map to mLocationItems by
 * index, and the index equal to its length is the add row. mSelectedItem is shared by populate,
 * updateShippingDisplay and editShipping. go() registers with the direct-ship provider, and
 * unregister() is the matching call.
 */
package com.garmedor.android.logic;

import com.google.auto.value.AutoValue;
import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.data.DirectShipProvider;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.ItemProvider;
import com.garmedor.android.data.event.ConsultantDirectShipState;
import com.garmedor.android.data.event.GuestItemsEvent;
import com.garmedor.android.data.event.GuestShippingUpdate;
import com.garmedor.android.data.event.GuestUpdate;
import com.garmedor.android.data.event.ShippingEvent;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.data.model.GuestItem;
import com.garmedor.android.data.model.ShipToLocation;
import com.garmedor.android.view.ShowGuestIcon;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.NumberFormat;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Shipping class for cart.
 */
public class ShippingPresenter extends CartPresenter {
    /**
     * Locations from the latest GuestShippingUpdate for this guest. It starts empty so the length
     * checks work before the first reply arrives.
     */
    protected ShipToLocation[] mLocationItems = new ShipToLocation[0];
    /**
     * Index of the open location, 0 by default. It is not reset when mLocationItems is replaced,
     * so readers check it against the current length.
     */
    protected int mSelectedItem;
    protected ShippingView mShippingView;
    protected ShowGuestIcon mGuestView;
    /**
     * Total quantity of all the guest's items, summed in onGuestItems. Every location row that has
     * items shows this same total.
     */
    protected int mItemCount;
    /**
     * Set in updateGuestInfo to true when the guest is not the host. It adds one row to
     * getShippingCount and makes isHost() return false.
     */
    protected boolean mAddNew = false;
    protected DirectShipProvider mDirectShipProvider;
    /**
     * Direct-ship flag from the consultant state. It caps the row count, and it makes a complete
     * host location ask for confirmation instead of moving.
     */
    protected boolean mDirectShipGroup = false;

    @Inject
    ShippingPresenter(ShippingView pView, ShowGuestIcon pGuestView, @GuestID long pGuestID,
                      GuestProvider pProvider, NumberFormat pFormat, ItemProvider pItemProvider,
                      DirectShipProvider pDirectShipProvider, Bus pEventBus) {
        super(pView, pGuestID, pProvider, pFormat, pItemProvider, pEventBus);
        mShippingView = pView;
        mGuestView = pGuestView;
        mItemCount = 0;
        mDirectShipProvider = pDirectShipProvider;
    }

    @Override
    public void go() {
        super.go();
        // Hides the item list until a location reply selects something to show.
        mShippingView.displayItems(false, false);
        // Each reply event class goes to its own handler: onShippingUpdate and onGuestInfo.
        mGuestProvider.requestGuest(mGuestID, GuestShippingUpdate.class);
        mGuestProvider.requestGuest(mGuestID, GuestUpdate.class);
        // Registration comes before the request; unregister() undoes it.
        mDirectShipProvider.register(this);
        mDirectShipProvider.requestConsultantDirectShip();
    }

    public void unregister() {
        mDirectShipProvider.unregister(this);
    }

    public void populate(int pPosition, ShippingItemView pView) {
        // A position one past the last location is the add row.
        if (mLocationItems.length == pPosition) {
            pView.displayAdd();
        } else {
            ShipToLocation aTarget = mLocationItems[pPosition];
            pView.setName(aTarget.getNickname());
            pView.setOpen(mSelectedItem == pPosition);
            if (aTarget.hasItems()) {
                // A row without items gets no count call.
                pView.setCount(Integer.toString(mItemCount));
            }
        }
    }

    public int getShippingCount() {
        int aCount = 1;
        // Example: two locations with mAddNew true gives aTotal 3. Outside a direct-ship group
        // that is 3 rows. Inside one it is 2 rows when the first location is Host, otherwise 1
        // row.
        int aTotal = mLocationItems.length + (mAddNew ? 1 : 0);
        // In a direct ship group, at most two entries are shown when the first location is the host (or none exist);
        // otherwise only one.
        if (mDirectShipGroup) {
            if (mLocationItems.length <= 0 || mLocationItems[0].getType() == ShipToLocation.ShipType.Host) {
                aCount = Math.min(aTotal, 2);
            }
        } else {
            aCount = aTotal;
        }
        return aCount;
    }

    public void onShippingSelected(int pSelectedItem) {
        // Picking the add row posts an Add event and keeps the current selection.
        if (pSelectedItem == mLocationItems.length) {
            mEventBus.post(new ShippingEvent(null, mGuestID, ShippingEvent.Type.Add));
        } else {
            mSelectedItem = pSelectedItem;
            updateShippingDisplay();
        }
    }

    /**
     * Moves the guest's items to the location at pPosition. Positions past the add row are
     * ignored.
     */
    public void moveContent(int pPosition) {
        if (mLocationItems.length == pPosition) {
            mEventBus.post(new ShippingEvent(null, mGuestID, ShippingEvent.Type.Add));
        } else if (mLocationItems.length > pPosition) {
            if (!mLocationItems[pPosition].isComplete()) {
                switch (mLocationItems[pPosition].getType()) {
                    case Guest:
                        mShippingView.displayError(ShippingView.Error.GuestMissing);
                        break;
                    case Custom:
                        mShippingView.displayError(ShippingView.Error.CustomMissing);
                        break;
                    // Incomplete locations of any other type show no error.
                    default:
                }
            } else {
                ShipToLocation aTarget = mLocationItems[pPosition];
                if (aTarget.getType() == ShipToLocation.ShipType.Host && mDirectShipGroup) {
                    // The move waits for confirmation, which arrives through
                    // onCustomDeleteConfirm.
                    mShippingView.displayCustomWillRemove();
                } else {
                    ShipToLocation.ShippingSet aSet = new ShipToLocation.ShippingSet();
                    aSet.type = aTarget.getType();
                    aSet.id = aTarget.getShipToID();
                    mGuestProvider.updateRequest(new ShipToLocation.ShippingUpdate(mGuestID, aSet));
                    onShippingSelected(pPosition);
                }
            }
        }
    }

    /**
     * Confirmation path: shipping is set to Host with id -1, then a removal is sent, and row 0 is
     * selected. updateShippingDisplay does nothing until locations exist.
     */
    public void onCustomDeleteConfirm() {
        ShipToLocation.ShippingSet aSet = new ShipToLocation.ShippingSet();
        aSet.type = ShipToLocation.ShipType.Host;
        aSet.id = -1;
        mGuestProvider.updateRequest(new ShipToLocation.ShippingUpdate(mGuestID, aSet));
        mGuestProvider.updateRequest(new ShipToLocation.ShippingRemove(mGuestID));
        onShippingSelected(0);
    }

    public void editShipping() {
        // Uses the current selection, so a location must be loaded at mSelectedItem.
        mEventBus.post(new ShippingEvent(mLocationItems[mSelectedItem], mGuestID, ShippingEvent.Type.Edit));
    }

    /**
     * Only the first location holding items decides the result. For example, [empty, incomplete
     * with items] gives MissingInformation. Locations that all lack items give MissingItems, and
     * no locations gives ShowLocation.
     */
    public ValidStatus isValid() {
        if (mLocationItems.length != 0) {
            for (ShipToLocation aLocation : mLocationItems) {
                if (aLocation.hasItems()) {
                    return aLocation.isComplete() ? ValidStatus.create(true, null) :
                            ValidStatus.create(false, ValidStatus.Error.MissingInformation);
                }
            }

            return ValidStatus.create(false, ValidStatus.Error.MissingItems);
        } else {
            return ValidStatus.noLocation();
        }
    }

    public boolean isHost() {
        return !mAddNew;
    }

    @Subscribe
    public void onShippingUpdate(GuestShippingUpdate pUpdate) {
        // Updates for other guests are ignored. An empty list still replaces the stored one but
        // leaves the display unchanged.
        if (mGuestID == pUpdate.guestID) {
            mLocationItems = pUpdate.locations;
            if (mLocationItems.length != 0) {
                updateShippingDisplay();
            }
        }
    }

    @Subscribe
    public void onGuestInfo(GuestUpdate pUpdate) {
        if (mGuestID == pUpdate.guest.getGuestID()) {
            updateGuestInfo(pUpdate.guest);
        }
    }

    @Subscribe
    @Override
    public void onGuestItems(GuestItemsEvent pEvent) {
        // After the cart handling in the superclass, quantities are summed. For example, items of
        // 2 and 3 give 5 on the guest icon and on the rows.
        super.onGuestItems(pEvent);
        int aCount = 0;
        for (GuestItem aItem : pEvent.items) {
            aCount += aItem.getQuantity();
        }
        mItemCount = aCount;
        mGuestView.setGuestCount(Integer.toString(mItemCount));
        mShippingView.refreshShipping();
    }

    /**
     * The flag changes the row count and the move behaviour, so the whole view is refreshed.
     */
    public void onConsultantDirectShip(ConsultantDirectShipState pState) {
        mDirectShipGroup = pState.directShip;
        mShippingView.refresh();
    }

    /**
     * Shows the first name plus the last initial, e.g. "Ann Smith" becomes "Ann S"; an empty last
     * name leaves the initial blank. A guest who is not the host gets the add row.
     */
    protected void updateGuestInfo(Guest pGuest) {
        mGuestView.setGuestMale(pGuest.isMale(), pGuest.isHosting());
        mGuestView.setGuest(String.format("%s %s", pGuest.getFirstName(), pGuest.getLastName().substring(0, Math.min(1, pGuest.getLastName().length()))));
        mAddNew = !pGuest.isHost();
        mShippingView.refreshShipping();
    }

    protected void updateShippingDisplay() {
        // The selection may point past a newly shorter list. For example, a selection of 2 with
        // two locations shows nothing.
        if (mLocationItems.length > mSelectedItem) {
            ShipToLocation aTarget = mLocationItems[mSelectedItem];
            mShippingView.displayItems(aTarget.hasItems(), aTarget.isEditable());
            mShippingView.refreshShipping();
        }
    }

    /**
     * Validation result. error() is null when create is called with true, as isValid does.
     */
    @AutoValue
    public static abstract class ValidStatus {
        public static ValidStatus create(boolean isValid, Error pError) {
            return new AutoValue_ShippingPresenter_ValidStatus(isValid, pError);
        }

        public static ValidStatus noLocation() {
            return create(false, Error.ShowLocation);
        }

        public abstract boolean isValid();

        @Nullable
        public abstract Error error();

        public enum Error {
            ShowLocation,
            MissingInformation,
            MissingItems
        }
    }

    /**
     * View for {@link ShippingPresenter}
     */
    public interface ShippingView extends CartPresenter.View {
        void refreshShipping();

        void displayError(Error pError);

        void displayItems(boolean pHasItems, boolean pEditable);

        void displayCustomWillRemove();

        public enum Error {
            GuestMissing,
            CustomMissing
        }
    }

    public interface ShippingItemView {
        void setName(String pName);

        void setCount(String pCount);

        void setOpen(boolean pOpen);

        void displayAdd();
    }
}
