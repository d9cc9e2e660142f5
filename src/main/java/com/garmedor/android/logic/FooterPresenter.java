package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.ItemProvider;
import com.garmedor.android.data.event.GuestItemsEvent;
import com.garmedor.android.data.event.GuestSetShippingUpdate;
import com.garmedor.android.data.event.PriceSummaryUpdate;
import com.garmedor.android.data.model.GuestItem;
import com.garmedor.android.data.model.ShipToLocation;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.inject.Inject;

/**
 * Manages the custom footer for the guest and show carts.
 * This presenter extends the default cart presenter by adding
 * monatary totals in addition to overall number of items
 */
public class FooterPresenter extends CartPresenter {

    /**
     * Footer viewer interface
     */
    protected FooterView mFooterView;

    /**
     * Total discount applied to the cart
     */
    protected BigDecimal mDiscountTotal;

    /**
     * Total price of the items in the cart before discounts
     */
    protected BigDecimal mCartTotal;

    /**
     * Base constructor that ensures all additional
     * dependencies are fulfilled.
     * 
     * @param pView Viewer interface that backs all callback functions
     * @param pGuestID ID of guest this cart represents
     * @param pProvider Guest provider for fetching information about the guest
     * @param pFormat Utility class for use with working with currency
     * @param pItemProvider Item provider for the cart items
     * @param pEventBus Event bus for signaling and subscribing to interesting events
     */
    @Inject
    FooterPresenter(final FooterView pView,
                    @GuestID long pGuestID,
                    GuestProvider pProvider,
                    NumberFormat pFormat,
                    ItemProvider pItemProvider,
                    Bus pEventBus) {

        super(pView, pGuestID, pProvider, pFormat, pItemProvider, pEventBus);
        mFooterView = pView;
        // Both totals start at zero so updateTotal can compare them before any event arrives, and
        // a zero in either keeps the discount hidden.
        mDiscountTotal = mCartTotal = BigDecimal.ZERO;
    }

    /**
     * Fetches guest information from Guest provider asynchronously.
     * 
     */
    @Override
    public void go() {
        super.go();
        // PriceSummaryUpdate replies are handled by subclasses such as GuestCartPresenter, and
        // GuestSetShippingUpdate replies by onGuestShipping.
        mGuestProvider.requestGuest(mGuestID, PriceSummaryUpdate.class);
        mGuestProvider.requestGuest(mGuestID, GuestSetShippingUpdate.class);
    }

    /**
     * Signaled when the GuestProvider receives guest items.  Receives
     * the updated items, and re-displays relavant information
     * 
     * @param pEvent Newly received group of GuestItems
     */
    @Override
    @Subscribe
    public void onGuestItems(GuestItemsEvent pEvent) {

        super.onGuestItems(pEvent);
        
        // Cart total is the sum of price times quantity, e.g. 2 x 4.50 plus 1 x 10.00 gives 19.00.
        // An empty item list gives zero, which hides the discount.
        BigDecimal aValue = BigDecimal.ZERO;
        for(GuestItem aItem : pEvent.items) {
            aValue = aValue.add(aItem.getPrice().multiply(BigDecimal.valueOf(aItem.getQuantity())));
        }

        // Stored before updateTotal because updateTotal reads the field rather than the local sum.
        mCartTotal = aValue;
        updateTotal();
    }

    /**
     * Signaled when the GuestProvider receives an update to the user's shipping location
     * 
     * @param pUpdate Newly received shipping information
     */
    @Subscribe
    public void onGuestShipping(GuestSetShippingUpdate pUpdate) {
        // The shipping type is always shown, but the nickname only for a Custom location.
        mFooterView.setShipping(pUpdate.location.getType());
        if(pUpdate.location.getType() == ShipToLocation.ShipType.Custom)
            mFooterView.setCustomShippingText(pUpdate.location.getNickname());
    }

    /**
     * Displays the discount and the discounted total when both the cart
     * total and the discount are non-zero, otherwise clears them
     */
    protected void updateTotal() {

        // compareTo ignores scale, so 0.00 counts as zero here where equals would not. Example:
        // cart 50.00 and discount 5.00 shows "5.00" and "45.00". Otherwise null, null tells the
        // view to clear both.
        if(mCartTotal.compareTo(BigDecimal.ZERO) != 0 && mDiscountTotal.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal aEndTotal = mCartTotal.subtract(mDiscountTotal);
            ((FooterView) mView).setDiscount(mCurrencyFormat.format(mDiscountTotal),mCurrencyFormat.format(aEndTotal));
        }else {
            ((FooterView) mView).setDiscount(null, null);
        }
    }

    /**
     * Callback interface for display which primarily outlines
     * how the Cart should respond to financial information.
     * 
     */
    public interface FooterView extends CartPresenter.View {

        /**
         * Updates the text of the discount and the last total,
         * as well as logic that determines whether these items
         * should be visible or invisible
         * 
         * @param pDiscount Discount amount as currency text, or null when there is none
         * @param pLastTotal The total of the cart after discounts, or null when there is no discount
         */
        public void setDiscount(String pDiscount, String pLastTotal);

        /**
         * Displays the shipping type
         * 
         * @param pShipping Shipping type of the guest
         */
        public void setShipping(ShipToLocation.ShipType pShipping);

        /**
         * Displays the nickname of a custom shipping location
         * 
         * @param pNickname Nickname of the shipping location
         */
        public void setCustomShippingText(String pNickname);

        /**
         * Shows or hides the summary
         * 
         * @param pDisplay Whether or not the summary is displayed
         */
        public void displaySummary(boolean pDisplay);

        /**
         * Enables or disables the cart items
         * 
         * @param pEnabled Whether or not the items are enabled
         */
        public void setItemsEnabled(boolean pEnabled);
    }
}
