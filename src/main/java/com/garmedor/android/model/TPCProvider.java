/*
 * Serves the host-plan SQLite database through a content provider. onCreate registers each
 * UriMatches path under its enum ordinal, and query, insert and delete turn the matched code back
 * into the enum constant to pick a branch. Plan, tier, restriction and hash reads go through
 * per-table SQLiteQueryBuilder methods that pin rows by an _id parameter or an entity class. Host
 * reward and shipping reads build their own joins and filters from URI query parameters. Inserts
 * write one row to the matching table, delete can drop and recreate the shipping or plan tables
 * along with their hash rows, and update changes nothing.
 */
package com.garmedor.android.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.garmedor.android.Constants;
import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.db.hostplan.HostPlanSqliteHelper;
import com.garmedor.android.model.entity.hostPlan.FPVTier;
import com.garmedor.android.model.entity.hostPlan.GlobalDataHash;
import com.garmedor.android.model.entity.hostPlan.HostPlan;
import com.garmedor.android.model.entity.hostPlan.HostPlanShowTypeRestriction;
import com.garmedor.android.model.entity.hostPlan.ShippingValues;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class TPCProvider extends ContentProvider {


    public static final String TAG = TPCProvider.class.toString();

    /**
     * Authority shared by every UriMatches URI and every matcher entry, so both must agree for a
     * URI to match.
     */
    public static final String AUTHORITY = Constants.HOST_PLAN_AUTHORITY;

    /**
     * These two values are stored in the shippingTarget column; getShippingCursor binds one of
     * them depending on whether the requested state is contiguous.
     */
    protected static final String CONTIG = "usa-contiguous";
    protected static final String NON_CONTIG = "usa-noncontiguous";

    /**
     * Built in onCreate, which the platform runs before query, insert or delete, so it is set
     * whenever those methods run.
     */
    protected UriMatcher mMatcher;

    /**
     * Helper to return various URI components. These are the path components
     * added on to build a URI for the provider.
     *
     */
    public enum UriMatches {

        /**
         * Declaration order fixes each constant's ordinal, which is both the match code registered
         * in onCreate and the index into values() in query, insert and delete, so the two stay
         * consistent whatever the order.
         */
        Shipping("shipping"),
        HostReward("hostReward"),
        HostIncremental("hostIncremental"),
        HostPlan("hostPlan"),
        FPVTier("fpvTier"),
        HostPlanShowTypeRestriction("hostPlanShowTypeRestriction"),
        HostPlanHash("hostPlanHash"),
        HostPlanDatabase("hostPlanDatabase"),
        ShippingHash("shippingHash");

        /**
         * Single path segment after the authority, used both to build the URI and as the matcher
         * key.
         */
        protected String mPath;

        UriMatches(String pPath) {
            mPath = pPath;
        }

        public Uri getUri() {
            return Uri.parse(String.format("content://%s/%s", AUTHORITY, mPath));
        }
    }

    private HostPlanSqliteHelper dbHelper;

    @Override
    public boolean onCreate() {
        // The database helper is created here and shared by every read and write below.
        dbHelper = new HostPlanSqliteHelper(getContext());

        mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Each constant is registered with its ordinal (0 and up) as the code, so no code collides
        // with UriMatcher.NO_MATCH, which is -1.
        for (UriMatches aMatch : UriMatches.values()) {
            mMatcher.addURI(AUTHORITY, aMatch.mPath, aMatch.ordinal());
        }

        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor aReturn;
        int aMatch = mMatcher.match(uri);
        // An unregistered path yields a null cursor rather than an exception.
        if (aMatch == UriMatcher.NO_MATCH) {
            aReturn = null;
        } else {
            // Valid only because onCreate used ordinals as match codes.
            UriMatches aValue = UriMatches.values()[aMatch];


            SQLiteQueryBuilder queryBuilder;
            SQLiteDatabase db;

            // Reward lookups return before the builder step, so the caller's projection,
            // selection, selectionArgs and sortOrder are never applied to them.
            switch (aValue) {
                case HostReward:
                    return cursorForHostReward(uri, false);
                case HostIncremental:
                    return cursorForHostReward(uri, true);
                default:
                    break;
            }

            switch (aValue) {

                case HostPlan:
                    queryBuilder = this.queryBuilderForHostPlan(uri, projection, selection, selectionArgs, sortOrder);
                    break;
                case FPVTier:
                    queryBuilder = this.queryBuilderForFPVTier(uri, projection, selection, selectionArgs, sortOrder);
                    break;
                case HostPlanShowTypeRestriction:
                    queryBuilder = this.queryBuilderForHostPlanShowTypeRestriction(uri, projection, selection, selectionArgs, sortOrder);
                    break;
                case Shipping: {
                    // The date parameter must be present and numeric, or Long.parseLong throws
                    // NumberFormatException; type and state are passed through unchecked.
                    long aShowDate = Long.parseLong(uri.getQueryParameter("date"));
                    String aCartType = uri.getQueryParameter("type");
                    String aState = uri.getQueryParameter("state");
                    return getShippingCursor(aShowDate, aCartType, aState);
                }
                case ShippingHash:
                    // The caller's projection is replaced, so a ShippingHash cursor always holds
                    // exactly the hash column.
                    projection = new String[1];
                    projection[0] = "hash";
                    queryBuilder = this.queryBuilderForShippingHash();
                    break;
                case HostPlanHash:
                    queryBuilder = this.queryBuilderForHostPlanHash(uri, projection, selection, selectionArgs, sortOrder);
                    break;
                // HostPlanDatabase is registered but handled only by delete, so querying it lands
                // here and throws.
                default:
                    throw new IllegalArgumentException("I don't know about that URI, sorry.");
            }

            // The builders set only the table and a fixed where clause; the caller's selection,
            // args and sortOrder are applied here, and SQLiteQueryBuilder joins the selection to
            // the appended where clause with AND.
            db = dbHelper.getWritableDatabase();

            if (queryBuilder != null) {
                aReturn = queryBuilder.query(
                        db, projection, selection, selectionArgs, null, null, sortOrder
                );
            } else {
                aReturn = null;
            }
        }
        return aReturn;
    }

    /**
     * Returns the tiers of every plan active on the date parameter for the showType parameter, as
     * columns aliased to HostRewardCols names so callers can read them by name. When pIncremental
     * is true, only INCREMENTAL plans are kept; when it is false, every other promo type is kept.
     * Example: with date=150, a plan with start_date 100, end_date 200 and a positive restriction
     * row for that show type yields one row per fpv_tier row of the plan.
     */
    private Cursor cursorForHostReward(Uri uri, boolean pIncremental) {

        // join plans with their tiers and show type restrictions
        String fromClause = "host_plan as p join fpv_tier as t  on t.host_plan_id = p._id join host_plan_show_type_restriction as r  on r.host_plan_id = p._id";

        // get the return values
        String[] columns = new String[] {
                "t.threshold_amount as " + HostRewardRetriever.HostRewardCols.StartAmount.toString(),
                "t.fpv_amount as " + HostRewardRetriever.HostRewardCols.FPV.toString(),
                "t.discount_percent as " + HostRewardRetriever.HostRewardCols.PRODUCT.toString(),
                "t.number_of_half_price_items as " + HostRewardRetriever.HostRewardCols.HALFPRICE.toString(),
        };

        // set up where clause
        String whereClause = " ? >= p.start_date"
                + " and ? <= p.end_date"
                + " and r.show_type = ? "
                + " and r.positive = 1 "
                + " and p.promo_type" + (pIncremental ? " == ?" : " != ?")
                ;

        // set up the args
        String[] selectionArgs = new String[]{
                uri.getQueryParameter("date"),
                uri.getQueryParameter("date"),
                uri.getQueryParameter("showType"),
                HostPlan.HostPlanPromotionType.INCREMENTAL.name()};

        // query
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // SQLiteDatabase.query places fromClause after FROM, so a join expression works in place
        // of a table name. The date is bound twice because the where clause has two date
        // placeholders, and the fourth argument fills the promo_type placeholder in both modes.
        Cursor c = database.query(fromClause, columns, whereClause, selectionArgs, null, null, null);

        return c;
    }

    /**
     * Limits rows to entity_class equal to ShippingValues.class.toString(), which carries the
     * "class " prefix; hash rows must be stored in that same form, which delete also uses when
     * removing them.
     */
    protected SQLiteQueryBuilder queryBuilderForShippingHash() {

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables("global_data_hash");

        queryBuilder.appendWhere("entity_class = '" + ShippingValues.class.toString() + "'");

        return queryBuilder;
    }

    /**
     * With an _id parameter, this selects that single hash row whatever its entity class; without
     * one, it selects every HostPlan hash row. The projection is checked against
     * GlobalDataHash.ALL_COLUMNS first.
     */
    private SQLiteQueryBuilder queryBuilderForHostPlanHash(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder;

        queryBuilder = new SQLiteQueryBuilder();

        this.checkColumns(projection, GlobalDataHash.ALL_COLUMNS);

        queryBuilder.setTables("global_data_hash");

        String idString = uri.getQueryParameter("_id");

        if (idString != null && !idString.isEmpty()) {
            // Parsing into a long before appending means only a number enters the where clause; a
            // non-numeric _id throws NumberFormatException.
            long id = Long.valueOf(idString);
            queryBuilder.appendWhere("_id = " + id );
        } else {
            // getting only plan hashes
            queryBuilder.appendWhere("entity_class = '" + HostPlan.class.toString() + "'");
        }

        return queryBuilder;
    }


    /**
     * Selects the single restriction row named by the required _id parameter; if the parameter is
     * absent or empty, this throws IllegalArgumentException before any query runs.
     */
    private SQLiteQueryBuilder queryBuilderForHostPlanShowTypeRestriction(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder;

        String idString = uri.getQueryParameter("_id");

        if (idString != null && !idString.isEmpty()) {
            long id = Long.valueOf(idString);
            queryBuilder = new SQLiteQueryBuilder();

            this.checkColumns(projection, HostPlanShowTypeRestriction.ALL_COLUMNS);

            queryBuilder.setTables("host_plan_show_type_restriction");

            queryBuilder.appendWhere("_id = " + id );
        } else {
            throw new IllegalArgumentException("You submitted a URI with no query parameter for key _id");
        }

        return queryBuilder;
    }

    /**
     * Follows the same _id rule as the restriction builder, against fpv_tier and
     * FPVTier.ALL_COLUMNS.
     */
    private SQLiteQueryBuilder queryBuilderForFPVTier(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder;

        String idString = uri.getQueryParameter("_id");

        if (idString != null && !idString.isEmpty()) {
            long id = Long.valueOf(idString);
            queryBuilder = new SQLiteQueryBuilder();

            this.checkColumns(projection, FPVTier.ALL_COLUMNS);

            queryBuilder.setTables("fpv_tier");

            queryBuilder.appendWhere("_id = " + id );
        } else {
            throw new IllegalArgumentException("You submitted a URI with no query parameter for key _id");
        }

        return queryBuilder;
    }

    /**
     * Follows the same _id rule for host_plan; the caller's selection can still narrow the
     * single-row result.
     */
    private SQLiteQueryBuilder queryBuilderForHostPlan(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder;

        // what is the id
        String idString = uri.getQueryParameter("_id");

        if (idString != null && !idString.isEmpty()){
            long id = Long.valueOf(idString);
            queryBuilder = new SQLiteQueryBuilder();

            this.checkColumns(projection, HostPlan.ALL_COLUMNS);

            queryBuilder.setTables("host_plan");
            queryBuilder.appendWhere("_id = " + id );
        } else {
            throw new IllegalArgumentException("You submitted a URI which does not have an query parameter for key _id");
        }

        return queryBuilder;
    }

    /**
     * A null projection means all columns and passes. Otherwise every requested name must match an
     * entry in tableColumns exactly: with tableColumns {_id, uid}, the projection {_id, _id}
     * passes because duplicates collapse in the set, while {_id, title} throws
     * IllegalArgumentException.
     */
    private void checkColumns(String[] projection, String[] tableColumns) {
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(tableColumns));
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("Unknown columns in projection");
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri aReturn;
        // Unregistered paths return null; every matched path returns the request URI with an id
        // segment appended.
        int aMatch = mMatcher.match(uri);
        if (aMatch != UriMatcher.NO_MATCH) {
            // get database
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // id stays -1 for Shipping, whose insert result is not kept, and for matched paths
            // with no insert branch, so the returned URI then ends in /-1.
            long id = -1;
            UriMatches aValue = UriMatches.values()[aMatch];
            switch(aValue) {
                case HostPlan: {
                    id = this.insertHostPlanRow(values, db);
                } break;
                case FPVTier: {
                    id = this.insertFPVTierRow(values, db);
                } break;
                case HostPlanShowTypeRestriction: {
                    id = this.insertHostPlanShowTypeRestrictionRow(values, db);
                } break;
                case Shipping: {
                    this.insertShippingValue(values, db);
                } break;
                case ShippingHash: {
                    // Both hash paths write to global_data_hash; the entity_class value in values
                    // decides which kind of hash the row is.
                    id = this.insertGlobalDataHash(values, db);
                } break;
                case HostPlanHash: {
                    id = this.insertGlobalDataHash(values, db);
                } break;
                default :
                    // nothing to do
                    break;
            }

            aReturn = uri.buildUpon().appendPath(String.valueOf(id)).build();
        } else {
            aReturn = null;
        }

        return aReturn;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int aReturn;
        // Returns -1 for an unregistered path or a path without a delete branch, and 1 after a
        // table reset; selection and selectionArgs are not used.
        int aMatch = mMatcher.match(uri);
        if (aMatch == UriMatcher.NO_MATCH) {
            aReturn = -1;
        } else {
            UriMatches aValue = UriMatches.values()[aMatch];
            switch(aValue) {
                case ShippingHash:
                    SQLiteDatabase aDatabase = dbHelper.getWritableDatabase();
                    // Dropping and recreating empties ShippingValues whatever it held; the
                    // matching hash row is then removed, so no shipping hash remains for data that
                    // is gone.
                    aDatabase.execSQL(ShippingValues.TABLE_DROP);
                    aDatabase.execSQL(ShippingValues.TABLE_CREATE);

                    // still need to remove the hash
                    String aSelection = "entity_class =?";
                    aDatabase.delete("global_data_hash", aSelection, new String[] {ShippingValues.class.toString()});
                    aReturn = 1;
                    break;
                case HostPlanDatabase:
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    // Plan hash rows in global_data_hash are removed as well, as in the
                    // ShippingHash branch.
                    db.execSQL("DROP TABLE IF EXISTS host_plan_show_type_restriction");
                    // None of the recreated tables declare foreign keys, so the drop and create
                    // order does not affect whether these statements succeed.
                    db.execSQL("DROP TABLE IF EXISTS fpv_tier");
                    db.execSQL("DROP TABLE IF EXISTS host_plan");

                    // create the tables
                    db.execSQL("create table host_plan(_id integer primary key autoincrement,uid text not null,promo_type text not null,code text not null,title text not null,start_date numeric not null,end_date numeric not null,last_mod_date numeric not null);");
                    db.execSQL("create table fpv_tier(_id integer primary key autoincrement,host_plan_id integer not null,threshold_amount numeric not null,discount_percent numeric not null,number_of_half_price_items integer not null,fpv_amount numeric not null);");
                    db.execSQL("create table host_plan_show_type_restriction(_id integer primary key autoincrement,host_plan_id integer not null,show_type text not null,positive boolean not null);");

                    // remove the plan hashes so the next sync reloads the plans
                    db.delete("global_data_hash", "entity_class =?", new String[] {HostPlan.class.toString()});

                    aReturn = 1;
                    break;
                default :
                    // nothing to do
                    aReturn = -1;
                    break;
            }
        }
        return aReturn;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Always reports zero rows changed and writes nothing.
        return 0;
    }

    /**
     * Returns shippingValue, shippingPercent and cartMin for rows of the given cart type whose
     * target matches the state's region and whose date range strictly contains pDate, ordered by
     * cartMin ascending. Example: pDate 500 matches a row with startDate 400 and endDate 600, but
     * not a row with startDate 500, because both bounds are exclusive.
     */
    protected Cursor getShippingCursor(long pDate, String pClassification, String pState) {

        // is the shipping target contiguous
        boolean isContiguous = this.isContiguous(pState);
        String aSelection = String.format(" %s=? AND %s<? AND %s>? AND %s=?",
                "cartType",
                "startDate",
                "endDate",
                "shippingTarget");

        String s = (isContiguous ? CONTIG : NON_CONTIG);
        SQLiteDatabase aDB = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder aBuilder = new SQLiteQueryBuilder();
        aBuilder.setTables("ShippingValues");
        // The argument order, cart type, date, date, target, follows the four placeholders in
        // aSelection; the date fills both the startDate and endDate comparisons.
        String aDate = Long.toString(pDate);
        return aBuilder.query(
                aDB,
                new String[] {
                        "shippingValue",
                        "shippingPercent",
                        "cartMin"
                },
                aSelection,
                new String[]{pClassification, aDate, aDate, s},
                null,
                null,
                "cartMin ASC");
    }

    /**
     * Any value not in the set, including text that is not a state code, counts as contiguous.
     */
    protected boolean isContiguous(String pState) {
        return !Constants.NON_CONTIGUOUS_STATES.contains(pState);
    }

    protected void insertShippingValue(ContentValues pValues, SQLiteDatabase db) {
        // The insert result is discarded, so a failed row is neither logged nor reported to
        // insert's caller.
        db.insert("ShippingValues", null, pValues);
    }

    private long insertHostPlanRow(ContentValues values, SQLiteDatabase db) {

        // SQLiteDatabase.insert returns -1 on failure; the values are logged so the rejected row
        // can be identified, and the id is returned unchanged to insert.
        long id = db.insert("host_plan", null, values);

        // check that the id is not -1
        if(id < 1)
            Log.e(TAG, "Error inserting HostPlan entity: " + values.toString());

        return id;
    }

    private long insertFPVTierRow(ContentValues values, SQLiteDatabase db) {

        // insert in database
        long id = db.insert("fpv_tier", null, values);

        // check that the id is not -1
        if(id < 1)
            Log.e(TAG, "Error inserting FPVTier entity: " + values.toString());

        return id;
    }

    private long insertHostPlanShowTypeRestrictionRow(ContentValues values, SQLiteDatabase db) {

        // insert in database
        long id = db.insert("host_plan_show_type_restriction", null, values);

        // check that the id is not -1
        if(id < 1)
            Log.e(TAG, "Error inserting HostPlanShowTypeRestriction entity: " + values.toString());

        return id;
    }

    /**
     * Shared by the ShippingHash and HostPlanHash insert paths.
     */
    private long insertGlobalDataHash(ContentValues values, SQLiteDatabase db) {

        // insert in database

        long id = db.insert("global_data_hash", null, values);

        // check that the id is not -1
        if(id < 1)
            Log.e(TAG, "Error inserting GlobalDataHash entity for hash: " + values.toString());

        return id;
    }

    /**
     * Fixed one-row cursor with no column names: getDouble gives 5.25 for any column, the other
     * numeric getters give 0, getString gives null and isNull is false.
     */
    public static class TestShippingCursor extends AbstractCursor {
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public String getString(int i) {
            return null;
        }

        @Override
        public short getShort(int i) {
            return 0;
        }

        @Override
        public int getInt(int i) {
            return 0;
        }

        @Override
        public long getLong(int i) {
            return 0;
        }

        @Override
        public float getFloat(int i) {
            return 0;
        }

        @Override
        public double getDouble(int i) {
            return 5.25;
        }

        @Override
        public boolean onMove(int oldPosition, int newPosition) {
            // With getCount at 1, only position 0 is accepted.
            return newPosition < getCount();
        }

        @Override
        public boolean isNull(int i) {
            return false;
        }
    }

    /**
     * Fixed one-row cursor whose getInt gives 1 for every column and whose getDouble value depends
     * on the column index.
     */
    public static class TestRewardCursor extends AbstractCursor {

        HashMap<String, String> mValues = new HashMap<String, String>();

        @Override
        public boolean onMove(int oldPosition, int newPosition) {
            return newPosition < getCount();
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public String[] getColumnNames() {
            return new String[0];
        }

        @Override
        public String getString(int i) {
            return null;
        }

        @Override
        public short getShort(int i) {
            return 0;
        }

        @Override
        public int getInt(int i) {
            return 1;
        }

        @Override
        public long getLong(int i) {
            return 0;
        }

        @Override
        public float getFloat(int i) {
            return 0;
        }

        @Override
        public double getDouble(int i) {
            // With getColumnNames empty, AbstractCursor.getColumnIndex returns -1 for any name, so
            // a lookup by name lands in the default branch and reads 10; only direct indexes 0, 1
            // and 2 reach the other values.
            double d;

            switch (i) {
                case 0:
                    d = 200;
                    break;
                case 1:
                    d = 15;
                    break;
                case 2:
                    d = .15;
                    break;
                default:
                    d = 10;
            }

            return d;
        }

        @Override
        public boolean isNull(int i) {
            return false;
        }
    }
}
