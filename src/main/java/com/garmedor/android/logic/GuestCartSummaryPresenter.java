package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.event.FinalSubTotalUpdate;
import com.garmedor.android.data.event.PriceSummaryUpdate;
import com.garmedor.android.data.model.PriceSummary;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.inject.Inject;

/**
 * Display presenter for a summary of a guest's prices
 * 
 */
public class GuestCartSummaryPresenter implements Presenter {
    /**
     * Stores the guest id for this cart summary
     */
    protected long mGuestID;

    /**
     * View this presenter drives
     */
    protected View mView;
    
    /**
     * Event bus access
     */
    protected Bus mEventBus;

    /**
     * Formatter for displaying prices
     */
    protected NumberFormat mCurrency;

    /**
     * Access to guest provider
     */
    protected GuestProvider mGuestProvider;

    /**
     * Builds the presenter from the component
     * @param pView The view this presenter drives
     * @param pGuestProvider Provides instructions to the guest provider
     * @param pBus Event bus access
     * @param pGuestID Identifier of guest this presenter sits behind
     * @param pCurrency Formatter for displaying prices
     */
    @Inject
    GuestCartSummaryPresenter(final View pView,
                              final GuestProvider pGuestProvider,
                              final Bus pBus,
                              final @GuestID long pGuestID,
                              final NumberFormat pCurrency){
        super();
        this.mView = pView;
        this.mEventBus = pBus;
        this.mCurrency = pCurrency;
        this.mGuestProvider = pGuestProvider;
        this.mGuestID = pGuestID;
    }

    /**
     * Asks the guest provider for the guest's price summary
     */
    @Override
    public void go(){
        // The reply is handled by onPriceSummary.
        mGuestProvider.requestGuest(mGuestID, PriceSummaryUpdate.class);
    }

    /**
     * Called when the guest provider receives a reply from the API about
     * a guests price summary
     * @param pUpdate PriceSummaryUpdate reply object
     */
    @Subscribe
    public void onPriceSummary(PriceSummaryUpdate pUpdate){
        // Summaries for other guests are ignored.
        if(mGuestID == pUpdate.summary.getGuestID()){
            // Assumes the summary is a GuestSummary; any other type throws ClassCastException.
            updateSummary((PriceSummary.GuestSummary) pUpdate.summary);
        }
    }

    /**
     * Updates the view to match the values of the given summary
     * @param pSummary Summary of prices for the current guest
     */
    protected void updateSummary(PriceSummary.GuestSummary pSummary){
        // Subtotal is product total minus savings, e.g. 60.00 - 12.50 = 47.50.
        BigDecimal aRunningTotal = pSummary.getProductTotal();
        mView.setProductTotal(mCurrency.format(pSummary.getProductTotal()));

        aRunningTotal = aRunningTotal.subtract(pSummary.getSavings());
        mView.setAdditionalSavings(mCurrency.format(pSummary.getSavings()));

        mView.setSubTotal(mCurrency.format(aRunningTotal));

        // The same subtotal shown to the view is posted with the guest id for other subscribers.
        mEventBus.post(new FinalSubTotalUpdate(mGuestID, aRunningTotal));
    }
    
    /**
     * View interface for guest cart summary presenter
     *
     */
    public interface View {
        /**
         * Display total of the order before additional savings
         * @param pText Monatary text to use in message
         */
        public void setProductTotal(String pText);
        
        /**
         * Display additional savings for order
         * @param pText Monatary text to use in message
         */
        public void setAdditionalSavings(String pText);
        
        /**
         * Display grand total of order
         * @param pText Monatary text to use in message
         */
        public void setSubTotal(String pText);
    }
}
