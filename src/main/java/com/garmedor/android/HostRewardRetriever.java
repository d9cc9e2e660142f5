/*
 * Reads host reward tiers, incremental rewards and shipping rates from the app's content provider.
 * Each query carries the show date and show type, or the shipping classification and state, as URI
 * query parameters. TabledRewardData turns provider cursors into RewardData rows for
 * TabledHostRewards, except for individual shows, which get one fixed zero-value tier. getReward
 * picks a show's sales total, counting host sales only for fundraiser and individual types, and
 * hands it to TabledHostRewards. getShipping walks shipping tiers to add a flat amount and a
 * percentage of the total.
 */
package com.garmedor.android;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.model.TPCProvider;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowType;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class HostRewardRetriever {

    /**
     * Query parameter names the provider reads; the date is sent as its long value in decimal
     * text.
     */
    public static final String SHOW_DATE = "date";
    public static final String SHOW_TYPE = "showType";

    protected static final Uri HOST_PLAN_URI = TPCProvider.UriMatches.HostReward.getUri();
    protected static final Uri SHIPPING_PLAN_URI = TPCProvider.UriMatches.Shipping.getUri();
    protected static final Uri HOST_INCREMENTAL_URI = TPCProvider.UriMatches.HostIncremental.getUri();

    /**
     * Shipping query parameter carrying a ShippingClassification constant name.
     */
    protected static final String SHIPPING_TYPE = "type";
    public static final String SHIPPING_STATE = "state";

    /**
     * Constant order must match the provider's column order, because RewardData reads each column
     * by ordinal: StartAmount 0, FPV 1, PRODUCT 2, HALFPRICE 3.
     */
    public enum HostRewardCols {
        StartAmount,
        FPV,
        PRODUCT,
        HALFPRICE;
    }

    /**
     * Sent to the provider through name(), so renaming a constant changes the shipping query
     * value.
     */
    public enum ShippingClassification {
        Individual,
        ShowPastHost,
        ShowGuest,
        ShowHost,
        Zero;
    }


    /**
     * Supplies tier data to TabledHostRewards by querying the resolver for each date and show type
     * pair.
     */
    protected static class TabledRewardData implements TabledHostRewards.RewardData {
        protected ContentResolver mResolver;
        /**
         * A single tier starting at 1 with no FPV, discount or half-price items. The same array
         * instance is returned for every individual-type call.
         */
        protected static final TabledHostRewards.HostReward[] IOREWARD = {
                new TabledHostRewards.HostReward() {
                    @Override
                    public BigDecimal getStartTier() {
                        return BigDecimal.ONE;
                    }

                    @Override
                    public BigDecimal getFPV() {
                        return BigDecimal.ZERO;
                    }

                    @Override
                    public BigDecimal getProductDiscount() {
                        return BigDecimal.ZERO;
                    }

                    @Override
                    public int getHalfPriceItems() {
                        return 0;
                    }
                }
        };

        protected TabledRewardData(ContentResolver pResolver) {
            mResolver = pResolver;
        }

        @Override
        public TabledHostRewards.HostReward[] getRewards(long pDate, long pShowTypeID) {
            Uri uri = HOST_PLAN_URI.buildUpon().appendQueryParameter(SHOW_DATE, String.valueOf(pDate))
                            .appendQueryParameter(SHOW_TYPE, String.valueOf(pShowTypeID)).build();
            // The query runs before the logic type is checked, so individual shows still issue a
            // query and then close it unread.
            Cursor aCursor = mResolver.query(uri, null, null, null, null);
            TabledHostRewards.HostReward[] aRewards;
            switch (ShowType.getLogicType(mResolver, pShowTypeID)) {
                case INDIVIDUAL:
                        if (aCursor != null) {
                            aCursor.close();
                        }
                        aRewards = IOREWARD;
                    break;

                default:
                        // The array is sized to the row count and filled in cursor order, one
                        // RewardData per row.
                        aRewards = new TabledHostRewards.HostReward[aCursor.getCount()];
                        int aIndex = 0;
                        while (aCursor.moveToNext()) {
                            aRewards[aIndex++] = new RewardData(aCursor);
                        }
                        aCursor.close();
            }
            return aRewards;
        }

        @Override
        public TabledHostRewards.HostReward getIncremental(long pDate, long pShowTypeID) {
            TabledHostRewards.HostReward aReward = null;
            Uri uri = HOST_INCREMENTAL_URI.buildUpon().appendQueryParameter(SHOW_DATE, String.valueOf(pDate))
                            .appendQueryParameter(SHOW_TYPE, String.valueOf(pShowTypeID)).build();
            Cursor aCursor = mResolver.query(uri, null, null, null, null);
            if (aCursor != null) {
                if (!aCursor.moveToFirst()) {
                    aCursor.close();
                } else {
                    aReward = new RewardData(aCursor);
                    aCursor.close();
                }
            }
            return aReward;
        }
    }

    /**
     * One reward tier copied out of the current cursor row, so it remains valid after the cursor
     * closes.
     */
    protected static class RewardData implements TabledHostRewards.HostReward {
        protected BigDecimal mStart;
        protected BigDecimal mFPV;
        protected BigDecimal mProduct;
        protected int mHalfPrice;

        protected RewardData(Cursor pCursor) {
            // Amounts go through BigDecimal.valueOf, which uses the double's shortest text, then
            // are rounded HALF_UP to two decimals; 12.345 becomes 12.35.
            mStart = BigDecimal.valueOf(pCursor.getDouble(HostRewardCols.StartAmount.ordinal()));
            mStart = mStart.setScale(2, RoundingMode.HALF_UP);
            mFPV = BigDecimal.valueOf(pCursor.getDouble(HostRewardCols.FPV.ordinal()));
            mFPV = mFPV.setScale(2, RoundingMode.HALF_UP);
            // The product column is divided by 100 before rounding, so a stored 12.5 gives 0.125,
            // rounded to 0.13.
            mProduct = BigDecimal.valueOf(pCursor.getDouble(HostRewardCols.PRODUCT.ordinal()) / 100);
            mProduct = mProduct.setScale(2, RoundingMode.HALF_UP);
            mHalfPrice = pCursor.getInt(HostRewardCols.HALFPRICE.ordinal());
        }

        @Override
        public BigDecimal getStartTier() {
            return mStart;
        }

        @Override
        public BigDecimal getFPV() {
            return mFPV;
        }

        @Override
        public BigDecimal getProductDiscount() {
            return mProduct;
        }

        @Override
        public int getHalfPriceItems() {
            return mHalfPrice;
        }
    }

    /**
     * Builds a fresh TabledHostRewards over a new resolver-backed data source on each call.
     */
    public static TabledHostRewards getHostRewards(Context pContext) {
        return new TabledHostRewards(getRewardData(pContext));
    }

    protected static TabledHostRewards.RewardData getRewardData(Context pContext) {
        return new TabledRewardData(pContext.getContentResolver());
    }

    public static TabledHostRewards.HostReward getReward(Context pContext, long showID) {
        long aStartDate = Show.getShowStartDate(pContext, showID);
        long aShowType =Show.getShowTypeID(pContext, showID);
        boolean aIncludeHost;
        // Fundraiser and individual shows count host sales toward the total; every other logic
        // type leaves them out.
        switch (ShowType.getLogicType(pContext, aShowType)) {
            case FUNDRAISER:
            case INDIVIDUAL:
                aIncludeHost = true;
                break;

            default:
                aIncludeHost = false;
                break;
        }
        BigDecimal aShowSales = BigDecimal.valueOf(Show.getShowSalesTotal(pContext, showID, aIncludeHost));
        return getHostRewards(pContext).getHostReward(aShowSales, aStartDate, aShowType);
    }

    /**
     * Tiers come back with the flat amount in column 0, the percent in column 1 and the cart
     * minimum in column 2. The walk relies on rows arriving in ascending minimum order.
     */
    public static BigDecimal getShipping(Context pContext, long pShowDate, String pState, ShippingClassification pClass, BigDecimal pTotal) {
        Uri aTarget = SHIPPING_PLAN_URI.buildUpon()
                        .appendQueryParameter(SHOW_DATE, Long.toString(pShowDate))
                        .appendQueryParameter(SHIPPING_TYPE, pClass.name())
                        .appendQueryParameter(SHIPPING_STATE, pState)
                        .build();
        Cursor aCursor = pContext.getContentResolver().query(aTarget, null, null, null, null);
        BigDecimal aShippingValue;
        BigDecimal aShippingPercent;
        try {
            // Starting at zero means that when no row is at or below pTotal, the result is zero
            // plus zero percent.
            aShippingValue = BigDecimal.ZERO;
            aShippingPercent = BigDecimal.ZERO;
            while (aCursor.moveToNext()) {
                BigDecimal aCartMin = BigDecimal.valueOf(aCursor.getDouble(2));

                // Stop at the first tier whose minimum cart value exceeds the total and keep the prior value/percent pair.
                if (aCartMin.compareTo(pTotal) > 0) {
                    break;
                }
                aShippingValue = BigDecimal.valueOf(aCursor.getDouble(0));
                aShippingPercent = BigDecimal.valueOf(aCursor.getDouble(1));
            }
        } finally {
            if (aCursor != null) {
                aCursor.close();
            }
        }
        // For tiers (min 0, value 5, 0%) and (min 100, value 0, 10%) with a total of 150, both
        // rows qualify, so the result is 0 + 150 × 0.100000 = 15. The percent is divided to six
        // decimals with HALF_EVEN.
        return aShippingValue.add(pTotal.multiply(aShippingPercent.divide(BigDecimal.valueOf(100), 6, RoundingMode.HALF_EVEN)));
    }
}
