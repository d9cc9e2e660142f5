/*
 * Describes the ShowGuest table, which holds a guest attached to a show, and moves guest rows
 * between JSON, ContentValues, the web-service Guest model and the content provider. The GuestCol
 * enum supplies each column's name, SQL type and constraint clause, and the constructor registers
 * them all and ties the show column to Show with a cascading foreign key. coerceToDB and
 * coerceToWeb translate the preferred-phone ordinal and the case of state in each direction.
 * getValues and getGuest do the same for Guest objects, and getValues stamps a hash built by
 * getDescriptionString. Most static helpers query the guest, its order, totals or BillTo rows by
 * id through a ContentResolver, and each closes its cursor unless it hands that cursor back to the
 * caller.
 */
package com.garmedor.android.model.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.garmedor.android.data.model.PaymentItem;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.JoinQueryable;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;
import com.garmedor.android.view.PreferredPhone;
import com.garmedor.webservices.model.Guest;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowGuest extends EntityDescriptor {
    public static final String TABLE_NAME = "ShowGuest";
    /**
     * Key names shared by JSON and ContentValues. Most match a GuestCol column name, and SHOW is
     * the literal showUID column name used in raw selections.
     */
    public static final String FIRSTNAME = "firstName";
    public static final String LASTNAME = "lastName";
    public static final String MIDDLENAME = "middleName";
    public static final String DAYPHONE = "dayPhone";
    public static final String EVENINGPHONE = "eveningPhone";
    public static final String CELLPHONE = "cellPhone";
    public static final String ADDRESS1 = "address1";
    public static final String ADDRESS2 = "address2";
    public static final String ADDRESS3 = "address3";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String EMAIL = "email";
    public static final String PREFERREDNAME = "preferredName";
    public static final String ZIP = "zip";
    public static final String PREFERREDPHONE = "preferredPhone";
    public static final String CONTACT_BY_TEXT = "contactByText";
    public static final String CANCHANGEEMAIL = "canChangeEmail";
    public static final String EMAILCHANGEMESSAGE = "messageCannotChangeEmail";
    public static final String LASTHOSTDATE = "lastHostDate";

    public static final String ISHOST = "host";

    public static final String ISCOHOST = "coHost";
    public static final String WANTSNEWSLETTER = "wantsNewsletter";
    public static final String LASTMODDATE = "lastModDate";
    public static final String FUTUREBOOKINGDATE = "futureBookingDate";
    public static final String LEARNMOREDATE = "learnMoreDate";
    public static final String POTENTIALBOOKINGDATE = "potentialBookingDate";
    public static final String SHOW = "showUID";
    public static final String SHIPPINGTAXABLE = "shippingTaxable";
    public static final String AUTOROUNDUP = "autoRoundUp";

    public static final String ICON = "icon";

    /**
     * Codes for the icon column, which GuestCol declares BOOLEAN with default 0, so FEMALE matches
     * the stored default.
     */
    public static class Icon {
        public static final int FEMALE = 0;
        public static final int MALE = 1;
    }

    /**
     * Ordinals DAY=0, EVENING=1 and CELL=2 are what coerceToDB and getValues write into
     * preferredPhone. getGuest, coerceToWeb and getDescriptionString read that same integer
     * through other enums, so reordering these constants changes the meaning of stored rows.
     */
    public enum GuestPreferredPhone {
        DAY, EVENING, CELL
    }

    /**
     * Each constant names a SQL column, its type and an optional clause such as UNIQUE or NOT NULL
     * DEFAULT, and the ShowGuest constructor registers them in declaration order.
     */
    public enum GuestCol implements SqlColumn {
        ID("_id", ColumnDescriptor.ColumnType.ID),
        UID("uid", ColumnDescriptor.ColumnType.UID, "UNIQUE"),
        ADDRESS1("address1", ColumnDescriptor.ColumnType.TEXT),
        ADDRESS2("address2", ColumnDescriptor.ColumnType.TEXT),
        ADDRESS3("address3", ColumnDescriptor.ColumnType.TEXT),
        CELLPHONE("cellPhone", ColumnDescriptor.ColumnType.TEXT),
        CITY("city", ColumnDescriptor.ColumnType.TEXT),
        CONTACT_BY_TEXT("contactByText", ColumnDescriptor.ColumnType.BOOLEAN),
        COUNTRY("country", ColumnDescriptor.ColumnType.TEXT),
        DAYPHONE("dayPhone", ColumnDescriptor.ColumnType.TEXT),
        EMAIL("email", ColumnDescriptor.ColumnType.TEXT),
        EVENINGPHONE("eveningPhone", ColumnDescriptor.ColumnType.TEXT),
        FIRSTNAME("firstName", ColumnDescriptor.ColumnType.TEXT, "NOT NULL"),
        ICON("icon", ColumnDescriptor.ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
        ISCOHOST("coHost", ColumnDescriptor.ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
        ISHOST("host", ColumnDescriptor.ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
        LASTHOSTDATE("lastHostDate", ColumnDescriptor.ColumnType.DATE),
        LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.DATE),
        LASTNAME("lastName", ColumnDescriptor.ColumnType.TEXT, "NOT NULL"),
        MIDDLENAME("middleName", ColumnDescriptor.ColumnType.TEXT),
        PREFERREDNAME("preferredName", ColumnDescriptor.ColumnType.TEXT),
        /**
         * The default -1 marks no preferred phone. Readers treat any value outside their enum's
         * range as unset.
         */
        PREFERREDPHONE("preferredPhone", ColumnDescriptor.ColumnType.NUMERIC, "NOT NULL DEFAULT '-1'"),
        STATE("state", ColumnDescriptor.ColumnType.TEXT),
        WANTSNEWSLETTER("wantsNewsletter", ColumnDescriptor.ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
        FUTUREBOOKINGDATE("futureBookingDate", ColumnDescriptor.ColumnType.TEXT),
        LEARNMOREDATE("learnMoreDate", ColumnDescriptor.ColumnType.TEXT),
        POTENTIALBOOKINGDATE("potentialBookingDate", ColumnDescriptor.ColumnType.TEXT),
        ZIP("zip", ColumnDescriptor.ColumnType.TEXT),
        /**
         * The SQL name differs from the Java constant: getColumnName() returns
         * autoRoundUpFromTheHeart, not the autoRoundUp string held by the outer AUTOROUNDUP key.
         */
        AUTOROUNDUP("autoRoundUpFromTheHeart", ColumnDescriptor.ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
        SHIPPINGTAXABLE("shippingTaxable", ColumnDescriptor.ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
        CANCHANGEEMAIL("canChangeEmail", ColumnDescriptor.ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
        EMAILCHANGEMESSAGE("messageCannotChangeEmail", ColumnDescriptor.ColumnType.TEXT),

        /**
         * Holds a local Show row id. The constructor turns it into a cascading foreign key to
         * Show's ID column, and getGuest converts it back to a show uid.
         */
        SHOW("showUID", ColumnDescriptor.ColumnType.NUMERIC),
        /**
         * Stores the import hash that getValues computes from getDescriptionString, and
         * GuestHashLookup is built on this column.
         */
        HASHCODE("hashcode", ColumnDescriptor.ColumnType.TEXT, "NOT NULL DEFAULT '0'");
        private final String name;
        private final ColumnDescriptor.ColumnType type;
        private final String defaultClause;

        /**
         * Columns without a clause get an empty string, so setDefaultClause receives no constraint
         * text for them.
         */
        private GuestCol(String name, ColumnDescriptor.ColumnType type) {
            this(name, type, "");
        }

        private GuestCol(String name, ColumnDescriptor.ColumnType type, String defaultClause) {
            this.name = name;
            this.type = type;
            this.defaultClause = defaultClause;
        }

        @Override
        public String getColumnName() {
            return name;
        }

        @Override
        public String toString() {
            // Returning the bare column name lets a constant be concatenated straight into SQL;
            // for example, GuestCol.SHOW + " = ?" gives showUID = ?.
            return getColumnName();
        }

        @Override
        public ColumnDescriptor.ColumnType getColumnType() {
            return type;
        }

        @Override
        public String getFQName() {
            // Qualifies the column with the table, giving for example ShowGuest._id, which keeps
            // the name unambiguous when tables are joined.
            return TABLE_NAME + "." + name;
        }

        public String getDefaultClause() {
            return defaultClause;
        }
    }

    /**
     * Registers every GuestCol column with its type and clause, then wires the show column to
     * Show. Later getColumn lookups by name depend on this registration.
     */
    public ShowGuest() {
        super(TABLE_NAME, "guests", EntityType.USER);
        for (GuestCol column : GuestCol.values()) {
            switch (column) {
                case AUTOROUNDUP:
                case SHIPPINGTAXABLE:
                    // AUTOROUNDUP and SHIPPINGTAXABLE go through the three-argument addColumn with
                    // false, while every other column uses the two-argument form.
                    addColumn(column.getColumnName(), column.getColumnType(), false);
                    break;
                default:
                    addColumn(column.getColumnName(), column.getColumnType());
                    break;
            }
            // Runs after addColumn so that getColumn finds the descriptor just registered. Plain
            // columns receive an empty clause.
            getColumn(column.getColumnName()).setDefaultClause(column.getDefaultClause());
        }
        //add in references across
        ColumnDescriptor show = getColumn(GuestCol.SHOW.getColumnName());
        // The reference and the cascade both point at Show's ID column, so the value stored in
        // showUID must be a Show row id, not a uid.
        show.setReferenceColumn("Show", Show.ShowColumns.ID.toString());
        show.setForeignKeyCascade("Show", Show.ShowColumns.ID.toString());
    }

    /**
     * Handles only preferredPhone and state, consuming the JSON string for those two names and
     * writing the normalized value. An unknown phone name makes GuestPreferredPhone.valueOf throw
     * IllegalArgumentException.
     */
    @Override
    protected void coerceToDB(JsonReader pInput, ContentValues pOutput, String pName) throws IOException {
        if (GuestCol.PREFERREDPHONE.toString().equals(pName)) {
            String aNumber = pInput.nextString().trim();
            if (!TextUtils.isEmpty(aNumber)) {
                // For example, " CELL " trims to CELL and stores ordinal 2.
                pOutput.put(GuestCol.PREFERREDPHONE.toString(), GuestPreferredPhone.valueOf(aNumber).ordinal());
            } else {
                // An empty or blank value stores DAY, ordinal 0, rather than the column default of
                // -1.
                pOutput.put(GuestCol.PREFERREDPHONE.toString(), GuestPreferredPhone.DAY.ordinal());
            }
        }
        if (GuestCol.STATE.toString().equals(pName)) {
            String aState = pInput.nextString().trim();
            // An empty state puts no key, so this field does not set the state column. Otherwise a
            // value such as tx is stored as TX.
            if (!TextUtils.isEmpty(aState)) {
                pOutput.put(GuestCol.STATE.toString(), aState.toUpperCase());
            }
        }
    }

    @Override
    public JSONObject coerceToWeb(JSONObject pEntity) {
        // optInt yields 0 when the key is absent, so a missing value maps to the first
        // PreferredPhone constant. The -1 default falls outside the range and the key is removed.
        int aEnumValue=pEntity.optInt(GuestCol.PREFERREDPHONE.toString());
        try {
            PreferredPhone[] aPawsValues=PreferredPhone.values();
            if((aEnumValue>=0) && (aEnumValue<aPawsValues.length)){
                // For example, a stored 2 becomes the upper-cased name of
                // PreferredPhone.values()[2].
                pEntity.put(GuestCol.PREFERREDPHONE.toString(),aPawsValues[aEnumValue].toString().toUpperCase());
            }else{
                //omit
                pEntity.remove(GuestCol.PREFERREDPHONE.toString());
            }
        } catch (JSONException e) {
            Log.w("ShowGuest","Unable to coerce PreferredPhone, omitting it");
            pEntity.remove(GuestCol.PREFERREDPHONE.toString());
        }
        // optString returns an empty string when state is absent, so nothing is written in that
        // case. A stored TX goes out as tx.
        String aState=pEntity.optString(GuestCol.STATE.toString());
        if(!TextUtils.isEmpty(aState)){
            try {
                pEntity.put(GuestCol.STATE.toString(),aState.toLowerCase());
            } catch (JSONException e) {
                Log.w("ShowGuest","Unable to coerce State");
            }
        }
        coerceUid(pEntity);
        return pEntity;
    }

    @Override
    public ContentValues parseJson(JsonReader pReader) throws IOException, JSONException {
        // Parses with the base descriptor and then drops icon, so a parsed payload never supplies
        // the icon column.
        ContentValues aValues=super.parseJson(pReader);
        aValues.remove(GuestCol.ICON.getColumnName());
        return aValues;
    }

    /**
     * Looks up the showUID value of the guest row with that _id. Returns -1 when the cursor is
     * null or no row matches.
     */
    public static long getShow(Context _context, long pGuestID) {
        Cursor _c = _context.getContentResolver().query(ModelDescriptor.getUri(_context, TABLE_NAME),
                new String[]{SHOW},
                "_id = ?",
                new String[]{Long.toString(pGuestID)},
                null);
        long showRetID = -1;
        if (_c != null) {
            if (_c.moveToFirst())
                showRetID = _c.getLong(_c.getColumnIndex(SHOW));
            _c.close();
        }

        return showRetID;
    }

    /**
     * Returns the _id of the first order whose guest column equals pGuestID, or -1 when there is
     * none. No sort order is given, so with several orders the provider's row order decides which
     * one is returned.
     */
    public static long getOrder(ContentResolver pResolver, long pGuestID) {
        Cursor _c = pResolver.query(ModelDescriptor.getUri("OrderTable"),
                new String[]{Order.OrderCol.ID.toString()},
                Order.OrderCol.GUEST + " = ?",
                new String[]{Long.toString(pGuestID)},
                null);
        long OrderRetID = -1;
        if (_c != null) {
            if (_c.moveToFirst())
                OrderRetID = _c.getLong(0);
        }
        Utils.closeQuietly(_c);//close even if null
        return OrderRetID;
    }

    /**
     * Performs the same lookup as the ContentResolver overload, reaching the resolver through the
     * Context.
     */
    public static long getOrder(Context _context, long pGuestID) {
        Cursor _c = _context.getContentResolver().query(ModelDescriptor.getUri("OrderTable"),
                new String[]{Order.OrderCol.ID.toString()},
                Order.OrderCol.GUEST + " = ?",
                new String[]{Long.toString(pGuestID)},
                null);
        long OrderRetID = -1;
        if (_c != null) {
            if (_c.moveToFirst())
                OrderRetID = _c.getLong(0);
        }
        Utils.closeQuietly(_c);//close even if null
        return OrderRetID;
    }

    /**
     * Get the database id from the unique id (uid)
     *
     * @param pResolver content resolver to use
     * @param pUid      uid to query the database with
     * @return The database row id from the unique id (uid)
     */
    public static long getIdFromUid(ContentResolver pResolver, long pUid) {
        Cursor aCursor = pResolver.query(ModelDescriptor.getUri(TABLE_NAME),
                new String[]{GuestCol.ID.getColumnName()},
                GuestCol.UID.getColumnName() + "=?",
                new String[]{Long.toString(pUid)},
                null);
        // Returns -1 when the cursor is null or no guest has that uid. The UNIQUE clause on uid
        // means at most one row can match.
        long aID = -1;
        if (aCursor != null) {
            if (aCursor.moveToFirst())
                aID = aCursor.getLong(0);
        }
        Utils.closeQuietly(aCursor);//close even if null
        return aID;
    }

    /**
     * Returns the provider cursor unpositioned and possibly null, and the caller owns it and must
     * close it. pProjection is passed through as given, so null requests every column.
     */
    public static Cursor getShowGuestsInfo(String[] pProjection, ContentResolver pResolver, long pShowID) {
        Uri aUri = ModelDescriptor.getUri(TABLE_NAME);
        Cursor aCursor = pResolver.query(aUri,
                pProjection,
                SHOW + "=?",
                new String[]{Long.toString(pShowID)},
                null);
        return aCursor;
    }

    /**
     * If the guest has a last host date, the guest counts when that date lies after now.
     * Without a last host date, the guest counts when the order has applied promo codes.
     *
     * @param pResolver content resolver to use
     * @param pGuestID  database id of the guest
     * @return whether the guest counts as a past host
     */
    public static boolean isPastHost(ContentResolver pResolver, long pGuestID) {
        // Joins ShowGuest with OrderTable so that one row carries the guest's last host date and
        // its order's applied promo codes. The qualified ShowGuest._id in the selection keeps the
        // id column unambiguous across the join.
        Uri aTargetURI = ModelDescriptor.getJoinUri(TABLE_NAME, "OrderTable");
        String[] aProjection = Utils.getProjection(new SqlColumn[]{
                GuestCol.LASTHOSTDATE,
                Order.OrderCol.APPLIED_PROMO_CODES
        });
        String aSelection = GuestCol.ID.getFQName() + "=?";
        String[] aSelectionArgs = new String[]{Long.toString(pGuestID)};
        Cursor aCursor = pResolver.query(aTargetURI, aProjection, aSelection, aSelectionArgs, null);
        if (aCursor != null) {
            try {
                if (aCursor.moveToFirst()) {
                    long aLastHostDate = aCursor.getLong(0);
                    // A date of 0 or less counts as no date and falls through to the promo-code
                    // check below.
                    if (aLastHostDate > 0) {
                        // Calendar.after compares instants, so the Chicago zone set on both
                        // calendars does not change the result. For example, a last host date one
                        // day ahead of now returns true.
                        Calendar aLastHost = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
                        aLastHost.setTimeInMillis(aLastHostDate);
                        Calendar aCurrent = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
                        return aLastHost.after(aCurrent);
                    }
                    //There is no last host date
                    String aPromoString = aCursor.getString(1);
                    // Only the exact text [] counts as an empty list. Null also falls through to
                    // false, while any other text, such as [12], returns true.
                    if (aPromoString != null && !aPromoString.equals("[]")) {
                        return true;
                    }

                }
            } finally {
                aCursor.close();
            }
        }
        return false;
    }

    @Deprecated
    public static boolean isHost(Context _context, long pGuestID) {
        Cursor _c = _context.getContentResolver().query(ModelDescriptor.getUri(_context, TABLE_NAME),
                new String[]{ISHOST},
                "_id = ?",
                new String[]{Long.toString(pGuestID)},
                null);

        if (_c == null)
            return false;

        boolean isHost = false;

        if (_c.moveToFirst()) {
            isHost = Utils.checkBoolean(_c, ISHOST);
        }
        _c.close();

        return isHost;
    }

    /**
     * Performs the same host check through a ContentResolver and the context-free URI, returning
     * false when no row matches.
     */
    public static boolean isHost(ContentResolver resolver, long pGuestID) {
        Cursor _c = resolver.query(ModelDescriptor.getUri(TABLE_NAME),
                new String[]{ISHOST},
                "_id = ?",
                new String[]{Long.toString(pGuestID)},
                null);

        boolean isHost = false;

        if (_c.moveToFirst()) {
            isHost = Utils.checkBoolean(_c, ISHOST);
        }
        _c.close();

        return isHost;
    }


    @Deprecated
    public static boolean isCohost(Context _context, long pGuestID) {
        Cursor _c = _context.getContentResolver().query(ModelDescriptor.getUri(_context, TABLE_NAME),
                new String[]{ISCOHOST},
                "_id = ?",
                new String[]{Long.toString(pGuestID)},
                null);
        boolean isCohost = false;

        if (_c.moveToFirst()) {
            isCohost = Utils.checkBoolean(_c, ISCOHOST);
        }
        _c.close();

        return isCohost;
    }

    @Deprecated
    public static boolean hasAddress(Context _context, long pGuestID) {
        Cursor _c = _context.getContentResolver().query(ModelDescriptor.getUri(_context, TABLE_NAME),
                new String[]{ADDRESS1},
                "_id = ?",
                new String[]{Long.toString(pGuestID)},
                null);
        boolean hasAddress = false;
        if (_c.moveToFirst()) {
            if (TextUtils.isEmpty(_c.getString(_c.getColumnIndex(ADDRESS1))))
                hasAddress = false;
            else
                hasAddress = true;
        }
        _c.close();

        // getShow yields -1 when no guest row is found, and that -1 is passed on to
        // Show.isShowSpecifiedType.
        long showID = getShow(_context, pGuestID);

        if (Show.isShowSpecifiedType(_context, showID,
                com.garmedor.android.data.model.Show.LogicType.INDIVIDUAL)) {
            hasAddress = true;
        }

        return hasAddress;
    }


    /**
     * An address is valid only when address1, city, state and zip are all non-empty. The row is
     * addressed by a per-id URI, so no selection is passed.
     */
    public static boolean isAddressValid(Context pContext, long pGuestID) {
        Cursor pGuestAddressCursor = pContext.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, pGuestID),
                new String[]{ADDRESS1, CITY, STATE, ZIP},
                null, null, null);
        boolean theAddressIsValid = false;
        if (pGuestAddressCursor != null) {
            if (pGuestAddressCursor.moveToFirst()) {
                theAddressIsValid = true;
                if (TextUtils.isEmpty(pGuestAddressCursor.getString(pGuestAddressCursor.getColumnIndex(ADDRESS1))))
                    theAddressIsValid = false;
                // Each check runs only while the earlier ones have passed, so the first empty
                // field decides. For example, an empty city gives false even when zip is set.
                if (theAddressIsValid && TextUtils.isEmpty(pGuestAddressCursor.getString(pGuestAddressCursor.getColumnIndex(CITY))))
                    theAddressIsValid = false;
                if (theAddressIsValid && TextUtils.isEmpty(pGuestAddressCursor.getString(pGuestAddressCursor.getColumnIndex(STATE))))
                    theAddressIsValid = false;
                if (theAddressIsValid && TextUtils.isEmpty(pGuestAddressCursor.getString(pGuestAddressCursor.getColumnIndex(ZIP))))
                    theAddressIsValid = false;
            }
        }
        Utils.closeQuietly(pGuestAddressCursor);
        return theAddressIsValid;
    }

    /**
     * Returns a cursor already moved to its first row, holding the name and address fields, or
     * null when the query fails or finds no row. The caller must close a non-null result.
     */
    public static Cursor getNameAndAddress(Context pContext, long pGuestID) {
        Cursor _c = pContext.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, pGuestID),
                new String[]{FIRSTNAME, LASTNAME, MIDDLENAME, ADDRESS1, CITY, STATE, ZIP},
                null, null, null);
        if (_c == null) return null;
        if (!_c.moveToFirst()) {
            _c.close();
            return null;
        }
        return _c;
    }

    /**
     * Checks the promotions applied to the guest's order first, then those applied to each order
     * item, and returns true at the first host-special promotion. An array element that cannot be
     * read as a long is logged and skipped.
     */
    public static boolean hostSpecialOrdered(Context _context, long pGuestID) {
        long orderID = Order.getGuestsOrderId(_context, pGuestID);

        JSONArray promoIDs = Order.getPromotions(_context, orderID, "appliedPromotions");
        for (int ix = 0; ix < promoIDs.length(); ix++) {
            try {
                long promoID = promoIDs.getLong(ix);
                if (Promotion.isHostSpecial(_context, promoID))
                    return true;
            } catch (JSONException jE) {
                jE.printStackTrace();
            }
        }

        long[] orderItemIDs = Order.getOrderItemIds(_context, orderID);

        for (long anOrderItemId : orderItemIDs) {
            ArrayList<Long> orderPromoIDs = OrderItem.getAppliedPromotionIds(_context, anOrderItemId);
            for (long anOrderPromoId : orderPromoIDs) {
                if (Promotion.isHostSpecial(_context, anOrderPromoId))
                    return true;
            }
        }

        return false;
    }

    /**
     * Deletes the guest's order, then the guest row. The order id is found through OrderTable's
     * guest column before either delete; when there is no order it is -1, and that value goes into
     * the order URI.
     */
    public static void deleteShowGuest(ContentResolver pResolver, long pShowGuestID) {
        long aOrderID = getOrder(pResolver, pShowGuestID);
        pResolver.delete(ModelDescriptor.getUri("OrderTable", aOrderID), null, null);
        pResolver.delete(ModelDescriptor.getUri(TABLE_NAME, pShowGuestID), null, null);
    }

    /**
     * Issues the same two deletes as the ContentResolver overload, in the same order.
     */
    public static void deleteShowGuest(Context pContext, long pShowGuestID) {
        long aOrderID = getOrder(pContext.getContentResolver(), pShowGuestID);
        pContext.getContentResolver().delete(ModelDescriptor.getUri("OrderTable", aOrderID), null, null);
        pContext.getContentResolver().delete(ModelDescriptor.getUri(TABLE_NAME, pShowGuestID), null, null);
    }

    /**
     * Reads AmountDue from the first OrderTotals row for the guest and rounds it half-up to cents,
     * returning 0.00 when there is no row. For example, 19.999 becomes 20.00.
     */
    public static BigDecimal getTotalAmountDueForGuest(Context pContext, long pGuestID) {
        BigDecimal result = null;
        Cursor _c = pContext.getContentResolver().query(ModelDescriptor.getUri("OrderTotals"),
                new String[]{OrderTotals.OrderTotalsCol.AmountDue.getFQName()},
                OrderTotals.OrderTotalsCol.GuestRef.getFQName() + "=?",
                new String[]{Long.toString(pGuestID)},
                null);

        if( _c != null ) {
            if(_c.moveToFirst()) {
                // new BigDecimal(double) keeps the exact binary value, so the rounding applies to
                // that value rather than to a decimal text.
                result = new BigDecimal(_c.getDouble(0)).setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        }
        Utils.closeQuietly(_c);

        if( result == null ) {
            result = new BigDecimal("0.00");
        }

        return result;
    }

    /**
     * Sums amount over every BillTo row whose guestUID equals the guest id passed in, whatever the
     * payment type, then rounds half-up to cents. No rows give 0.00.
     */
    public static BigDecimal getTotalAmountPaidByGuest(Context pContext, long pGuestID) {
        double theOrder = 0f;
        Cursor pOrderCursor = pContext.getContentResolver().query(ModelDescriptor.getUri("BillTo"),
                new String[]{"amount"},
                "guestUID = ?",
                new String[]{Long.toString(pGuestID)},
                null);

        if (pOrderCursor != null) {
            while (pOrderCursor.moveToNext()) {
                // Amounts are read as float and added into a double. For example, 10.25 and 5.10
                // add to about 15.3499999, which rounds to 15.35.
                theOrder += pOrderCursor.getFloat(pOrderCursor.getColumnIndex("amount"));
            }

        }

        Utils.closeQuietly(pOrderCursor);
        BigDecimal amount = new BigDecimal(theOrder).setScale(2, BigDecimal.ROUND_HALF_UP);

        return amount;
    }

    /**
     * Works like getTotalAmountPaidByGuest but skips CREDIT_CARD rows, so only the other payment
     * types count. For example, a 20.00 cash row and a 30.00 card row give 20.00.
     */
    public static BigDecimal getOPADueByGuest(Context pContext, long pGuestID) {
        double theOrder = 0f;
        Cursor pOrderCursor = pContext.getContentResolver().query(ModelDescriptor.getUri("BillTo"),
                new String[]{"amount", "billToType"},
                "guestUID = ?",
                new String[]{Long.toString(pGuestID)},
                null);

        if (pOrderCursor != null) {
            while (pOrderCursor.moveToNext()) {
                int ordinal = pOrderCursor.getInt(1);
                // billToType stores the enum ordinal, and a value outside BillToType.values()
                // throws ArrayIndexOutOfBoundsException.
                BillTo.BillToType aType = BillTo.BillToType.values()[ordinal];
                if (aType != BillTo.BillToType.CREDIT_CARD) {
                    theOrder += pOrderCursor.getFloat(pOrderCursor.getColumnIndex("amount"));
                }
            }

        }

        Utils.closeQuietly(pOrderCursor);
        return new BigDecimal(theOrder).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Method to return PaymentType based on int signifier
     *
     * @param pTypeID ordinal of a BillTo.BillToType
     * @return PaymentItem.PaymentType
     */
    protected static PaymentItem.PaymentType getType(int pTypeID) {
        // The same ordinal rule applies here, and any BillTo type not listed in the switch falls
        // back to Cash.
        BillTo.BillToType aType = BillTo.BillToType.values()[pTypeID];
        PaymentItem.PaymentType type;
        switch (aType) {
            case CREDIT_CARD:
                type = PaymentItem.PaymentType.Credit;
                break;
            case CASH:
                type = PaymentItem.PaymentType.Cash;
                break;
            case CHECK:
                type = PaymentItem.PaymentType.Check;
                break;
            case CONSULTANT_GIFT:
                type = PaymentItem.PaymentType.Gift;
                break;
            case NOT_YET_PAID:
                type = PaymentItem.PaymentType.NotYetPaid;
                break;
            default:
                type = PaymentItem.PaymentType.Cash;
                break;
        }
        return type;
    }

    @Override
    public Uri getJoinUriToShow() {
        return ModelDescriptor.getJoinUri(TABLE_NAME, "Show");
    }

    /**
     * Returns the uid of the guest row with that id, or -1 when the cursor is null or no row
     * matches.
     */
    public static long getUIDFromId(ContentResolver pResolver, long pShowGuestID) {
        Cursor guestCursor = pResolver.query(ModelDescriptor.getUri(TABLE_NAME, pShowGuestID),
                new String[]{GuestCol.UID.getColumnName()},
                null,
                null,
                null);
        long guestUid = -1;
        if (guestCursor != null) {
            if (guestCursor.moveToFirst()) {
                guestUid = guestCursor.getLong(0);
            }
        }
        Utils.closeQuietly(guestCursor);
        return guestUid;
    }

    @Override
    public long getShowIdWithDb(SQLiteDatabase pDatabase, ModelDescriptor pDescriptor, long pID) {
        JoinQueryable aQueryable = new JoinQueryable(pDatabase, pDescriptor, getJoinUriToShow(), "JOIN");
        Cursor aCursor = aQueryable.query(new String[]{Show.ShowColumns.ID.getFQName()},
                GuestCol.ID.getFQName() + "=?",
                new String[]{Long.toString(pID)},
                null);
        long aShowID = -1;
        try {
            if (aCursor != null) {
                if (aCursor.moveToFirst()) {
                    aShowID = aCursor.getLong(0);
                }
            }
        } finally {
            // The finally block closes the cursor even when reading it throws.
            Utils.closeQuietly(aCursor);
        }

        return aShowID;
    }

    /**
     * Builds short guest labels from ShowGuest joined to OrderTable and OrderItem, and instances
     * are created only through get().
     */
    public static class NameProvider {
        private ContentResolver resolver;

        private NameProvider(ContentResolver resolver) {
            this.resolver = resolver;
        }

        public static NameProvider get(ContentResolver resolver) {
            return new NameProvider(resolver);
        }

        /**
         * Returns one label per joined row for guests of showId who ordered the product: the first
         * name, a space, then the first letter of the last name upper-cased. For example, Ann and
         * smith give Ann S. A guest with several matching order items appears once per row.
         */
        public List<String> getNamesFromProduct(String product, long showId) {
            List<String> names = new ArrayList<String>();
            Uri uri = ModelDescriptor.getJoinUri(TABLE_NAME, "OrderTable", "OrderItem");
            String[] projection = new String[]{GuestCol.FIRSTNAME.getFQName(), GuestCol.LASTNAME.getFQName()};
            String selection = GuestCol.SHOW+" = ? AND "+OrderItem.OrderItemCol.PRODUCTID+" = ?";
            String[] selectionArgs = new String[]{Long.toString(showId), product};
            Cursor cursor = resolver.query(uri,
                    projection,
                    selection,
                    selectionArgs,
                    null);
            if (cursor == null) {
                // A null cursor is treated as an error rather than as an empty list.
                throw new IllegalStateException("Could not find guests for failed reservation");
            } else {
                while (cursor.moveToNext()) {
                    // Math.min guards an empty last name, which yields the first name followed by
                    // a trailing space.
                    names.add(cursor.getString(0) + " " + cursor.getString(1).toUpperCase().substring(0, Math.min(1, cursor.getString(1).length())));
                }
            }
            cursor.close();
            return names;
        }
    }

    /**
     * Concatenates the column name and value of each listed field, in a fixed order with no
     * separators, into the string that getValues and GuestHashLookup hash. Changing the fields,
     * their order or their formatting changes every guest's hash.
     */
    protected static String getDescriptionString(Guest pGuest) {

        StringBuilder sb = new StringBuilder();

        sb.append(GuestCol.UID.getColumnName()).append(pGuest.uid);
        sb.append(GuestCol.ADDRESS1.getColumnName()).append(pGuest.address1);
        sb.append(GuestCol.ADDRESS2.getColumnName()).append(pGuest.address2);
        sb.append(GuestCol.ADDRESS3.getColumnName()).append(pGuest.address3);
        sb.append(GuestCol.CELLPHONE.getColumnName()).append(pGuest.cellPhone);
        sb.append(GuestCol.CITY.getColumnName()).append(pGuest.city);
        sb.append(GuestCol.CONTACT_BY_TEXT.getColumnName()).append(pGuest.contactByText);
        sb.append(GuestCol.COUNTRY.getColumnName()).append(pGuest.country);
        sb.append(GuestCol.DAYPHONE.getColumnName()).append(pGuest.dayPhone);
        sb.append(GuestCol.EMAIL.getColumnName()).append(pGuest.email);
        sb.append(GuestCol.EVENINGPHONE.getColumnName()).append(pGuest.eveningPhone);
        sb.append(GuestCol.FIRSTNAME.getColumnName()).append(pGuest.firstName);
        sb.append(GuestCol.ICON.getColumnName()).append(pGuest.icon);
        sb.append(GuestCol.ISCOHOST.getColumnName()).append(pGuest.coHost);
        sb.append(GuestCol.ISHOST.getColumnName()).append(pGuest.host);
        sb.append(GuestCol.LASTHOSTDATE.getColumnName()).append(pGuest.lastHostDate);
        sb.append(GuestCol.LASTMODDATE.getColumnName()).append(pGuest.lastModDate);
        sb.append(GuestCol.LASTNAME.getColumnName()).append(pGuest.lastName);
        sb.append(GuestCol.MIDDLENAME.getColumnName()).append(pGuest.middleName);
        sb.append(GuestCol.PREFERREDNAME.getColumnName()).append(pGuest.preferredName);
        // State is upper-cased here, matching the upper case that getValues stores.
        sb.append(GuestCol.STATE.getColumnName()).append(pGuest.state.toUpperCase());
        sb.append(GuestCol.WANTSNEWSLETTER.getColumnName()).append(pGuest.wantsNewsletter);
        sb.append(GuestCol.FUTUREBOOKINGDATE.getColumnName()).append(pGuest.futureBookingDate);
        sb.append(GuestCol.LEARNMOREDATE.getColumnName()).append(pGuest.learnMoreDate);
        sb.append(GuestCol.POTENTIALBOOKINGDATE.getColumnName()).append(pGuest.potentialBookingDate);
        sb.append(GuestCol.ZIP.getColumnName()).append(pGuest.zip);
        sb.append(GuestCol.CANCHANGEEMAIL.getColumnName()).append(pGuest.canChangeEmail);
        sb.append(GuestCol.EMAILCHANGEMESSAGE.getColumnName()).append(pGuest.messageCannotChangeEmail);
        sb.append(GuestCol.SHOW.getColumnName()).append(pGuest.showUID);
        sb.append(GuestCol.AUTOROUNDUP.getColumnName()).append(pGuest.autoRoundUp);
        // preferredPhone enters as its Contact.PreferredPhone ordinal, and an empty value
        // contributes 0, the same ordinal getValues stores for DAY.
        if (!TextUtils.isEmpty(pGuest.preferredPhone)) {
            sb.append(GuestCol.PREFERREDPHONE.getColumnName()).append(Contact.PreferredPhone.valueOf(pGuest.preferredPhone).ordinal());
        } else {
            sb.append(GuestCol.PREFERREDPHONE.getColumnName()).append(0);
        }

        return sb.toString();
    }

    /**
     * Converts a web-service Guest into ShowGuest column values, copying the showUID field as
     * given. The hash comes from the same description string GuestHashLookup uses, so stored and
     * looked-up hashes agree.
     */
    public static ContentValues getValues(Guest pGuest) {
        ContentValues aValues = new ContentValues();
        aValues.put(GuestCol.UID.getColumnName(), pGuest.uid);
        aValues.put(GuestCol.ADDRESS1.getColumnName(), pGuest.address1);
        aValues.put(GuestCol.ADDRESS2.getColumnName(), pGuest.address2);
        aValues.put(GuestCol.ADDRESS3.getColumnName(), pGuest.address3);
        aValues.put(GuestCol.CELLPHONE.getColumnName(), pGuest.cellPhone);
        aValues.put(GuestCol.CITY.getColumnName(), pGuest.city);
        aValues.put(GuestCol.CONTACT_BY_TEXT.getColumnName(), pGuest.contactByText);
        aValues.put(GuestCol.COUNTRY.getColumnName(), pGuest.country);
        aValues.put(GuestCol.DAYPHONE.getColumnName(), pGuest.dayPhone);
        aValues.put(GuestCol.EMAIL.getColumnName(), pGuest.email);
        aValues.put(GuestCol.EVENINGPHONE.getColumnName(), pGuest.eveningPhone);
        aValues.put(GuestCol.FIRSTNAME.getColumnName(), pGuest.firstName);
        aValues.put(GuestCol.ICON.getColumnName(), pGuest.icon);
        aValues.put(GuestCol.ISCOHOST.getColumnName(), pGuest.coHost);
        aValues.put(GuestCol.ISHOST.getColumnName(), pGuest.host);
        aValues.put(GuestCol.LASTHOSTDATE.getColumnName(), pGuest.lastHostDate);
        aValues.put(GuestCol.LASTMODDATE.getColumnName(), pGuest.lastModDate);
        aValues.put(GuestCol.LASTNAME.getColumnName(), pGuest.lastName);
        aValues.put(GuestCol.MIDDLENAME.getColumnName(), pGuest.middleName);
        aValues.put(GuestCol.PREFERREDNAME.getColumnName(), pGuest.preferredName);
        if (!TextUtils.isEmpty(pGuest.preferredPhone)) {
            // The name is read through Contact.PreferredPhone, while an empty value falls back to
            // GuestPreferredPhone.DAY, ordinal 0. An unknown name makes valueOf throw
            // IllegalArgumentException.
            aValues.put(GuestCol.PREFERREDPHONE.getColumnName(), Contact.PreferredPhone.valueOf(pGuest.preferredPhone).ordinal());
        } else {
            aValues.put(GuestCol.PREFERREDPHONE.getColumnName(), GuestPreferredPhone.DAY.ordinal());
        }
        aValues.put(GuestCol.STATE.getColumnName(), pGuest.state.toUpperCase());
        aValues.put(GuestCol.WANTSNEWSLETTER.getColumnName(), pGuest.wantsNewsletter);
        aValues.put(GuestCol.FUTUREBOOKINGDATE.getColumnName(), pGuest.futureBookingDate);
        aValues.put(GuestCol.LEARNMOREDATE.getColumnName(), pGuest.learnMoreDate);
        aValues.put(GuestCol.POTENTIALBOOKINGDATE.getColumnName(), pGuest.potentialBookingDate);
        aValues.put(GuestCol.ZIP.getColumnName(), pGuest.zip);
        aValues.put(GuestCol.CANCHANGEEMAIL.getColumnName(), pGuest.canChangeEmail);
        aValues.put(GuestCol.EMAILCHANGEMESSAGE.getColumnName(), pGuest.messageCannotChangeEmail);
        aValues.put(GuestCol.SHOW.getColumnName(), pGuest.showUID);
        aValues.put(GuestCol.AUTOROUNDUP.getColumnName(), pGuest.autoRoundUp);

        // The hash covers the description string, not these values, so a field put here but not in
        // getDescriptionString does not change it.
        aValues.put(GuestCol.HASHCODE.getColumnName(), HashLookup.getImportHash(getDescriptionString(pGuest)));

        return aValues;
    }

    /**
     * Hash lookup over the HASHCODE column, whose per-item string is getDescriptionString, the
     * same input getValues hashes.
     */
    public static class GuestHashLookup extends HashLookup<Guest> {

        public GuestHashLookup(ContentResolver pResolver) {
            super(pResolver, TABLE_NAME,GuestCol.HASHCODE);
        }

        @Override
        public String getItemString(Guest pGuest) {
            return getDescriptionString(pGuest);
        }
    }

    /**
     * Returns the state column as stored for that row id. The result of moveToFirst is not
     * checked, so the row is expected to exist.
     */
    public static String getState(ContentResolver pResolver, long pId){
        Cursor aCursor=pResolver.query(ModelDescriptor.getUri(TABLE_NAME,pId), new String[]{STATE}, null, null, null);
        try {
            aCursor.moveToFirst();
            return aCursor.getString(0);
        }finally {
            aCursor.close();
        }
    }

    /**
     * Rebuilds a web-service Guest from the stored row for upload, or returns null when no row
     * matches. Along the way it normalizes uids below -1, the country, the case of state, the
     * preferred phone and the show reference.
     */
    public static Guest getGuest(ContentResolver pResolver, long pID){
        Cursor aCursor=pResolver.query(ModelDescriptor.getUri(TABLE_NAME,pID), null, null, null, null);
        try {
        if(aCursor.moveToFirst()){
            SqlColumnCursor pCursor=new SqlColumnCursor(aCursor);
            Guest aGuest=new Guest();

            aGuest.uid=pCursor.getLong(GuestCol.UID);
            if(aGuest.uid<-1){
                //have a mislabelled UID, replace with a mobileUID and clear the uid for the mobile app
                aGuest.mobileUID=MobileUUID.getUUID(pResolver,aGuest.uid);
                aGuest.uid=0;
            }
            aGuest.address1=pCursor.getString(GuestCol.ADDRESS1);
            aGuest.address2=pCursor.getString(GuestCol.ADDRESS2);
            aGuest.address3=pCursor.getString(GuestCol.ADDRESS3);
            aGuest.cellPhone=pCursor.getString(GuestCol.CELLPHONE);
            aGuest.city=pCursor.getString(GuestCol.CITY);
            aGuest.contactByText=pCursor.getBool(GuestCol.CONTACT_BY_TEXT);
            aGuest.country=pCursor.getString(GuestCol.COUNTRY);
            aGuest.dayPhone=pCursor.getString(GuestCol.DAYPHONE);
            aGuest.email=pCursor.getString(GuestCol.EMAIL);
            aGuest.eveningPhone=pCursor.getString(GuestCol.EVENINGPHONE);
            aGuest.firstName=pCursor.getString(GuestCol.FIRSTNAME);
            aGuest.icon=pCursor.getBool(GuestCol.ICON);
            aGuest.coHost=pCursor.getBool(GuestCol.ISCOHOST);
            aGuest.host=pCursor.getBool(GuestCol.ISHOST);
            aGuest.lastHostDate=pCursor.getLong(GuestCol.LASTHOSTDATE);
            aGuest.lastModDate=pCursor.getLong(GuestCol.LASTMODDATE);
            aGuest.lastName=pCursor.getString(GuestCol.LASTNAME);
            aGuest.middleName=pCursor.getString(GuestCol.MIDDLENAME);
            aGuest.preferredName=pCursor.getString(GuestCol.PREFERREDNAME);
            aGuest.wantsNewsletter=pCursor.getBool(GuestCol.WANTSNEWSLETTER);
            aGuest.futureBookingDate=pCursor.getString(GuestCol.FUTUREBOOKINGDATE);
            aGuest.learnMoreDate=pCursor.getString(GuestCol.LEARNMOREDATE);
            aGuest.potentialBookingDate=pCursor.getString(GuestCol.POTENTIALBOOKINGDATE);
            aGuest.zip=pCursor.getString(GuestCol.ZIP);
            aGuest.canChangeEmail=pCursor.getBool(GuestCol.CANCHANGEEMAIL);
            aGuest.messageCannotChangeEmail=pCursor.getString(GuestCol.EMAILCHANGEMESSAGE);
            aGuest.autoRoundUp=pCursor.getBool(GuestCol.AUTOROUNDUP);

            // Country is always sent as us, whatever the stored column holds.
            aGuest.country="us";
            aGuest.state=pCursor.getString(GuestCol.STATE);
            // State goes out in lower case, the reverse of the upper case that getValues and
            // coerceToDB store.
            if(aGuest.state!=null) aGuest.state=aGuest.state.toLowerCase();
            // A stored ordinal outside Contact.PreferredPhone.values(), such as the default -1, leaves the field unset.
            int aPhoneOrdinal=pCursor.getInt(GuestCol.PREFERREDPHONE);
            if((aPhoneOrdinal>=0) && (aPhoneOrdinal<Contact.PreferredPhone.values().length)){
                aGuest.preferredPhone=Contact.PreferredPhone.values()[aPhoneOrdinal].toString();
            }
            // The SHOW column holds a local Show id, which is turned into the Show uid. A uid of 0
            // or less is replaced by the string from MobileUUID.getUUID, and a positive uid is
            // sent as decimal text, so 4521 becomes "4521".
            long aShowUid=Show.getUidFromId(pResolver,pCursor.getLong(GuestCol.SHOW));
            if(aShowUid<=0) {
                aGuest.showUID = MobileUUID.getUUID(pResolver, aShowUid);
            }else{
                aGuest.showUID = Long.toString(aShowUid);
            }
            aCursor.close();
            return aGuest;
        }
        // No matching row gives null, and the finally block closes the cursor on both paths.
        return null;
        } finally {
            aCursor.close();
        }
    }
}
