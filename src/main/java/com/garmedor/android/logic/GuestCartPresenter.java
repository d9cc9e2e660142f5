package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.ItemProvider;
import com.garmedor.android.data.event.GuestItemsEvent;
import com.garmedor.android.data.event.GuestPromotionEvent;
import com.garmedor.android.data.event.GuestSetShippingUpdate;
import com.garmedor.android.data.event.GuestUpdate;
import com.garmedor.android.data.event.PriceSummaryUpdate;
import com.garmedor.android.data.event.SendReceiptRequest;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.data.model.GuestItem;
import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.parse.ISO8601;
import com.garmedor.android.view.PromotionStar;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Binds and manages the logic of the show and guest cart
 */
public class GuestCartPresenter extends FooterPresenter {
    
    // Viewer interface for the guest cart
    protected GuestView mBanner;

    /**
     * Builds the presenter for the cart of the given guest
     * 
     * @param pView Viewer interface for the guest cart
     * @param pGuestID ID of guest this cart represents
     * @param pProvider Guest provider for fetching information about the guest
     * @param pFormat Currency formatter
     * @param pItemProvider Item provider for the cart items
     * @param pEventBus Event bus for signaling and subscribing to events
     */
    @Inject
    GuestCartPresenter(final GuestView pView,
                       @GuestID final long pGuestID,
                       final GuestProvider pProvider,
                       final NumberFormat pFormat,
                       final ItemProvider pItemProvider,
                       final Bus pEventBus) {

        super(pView, pGuestID, pProvider, pFormat, pItemProvider, pEventBus);
        // Same object as the view given to the super constructor, held under the guest-specific
        // type.
        mBanner = pView;
    }

    /**
     * Fetches guest information from Guest provider asynchronously.
     */
    @Override
    public void go() {
        super.go();
        // Guest details and promotions are requested in addition to the footer's own requests.
        mGuestProvider.requestGuest(mGuestID, GuestUpdate.class);
        mGuestProvider.requestGuest(mGuestID, GuestPromotionEvent.class);
        mGuestProvider.requestGuest(mGuestID, PriceSummaryUpdate.class);
    }

    /**
     * Signaled when the guest provider reports a change in the guests price
     * summary.
     * 
     * @param pUpdate Update reported by the guest provider
     */
    @Subscribe
    public void onGuestPriceSummary(PriceSummaryUpdate pUpdate) {
        // Assumes the summary is a GuestSummary; any other type throws ClassCastException.
        PriceSummary.GuestSummary aSummary = (PriceSummary.GuestSummary) pUpdate.summary;

        // Savings become the footer discount. updateTotal shows it only once the cart total is
        // also non-zero.
        mDiscountTotal = aSummary.getSavings();
        updateTotal();
    }

    /**
     * Triggered by a guest object update received from the guest provider
     * 
     * @param pEvent Update event containing new guest information
     */
    @Subscribe
    public void onGuestUpdate(GuestUpdate pEvent) {
        // Only deal with our prescribed guest
        if (mGuestID == pEvent.guest.getGuestID()) {
            // Same name format as the carousel; an empty last name shows the first name alone.
            String aLastName = pEvent.guest.getLastName();
            mBanner.setGuestName(aLastName.isEmpty() ? pEvent.guest.getFirstName()
                    : String.format("%s %s", pEvent.guest.getFirstName(), aLastName.charAt(0)));

            // Set the items to live summary based on checkout status
            if( pEvent.guest.isCheckedOut() ) {
                mBanner.displaySummary(true);
                mFooterView.setItemsEnabled(false);
            } else {
                mBanner.displaySummary(false);
                mFooterView.setItemsEnabled(true);
            }

            // Set the receipt button. If they have been sent a recipt, show the date in the message
            String sendButtonMessage = "";
            try {
                // A null or empty sent date leaves the message empty.
                if (pEvent.guest.getReceiptSentDate() != null && !pEvent.guest.getReceiptSentDate().equals("")) {
                    // Convert to our time zone
                    Calendar calendar = ISO8601.toCalendar(pEvent.guest.getReceiptSentDate());
                    // hh with a gives a 12-hour clock with AM/PM, shown in Central time; e.g.
                    // 18:30 UTC in winter shows as 12:30 PM.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                    sdf.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
                    sendButtonMessage = sdf.format(calendar.getTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // On a parse failure setSendReceipt is not called, so the button keeps its
                // previous state.
                return;
            }
            // The button is visible only when the guest icon is CheckedOut.
            mBanner.setSendReceipt(sendButtonMessage, pEvent.guest.getIcon() ==  Guest.Icon.CheckedOut? true:false);
        }
    }

    /**
     * Manages how to display the promotion star based on guest promotions
     * 
     * @param pEvent Promotions received for the guest with this id
     */
    @Subscribe
    public void onPromotionState(GuestPromotionEvent pEvent) {
        if (mGuestID == pEvent.guestID) {
            // Starts at NoPromotions, which an empty list keeps. Any UnClaimed promotion wins and
            // stops the scan; otherwise any Claimed one gives AllClaimed.
            mStarState = PromotionStar.NoPromotions;
            for (Promotion aPromo : pEvent.promotions) {
                if (aPromo.getState() == Promotion.State.UnClaimed) {
                    mStarState = PromotionStar.PromotionsOutStanding;
                    break;
                } else if (aPromo.getState() == Promotion.State.Claimed) {
                    mStarState = PromotionStar.AllClaimed;
                }
            }
            updateStar();
        }
    }

    /**
     * Displays the items (not orders) within the cart.
     * 
     * @param pEvent GuestItemsEvent containing the items in the guest's cart.
     */
    @Override
    @Subscribe
    public void onGuestItems(GuestItemsEvent pEvent) {
        
        // The super call sets mCartTotal and refreshes the discount; the loop below recomputes the
        // sum to also count units.
        super.onGuestItems(pEvent);
            
        int numItems = 0;
        BigDecimal aValue = BigDecimal.ZERO;
        for (GuestItem aItem : pEvent.items) {
            aValue = aValue.add(aItem.getPrice().multiply(BigDecimal.valueOf(aItem.getQuantity())));
            // Counts units, not lines, e.g. quantities 2 and 3 display "5".
            numItems += aItem.getQuantity();
        }

        mBanner.setItemCount(Integer.toString(numItems));
        mBanner.setItemSubTotal(mCurrencyFormat.format(aValue));

        mCartTotal = aValue;
        // The subtotal is set here only when there is no discount; with a discount this method
        // does not call setSubTotal.
        if(mDiscountTotal.compareTo(BigDecimal.ZERO) == 0)
            mBanner.setSubTotal(mCurrencyFormat.format(aValue));
    }

    /**
     * Signaled when the GuestProvider receives an update to the user's shipping location
     * 
     * @param pUpdate Newly received shipping information
     */
    @Override
    @Subscribe
    public void onGuestShipping(GuestSetShippingUpdate pUpdate) {
        super.onGuestShipping(pUpdate);
    }
    
    /**
     * Forwards instructions from the view about the state of the send receipt button
     * @param request Request telling whether the receipt should be sent
     */
    @Subscribe
    public void onSendReceiptRequest(final SendReceiptRequest request) {
        if(request.isSend) {
            // The button is disabled before sending, and re-enabled only by a request with isSend
            // false.
            mBanner.sendReceiptEnabled(false);
            mGuestProvider.sendReceipt(mGuestID);
        } else {
            mBanner.sendReceiptEnabled(true);
        }
    }

    /**
     * Updates the star icon
     */
    protected void updateStar() {
        mBanner.setPromotionStar(mStarState);
    }

    /**
     * Callback interface for display which primarily outlines
     * how the Cart should limit itself to guest particular
     * information.
     * 
     */
    public interface GuestView extends FooterView {

        /**
         * Display guest name
         * 
         * @param pText Guests name as string to display
         */
        public void setGuestName(String pText);

        /**
         * Displays the number of items in the cart
         * 
         * @param pText Number of items to be displayed
         */
        public void setItemCount(String pText);
        
        /**
         * Displays the total price of the items
         * 
         * @param pSubTotal Item total as currency text
         */
        public void setItemSubTotal(String pSubTotal);

        /**
         * Displays the subtotal
         * 
         * @param pText Subtotal as currency text
         */
        public void setSubTotal(String pText);

        /**
         * Sets the promotion star manually
         * 
         * @param pState State of promotions to be set to
         */
        public void setPromotionStar(final PromotionStar pState);

        /**
         * Sets the text for the send receipt buton
         * @param text The text for the button
         * @param isVisible Whether or not the button is visible
         */
        public void setSendReceipt(String text, boolean isVisible);

        /**
         * Enables or disables the send receipt button
         * @param isEnabled Whether or not the button is enabled
         */
        public void sendReceiptEnabled(boolean isEnabled);
    }
}
