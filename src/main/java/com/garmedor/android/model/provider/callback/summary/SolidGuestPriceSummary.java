/*
 * Guest-only price summary that SummaryGuestItemCursor fills through its delegate callbacks. It
 * adds the product total and savings to the order-level values it inherits.
 */
package com.garmedor.android.model.provider.callback.summary;

import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.model.provider.cursor.SummaryGuestItemCursor;

import java.math.BigDecimal;

class SolidGuestPriceSummary extends SolidPriceSummary implements PriceSummary.GuestSummary, SummaryGuestItemCursor.Delegate {
    private BigDecimal mProductTotal    = BigDecimal.ZERO;
    private BigDecimal mSavings         = BigDecimal.ZERO;

    /* (non-Javadoc)
     * @see com.garmedor.android.data.model.PriceSummary.GuestSummary#getProductTotal()
     */
    public BigDecimal getProductTotal() {
        return mProductTotal;
    }

    public BigDecimal getSavings() {
        return mSavings;
    }


    public void onTotal(BigDecimal pOrderTotal, BigDecimal pSavings) {
        mProductTotal = pOrderTotal;
        mSavings      = pSavings;
        // The same savings also go into the inherited order savings, so the base getSavings
        // returns this value too.
        mOrderSavings  = pSavings;
    }

    public void onShippingToHost(boolean pIsShipToHost) {
        isShippingToHost = pIsShipToHost;
    }
}
