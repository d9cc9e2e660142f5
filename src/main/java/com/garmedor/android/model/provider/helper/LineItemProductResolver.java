package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.garmedor.android.db.hostplan.SqlTools;
import com.garmedor.android.model.GarmeDorProvider;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Helper for querying for Products sold for a particular date
 */
public class LineItemProductResolver {

    /**
     * Base Uri for this query. getUri() adds the code and date as query parameters, and
     * Query.get() reads them back.
     */
    static final Uri TARGET = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY + "/product");
    public static final String MATCH = "product";

    protected ContentResolver mResolver;
    protected Calendar mCalendar;
    protected String mCode;

    /**
     * Internal Query
     */
    public static class Query {

        /**
         * Column order of the returned cursor: id, code, name, price, as listed in the Javadoc of
         * query().
         */
        static final SqlColumn[] mProjection = new SqlColumn[] { Product.ProductCols.ID, Product.ProductCols.CODE, Product.ProductCols.NAME,
                PriceRow.PriceRowCol.PRICE };

        /** The Table to query */
        static final String TABLE = "Product " //
                + "join PriceRow on (PriceRow.productUID = Product._id) "//
                + "join Product_language on (Product_language.Product = Product._id) "//
                + "join ProductCategory_products on (ProductCategory_products.Product_id = Product._id)";

        /**
         * The joins with language and category rows can repeat a price row. A product in three
         * categories gives three identical rows, and grouping by price row collapses them to one.
         */
        static final String GROUP_BY = "PriceRow._id";

        /**
         * Newest start date first, so for a product a dated price sorts ahead of an undated one
         * whose start date is 0.
         */
        static final String ORDER_BY = "PriceRow.startDate DESC,Product_language.name ASC";

        /**
         * A price row matches when the date is at or after its start and strictly before its end.
         * Rows whose start and end dates are both 0 match any date.
         */
        static final String WHERE = "((PriceRow.startDate <= ? and PriceRow.endDate > ?) or " + "(PriceRow.startDate == 0 and PriceRow.endDate == 0))";

        /** The Search Builder */
        protected SqlTools.SearchBuilder mSearchBuilder = new SqlTools.SearchBuilder();

        /** The date we are selecting price for */
        protected long mDate = 0;

        /**
         * Build the query from the given Uri
         * 
         * @param pUri
         */
        public static Query get(Uri pUri) {

            Query aQuery = new Query();

            // Check for date
            if (pUri.getQueryParameter("date") != null) {
                // A date that is not numeric throws NumberFormatException here.
                aQuery.setDate(Long.parseLong(pUri.getQueryParameter("date")));

            } else {
                // Without a date parameter the current time is used.
                aQuery.setDate(System.currentTimeMillis());
            }

            // Check for code
            if (pUri.getQueryParameter("code") != null) {
                aQuery.setCode(pUri.getQueryParameter("code"));
            }

            return aQuery;

        }

        /**
         * Hidden. Use static get method
         */
        protected Query() {

        }

        /**
         * Set search for the query.
         */
        public Query setCode(String pCode) {
            // The search term is applied to the code and name columns.
            mSearchBuilder.setSearchParamString(pCode).setSearchColumns(
                    new String[] { Product.ProductCols.CODE.getColumnName(), Product.ProductCols.NAME.getColumnName() });
            return this;
        }

        public Query setDate(long pDate) {

            // A date of 0 leaves the earlier value in place. From get() with date=0 that is the
            // initial 0.
            if (pDate != 0L) {
                mDate = pDate;
            }

            return this;
        }

        /**
         * Query the products
         */
        public Cursor query(SQLiteDatabase pDB) {

            SQLiteQueryBuilder aBuilder = new SQLiteQueryBuilder();
            aBuilder.setTables(TABLE);

            List<String> mSelectionArgs = new ArrayList<String>();

            // START BUILDING
            String mSelection = WHERE;
            // Bound twice because WHERE has two placeholders, the start and the end comparison.
            mSelectionArgs.add(Long.toString(mDate));
            mSelectionArgs.add(Long.toString(mDate));

            // The search clause is appended after the date clause, so its arguments must follow
            // the two date arguments in the same order.
            if (mSearchBuilder != null) {
                SqlTools.SearchRequest aRequest = mSearchBuilder.build();
                if (aRequest.selection != null) {
                    mSelection = String.format("%s and %s", mSelection, aRequest.selection);
                }

                if (aRequest.selectionArgs != null) {
                    Collections.addAll(mSelectionArgs, aRequest.selectionArgs);
                }
            }

            return aBuilder.query(pDB, Utils.getProjection(mProjection), mSelection, //
                    mSelectionArgs.toArray(new String[mSelectionArgs.size()]), GROUP_BY, null, ORDER_BY);
        }
    }

    /**
     * Entry point for creating a LineItemProductResolver
     * 
     * @param pResolver
     */
    public static LineItemProductResolver get(ContentResolver pResolver) {
        return new LineItemProductResolver(pResolver);
    }

    /**
     * Hidden Use get() to create
     * 
     * @param pResolver
     */
    protected LineItemProductResolver(ContentResolver pResolver) {
        mResolver = pResolver;
    }

    /**
     * Set the product for which to query
     * 
     * @param pCode
     * @return this
     */
    public LineItemProductResolver setCode(String pCode) {
        mCode = pCode;
        return this;
    }

    /**
     * Set the date for which to query
     * 
     * @param pCalendar
     * @return this
     */
    public LineItemProductResolver setDate(Calendar pCalendar) {
        mCalendar = pCalendar;
        return this;
    }

    /**
     * Build the Uri for this resolver
     * 
     * @return a Uri
     */
    public Uri getUri() {

        // A code is required, so the Uri always carries a code parameter.
        if (mCode == null) {
            throw new IllegalStateException("A product should be set");
        }

        if (mCalendar == null) {
            // With no date set this defaults to now. The Calendar is kept, so repeated getUri()
            // calls send the same instant.
            mCalendar = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
        }

        Uri.Builder aBuilder = TARGET.buildUpon();
        if (mCode != null) {
            aBuilder.appendQueryParameter("code", mCode);
        }

        // Sent as epoch milliseconds, which Query.get() parses with Long.parseLong.
        aBuilder.appendQueryParameter("date", Long.toString(mCalendar.getTimeInMillis()));

        return aBuilder.build();
    }

    /**
     * Query the products for this resolver. This should return cursor in the form of:
     * <ul>
     * <li>pId</li>
     * <li>Code</li>
     * <li>Name</li>
     * <li>Price</li>
     * </ul>
     * 
     * @return A cursor of Products
     */
    public Cursor query() {
        // Projection, selection and order are left null because the provider-side Query fixes
        // them.
        return mResolver.query(getUri(), null, null, null, null);
    }

}
