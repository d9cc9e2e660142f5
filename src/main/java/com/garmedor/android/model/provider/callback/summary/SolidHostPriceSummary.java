/*
 * Host price summary that SummaryHostItemCursor fills through three delegate callbacks: host
 * totals, additional totals and host savings. Each callback overwrites only its own fields, and
 * the getters return whatever was last stored. Fields a callback never sets keep their zero
 * defaults.
 */
package com.garmedor.android.model.provider.callback.summary;

import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.model.provider.cursor.SummaryHostItemCursor;

import java.math.BigDecimal;

class SolidHostPriceSummary extends SolidPriceSummary implements PriceSummary.HostSummary, SummaryHostItemCursor.Delegate {
    /**
     * Every total starts at BigDecimal.ZERO, so a getter called before its callback returns zero
     * rather than null.
     */
    private BigDecimal fpv                  = BigDecimal.ZERO;
    private BigDecimal halfPrice            = BigDecimal.ZERO;
    private BigDecimal pastHost             = BigDecimal.ZERO;
    private BigDecimal additionalProducts   = BigDecimal.ZERO;
    private BigDecimal hostSpecial          = BigDecimal.ZERO;
    private BigDecimal hostSavings          = BigDecimal.ZERO;
    private BigDecimal hostDiscount         = BigDecimal.ZERO;

    public BigDecimal getHostSpecialTotal() {
        return hostSpecial;
    }

    public BigDecimal getHalfPriceTotal() {
        return halfPrice;
    }

    public BigDecimal getPastHostTotal() {
        return pastHost;
    }

    public BigDecimal getAdditionalProductsTotal() {
        return additionalProducts;
    }

    public BigDecimal getFreeProductTotal() {
        return fpv;
    }

    /**
     * Returns the discount value passed to onAdditionalTotals as pDiscount.
     */
    public BigDecimal getHostDiscountPercent() {
        return hostDiscount;
    }

    public BigDecimal getHostSavings() {
        return hostSavings;
    }


    /* (non-Javadoc)
     * @see com.garmedor.android.model.provider.cursor.SummaryHostItemCursor.Delegate#onHostTotals(java.math.BigDecimal, java.math.BigDecimal, java.math.BigDecimal)
     */
    public void onHostTotals(
            BigDecimal pHostSpecial,
            BigDecimal pHalfPrice,
            BigDecimal pPastHost) {
        // Stores the three host totals as given, with no arithmetic applied.
        hostSpecial = pHostSpecial;
        halfPrice   = pHalfPrice;
        pastHost    = pPastHost;
    }


    /* (non-Javadoc)
     * @see com.garmedor.android.model.provider.cursor.SummaryHostItemCursor.Delegate#onAdditionalTotals(java.math.BigDecimal, java.math.BigDecimal, java.math.BigDecimal, java.math.BigDecimal)
     */
    public void onAdditionalTotals(
            BigDecimal pAdditionalProducts,
            BigDecimal pFPV,
            BigDecimal pDiscount,
            BigDecimal pOrderSavings) {
        additionalProducts = pAdditionalProducts;
        fpv         = pFPV;
        hostDiscount = pDiscount;
        // Also writes the inherited order savings, so the base getSavings reports the savings
        // passed here.
        mOrderSavings = pOrderSavings;
    }


    /* (non-Javadoc)
     * @see com.garmedor.android.model.provider.cursor.SummaryHostItemCursor.Delegate#onHostSavings(java.math.BigDecimal)
     */
    public void onHostSavings(BigDecimal pSavings) {
        // Host savings are kept apart from the order savings that getSavings returns.
        hostSavings = pSavings;
    }
}
