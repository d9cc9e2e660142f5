/*
 * Describes the local Show table and gathers the show-level queries around it. The constructor
 * builds the schema from ShowColumns, and coerceToDB and coerceToWeb translate the status and
 * state fields between their JSON and stored forms. getValues, getDescriptionString and getShow
 * convert between rows and the web-service Show model, and a hash of the description text is
 * stored for ShowLookup to compare. The static helpers go through a ContentResolver with URIs from
 * ModelDescriptor, either reading single columns by show id or joining ShowGuest, OrderTable,
 * OrderItem and OrderTotals to count promotions, sum sales and find hosts. Status is kept as a
 * ShowStatus ordinal throughout, so the order of the constants is part of the stored data.
 */
package com.garmedor.android.model.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.R;
import com.garmedor.android.data.model.Show.LogicType;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.Utils;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event that an invitee can attend
 * 
 */
public class Show extends EntityDescriptor {
    /**
     * Tag for the warnings logged when coerceToWeb cannot rewrite a field.
     */
    private static final String TAG = Show.class.getSimpleName();

    /**
     * Persisted by ordinal, so UNSUBMITTED is 0, SUBMITTED 1, SHIPPED 2 and NO_ACTIVITY 3.
     * coerceToDB, getValues, coerceToWeb, getStatusCaption and getStatusIcon all map between these
     * numbers and names, so inserting or reordering constants changes the meaning of rows already
     * stored.
     */
    public enum ShowStatus {
        UNSUBMITTED, SUBMITTED, SHIPPED, NO_ACTIVITY
    }

    public static class ShowPaymentType {
        public static final int PAYMENT_ACCOUNT = 1;
        public static final int CREDIT_CARD = 2;
    }

    /* Column names inside the Show table. */
    public static final String CLOSEDATE = "closeDate";
    public static final String COMMISSIONABLE_SALES = "commissionableSales";
    public static final String CONSULTANTASHOST = "consultantActingAsHost";
    public static final String ENDDATE = "endDate";
    public static final String FOODTAXPERCENT = "foodTaxPercent";
    public static final String FUNACTIVEFROMDATE = "funActiveFromDate";
    public static final String FUNACTIVEUNTILDATE = "funActiveUntilDate";
    public static final String FUNADVERTISED = "funAdvertised";
    public static final String FUNNAMEONCHECK = "funNameOnCheck";
    public static final String FUNPURPOSE = "funPurpose";
    public static final String FUNTERMS = "funTerms";
    public static final String FUNURL = "funURL";
    public static final String ISPUBLIC = "isPublic";
    public static final String ISSYNCING = "isSyncing";
    public static final String LASTMODDATE = "lastModDate";
    public static final String LASTSYNCSUCCESSFUL = "lastSyncSuccessful";
    public static final String NAME = "name";
    public static final String NUMBER = "number";
    public static final String ORDERNUMBER = "orderNumber";

    public static final String ORGNAME = "orgName";
    public static final String PAID_WITH_CC = "paidWithCC";

    public static final String PREFERREDLANGUAGE = "preferredLanguage";
    public static final String SALESTAXPERCENT = "salesTaxPercent";

    public static final String SHIPTOADDRESS1 = "shipToAddress1";
    public static final String SHIPTOADDRESS2 = "shipToAddress2";
    public static final String SHIPTOADDRESS3 = "shipToAddress3";
    public static final String SHIPTOCITY = "shipToCity";
    public static final String SHIPTOCOUNTRY = "shipToCountry";
    public static final String SHIPTOFIRSTNAME = "shipToFirstName";
    public static final String SHIPTOLASTNAME = "shipToLastName";
    public static final String SHIPTOPHONE = "shipToPhone";
    public static final String SHIPTOSTATE = "shipToState";
    public static final String SHIPTOZIP = "shipToZip";
    public static final String SHOWADDRESS1 = "showAddress1";
    public static final String SHOWADDRESS2 = "showAddress2";
    public static final String SHOWADDRESS3 = "showAddress3";

    public static final String SHOWCITY = "showCity";

    public static final String SHOWCOUNTRY = "showCountry";

    public static final String SHOWFIRSTNAME = "showFirstName";

    public static final String SHOWFPV = "showFPV";
    public static final String SHOWLASTNAME = "showLastName";

    public static final String SHOWSTATE = "showState";
    /**
     * The constant name differs from its value: the stored column is confEmail, the same name
     * ShowColumns.SHOWSUBMITTEDEMAIL declares.
     */
    public static final String SHOWSUBMITTEDEMAIL = "confEmail";

    public static final String SHOWZIP = "showZip";
    public static final String STARTDATE = "startDate";
    public static final String STATUS = "status";
    public static final String SUBMITTED_DATE = "submittedDate";

    /**
     * Database table name
     */
    public static final String TABLE_NAME = "Show";
    /**
     * Holds the show's type key. The constructor marks this column as a reference to ShowType._id,
     * and isShowSpecifiedType and getShowTypeID read it under this name.
     */
    public static final String TYPEID = "typeUID";

    public static final String VIRTUALSHOW = "isVirtualShow";
    public static final String WISHLISTID = "wishlistId";

    /**
     * Registers every ShowColumns constant with the superclass in declaration order, taking the
     * type and constraint text from the enum, so adding a column means adding a constant there.
     * The superclass receives the table name, the string "header" and EntityType.USER.
     */
    @Inject
    public Show() {
        super(TABLE_NAME, "header", EntityType.USER);
        for (ShowColumns column : ShowColumns.values()) {
            // The column has to be added before getColumn can look it up by name on the next
            // statement. Constants built with two arguments pass an empty clause.
            super.addColumn(column.getColumnName(), column.getColumnType());

            // Set any default clauses if needed
            super.getColumn(column.getColumnName()).setDefaultClause(column.getDefaultClause());
        }
        // This runs after the loop because the typeUID column exists only once its constant has
        // been added. It ties typeUID to the _id of the ShowType table.
        getColumn(ShowColumns.TYPEID.getColumnName()).setReferenceColumn("ShowType",
                BaseColumns._ID);
    }

    /**
     * Handles only the status, showState and shipToState fields, reading the string value from the
     * reader for each; any other name is left alone here. Status is stored as its ShowStatus
     * ordinal, so "SHIPPED" becomes 2 and a blank value becomes 0 (UNSUBMITTED). A name that is
     * not a constant makes valueOf throw IllegalArgumentException. State codes are trimmed and
     * stored upper case, so " tx" becomes "TX", and a blank state writes no value at all.
     */
    @Override
    protected void coerceToDB(JsonReader reader, ContentValues values, String name) throws IOException {
        if (ShowColumns.STATUS.toString().equals(name)) {
            // trim runs before the emptiness test, so a value made only of spaces counts as blank.
            // A JSON null here makes the Gson reader throw IllegalStateException, since nextString
            // accepts only strings and numbers.
            String strValue = reader.nextString().trim();
            if (!TextUtils.isEmpty(strValue)) {
                values.put(ShowColumns.STATUS.toString(),
                        ShowStatus.valueOf(strValue).ordinal());
            }
            else {
                values.put(ShowColumns.STATUS.toString(), 0);
            }
        }
        if (ShowColumns.SHOWSTATE.toString().equals(name)) {
            String strValue = reader.nextString().trim();
            if (!TextUtils.isEmpty(strValue)) {
                values.put(ShowColumns.SHOWSTATE.toString(),
                        strValue.toUpperCase());
            }
        }
        if (ShowColumns.SHIPTOSTATE.toString().equals(name)) {
            String strValue = reader.nextString().trim();
            if (!TextUtils.isEmpty(strValue)) {
                values.put(ShowColumns.SHIPTOSTATE.toString(),
                        strValue.toUpperCase());
            }
        }
    }

    /**
     * Reverses coerceToDB on an outgoing object, which is edited in place and returned. optInt
     * yields 0 for a missing or non-numeric status, so such an object goes out as "UNSUBMITTED".
     * An ordinal of 3 becomes "NO_ACTIVITY", and one of 4 or more removes the key. State fields
     * are lowercased, so "TX" goes out as "tx".
     */
    @Override
    public JSONObject coerceToWeb(JSONObject data) {
        int index = data.optInt(ShowColumns.STATUS.toString());
        try {
            ShowStatus[] values = ShowStatus.values();
            if (index < values.length) {
                data.put(ShowColumns.STATUS.toString(), values[index].toString());
            }
            else {
                data.remove(ShowColumns.STATUS.toString());
            }
        }
        catch (JSONException e) {
            // When the put fails, status is dropped entirely rather than leaving the stored number
            // in place.
            Log.w(TAG, "Unable to coerce ShowStatus, omitting it");
            data.remove(ShowColumns.STATUS.toString());
        }

        // optString returns an empty string for a missing key, and the emptiness check then skips
        // it, so absent states are never added.
        String value = data.optString(ShowColumns.SHOWSTATE.toString());
        if (!TextUtils.isEmpty(value)) {
            try {
                data.put(ShowColumns.SHOWSTATE.toString(), value.toLowerCase());
            }
            catch (JSONException e) {
                Log.w(TAG, "Unable to coerce ShowState");
            }
        }
        value = data.optString(ShowColumns.SHIPTOSTATE.toString());
        if (!TextUtils.isEmpty(value)) {
            try {
                data.put(ShowColumns.SHIPTOSTATE.toString(), value.toLowerCase());
            }
            catch (JSONException e) {
                Log.w(TAG, "Unable to coerce ShipToState");
            }
        }

        // Runs after the status and state rewrites on the same object, so it sees the already
        // converted values.
        coerceUid(data);
        return data;
    }

    /**
     * Looks up one show by an _id selection and returns its showFPV. The result is 0.0 when no row
     * matches or the resolver returns a null cursor.
     */
    public static double getShowFPV(Context context, long showId) {
        double showFPV = 0.0;

        Cursor showCursor = context.getContentResolver().query(
                ModelDescriptor.getUri(TABLE_NAME),
                new String[] {
                        SHOWFPV
                },
                BaseColumns._ID + " = ?", new String[] {
                        Long.toString(showId)
                }, null);
        if (showCursor != null && showCursor.moveToFirst()) {
            showFPV = showCursor.getDouble(0);
        }
        Utils.closeQuietly(showCursor);
        return showFPV;
    }

    /**
     * Convenience overload that only takes the ContentResolver from the Context.
     */
    public static long getShowStartDate(Context context, long showId) {
        return getShowStartDate(context.getContentResolver(), showId);
    }

    /**
     * Addresses the row through the id-specific URI instead of an _id selection. Returns 0 when
     * the show is not found, which is the same value a stored start date of zero would give.
     */
    public static long getShowStartDate(ContentResolver resolver, long showId) {
        Long startDate = 0L;
        Cursor showCursor = resolver.query(
                ModelDescriptor.getUri(TABLE_NAME, showId),
                new String[] {
                        STARTDATE
                }, null, null, null);
        if (showCursor != null && showCursor.moveToFirst()) {
            startDate = showCursor.getLong(0);
        }
        Utils.closeQuietly(showCursor);
        return startDate;
    }

    /**
     * A show counts as submitted when its submittedDate is greater than 0. A missing row or a date
     * of 0 gives false. The finally block closes the cursor even if reading throws.
     */
    @Deprecated
    public static boolean isShowSubmitted(Context context, long showId) {
        boolean isSubmitted = false;
        Cursor submittedCursor = context.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME),
                new String[] {
                        ShowColumns.SUBMITTED_DATE.toString()
                },
                ShowColumns.ID.toString() + " = ?", new String[] {
                        Long.toString(showId)
                }, null);

        try {
            if (submittedCursor != null && submittedCursor.moveToFirst()) {
                if (submittedCursor.getLong(0) > 0) {
                    isSubmitted = true;
                }
            }
        }
        finally {
            Utils.closeQuietly(submittedCursor);
        }
        return isSubmitted;
    }

    /**
     * Update Show in local database
     */
    public static boolean updateShow(Context context, long showId, ContentValues value) {
        // Returns true when the provider reports at least one changed row. The show is chosen by
        // the id URI alone with no selection, and only the keys present in value are written.
        int ret = context.getContentResolver().update(ModelDescriptor.getUri(TABLE_NAME, showId), value, null,
                null);
        return (ret > 0);
    }

    /**
     * Deletes in three steps: the show's CalendarEvent rows, then the show row through the local
     * table URI, then each ShowGuest through deleteAllShowGuests. The result reflects only the
     * show-row delete, so it is true when that row existed, whatever the other two steps removed.
     */
    public static boolean deleteShow(Context context, long showId) {
        context.getContentResolver().delete(ModelDescriptor.getUri("CalendarEvent"),
                CalendarEvent.CalendarCol.SHOW + " = ?",
                new String[] {
                        Long.toString(showId)
                });

        int ret = context.getContentResolver().delete(
                ModelDescriptor.getLocalUri(TABLE_NAME),
                BaseColumns._ID + " = ?",
                new String[] {
                        Long.toString(showId)
                });

        deleteAllShowGuests(context, showId);
        return ret > 0;
    }

    /**
     * Finds the guests by showUID and deletes them one at a time through
     * ShowGuest.deleteShowGuest, rather than with one bulk delete on ShowGuest.
     */
    private static void deleteAllShowGuests(Context context, long showId) {
        Cursor c = context.getContentResolver().query(ModelDescriptor.getUri("ShowGuest"),
                new String[] {
                        BaseColumns._ID
                },
                "showUID = ?", new String[] {
                        Long.toString(showId)
                }, null);

        while (c.moveToNext()) {
            long id = c.getLong(0);
            ShowGuest.deleteShowGuest(context, id);
        }
        c.close();

    }

    /**
     * Returns the _id of the first guest of the show whose host column Utils.checkBoolean accepts.
     * Returns -1 when no guest qualifies or the cursor is null. No sort order is given, so if
     * several guests are flagged, the provider's row order decides which one is returned.
     */
    public static long getHostId(Context context, long showId) {
        long hostId = -1;

        Cursor c = context.getContentResolver().query(ModelDescriptor.getUri(context, "ShowGuest"),
                new String[] {
                        BaseColumns._ID, "host"
                },
                "showUID = ?", new String[] {
                        Long.toString(showId)
                }, null);
        if (c != null) {
            while (c.moveToNext()) {
                if (Utils.checkBoolean(c, "host")) {
                    hostId = c.getLong(c.getColumnIndex(BaseColumns._ID));
                    break;
                }
            }
        }
        Utils.closeQuietly(c);

        return hostId;
    }

    /**
     * Same scan as getHostId but on the coHost column. The variable keeps the name hostId, but it
     * holds the cohost's _id. Returns -1 when no cohost is found.
     */
    public static long getCohostId(Context context, long showId) {
        long hostId = -1;

        Cursor c = context.getContentResolver().query(ModelDescriptor.getUri(context, "ShowGuest"),
                new String[] {
                        BaseColumns._ID, "coHost"
                },
                "showUID = ?", new String[] {
                        Long.toString(showId)
                }, null);
        if (c != null) {
            while (c.moveToNext()) {
                if (Utils.checkBoolean(c, "coHost")) {
                    hostId = c.getLong(c.getColumnIndex(BaseColumns._ID));
                    break;
                }
            }
            c.close();
        }

        return hostId;
    }

    /**
     * The show is reached through the join from OrderTable to ShowGuest and read from the guest's
     * show reference. Returns -1 when the join yields no row for that order _id.
     */
    public static long getShowIdForOrder(Context context, long orderId) {
        long showId = -1;

        Uri join = ModelDescriptor.getJoinUri("OrderTable", "ShowGuest");
        Cursor c = context.getContentResolver().query(join,
                new String[] {
                        ShowGuest.GuestCol.SHOW.getFQName()
                },
                Order.OrderCol.ID.getFQName() + " = ?", new String[] {
                Long.toString(orderId)
        }, null);
        if (c != null && c.moveToFirst()) {
            showId = c.getLong(0);
        }

        Utils.closeQuietly(c);
        return showId;
    }


    /**
     * BigDecimal.valueOf goes through Double.toString, so a stored 12.5 becomes exactly 12.5
     * instead of the longer binary expansion that new BigDecimal(double) would give. Returns ZERO
     * when the show is missing. The return inside try still runs the finally that closes the
     * cursor.
     */
    public static BigDecimal getComissionableSales(ContentResolver pResolver, long pShowID){
        Uri aTarget = ModelDescriptor.getUri(TABLE_NAME, pShowID);
        Cursor aCursor = pResolver.query(
                aTarget,
                Utils.getProjection(new SqlColumn[]{ShowColumns.COMMISSIONABLE_SALES}),
                null,
                null,
                null);

        try{
            if(aCursor != null && aCursor.moveToFirst()){
                return BigDecimal.valueOf(aCursor.getDouble(0));
            }
        }
        finally {
            if(aCursor != null){
                aCursor.close();
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Like getShowIdForOrder with one more hop: OrderItem to OrderTable to ShowGuest, reading the
     * guest's show reference for the item _id. Returns -1 when there is no match.
     */
    public static long getShowIdForOrderItem(Context context, long orderItemId) {
        long showId = -1;

        Uri join = ModelDescriptor.getJoinUri(context, "OrderItem", "OrderTable", "ShowGuest");
        Cursor c = context.getContentResolver().query(join,
                new String[] {
                        ShowGuest.GuestCol.SHOW.getFQName()
                },
                OrderItem.OrderItemCol.ID.getFQName() + " = ?", new String[] {
                Long.toString(orderItemId)
        }, null);
        if (c != null && c.moveToFirst()) {
            showId = c.getLong(0);
        }

        Utils.closeQuietly(c);
        return showId;
    }

    /**
     * The four placeholders are filled in order: show id, then isHost = 1 or 0 depending on
     * withHost, then isHost = 0, then isCoHost = 0. With withHost false only plain guests are
     * summed; with true, hosts are included too; cohosts are always left out. The discount is
     * subtracted only when lastHostDate is positive. Example: a row with subtotal 100 and
     * lastHostDate 0, plus a row with subtotal 50, discount 10 and a positive lastHostDate, give
     * 100 + 40 = 140.
     */
    @Deprecated
    public static double getShowSalesTotal(Context context, long showId, boolean withHost) {
        double totalSales = 0.0;
        Uri uri = ModelDescriptor.getJoinUri("ShowGuest", "OrderTotals", "OrderTable");
        Cursor cursor = context.getContentResolver().query(uri, new String[] {
                OrderTotals.OrderTotalsCol.SubTotal.getFQName(),
                ShowGuest.GuestCol.LASTHOSTDATE.getFQName(),
                "orderDiscountAmount"
        }, ShowGuest.GuestCol.SHOW.getFQName() + "=? AND (( "
                + ShowGuest.GuestCol.ISHOST.getFQName() + "=? OR "
                + ShowGuest.GuestCol.ISHOST.getFQName() + "=? )) AND "
                + ShowGuest.GuestCol.ISCOHOST.getFQName() + "=?",
                new String[] {
                        Long.toString(showId), (withHost) ? "1" : "0", "0", "0"
                }, null);
        if (cursor != null) {
            double subTotal, orderDiscount;
            boolean isHost;
            while (cursor.moveToNext()) {
                subTotal = cursor.getDouble(0);
                orderDiscount = cursor.getDouble(2);
                isHost = cursor.getLong(1) > 0;
                totalSales += (isHost) ? subTotal - orderDiscount : subTotal;

            }
            cursor.close();
        }

        return totalSales;
    }

    /**
     * Makes two lookups: first the show's typeUID, then the ShowType row whose _id equals it, the
     * same link the constructor declares. The stored logicType is compared with the ordinal of the
     * given LogicType, so ShowType rows must hold LogicType ordinals. Returns false when the show
     * row is missing or the type row is missing.
     */
    public static boolean isShowSpecifiedType(Context context, long showId, LogicType logicType) {

        boolean isSpecifiedShowType = false;
        Cursor showCursor = context.getContentResolver().query(
                ModelDescriptor.getUri(context, TABLE_NAME),
                new String[] {
                        TYPEID
                },
                BaseColumns._ID + " = ?", new String[] {
                        Long.toString(showId)
                }, null);
        if (showCursor != null && showCursor.moveToFirst()) {
            long typeId = showCursor.getLong(showCursor.getColumnIndex(TYPEID));
            Cursor showTypeCursor = context.getContentResolver().query(
                    ModelDescriptor.getUri(context, "ShowType"),
                    new String[] {
                            "logicType"
                    },
                    BaseColumns._ID + " = ?", new String[] {
                            Long.toString(typeId)
                    }, null);
            if (showTypeCursor.moveToFirst()) {
                int actualLogicType = showTypeCursor.getInt(showTypeCursor
                        .getColumnIndex("logicType"));
                if (logicType.ordinal() == actualLogicType) {
                    isSpecifiedShowType = true;
                }
            }
            showTypeCursor.close();
        }
        Utils.closeQuietly(showCursor);
        return isSpecifiedShowType;
    }

    /**
     * Returns "first last" for a guest in the same show whose email equals the given one ignoring
     * case, or null when there is none. A guestId of -1 checks every guest; any other value leaves
     * that guest's own row out, so an edited guest does not match itself. A showId of -1 returns
     * null before any query. A null email never matches, because equalsIgnoreCase(null) is false.
     */
    public static String doesEmailAddressAlreadyExist(Context context, long showId, long guestId,
            String email) {
        String fullName = null;
        if (showId == -1) {
            return null; // Cannot do the check if the show ID is invalid
        }

        Cursor c;
        if (guestId != -1) {
            c = context.getContentResolver().query(ModelDescriptor.getUri("ShowGuest"),
                    new String[] {
                            "firstName", "lastName",
                            "email",
                    },

                    "showUID = ? AND " + ShowGuest.GuestCol.ID.getFQName() + " != ?",
                    new String[] {
                            Long.toString(showId), Long.toString(guestId)
                    }, null);
        }
        else {

            c = context.getContentResolver().query(ModelDescriptor.getUri("ShowGuest"),
                    new String[] {
                            "firstName", "lastName",
                            "email",
                    },

                    "showUID = ?", new String[] {
                    Long.toString(showId)
            }, null);
        }
        if (c != null) {
            String emailAddress;
            while (c.moveToNext()) {
                emailAddress = c.getString(c.getColumnIndex("email"));
                if (emailAddress != null && emailAddress.equalsIgnoreCase(email)) {
                    // Names are joined with string concatenation, so a null first or last name
                    // shows up as the text "null".
                    fullName = c.getString(c.getColumnIndex("firstName"))
                            + " "
                            + c.getString(c.getColumnIndex("lastName"));
                    break;
                }
            }
        }
        Utils.closeQuietly(c);

        return fullName;
    }

    /**
     * Joins ShowGuest with OrderTable for the show and reads each order's appliedPromoCodes JSON
     * array. Returns "first last" for the guest of the first order whose array contains promoCode
     * by exact, case-sensitive match, or null otherwise. The cursor is closed in finally on every
     * path, including the early return.
     */
    public static String isPromoCodeInUse(Context context, long showId, String promoCode) {
        JSONArray promoCodes = null;
        String fullName = null;

        Uri uri = ModelDescriptor.getJoinUri(context, "ShowGuest", "OrderTable");
        Cursor c = context.getContentResolver().query(uri,
                new String[] {
                        "firstName", "lastName",
                        "appliedPromoCodes"
                },
                "showUID = ?", new String[] {
                Long.toString(showId)
        }, null);
        try {
            if (c != null) {
                String promoCodesCol;
                while (c.moveToNext()) {
                    promoCodesCol = c.getString(c.getColumnIndex("appliedPromoCodes"));
                    if (!TextUtils.isEmpty(promoCodesCol)) {
                        try {
                            promoCodes = new JSONArray(promoCodesCol);
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Rows met before any array has been parsed are skipped here.
                    if (promoCodes == null) {
                        continue;
                    }

                    // Each entry is compared as a string. An entry that cannot be read leaves
                    // promo null and is passed over.
                    for (int i = 0; i < promoCodes.length(); i++) {
                        String promo = null;
                        try {

                            promo = promoCodes.getString(i);
                        }
                        catch (JSONException e) {

                            e.printStackTrace();
                        }
                        if (promo != null && promo.equals(promoCode)) {
                            fullName = c.getString(c.getColumnIndex("firstName"))
                                    + " "
                                    + c.getString(c.getColumnIndex("lastName"));
                            return fullName;
                        }

                    }
                }
            }
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }


    /**
     * Reads numberOfChoices from the Promotion row with that id. Returns 0 when the row or the
     * cursor is missing.
     */
    public static int getPromotionCount(ContentResolver pResolver, long pPromotionID){
        Uri aTarget = ModelDescriptor.getUri("Promotion", pPromotionID);
        String[] aProjection = Utils.getProjection(new SqlColumn[]{Promotion.PromotionCol.NUMBEROFCHOICES});
        Cursor aCursor = pResolver.query(aTarget, aProjection, null, null, null);
        try {
            if (aCursor != null && aCursor.moveToFirst()) {
                return aCursor.getInt(0);
            }
        } finally {
            if(aCursor != null){
                aCursor.close();
            }
        }
        return 0;

    }


    /**
     * Walks every order item in the show through the Show-ShowGuest-OrderTable-OrderItem join.
     * Each time pPromotionId appears in an item's appliedPromotions array, that item's quantity is
     * added. Example: items ["7","9"] with quantity 2 and ["7"] with quantity 3 give 5 for id 7. A
     * row with invalid JSON is logged and skipped. An entry that is not a number makes
     * Long.parseLong throw NumberFormatException, which leaves the method after finally closes the
     * cursor.
     */
    public static int getNumPromotionAppliedForShow(ContentResolver pResolver, long pShowID, long pPromotionId){
        int aPromoCount = 0;

        Uri aTarget = ModelDescriptor.getJoinUri(Show.TABLE_NAME, "ShowGuest", "OrderTable", "OrderItem");
        String[] aProjection = Utils.getProjection(new SqlColumn[]{OrderItem.OrderItemCol.APPLIEDPROMOTIONS,
                OrderItem.OrderItemCol.QUANTITY});
        String aSelection = String.format("%s=?", ShowColumns.ID.getFQName());
        String[] aArgs = new String[]{Long.toString(pShowID)};
        Cursor aCursor = pResolver.query(aTarget, aProjection,
                aSelection, aArgs,
                null);

        try {
            // moveToFirst guards the do-while, so an empty result skips the loop and 0 is
            // returned.
            if (aCursor != null && aCursor.moveToFirst()) {
                do {
                    String aPromoString = aCursor.getString(0);
                    if (aPromoString!= null) {
                        try {
                            JSONArray aArray = new JSONArray(aPromoString);
                            for(int i=0; i<aArray.length(); i++){
                                String aPromotion = aArray.getString(i);
                                if(Long.parseLong(aPromotion) ==  pPromotionId){
                                    aPromoCount = aPromoCount + aCursor.getInt(1);
                                }
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                    }
                }while (aCursor.moveToNext());

            }
        } finally {
            if(aCursor != null){
                aCursor.close();
            }
        }

        return aPromoCount;
    }


    /**
     * Counts host-special use by the other hosts of a show. Only joined rows for showGuid are read
     * whose guest _id is not hostUid and whose guest is a host or cohost. An item adds its
     * quantity each time promoUID appears in its appliedPromotions array and
     * Promotion.isHostSpecial accepts it. A manual loop walks the rows, and loopPromo ends it once
     * moveToNext fails and the cursor is closed.
     */
    public static int getNumHostSpecialAppliedForOtherHost(Context context, long showGuid, long hostUid, long promoUID){
        JSONArray promos = null;
        int numOfPromos = 0;
        Uri join = ModelDescriptor.getJoinUri(Show.TABLE_NAME, "ShowGuest", "OrderTable", "OrderItem");
        String selection =  ShowColumns.ID.getFQName() + "=? AND " + ShowGuest.GuestCol.ID.getFQName() + "<>? AND (" + ShowGuest.GuestCol.ISHOST.getFQName() + "=? "
                + " OR " + ShowGuest.GuestCol.ISCOHOST +"=?)";

        Cursor c = context.getContentResolver().query(join, new String[]{
                        Order.OrderCol.APPLIED_PROMO_CODES.getFQName(),
                        ShowGuest.GuestCol.ISHOST.getFQName(),
                        ShowGuest.GuestCol.ISCOHOST.getFQName(),
                        Order.OrderCol.APPLIED_PROMOTIONS.getFQName(),
                        Order.OrderCol.AVAILABLE_PROMOTIONS.getFQName(),
                        Order.OrderCol.UID.getFQName(),
                        OrderItem.OrderItemCol.APPLIEDPROMOTIONS.getFQName(),
                        OrderItem.OrderItemCol.ORDER.getFQName(),
                OrderItem.OrderItemCol.QUANTITY.getFQName(),},
                selection, new String[]{Long.toString(showGuid), Long.toString(hostUid), "1", "1"}, ShowGuest.GuestCol.ISHOST + " DESC");
        // A null cursor sets the flag, so the loop never runs and 0 is returned.
        boolean loopPromo = c == null;
        while(!loopPromo) {
            try {

                if (c.moveToNext()) {
                    String col = c.getString(c.getColumnIndex(OrderItem.OrderItemCol.APPLIEDPROMOTIONS.getColumnName()));
                    if (col != null) {
                        // A JSONException from parsing the array is caught by the outer handler,
                        // and the loop moves on to the next row.
                        promos = new JSONArray(col);
                        for (int i = 0; i < promos.length(); i++) {
                            try {
                                long promoUid = promos.getLong(i);
                                if (Promotion.isHostSpecial(context, promoUid)){
                                    if(promoUid == promoUID){
                                        numOfPromos += c.getInt(c.getColumnIndex(OrderItem.OrderItemCol.QUANTITY.getColumnName()));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                // Any other exception in the inner loop, such as one from
                                // Promotion.isHostSpecial, closes the cursor and makes the whole
                                // call return 0 instead of a partial count.
                                e.printStackTrace();
                                c.close();
                                return 0;
                            }

                        }
                    } else {
                        continue;
                    }
                } else {
                    loopPromo = true;
                    c.close();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return numOfPromos;
    }

    /**
     * Same walk as getNumHostSpecialAppliedForOtherHost, but over every host and cohost row of the
     * show and for any promotion that Promotion.isHostSpecial accepts. Example: an item listing
     * two host specials with quantity 3 adds 6. Parse errors skip the row, and any other exception
     * makes the call return 0.
     */
    public static int getNumHostSpecialAppliedForShow(Context context, long showId) {
        JSONArray promos = null;
        int numOfPromos = 0;
        Uri join = ModelDescriptor.getJoinUri(Show.TABLE_NAME, "ShowGuest", "OrderTable", "OrderItem");
        Cursor c = context.getContentResolver().query(join, new String[]{
                Order.OrderCol.APPLIED_PROMO_CODES.getFQName(),
                ShowGuest.GuestCol.ISHOST.getFQName(),
                ShowGuest.GuestCol.ISCOHOST.getFQName(),
                Order.OrderCol.APPLIED_PROMOTIONS.getFQName(),
                Order.OrderCol.AVAILABLE_PROMOTIONS.getFQName(),
                Order.OrderCol.UID.getFQName(),
                OrderItem.OrderItemCol.APPLIEDPROMOTIONS.getFQName(),
                OrderItem.OrderItemCol.ORDER.getFQName(),
                OrderItem.OrderItemCol.PRODUCTID.getFQName(),
                OrderItem.OrderItemCol.QUANTITY.getFQName(),},
                ShowColumns.ID.getFQName() + "=? AND (" + ShowGuest.GuestCol.ISHOST.getFQName() + "=? "
                        + " OR " + ShowGuest.GuestCol.ISCOHOST + "=?)", new String[]{Long.toString(showId), "1", "1"}, ShowGuest.GuestCol.ISHOST + " DESC");
        boolean loopPromo = c == null;
        while (!loopPromo) {
            try {

                if (c.moveToNext()) {
                    String col = c.getString(c.getColumnIndex(OrderItem.OrderItemCol.APPLIEDPROMOTIONS.getColumnName()));
                    if (col != null) {
                        promos = new JSONArray(col);
                        for (int i = 0; i < promos.length(); i++) {
                            try {
                                long promoUid = promos.getLong(i);
                                if (Promotion.isHostSpecial(context, promoUid)){
                                    numOfPromos += c.getInt(c.getColumnIndex(OrderItem.OrderItemCol.QUANTITY.getColumnName()));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                                c.close();
                                return 0;
                            }

                        }
                    } else {
                        continue;
                    }
                } else {
                    loopPromo = true;
                    c.close();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return numOfPromos;
    }

    /**
     * Same row walk over all guests of the show, host or not. It counts items whose
     * appliedPromotions entries pass Promotion.isPastHostSpecial, and each passing entry adds the
     * item's quantity. A row with a null array falls through to the next iteration.
     */
    public static int getNumPastHostSpecialAppliedForShow(Context context, long showGuid){
        JSONArray promos = null;
        int numOfPromos = 0;
        Uri join = ModelDescriptor.getJoinUri(Show.TABLE_NAME, "ShowGuest", "OrderTable", "OrderItem");
        Cursor c = context.getContentResolver().query(join, new String[]{
                        Order.OrderCol.APPLIED_PROMO_CODES.getFQName(),
                        ShowGuest.GuestCol.ISHOST.getFQName(),
                        ShowGuest.GuestCol.ISCOHOST.getFQName(),
                        Order.OrderCol.APPLIED_PROMOTIONS.getFQName(),
                        Order.OrderCol.AVAILABLE_PROMOTIONS.getFQName(),
                        Order.OrderCol.UID.getFQName(),
                        OrderItem.OrderItemCol.APPLIEDPROMOTIONS.getFQName(),
                        OrderItem.OrderItemCol.ORDER.getFQName(),
                        OrderItem.OrderItemCol.PRODUCTID.getFQName(),
                        OrderItem.OrderItemCol.QUANTITY.getFQName(),},
                ShowColumns.ID.getFQName() + "=? ", new String[]{Long.toString(showGuid)}, ShowGuest.GuestCol.ISHOST + " DESC");
        boolean loopPromo = c == null;
        while (!loopPromo) {
            try {

                if (c.moveToNext()) {
                    String col = c.getString(c.getColumnIndex(OrderItem.OrderItemCol.APPLIEDPROMOTIONS.getColumnName()));
                    if (col != null) {
                        promos = new JSONArray(col);
                        for (int i = 0; i < promos.length(); i++) {
                            try {
                                long promoUid = promos.getLong(i);
                                if (Promotion.isPastHostSpecial(context, promoUid)){
                                    numOfPromos += c.getInt(c.getColumnIndex(OrderItem.OrderItemCol.QUANTITY.getColumnName()));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                                c.close();
                                return 0;
                            }

                        }
                    }
                } else {
                    loopPromo = true;
                    c.close();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return numOfPromos;
    }

    /**
     * For every joined row of the show, sums Promotion.eligibleHostSpecials for each entry in the
     * order's availablePromotions array that Promotion.isHostSpecial accepts. Parse errors skip
     * the row. Any other exception closes the cursor and returns 0, and the finally block closes
     * the cursor on the normal path.
     */
    public static int getNumtHostSpecialsEligibleForShow(Context context, long showGuid){
        JSONArray promos = null;
        int numOfPromos = 0;
        Uri join = ModelDescriptor.getJoinUri(Show.TABLE_NAME, "ShowGuest", "OrderTable", "OrderItem");
        Cursor c = context.getContentResolver().query(join, new String[]{
                        Order.OrderCol.AVAILABLE_PROMOTIONS.getFQName(),},
                ShowColumns.ID.getFQName() + "=? ", new String[]{Long.toString(showGuid)}, ShowGuest.GuestCol.ISHOST + " DESC");
        if(c != null){
            try {
                while (c.moveToNext()) {
                    try {
                        String col = c.getString(c.getColumnIndex(Order.OrderCol.AVAILABLE_PROMOTIONS.getColumnName()));
                        if (col != null) {
                            promos = new JSONArray(col);
                            for (int i = 0; i < promos.length(); i++) {
                                try {
                                    long promoUid = promos.getLong(i);
                                    if (Promotion.isHostSpecial(context, promoUid)) {
                                        numOfPromos += Promotion.eligibleHostSpecials(context, promoUid);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    c.close();
                                    return 0;
                                }

                            }
                        } else {
                            continue;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }finally {
                if(c != null){
                    c.close();
                }
            }
        }
        return numOfPromos;
    }


    /**
     * Adds up HalfPriceCount over all OrderTotals rows joined to the show's guests. The sort order
     * has no effect on the sum, and a null cursor gives 0.
     */
    public static int getNumHalfPriceItemsAppliedForShow(Context context, long showId){
        int halfPromos = 0;
        Uri join = ModelDescriptor.getJoinUri(Show.TABLE_NAME, "ShowGuest", "OrderTotals");
        Cursor c = context.getContentResolver().query(join, new String[]{
                        OrderTotals.OrderTotalsCol.HalfPriceCount.getFQName(),},
                ShowColumns.ID.getFQName() + "=?", new String[]{Long.toString(showId)}, ShowGuest.GuestCol.ISHOST + " DESC");
        if(c != null){
            while (c.moveToNext()) {
                halfPromos += c.getInt(0);
            }
            c.close();
        }
        return halfPromos;
    }


    /**
     * Returns the show's typeUID, or 0 when the show is missing, not -1 as the id lookups return.
     */
    public static long getShowTypeID(Context pContext, long showId){
        ContentResolver cr = pContext.getContentResolver();
        Cursor c = cr.query(ModelDescriptor.getUri(pContext, TABLE_NAME),
                new String[] {
                        TYPEID
                }, BaseColumns._ID + " = ? ", new String[] {
                        Long.toString(showId)
                 }, null);

        try {
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }
        return 0;
    }

    /**
     * Delegates entirely to HostRewardRetriever, so the count comes from the show's reward and not
     * from any column read in this class.
     */
    public static int getNumHalfPriceItemsAvailableForShow(Context context, long showId){

        return HostRewardRetriever.getReward(context, showId).getHalfPriceItems();
    }

    /**
     * Returns a ContentLoader for the sales earned by A fundraiser show's guests
     * @param showId The show ID for which to retrieve sales
     */
    public static Loader<Cursor> getGuestSalesLoader(Context context, long showId){
        // The default projection is each order item's effective price and quantity, from which a
        // caller can compute sales row by row.
        return getGuestSalesLoader(context, showId, new String[]{
                OrderItem.OrderItemCol.EFFECTIVE_PRICE.getFQName(),
                OrderItem.OrderItemCol.QUANTITY.getFQName()
        });
    }

    /**
     * Builds a CursorLoader over the OrderItem-OrderTable-ShowGuest-Show-ShowType join without
     * starting it. The four arguments fill the placeholders in order: show id, the FUNDRAISER
     * ordinal for logic type, then 0 for host and 0 for cohost.
     */
    public static Loader<Cursor> getGuestSalesLoader(Context context, long showId, String[] projection){
        Uri uri = ModelDescriptor.getJoinUri("OrderItem", "OrderTable", "ShowGuest",
                Show.TABLE_NAME, "ShowType");
        final String showSelection = ShowColumns.ID.getFQName() + " = ?";
        final String showSelectionArgs[] = new String[] {
                Long.toString(showId),
                String.valueOf(LogicType.FUNDRAISER.ordinal()),
                "0",
                "0"
        };
        final String showSelection1 =  ShowType.ShowTypeColumns.LOGIC_TYPE.getFQName() + "=?";
        final String showSelection2 =  ShowGuest.GuestCol.ISHOST.getFQName() + " = ?";
        final String showSelection3 =  ShowGuest.GuestCol.ISCOHOST.getFQName() + " = ?";
        // The result reads "show id = ? AND (logic type = ? OR (host = ? AND cohost = ?))". For a
        // fundraiser show, every guest's items match, hosts included. For any other show type,
        // only guests that are neither host nor cohost match.
        String selection = String.format("%s AND (%s OR (%s AND %s))", showSelection, showSelection1, showSelection2, showSelection3);

        CursorLoader loader = new CursorLoader(context, uri,
                projection,
                selection,
                showSelectionArgs,
                null);
        return loader;
    }

    /**
     * Maps a stored status ordinal to a string resource; an index outside 0 to 3 throws
     * ArrayIndexOutOfBoundsException. UNSUBMITTED gets a separate caption for INDIVIDUAL shows.
     * For NO_ACTIVITY, the end time is first passed through FormsHelper.setTimeToMidnight. The
     * caption is title_no_orders once the current time is after that point, and title_future_show
     * before it.
     */
    public static int getStatusCaption(int status, long endDateInMillies, LogicType logicType) {
        int resourceId = 0;
        switch (ShowStatus.values()[status]) {
            case UNSUBMITTED:
                resourceId = (logicType == LogicType.INDIVIDUAL) ? R.string.title_unsubmitted_individual_order
                                : R.string.title_unsubmitted;
                break;
            case NO_ACTIVITY:
                Calendar showExpiredDate = Calendar.getInstance();
                showExpiredDate.setTimeInMillis(endDateInMillies);
                FormsHelper.setTimeToMidnight(showExpiredDate);
                Calendar currentDate = Calendar.getInstance();
                resourceId = (currentDate.after(showExpiredDate)) ? R.string.title_no_orders
                                : R.string.title_future_show;
                break;
            case SHIPPED:
                resourceId = R.string.title_shipped;
                break;
            case SUBMITTED:
                resourceId = R.string.title_submitted;
                break;

        }
        return resourceId;
    }

    /**
     * Icon counterpart of getStatusCaption, taking logicType as an ordinal. For NO_ACTIVITY it
     * compares the current time with the raw end time, without the midnight step the caption
     * applies. An INDIVIDUAL show always gets the future icon. An out-of-range status throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getStatusIcon(int status, long endDateInMillies, int logicType) {
        int resourceId = 0;
        Calendar currentDate;
        switch (ShowStatus.values()[status]) {
            case UNSUBMITTED:
                resourceId = R.drawable.ico_show_status_unsubmitted;
                break;
            case NO_ACTIVITY:
                currentDate = Calendar.getInstance();
                resourceId = (currentDate.getTimeInMillis() > endDateInMillies
                                && logicType != LogicType.INDIVIDUAL.ordinal())
                                ? R.drawable.ico_show_status_no_orders
                                : R.drawable.ico_show_status_future;
                break;
            case SHIPPED:
                resourceId = R.drawable.ico_show_status_shipped;
                break;
            case SUBMITTED:
                resourceId = R.drawable.ico_show_status_submitted;
                break;
        }
        return resourceId;
    }

    public static String getShowShippingState(Context context, long showId) {
        return getShowShippingState(context.getContentResolver(), showId);
    }

    /**
     * Returns the stored shipToState, which coerceToDB and getValues write upper case, or "" when
     * the show is not found.
     */
    public static String getShowShippingState(ContentResolver resolver, long showId) {
        String state = "";
        Cursor c = resolver.query(ModelDescriptor.getUri(TABLE_NAME, showId), new String[] {
                ShowColumns.SHIPTOSTATE.toString()
        }, null, null, null);
        if (c != null && c.moveToFirst()) {
            state = c.getString(0);
        }
        Utils.closeQuietly(c);
        return state;
    }

    /**
     * Queries for the total amount due of all the host and guest orders under the show ID
     *
     * @return total On success, it will return the total amount due for the show; else it will
     *         return 0.0
     */
    public static BigDecimal getTotalAmountDue(Context context, long showId) {
        // Each amount is converted with BigDecimal.valueOf before it is added, so 0.1 and 0.2 sum
        // to exactly 0.3 instead of the double result 0.30000000000000004. Every OrderTotals row
        // joined to a guest of the show is included, hosts and guests alike.
        BigDecimal total = BigDecimal.ZERO;
        ContentResolver cr = context.getContentResolver();
        Uri uri = ModelDescriptor.getJoinUri("ShowGuest", "OrderTotals");
        Cursor c = cr.query(uri, new String[] {
                OrderTotals.OrderTotalsCol.AmountDue.getFQName()
        }, ShowGuest.GuestCol.SHOW.getFQName() + "=?", new String[] {
                Long.toString(showId)
        }, null);

        if (c != null) {

            while (c.moveToNext()) {
                total = total.add(BigDecimal.valueOf(c.getDouble(0)));
            }
        }
        Utils.closeQuietly(c);

        return total;
    }

    /**
     * Counts the show's host and cohost guests that have a non-null uid. Returns true only for
     * exactly two, so a host alone gives false, and so do three flagged guests.
     */
    public static boolean isCohosted(Context context, long showId) {
        int amount = 0;
        Uri uri = ModelDescriptor.getUri("ShowGuest");
        Cursor c = context.getContentResolver().query(uri,
                new String[] {
                    ShowGuest.GuestCol.UID.getFQName()
                },
                ShowGuest.GuestCol.SHOW.getFQName() + "=? AND (( " + ShowGuest.GuestCol.ISHOST.getFQName() + "=? OR "
                        + ShowGuest.GuestCol.ISCOHOST.getFQName() + "=? ))", new String[] {
                        Long.toString(showId), "1", "1"
                },
                null);
        if (c != null) {
            while (c.moveToNext()) {
                if (c.getString(0) != null) {
                    amount++;
                }
            }
            c.close();
        }
        return amount == 2;
    }

    /**
     * Never returns null: a missing row or a NULL column gives "". Surrounding whitespace is
     * trimmed, so " Club " becomes "Club".
     */
    public static String getNameOnCheck(ContentResolver pResolver, long pShowId) {
        ContentResolver cr = pResolver;
        Cursor c = cr.query(ModelDescriptor.getUri(TABLE_NAME, pShowId), new String[] {
                FUNNAMEONCHECK
        }, null, null, null);

        String value = "";
        if (c != null && c.moveToFirst()) {
            value = c.getString(0);
            if (value == null) {
                value = "";
            }
        }
        Utils.closeQuietly(c);
        return value.trim();
    }

    /**
     * All developers please make sure that if you are overriding this method you must only return the show
     * table, __JOINS CANNOT BE SUPPORTED FOR SHOWID__
     */
    @Override
    public Uri getJoinUriToShow() {
        return ModelDescriptor.getLocalUri(getTableName());
    }

    /**
     * Return the same id because this is in the Show Table if you are reading this and you are
     *     overriding this method you must only return the show table, __JOINS CANNOT BE SUPPORTED FOR SHOWID__
     */
    @Override
    public long getShowIdWithDb(SQLiteDatabase db, ModelDescriptor model, long id) {
        return id;
    }

    public static long getIdFromUid(Context context, long uid) {
        return getIdFromUid(context.getContentResolver(), uid);
    }


    /**
     * Maps a server uid to the local _id, or returns -1 when no row has that uid. The UNIQUE
     * constraint on uid means at most one row can match.
     */
    public static long getIdFromUid(ContentResolver pResolver, long uid) {
        long id = -1L;
        Cursor c = pResolver.query(ModelDescriptor.getLocalUri(TABLE_NAME), new String[] {
                ShowColumns.ID.toString()
        }, ShowColumns.UID.toString() + "= ?", new String[] {
                Long.toString(uid)
        }, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    id = c.getLong(0);
                }
            }
            finally {
                Utils.closeQuietly(c);
            }
        }
        return id;
    }

    /**
     * Reverse of getIdFromUid, returning -1 when the _id is not found.
     */
    public static long getUidFromId(Context context, long id) {
        long uid = -1L;
        Cursor c = context.getContentResolver().query(ModelDescriptor.getLocalUri(TABLE_NAME), new String[] {
                ShowColumns.UID.toString()
        }, ShowColumns.ID.toString() + "= ?", new String[] {
                Long.toString(id)
        }, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    uid = c.getLong(0);
                }
            }
            finally {
                Utils.closeQuietly(c);
            }
        }
        return uid;
    }

    /**
     * Gives the same result as the Context overload. It returns from inside try, so the finally
     * still closes the cursor.
     */
    public static long getUidFromId(ContentResolver pResolver, long id) {
        long uid;
        Cursor c = pResolver.query(
                ModelDescriptor.getLocalUri(TABLE_NAME),
                new String[]{ShowColumns.UID.toString()},
                ShowColumns.ID.toString() + "= ?",
                new String[]{Long.toString(id)},
                null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    uid = c.getLong(0);
                    return uid;
                }
            }
            finally {
                Utils.closeQuietly(c);
            }
        }
        return -1L;
    }

    /**
     * Writes only wishlistId on the row addressed by the local id URI, and returns true when a row
     * changed. A null wishlistId is stored as NULL.
     */
    public static boolean updateWishlist(long showId, String wishlistId, ContentResolver resolver){
        ContentValues values = new ContentValues();
        values.put(ShowColumns.WISHLISTID.getColumnName(), wishlistId);
        Uri target = ModelDescriptor.getLocalUri(TABLE_NAME, showId);
        int update = resolver.update(target, values, null, null);
        return update > 0;
    }

    /**
     * Builds the text that is hashed into the hashcode column by getValues and by ShowLookup. Each
     * column name is followed directly by its value, with no separators, in a fixed order, so any
     * change to the fields or their order changes the text for every show. Null strings append
     * "null". The four BigDecimal fields, shipToState and showState must be non-null or a
     * NullPointerException is thrown, and status must be a ShowStatus constant name.
     */
    protected static String getDescriptionString(com.garmedor.webservices.model.Show pShow) {
        StringBuilder sb = new StringBuilder();

        sb.append(ShowColumns.UID.getColumnName()).append(pShow.uid);
        sb.append(ShowColumns.CLOSEDATE.getColumnName()).append(pShow.closeDate);
        sb.append(ShowColumns.COMMISSIONABLE_SALES.getColumnName()).append(pShow.commissionableSales.doubleValue());
        sb.append(ShowColumns.CONSULTANTASHOST.getColumnName()).append(pShow.consultantActingAsHost);
        sb.append(ShowColumns.ENDDATE.getColumnName()).append(pShow.endDate);
        sb.append(ShowColumns.FOODTAXPERCENT.getColumnName()).append(pShow.foodTaxPercent.doubleValue());
        sb.append(ShowColumns.FUNACTIVEFROMDATE.getColumnName()).append(pShow.funActiveFromDate);
        sb.append(ShowColumns.FUNACTIVEUNTILDATE.getColumnName()).append(pShow.funActiveUntilDate);
        sb.append(ShowColumns.FUNADVERTISED.getColumnName()).append(pShow.funAdvertised);
        sb.append(ShowColumns.FUNNAMEONCHECK.getColumnName()).append(pShow.funNameOnCheck);
        sb.append(ShowColumns.FUNPURPOSE.getColumnName()).append(pShow.funPurpose);
        sb.append(ShowColumns.FUNTERMS.getColumnName()).append(pShow.funTerms);
        sb.append(ShowColumns.FUNURL.getColumnName()).append(pShow.funURL);
        sb.append(ShowColumns.ISPUBLIC.getColumnName()).append(pShow.isPublic);
        sb.append(ShowColumns.LASTMODDATE.getColumnName()).append(pShow.lastModDate);
        sb.append(ShowColumns.NAME.getColumnName()).append(pShow.name);
        sb.append(ShowColumns.NUMBER.getColumnName()).append(pShow.number);
        sb.append(ShowColumns.ORDERCONFIRMATIONEMAIL.getColumnName()).append(pShow.orderConfirmationEmail);
        sb.append(ShowColumns.ORGNAME.getColumnName()).append(pShow.orgName);
        sb.append(ShowColumns.PAID_WITH_CC.getColumnName()).append(pShow.paidWithCC);
        sb.append(ShowColumns.PREFERREDLANGUAGE.getColumnName()).append(pShow.preferredLanguage);
        sb.append(ShowColumns.SALESTAXPERCENT.getColumnName()).append(pShow.salesTaxPercent.doubleValue());
        sb.append(ShowColumns.SHIPTOFIRSTNAME.getColumnName()).append(pShow.shipToFirstName);
        sb.append(ShowColumns.SHIPTOLASTNAME.getColumnName()).append(pShow.shipToLastName);
        sb.append(ShowColumns.SHIPTOPHONE.getColumnName()).append(pShow.shipToPhone);
        sb.append(ShowColumns.SHIPTOADDRESS1.getColumnName()).append(pShow.shipToAddress1);
        sb.append(ShowColumns.SHIPTOADDRESS2.getColumnName()).append(pShow.shipToAddress2);
        sb.append(ShowColumns.SHIPTOADDRESS3.getColumnName()).append(pShow.shipToAddress3);
        sb.append(ShowColumns.SHIPTOCITY.getColumnName()).append(pShow.shipToCity);
        sb.append(ShowColumns.SHIPTOCOUNTRY.getColumnName()).append(pShow.shipToCountry);
        // Upper-casing matches the form coerceToDB and getValues store, so the text does not
        // depend on the letter case the server sent.
        sb.append(ShowColumns.SHIPTOSTATE.getColumnName()).append(pShow.shipToState.toUpperCase());
        sb.append(ShowColumns.SHIPTOZIP.getColumnName()).append(pShow.shipToZip);
        sb.append(ShowColumns.SHOWFPV.getColumnName()).append(pShow.showFPV.doubleValue());
        sb.append(ShowColumns.SHOWFIRSTNAME.getColumnName()).append(pShow.showFirstName);
        sb.append(ShowColumns.SHOWLASTNAME.getColumnName()).append(pShow.showLastName);
        sb.append(ShowColumns.SHOWADDRESS1.getColumnName()).append(pShow.showAddress1);
        sb.append(ShowColumns.SHOWADDRESS2.getColumnName()).append(pShow.showAddress2);
        sb.append(ShowColumns.SHOWADDRESS3.getColumnName()).append(pShow.showAddress3);
        sb.append(ShowColumns.SHOWCITY.getColumnName()).append(pShow.showCity);
        sb.append(ShowColumns.SHOWCOUNTRY.getColumnName()).append(pShow.showCountry);
        sb.append(ShowColumns.SHOWSTATE.getColumnName()).append(pShow.showState.toUpperCase());
        sb.append(ShowColumns.SHOWURL.getColumnName()).append(pShow.showUrl);
        sb.append(ShowColumns.SHOWZIP.getColumnName()).append(pShow.showZip);
        sb.append(ShowColumns.STARTDATE.getColumnName()).append(pShow.startDate);
        // Status enters the text as its ordinal, as in the row; for example, SUBMITTED contributes
        // "status1".
        sb.append(ShowColumns.STATUS.getColumnName()).append(ShowStatus.valueOf(pShow.status).ordinal());
        sb.append(ShowColumns.SUBMITTED_DATE.getColumnName()).append(pShow.submittedDate);
        sb.append(ShowColumns.TURBOCODE.getColumnName()).append(pShow.turboCode);
        sb.append(ShowColumns.VIRTUALSHOW.getColumnName()).append(pShow.isVirtualShow);
        sb.append(ShowColumns.WISHLISTID.getColumnName()).append(pShow.wishlistId);
        sb.append(ShowColumns.TYPEID.getColumnName()).append(pShow.typeUID);

        return sb.toString();
    }

    /**
     * Turns a web-service Show into column values for an insert or update. Numeric fields become
     * doubles, states become upper case and status becomes its ShowStatus ordinal, with the same
     * null rules as getDescriptionString. isSyncing, lastSuccessfulSync, syncError, confEmail and
     * orderNumber are not put. An update therefore leaves them as they are, and an insert gives
     * them their column default or NULL.
     */
    public static ContentValues getValues(com.garmedor.webservices.model.Show pShow) {
        ContentValues aValues = new ContentValues();

        aValues.put(ShowColumns.UID.getColumnName(), pShow.uid);
        aValues.put(ShowColumns.CLOSEDATE.getColumnName(), pShow.closeDate);
        aValues.put(ShowColumns.COMMISSIONABLE_SALES.getColumnName(), pShow.commissionableSales.doubleValue());
        aValues.put(ShowColumns.CONSULTANTASHOST.getColumnName(), pShow.consultantActingAsHost);
        aValues.put(ShowColumns.ENDDATE.getColumnName(), pShow.endDate);
        aValues.put(ShowColumns.FOODTAXPERCENT.getColumnName(), pShow.foodTaxPercent.doubleValue());
        aValues.put(ShowColumns.FUNACTIVEFROMDATE.getColumnName(), pShow.funActiveFromDate);
        aValues.put(ShowColumns.FUNACTIVEUNTILDATE.getColumnName(), pShow.funActiveUntilDate);
        aValues.put(ShowColumns.FUNADVERTISED.getColumnName(), pShow.funAdvertised);
        aValues.put(ShowColumns.FUNNAMEONCHECK.getColumnName(), pShow.funNameOnCheck);
        aValues.put(ShowColumns.FUNPURPOSE.getColumnName(), pShow.funPurpose);
        aValues.put(ShowColumns.FUNTERMS.getColumnName(), pShow.funTerms);
        aValues.put(ShowColumns.FUNURL.getColumnName(), pShow.funURL);
        aValues.put(ShowColumns.ISPUBLIC.getColumnName(), pShow.isPublic);
        aValues.put(ShowColumns.LASTMODDATE.getColumnName(), pShow.lastModDate);
        aValues.put(ShowColumns.NAME.getColumnName(), pShow.name);
        aValues.put(ShowColumns.NUMBER.getColumnName(), pShow.number);
        aValues.put(ShowColumns.ORDERCONFIRMATIONEMAIL.getColumnName(), pShow.orderConfirmationEmail);
        aValues.put(ShowColumns.ORGNAME.getColumnName(), pShow.orgName);
        aValues.put(ShowColumns.PAID_WITH_CC.getColumnName(), pShow.paidWithCC);
        aValues.put(ShowColumns.PREFERREDLANGUAGE.getColumnName(), pShow.preferredLanguage);
        aValues.put(ShowColumns.SALESTAXPERCENT.getColumnName(), pShow.salesTaxPercent.doubleValue());
        aValues.put(ShowColumns.SHIPTOFIRSTNAME.getColumnName(), pShow.shipToFirstName);
        aValues.put(ShowColumns.SHIPTOLASTNAME.getColumnName(), pShow.shipToLastName);
        aValues.put(ShowColumns.SHIPTOPHONE.getColumnName(), pShow.shipToPhone);
        aValues.put(ShowColumns.SHIPTOADDRESS1.getColumnName(), pShow.shipToAddress1);
        aValues.put(ShowColumns.SHIPTOADDRESS2.getColumnName(), pShow.shipToAddress2);
        aValues.put(ShowColumns.SHIPTOADDRESS3.getColumnName(), pShow.shipToAddress3);
        aValues.put(ShowColumns.SHIPTOCITY.getColumnName(), pShow.shipToCity);
        aValues.put(ShowColumns.SHIPTOCOUNTRY.getColumnName(), pShow.shipToCountry);
        aValues.put(ShowColumns.SHIPTOSTATE.getColumnName(), pShow.shipToState.toUpperCase());
        aValues.put(ShowColumns.SHIPTOZIP.getColumnName(), pShow.shipToZip);
        aValues.put(ShowColumns.SHOWFPV.getColumnName(), pShow.showFPV.doubleValue());
        aValues.put(ShowColumns.SHOWFIRSTNAME.getColumnName(), pShow.showFirstName);
        aValues.put(ShowColumns.SHOWLASTNAME.getColumnName(), pShow.showLastName);
        aValues.put(ShowColumns.SHOWADDRESS1.getColumnName(), pShow.showAddress1);
        aValues.put(ShowColumns.SHOWADDRESS2.getColumnName(), pShow.showAddress2);
        aValues.put(ShowColumns.SHOWADDRESS3.getColumnName(), pShow.showAddress3);
        aValues.put(ShowColumns.SHOWCITY.getColumnName(), pShow.showCity);
        aValues.put(ShowColumns.SHOWCOUNTRY.getColumnName(), pShow.showCountry);
        aValues.put(ShowColumns.SHOWSTATE.getColumnName(), pShow.showState.toUpperCase());
        aValues.put(ShowColumns.SHOWURL.getColumnName(), pShow.showUrl);
        aValues.put(ShowColumns.SHOWZIP.getColumnName(), pShow.showZip);
        aValues.put(ShowColumns.STARTDATE.getColumnName(), pShow.startDate);
        aValues.put(ShowColumns.STATUS.getColumnName(), ShowStatus.valueOf(pShow.status).ordinal());
        aValues.put(ShowColumns.SUBMITTED_DATE.getColumnName(), pShow.submittedDate);
        aValues.put(ShowColumns.TURBOCODE.getColumnName(), pShow.turboCode);
        aValues.put(ShowColumns.TYPEID.getColumnName(), pShow.typeUID);
        aValues.put(ShowColumns.VIRTUALSHOW.getColumnName(), pShow.isVirtualShow);
        aValues.put(ShowColumns.WISHLISTID.getColumnName(), pShow.wishlistId);

        // ShowLookup builds its item text with the same getDescriptionString and reads this
        // column, so both sides hash identical input for identical shows.
        aValues.put(ShowColumns.HASHCODE.getColumnName(), HashLookup.getImportHash(getDescriptionString(pShow)));

        return aValues;
    }

    public static com.garmedor.webservices.model.Show getShow(ContentResolver pResolver, long pID) {
        com.garmedor.webservices.model.Show pShow = null;
        // Returns null when no row has this id. The cursor is closed on both paths.
        Cursor aCursor = pResolver.query(ModelDescriptor.getUri(Show.TABLE_NAME, pID), null, null, null, null);
        if (aCursor.moveToFirst()) {
            SqlColumnCursor pCursor = new SqlColumnCursor(aCursor);

            pShow = new com.garmedor.webservices.model.Show();

            pShow.uid = pCursor.getLong(ShowColumns.UID);
            // A uid below -1 is not sent as is: mobileUID is looked up from it through MobileUUID,
            // and uid is set to 0.
            if (pShow.uid < -1) {
                pShow.mobileUID = MobileUUID.getUUID(pResolver, pShow.uid);
                pShow.uid = 0;
            }
            pShow.closeDate = pCursor.getLong(ShowColumns.CLOSEDATE);
            pShow.commissionableSales = pCursor.getBigD(ShowColumns.COMMISSIONABLE_SALES);
            pShow.consultantActingAsHost = pCursor.getBool(ShowColumns.CONSULTANTASHOST);
            pShow.endDate = pCursor.getLong(ShowColumns.ENDDATE);
            pShow.foodTaxPercent = pCursor.getBigD(ShowColumns.FOODTAXPERCENT);
            pShow.funActiveFromDate = pCursor.getLong(ShowColumns.FUNACTIVEFROMDATE);
            pShow.funActiveUntilDate = pCursor.getLong(ShowColumns.FUNACTIVEUNTILDATE);
            pShow.funAdvertised = pCursor.getBool(ShowColumns.FUNADVERTISED);
            pShow.funNameOnCheck = pCursor.getString(ShowColumns.FUNNAMEONCHECK);
            pShow.funPurpose = pCursor.getString(ShowColumns.FUNPURPOSE);
            pShow.funTerms = pCursor.getBool(ShowColumns.FUNTERMS);
            pShow.funURL = pCursor.getString(ShowColumns.FUNURL);
            pShow.isPublic = pCursor.getBool(ShowColumns.ISPUBLIC);
            pShow.lastModDate = pCursor.getLong(ShowColumns.LASTMODDATE);
            pShow.name = pCursor.getString(ShowColumns.NAME);
            pShow.number = pCursor.getInt(ShowColumns.NUMBER);
            pShow.orderConfirmationEmail = pCursor.getString(ShowColumns.ORDERCONFIRMATIONEMAIL);
            pShow.orgName = pCursor.getString(ShowColumns.ORGNAME);
            pShow.paidWithCC = pCursor.getBool(ShowColumns.PAID_WITH_CC);
            pShow.preferredLanguage = pCursor.getString(ShowColumns.PREFERREDLANGUAGE);
            pShow.salesTaxPercent = pCursor.getBigD(ShowColumns.SALESTAXPERCENT);
            pShow.shipToFirstName = pCursor.getString(ShowColumns.SHIPTOFIRSTNAME);
            pShow.shipToLastName = pCursor.getString(ShowColumns.SHIPTOLASTNAME);
            pShow.shipToPhone = pCursor.getString(ShowColumns.SHIPTOPHONE);
            pShow.shipToAddress1 = pCursor.getString(ShowColumns.SHIPTOADDRESS1);
            pShow.shipToAddress2 = pCursor.getString(ShowColumns.SHIPTOADDRESS2);
            pShow.shipToAddress3 = pCursor.getString(ShowColumns.SHIPTOADDRESS3);
            pShow.shipToCity = pCursor.getString(ShowColumns.SHIPTOCITY);
            pShow.shipToCountry = pCursor.getString(ShowColumns.SHIPTOCOUNTRY);
            pShow.shipToZip = pCursor.getString(ShowColumns.SHIPTOZIP);
            pShow.showFPV = pCursor.getBigD(ShowColumns.SHOWFPV);
            pShow.showFirstName = pCursor.getString(ShowColumns.SHOWFIRSTNAME);
            pShow.showLastName = pCursor.getString(ShowColumns.SHOWLASTNAME);
            pShow.showAddress1 = pCursor.getString(ShowColumns.SHOWADDRESS1);
            pShow.showAddress2 = pCursor.getString(ShowColumns.SHOWADDRESS2);
            pShow.showAddress3 = pCursor.getString(ShowColumns.SHOWADDRESS3);
            pShow.showCity = pCursor.getString(ShowColumns.SHOWCITY);
            pShow.showCountry = pCursor.getString(ShowColumns.SHOWCOUNTRY);
            pShow.showUrl = pCursor.getString(ShowColumns.SHOWURL);
            pShow.showZip = pCursor.getString(ShowColumns.SHOWZIP);
            pShow.startDate = pCursor.getLong(ShowColumns.STARTDATE);
            pShow.submittedDate = pCursor.getLong(ShowColumns.SUBMITTED_DATE);
            pShow.turboCode = pCursor.getString(ShowColumns.TURBOCODE);
            pShow.isVirtualShow = pCursor.getBool(ShowColumns.VIRTUALSHOW);
            pShow.wishlistId = pCursor.getString(ShowColumns.WISHLISTID);
            pShow.typeUID = pCursor.getLong(ShowColumns.TYPEID);
            // States are lowercased on the way out, undoing the upper case applied on storage, the
            // same way coerceToWeb does.
            pShow.shipToState = pCursor.getString(ShowColumns.SHIPTOSTATE);
            if (pShow.shipToState != null) {
                pShow.shipToState = pShow.shipToState.toLowerCase();
            }
            pShow.showState = pCursor.getString(ShowColumns.SHOWSTATE);
            if (pShow.showState != null) {
                pShow.showState = pShow.showState.toLowerCase();
            }
            // The ordinal is indexed into com.garmedor.android.data.model.Show.ShowStatus, while
            // writing uses the ShowStatus in this class, so the two enums must list their
            // constants in the same order.
            pShow.status = com.garmedor.android.data.model.Show.ShowStatus.values()[pCursor.getInt(ShowColumns.STATUS)].toString();

        }
        aCursor.close();

        return pShow;
    }

    /**
     * Hash-based lookup over the Show table, keyed by the HASHCODE column. Its item text comes
     * from getDescriptionString, the same text getValues hashes when it writes a row.
     */
    public static class ShowLookup extends HashLookup<com.garmedor.webservices.model.Show> {

        public ShowLookup(ContentResolver pResolver) {
            super(pResolver, TABLE_NAME, ShowColumns.HASHCODE);
        }

        @Override
        public String getItemString(com.garmedor.webservices.model.Show pItem) {
            return Show.getDescriptionString(pItem);
        }

    }

    /**
     * The single source of the Show schema. Each constant carries the column name, its ColumnType
     * and the constraint text the constructor passes to setDefaultClause, and declaration order is
     * the order the columns are added. toString returns the bare column name, so constants can be
     * used directly as projection entries and ContentValues keys, while getFQName prefixes the
     * table name for joins.
     */
    public enum ShowColumns implements SqlColumn {
        ID(BaseColumns._ID, ColumnType.ID),
        /**
         * UNIQUE lets getIdFromUid take the first matching row as the only one.
         */
        UID("uid", ColumnType.UID, "UNIQUE"),
        CLOSEDATE("closeDate", ColumnType.DATE, "NOT NULL"),
        COMMISSIONABLE_SALES("commissionableSales", ColumnType.NUMERIC, "DEFAULT '0'"),
        CONSULTANTASHOST("consultantActingAsHost", ColumnType.BOOLEAN),
        ENDDATE("endDate", ColumnType.DATE),
        FOODTAXPERCENT("foodTaxPercent", ColumnType.NUMERIC, "DEFAULT '0'"),
        FUNACTIVEFROMDATE("funActiveFromDate", ColumnType.DATE),
        FUNACTIVEUNTILDATE("funActiveUntilDate", ColumnType.DATE),
        FUNADVERTISED("funAdvertised", ColumnType.BOOLEAN),
        FUNNAMEONCHECK("funNameOnCheck", ColumnType.TEXT),
        FUNPURPOSE("funPurpose", ColumnType.TEXT),
        FUNTERMS("funTerms", ColumnType.BOOLEAN),
        FUNURL("funURL", ColumnType.TEXT),
        ISPUBLIC("isPublic", ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
        LASTMODDATE("lastModDate", ColumnType.DATE),
        NAME("name", ColumnType.TEXT, "NOT NULL"),
        NUMBER("number", ColumnType.NUMERIC, "NOT NULL"),
        ORDERCONFIRMATIONEMAIL("orderConfirmationEmail", ColumnType.TEXT),
        ORGNAME("orgName", ColumnType.TEXT),
        PAID_WITH_CC("paidWithCC", ColumnType.BOOLEAN),
        PREFERREDLANGUAGE("preferredLanguage", ColumnType.TEXT),
        SALESTAXPERCENT("salesTaxPercent", ColumnType.NUMERIC),
        SHIPTOFIRSTNAME("shipToFirstName", ColumnType.TEXT),
        SHIPTOLASTNAME("shipToLastName", ColumnType.TEXT),
        SHIPTOPHONE("shipToPhone", ColumnType.TEXT),
        SHIPTOADDRESS1("shipToAddress1", ColumnType.TEXT),
        SHIPTOADDRESS2("shipToAddress2", ColumnType.TEXT),
        SHIPTOADDRESS3("shipToAddress3", ColumnType.TEXT),
        SHIPTOCITY("shipToCity", ColumnType.TEXT),
        SHIPTOCOUNTRY("shipToCountry", ColumnType.TEXT),
        SHIPTOSTATE("shipToState", ColumnType.TEXT),
        SHIPTOZIP("shipToZip", ColumnType.TEXT),
        SHOWFPV("showFPV", ColumnType.NUMERIC),
        SHOWFIRSTNAME("showFirstName", ColumnType.TEXT),
        SHOWLASTNAME("showLastName", ColumnType.TEXT),
        SHOWADDRESS1("showAddress1", ColumnType.TEXT),
        SHOWADDRESS2("showAddress2", ColumnType.TEXT),
        SHOWADDRESS3("showAddress3", ColumnType.TEXT),
        SHOWCITY("showCity", ColumnType.TEXT),
        SHOWCOUNTRY("showCountry", ColumnType.TEXT),
        SHOWSTATE("showState", ColumnType.TEXT),
        SHOWURL("showUrl", ColumnType.TEXT),
        SHOWZIP("showZip", ColumnType.TEXT), STARTDATE("startDate", ColumnType.DATE, "NOT NULL"),
        /**
         * The default 0 is the ordinal of UNSUBMITTED, matching what coerceToDB stores for a blank
         * status.
         */
        STATUS("status", ColumnType.NUMERIC, "NOT NULL DEFAULT '0'"),
        SUBMITTED_DATE("submittedDate", ColumnType.DATE),
        TURBOCODE("turboCode", ColumnType.TEXT),
        TYPEID("typeUID", ColumnType.NUMERIC, "NOT NULL"),
        ISSYNCING("isSyncing", ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
        LASTSUCCESSFULSYNC("lastSuccessfulSync", ColumnType.DATE, "NOT NULL DEFAULT '0'"),
        SYNCERROR("syncError", ColumnType.TEXT),
        SHOWSUBMITTEDEMAIL("confEmail", ColumnType.TEXT),
        ORDERNUMBER("orderNumber", ColumnType.TEXT),
        VIRTUALSHOW("isVirtualShow", ColumnType.BOOLEAN),
        WISHLISTID("wishlistId", ColumnType.TEXT),
        /**
         * The '0' default satisfies NOT NULL for rows written without the hash that getValues
         * supplies.
         */
        HASHCODE("hashcode", ColumnType.TEXT, "NOT NULL DEFAULT '0'");

        private final String name;
        private final ColumnType type;
        private final String defaultClause;

        /**
         * Two-argument constants get an empty clause, so getDefaultClause never returns null.
         */
        ShowColumns(String name, ColumnType type) {
            this(name, type, "");
        }
        
        ShowColumns(String name, ColumnType type, String defaultClause) {
            this.name = name;
            this.type = type;
            this.defaultClause = defaultClause;
        }

        @Override
        public String getColumnName() {
            return this.name;
        }

        @Override
        public String toString() {
            return getColumnName();
        }

        @Override
        public ColumnType getColumnType() {
            return type;
        }

        @Override
        public String getFQName() {
            // Returns a table-qualified name such as "Show.uid". Join selections need it when
            // another joined table has a column of the same name, such as _id.
            return TABLE_NAME + "." + name;
        }

        public String getDefaultClause() {
            return defaultClause;
        }
    }

}
