/*
 * Holds the order-level part of a price summary, filled in by SummaryOrderCursor through onOrder.
 * getTaxes returns one of two tax views, chosen by the online flag at the time of the call. Both
 * views are inner objects that read this summary's fields when their getters are called, so values
 * stored by onOrder after a view was handed out are still seen. The guest and host subclasses add
 * their own totals and may overwrite the shared order savings.
 */
package com.garmedor.android.model.provider.callback.summary;

import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.model.provider.cursor.SummaryOrderCursor;

import java.math.BigDecimal;

class SolidPriceSummary implements PriceSummary, SummaryOrderCursor.Delegate {
    protected long mGuestID;

    private boolean mOnline;
    private boolean mAutoRoundUp;

    /**
     * Package-private so the guest and host subclasses can set it; it stays zero until one of them
     * does.
     */
    BigDecimal  mOrderSavings = BigDecimal.ZERO;

    /**
     * The online view returns the tax amounts, together with the rates that onOrder stored as
     * offline rates.
     */
    private PriceSummary.TaxAccess mOnlineTaxAccess = new PriceSummary.OnlineTaxAccess() {
        public BigDecimal getSalesTax() {
            return mSalesTax;
        }

        public BigDecimal getFoodTax() {
            return mFoodTax;
        }

        public BigDecimal getSalesPercentage() {
            return mOfflineSalesPercentage;
        }

        public BigDecimal getFoodPercentage() {
            return mOfflineFoodPercentage;
        }

        public PriceSummary.TaxType getType() {
            return PriceSummary.TaxType.Online;
        }
    };

    /**
     * The offline view returns the sales and food end totals instead of tax amounts, with the same
     * two rates.
     */
    private PriceSummary.TaxAccess mOfflineAccess = new PriceSummary.OfflineTaxAccess() {
        public BigDecimal getSalesEndTotal() { return mSalesTotal; }

        public BigDecimal getFoodEndTotal() { return mFoodTotal; }

        public BigDecimal getSalesPercentage() {
            return mOfflineSalesPercentage;
        }

        public BigDecimal getFoodPercentage() {
            return mOfflineFoodPercentage;
        }

        public PriceSummary.TaxType getType() {
            return PriceSummary.TaxType.Offline;
        }
    };

    SolidPriceSummary() {
    }

    public void setOnline(boolean pOnline) {
        mOnline = pOnline;
    }

    public boolean getOnline() {
        return mOnline;
    }

    /* (non-Javadoc)
     * @see com.garmedor.android.data.model.PriceSummary#getGuestID()
     */
    public long getGuestID() {
        return mGuestID;
    }


    /* (non-Javadoc)
     * @see com.garmedor.android.data.model.PriceSummary#getTaxes()
     */
    public PriceSummary.TaxAccess getTaxes() {
        // The view is picked at call time, so setOnline must be called before getTaxes for the
        // choice to take effect.
        return ((mOnline) ? mOnlineTaxAccess : mOfflineAccess);
    }

    /* (non-Javadoc)
     * @see com.garmedor.android.data.model.PriceSummary#getShipping()
     */
    public BigDecimal getShipping() {
        return  mShipping;
    }

    /* (non-Javadoc)
     * @see com.garmedor.android.data.model.PriceSummary#getRoundUpTotal()
     */
    public BigDecimal getRoundUpTotal() {
        return mRoundUp;
    }

    /* (non-Javadoc)
     * @see com.garmedor.android.data.model.PriceSummary#getAutoRoundUp()
     */
    public boolean getAutoRoundUp() {
        return mAutoRoundUp;
    }

    /* (non-Javadoc)
     * @see com.garmedor.android.data.model.PriceSummary#getSavings()
     */
    public BigDecimal getSavings() {
        return mOrderSavings;
    }

    /********************
     * Shipping Methods *
     ********************/
    boolean isShippingToHost    = false;
    /**
     * Defaults to true until onOrder stores the value read from the order.
     */
    private boolean isDirectShip        = true;
    public boolean isShippingToHost() { return isShippingToHost; }

    public boolean isDirectShip() { return isDirectShip; }

    /**
     * These stay zero until onOrder runs.
     */
    private BigDecimal mOfflineSalesPercentage   = BigDecimal.ZERO;
    private BigDecimal mOfflineFoodPercentage   = BigDecimal.ZERO;

    private BigDecimal mSalesTotal              = BigDecimal.ZERO;
    private BigDecimal mFoodTotal               = BigDecimal.ZERO;
    private BigDecimal mRoundUp                 = BigDecimal.ZERO;
    private BigDecimal mShipping                = BigDecimal.ZERO;
    private BigDecimal mFoodTax                 = BigDecimal.ZERO;
    private BigDecimal mSalesTax                = BigDecimal.ZERO;

    /**
     * Overwrites every order-level field in one call, including the direct-ship flag. The
     * ship-to-host flag is not touched here; it is set by the guest subclass.
     */
    public void onOrder(
            BigDecimal pFoodTax,
            BigDecimal pSalesTax,
            BigDecimal pFoodTotal,
            BigDecimal pSalesTotal,
            BigDecimal pRoundup,
            BigDecimal pShipping,
            BigDecimal pOfflineSalesRate,
            BigDecimal pOfflineFoodRate,
            boolean pAutoRoundUp,
            boolean pDirectShip
    ) {
        mFoodTotal      = pFoodTotal;
        mSalesTotal     = pSalesTotal;

        mFoodTax        = pFoodTax;
        mSalesTax       = pSalesTax;
        mRoundUp        = pRoundup;
        mShipping       = pShipping;

        mOfflineFoodPercentage = pOfflineFoodRate;
        mOfflineSalesPercentage = pOfflineSalesRate;

        // Stored as given and reported by getAutoRoundUp; the round-up amount itself is set
        // separately from pRoundup.
        mAutoRoundUp    = pAutoRoundUp;

        isDirectShip    = pDirectShip;

    }
}
