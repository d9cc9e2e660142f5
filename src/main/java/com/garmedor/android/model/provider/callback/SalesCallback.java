/*
 * Computes the sales figures for one show on a background loader and posts them on the event bus
 * as a ShowSalesUpdate. onCreateLoader reads the show id from the bundle and builds a
 * CheckedSalesLoader. That loader looks up the show's host, cohost and type, then sums guest sales
 * net of discount. For types other than individual and fundraiser, it skips rows whose guest ID
 * matches the host or cohost. It also reads commissionable sales and picks a contribution rate
 * from the sales amount and a promotion rule. onLoadFinished hands the result to the bus
 * unchanged.
 */
package com.garmedor.android.model.provider.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.event.ShowSalesUpdate;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.UriDatabaseHelper;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderTotals;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.provider.UriCode;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Callback that computes all the different values needed to update sales pages
 */
public class SalesCallback implements LoaderManager.LoaderCallbacks<ShowSalesUpdate> {

    protected Context mContext;
    protected Bus mEventBus;
    /**
     * Holds the show id from the most recent onCreateLoader call; each new loader overwrites it.
     */
    protected long mShowID;

    @Inject
    SalesCallback(Context pContext, Bus pEventBus) {
        mContext = pContext;
        mEventBus = pEventBus;
    }

    @Override
    public Loader<ShowSalesUpdate> onCreateLoader(int id, Bundle bundle) {
        // The bundle must be non-null and should carry a long under "showId"; a missing key yields
        // 0.
        mShowID = bundle.getLong("showId");
        return new CheckedSalesLoader(mContext, mShowID);
    }

    @Override
    public void onLoadFinished(Loader<ShowSalesUpdate> loader, ShowSalesUpdate pUpdate) {
        mEventBus.post(pUpdate);
    }

    @Override
    public void onLoaderReset(Loader<ShowSalesUpdate> loader) {
        // no cleanup to do
    }

    /**
     * Updates all needed sales totals at once
     */
    protected static class CheckedSalesLoader extends UriTargetLoader<ShowSalesUpdate> {

        /**
         * Join of the show, guest, order and order-total tables; getGuestSales filters it by show
         * id and reads one row per joined record.
         */
        protected static final Uri TARGET = ModelDescriptor.getJoinUri(
                "Show", "ShowGuest",
                "OrderTable", "OrderTotals");

        protected long mShowID;

        public CheckedSalesLoader(Context pContext, long pShowID) {
            // The loader target is the totals shortcut URI built with an empty argument. The
            // figures themselves come from the separate queries in loadInBackground.
            super(pContext, UriCode.SHORTCUT_SHOW_TOTALS.getUri(""));
            mShowID = pShowID;

            // observe the show totals shortcut so changes reload this loader
            mObserved = UriCode.SHORTCUT_SHOW_TOTALS.getAuthUri(UriDatabaseHelper.AUTHORITY);
        }

        @Override
        public ShowSalesUpdate loadInBackground() {
            long aHostID = Show.getHostId(getContext(), mShowID);
            long aCoHostID = Show.getCohostId(getContext(), mShowID);
            long aShowTypeID = Show.getShowTypeID(getContext(), mShowID);

            // The logic type decides whether host and cohost rows count toward guest sales.
            com.garmedor.android.data.model.Show.LogicType aType = ShowType.getLogicType(getContext(), aShowTypeID);

            // Empty by default, so individual and fundraiser shows skip no guest.
            long[] aExclude = new long[0];
            switch (aType) {
                // individual and fundraiser shows count every order; others exclude the host and cohost orders
                case INDIVIDUAL:
                case FUNDRAISER:
                    break;
                default:
                    // A row is skipped only when its guest ID exactly matches one of these two
                    // IDs.
                    aExclude = new long[] { aHostID, aCoHostID };
                    break;
            }

            ContentResolver aResolver = getContext().getContentResolver();

            BigDecimal aGuestSales = getGuestSales(aResolver, mShowID, aExclude);
            // Commissionable sales are read straight from the show and do not depend on the
            // exclusion list.
            BigDecimal aCommission = Show.getComissionableSales(aResolver, mShowID);

            // The start date is read in Chicago time, so the May/October check below follows that
            // zone's calendar, not the device's.
            final Calendar aShowStartDate = getDate(Show.getShowStartDate(getContext(), mShowID));
            final int aMonth = aShowStartDate.get(Calendar.MONTH);

            BigDecimal aFactor;

            // special Help Whip Cancer Promotion
            if ((aMonth == Calendar.MAY || aMonth == Calendar.OCTOBER) && Show.getNameOnCheck(getContext().getContentResolver(), mShowID).equalsIgnoreCase("Help Whip Cancer")) {
                // Promotion tiers: at least 500 gives 25%, at least 300 gives 20%, anything lower
                // gives 15%. For example, 350 in guest sales gives a factor of 0.2 and a
                // contribution of 70.
                if (aGuestSales.compareTo(BigDecimal.valueOf(500L)) >= 0) {
                    aFactor = BigDecimal.valueOf(0.25);
                } else if (aGuestSales.compareTo(BigDecimal.valueOf(300L)) >= 0) {
                    aFactor = BigDecimal.valueOf(0.2);
                } else {
                    aFactor = BigDecimal.valueOf(0.15);
                }
            } else {
                // Outside the promotion the rate steps from 10% to 15% at exactly 600. So 599
                // contributes 59.9, while 600 contributes 90.
                if (aGuestSales.compareTo(BigDecimal.valueOf(600L)) < 0) {
                    aFactor = BigDecimal.valueOf(.1);
                } else {
                    aFactor = BigDecimal.valueOf(.15);
                }
            }
            // No rounding is applied, so the product's scale is the sum of the two operands'
            // scales.
            BigDecimal aContribution = aGuestSales.multiply(aFactor);

            return new ShowSalesUpdate(mShowID, aCommission, aGuestSales, aContribution);
        }

        /**
         * Turns epoch milliseconds into a calendar in the America/Chicago zone.
         */
        protected Calendar getDate(long pDate) {
            Calendar aCal = Calendar.getInstance();
            aCal.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
            aCal.setTimeInMillis(pDate);
            return aCal;
        }

        /**
         * Net guest sales: each row adds its subtotal minus its discount unless its guest ID is in
         * pExclude. For example, rows (100, 10, guest 5) and (50, 0, guest 7) with pExclude {7}
         * give 90.
         */
        protected static BigDecimal getGuestSales(ContentResolver pResolver, long pShowID, long[] pExclude) {

            // The column order of the projection equals the ShowSalesColumns ordinals, and the
            // reads below rely on that order.
            Cursor aCursor = pResolver.query(TARGET,
                    getProjection(), getSelection(), getSelectionArgs(pShowID), null);
            BigDecimal aGuestSales = BigDecimal.ZERO;

            try {
                if (aCursor != null && aCursor.moveToFirst()) {
                    do {
                        // skip over any host orders that are excluded
                        long aGuestID = aCursor.getLong(ShowSalesColumns.GuestID.ordinal());
                        boolean aBreakOut = false;
                        for (long aEscape : pExclude) {
                            if (aEscape == aGuestID) {
                                aBreakOut = true;
                                break;
                            }
                        }
                        if (aBreakOut) continue;

                        // BigDecimal.valueOf goes through the double's decimal string form, so
                        // 19.99 stays 19.99 rather than its binary expansion.
                        BigDecimal aSales = BigDecimal.valueOf(aCursor.getDouble(ShowSalesColumns.SubTotal.ordinal()));
                        BigDecimal aDiscount = BigDecimal.valueOf(aCursor.getDouble(ShowSalesColumns.DiscountAmount.ordinal()));
                        aGuestSales = aGuestSales.add(aSales.subtract(aDiscount));
                    }
                    while(aCursor.moveToNext());
                } else {
                    aGuestSales = BigDecimal.ZERO;
                }
            } finally {
                // The finally block closes the cursor even if a column read throws.
                if (aCursor != null) { aCursor.close(); }
            }
            return aGuestSales;
        }

        protected static String[] getSelectionArgs(long pShowID) { return new String[] { Long.toString(pShowID) }; }
        /**
         * Column positions come from the enum declaration order, which is the same order the
         * ordinal-based reads use.
         */
        protected static String[] getProjection() { return Utils.getProjection(ShowSalesColumns.values()); }
        protected static String getSelection() {
            return String.format("%s =?",
                    Show.ShowColumns.ID.getFQName());
        }
        /**
         * Maps cursor positions to columns of the joined tables, passing names and types through
         * to the wrapped columns. CommissionableSales is projected but not read in this loader.
         */
        protected enum ShowSalesColumns implements SqlColumn {
            SubTotal(OrderTotals.OrderTotalsCol.SubTotal),
            DiscountAmount(Order.OrderCol.ORDERDISCOUNTAMOUNT),
            CommissionableSales(Show.ShowColumns.COMMISSIONABLE_SALES),
            GuestID(ShowGuest.GuestCol.ID);

            private final SqlColumn mColumn;
            private ShowSalesColumns(SqlColumn pColumn){ mColumn = pColumn;}
            @Override
            public String getColumnName() {return mColumn.getColumnName();}
            @Override
            public String getFQName() { return mColumn.getFQName(); }
            @Override
            public ColumnDescriptor.ColumnType getColumnType() { return mColumn.getColumnType(); }
        }

    }


}
