/*
 * Maps ship-to addresses between a SQLite table, JSON exchanged with the web service, and the
 * web-service ShipTo model. The ShipToCol enum lists the columns. The constructor turns it into
 * the table descriptor, and getValues, getDescriptionString and getShipTo walk the same columns to
 * write rows, build a change hash and read rows back. Shipping method is stored as an enum ordinal
 * and state as upper case, while the web side uses the enum name and lower case. So coerceToDB and
 * coerceToWeb, and likewise getValues and getShipTo, convert in opposite directions.
 */
package com.garmedor.android.model.entity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.JoinQueryable;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipTo extends EntityDescriptor {

    public static final String TABLE_NAME = "ShipTo";

	/**
	 * Stored by ordinal, so reordering or inserting constants changes the meaning of existing rows
	 * and of the hash; TWO_DAY is ordinal 0, which is also the column default and the value stored
	 * for an empty method.
	 */
	public enum ShippingMethod {
		TWO_DAY, OVERNIGHT, STANDARD
	}

    public static final String ADDRESS1 = "address1";
    public static final String ADDRESS2 = "address2";
    public static final String ADDRESS3 = "address3";
    public static final String ADDRESS_NAME = "addressName";
    public static final String CITY = "city";
    public static final String COUNTRY = "country";
    public static final String FIRSTNAME = "firstName";
    public static final String INDEXNUMBER = "indexNumber";
    public static final String LASTMODDATE = "lastModDate";
    public static final String LASTNAME = "lastName";
    public static final String MIDDLENAME = "middleName";
    public static final String SHIPPING_METHOD = "shippingMethod";
    public static final String SHOULD_USE_AS_BILLING = "shouldUseAsBilling";
    public static final String STATE = "state";
    public static final String TITLE = "title";
    public static final String ZIP = "zip";
    public static final String GUEST = "guestUID";

	/**
	 * Each constant carries the column name, its SQL type and an extra constraint clause for the
	 * table definition; the constant order is also the order in which the constructor adds the
	 * columns.
	 */
	public enum ShipToCol implements SqlColumn {
		ID("_id", ColumnType.ID),
		UID("uid", ColumnType.UID, "UNIQUE"),
        ADDRESS1(ShipTo.ADDRESS1, ColumnType.TEXT, "NOT NULL"),
        ADDRESS2(ShipTo.ADDRESS2, ColumnType.TEXT),
        ADDRESS3(ShipTo.ADDRESS3, ColumnType.TEXT),
        ADDRESS_NAME(ShipTo.ADDRESS_NAME, ColumnType.TEXT, "NOT NULL"),
        CITY(ShipTo.CITY, ColumnType.TEXT, "NOT NULL"),
        COUNTRY(ShipTo.COUNTRY, ColumnType.TEXT, "NOT NULL"),
        FIRSTNAME(ShipTo.FIRSTNAME, ColumnType.TEXT, "NOT NULL"),
        INDEXNUMBER(ShipTo.INDEXNUMBER, ColumnType.INTEGER, "DEFAULT '0'"),
        LASTMODDATE(ShipTo.LASTMODDATE, ColumnType.DATE),
        LASTNAME(ShipTo.LASTNAME, ColumnType.TEXT, "NOT NULL"),
        MIDDLENAME(ShipTo.MIDDLENAME, ColumnType.TEXT),
        SHIPPING_METHOD(ShipTo.SHIPPING_METHOD, ColumnType.NUMERIC, "DEFAULT '0'"),
        SHOULD_USE_AS_BILLING(ShipTo.SHOULD_USE_AS_BILLING, ColumnType.BOOLEAN, "DEFAULT '0'"),
        STATE(ShipTo.STATE, ColumnType.TEXT),
        TITLE(ShipTo.TITLE, ColumnType.TEXT),
        ZIP(ShipTo.ZIP, ColumnType.TEXT, "NOT NULL"),
        PHONE("phone", ColumnType.TEXT),
        GUEST(ShipTo.GUEST, ColumnType.NUMERIC),
        HASHCODE("hashcode", ColumnType.TEXT, "NOT NULL DEFAULT '0'");

        private final String name;
        private final ColumnType type;
        private final String defaultClause;

        /**
         * Columns without a constraint get an empty clause rather than null, so setDefaultClause
         * always receives a string.
         */
        ShipToCol(String pName, ColumnType pType) {
            this(pName, pType, "");
        }

        ShipToCol(String pName, ColumnType pType, String pDefaultClause) {
            name = pName;
            type = pType;
            defaultClause = pDefaultClause;
        }

        @Override
        public String getColumnName() {
            return name;
        }

        @Override
        public String toString() {
            return getColumnName();
        }

        @Override
        public ColumnType getColumnType() {
            return type;
        }

        /**
         * Qualifies the column with the table name, e.g. "ShipTo._id", so it stays unambiguous in
         * joins such as the one in getShowIdWithDb.
         */
        @Override
        public String getFQName() {
            return TABLE_NAME + "." + name;
        }

        public String getDefaultClause() {
            return defaultClause;
        }
    }

    public ShipTo() {
        super("ShipTo", "shipTos", EntityType.USER);

        // Registers every enum column in declaration order and copies its clause onto the
        // descriptor, e.g. ZIP becomes a TEXT column with "NOT NULL".
        for (ShipToCol col : ShipToCol.values()) {
            addColumn(col.getColumnName(), col.getColumnType());
            getColumn(col.getColumnName()).setDefaultClause(col.getDefaultClause());
        }

        // The guest column references ShowGuest's id column, with a cascading foreign key set on
        // that same column, tying each ship-to row to a guest row.
        ColumnDescriptor guestUID = getColumn(ShipTo.GUEST);
        guestUID.setReferenceColumn("ShowGuest", ShowGuest.GuestCol.ID.getColumnName());
        guestUID.setForeignKeyCascade("ShowGuest", ShowGuest.GuestCol.ID.getColumnName());
    }

    @Override
    protected void coerceToDB(JsonReader pJ, ContentValues pValues, String pKey) throws IOException {
        // Converts the incoming name to its ordinal, e.g. "OVERNIGHT" becomes 1; a blank or
        // whitespace-only value stores 0, which is TWO_DAY. valueOf is case sensitive, so the
        // trimmed name has to match a constant exactly.
        if (ShipToCol.SHIPPING_METHOD.toString().equals(pKey)) {
            String method = pJ.nextString().trim();
            if (!TextUtils.isEmpty(method)) {
                pValues.put(ShipToCol.SHIPPING_METHOD.toString(), ShippingMethod.valueOf(method).ordinal());
            } else {
                pValues.put(ShipToCol.SHIPPING_METHOD.toString(), 0);
            }
        }

        // State is trimmed and upper-cased, e.g. " ca" is stored as "CA"; an empty state puts
        // nothing into the values. Keys other than these two are not read by this method.
        if (ShipToCol.STATE.toString().equals(pKey)) {
            String state = pJ.nextString().trim();
            if(!TextUtils.isEmpty(state)) {
                pValues.put(ShipToCol.STATE.toString(), state.toUpperCase());
            }
        }
    }

    @Override
    public JSONObject coerceToWeb(JSONObject pObj) {
        // optInt yields 0 when the key is absent or not a number, so such an object is sent as
        // TWO_DAY; an ordinal of 3 or more has no constant, and the key is dropped instead.
        int enumVal = pObj.optInt(ShipToCol.SHIPPING_METHOD.toString());
        try {
            ShippingMethod[] values = ShippingMethod.values();
            if (enumVal < values.length) {
                pObj.put(ShipToCol.SHIPPING_METHOD.toString(), values[enumVal].toString());
            } else {
                pObj.remove(ShipToCol.SHIPPING_METHOD.toString());
            }
        } catch (JSONException e1) {
            Log.w(TABLE_NAME, "Unable to coerce ShippingMethod, omitting it");
            pObj.remove(ShipToCol.SHIPPING_METHOD.toString());
        }

        // Reverses coerceToDB by lower-casing, e.g. "CA" is sent as "ca"; an absent or empty state
        // is left as it is.
        String state = pObj.optString(ShipToCol.STATE.toString());
        if (!TextUtils.isEmpty(state)) {
            try {
                pObj.put(ShipToCol.STATE.toString(), state.toLowerCase());
            } catch (JSONException e1) {
                Log.w(TABLE_NAME, "Unable to coerce State");
            }
        }
        // coerceUid runs last, after both field conversions, on the same object that is returned.
        coerceUid(pObj);
        return pObj;
    }

    /**
     * Returns the _id of the first ShipTo row whose guest column equals pGuestId, or -1 when there
     * is no cursor or no row; with several rows for one guest, the first is whichever the provider
     * returns first, since no sort order is given.
     */
    public static long getDirectShipShipTo(ContentResolver pResolver, long pGuestId){
		Cursor aCursor = pResolver.query(ModelDescriptor.getUri(ShipTo.TABLE_NAME), new String[]{ShipToCol.ID.toString()}, ShipToCol.GUEST + " = ?", new String[]{Long.toString(pGuestId)}, null);
		if(aCursor == null || aCursor.getCount() == 0){
			Utils.closeQuietly(aCursor);
			return -1;
		}
		try {
			if (aCursor.moveToFirst()) {
				return aCursor.getLong(0);
			}
		} finally {
			Utils.closeQuietly(aCursor);
		}
		return -1;
	}

    public static String getShipToState(ContentResolver pResolver, long pShipToId) {
        // Looks the row up through its item URI and returns the state as stored, which is upper
        // case when written by coerceToDB or getValues; returns null if the cursor is missing or
        // empty.
        Cursor cursor = pResolver.query(ModelDescriptor.getUri(ShipTo.TABLE_NAME, pShipToId), new String[] { STATE }, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Gives the uid column for a local id, or -1 when no row matches; the cursor is closed in both
     * cases.
     */
    public static long getShipToUid(ContentResolver pResolver, long pShipToId) {
        long uid = -1;
        Cursor cursor = pResolver.query(ModelDescriptor.getUri("ShipTo", pShipToId), new String[] { ShipToCol.UID.toString() }, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            uid = cursor.getLong(0);
        }
        Utils.closeQuietly(cursor);
        return uid;
    }

	@Override
	public long getShowIdWithDb(SQLiteDatabase pDb, ModelDescriptor pContentProvider, long pId) {
		Cursor aCursor = null;
		try {
			// Joins ShipTo to ShowGuest to Show and selects the Show id for the ship-to with this
			// _id; returns -1 when the join yields no row.
			JoinQueryable aQuery = new JoinQueryable(pDb, pContentProvider, getJoinUriToShow(), "JOIN");
			aCursor = aQuery.query(new String[] {Show.ShowColumns.ID.getFQName()}, ShipToCol.ID.getFQName() + "=?", new String[] {Long.toString(pId)}, null);
			if (aCursor != null && aCursor.moveToFirst()) {
				return aCursor.getLong(0);
			}
		} finally {
			Utils.closeQuietly(aCursor);
		}
		return -1;
	}

	@Override
	public Uri getJoinUriToShow() {
		return ModelDescriptor.getJoinUri(TABLE_NAME, "ShowGuest", "Show");
	}

    /**
     * Builds the text the import hash is computed from: each column name followed directly by its
     * value, with no separator. For example, uid 7 and address1 "1 Main" start the string as
     * "uid7address11 Main". Shipping method is written as its ordinal and state is upper-cased,
     * matching the stored forms. The field order here decides the hash, so changing either the
     * order or the forms makes new hashes differ from those already stored.
     */
    protected static String getDescriptionString(com.garmedor.webservices.model.ShipTo pItem) {
        StringBuilder aResult = new StringBuilder();
		aResult.append(ShipToCol.UID.getColumnName()).append(pItem.uid);
		aResult.append(ShipToCol.ADDRESS1.getColumnName()).append(pItem.address1);
		aResult.append(ShipToCol.ADDRESS2.getColumnName()).append(pItem.address2);
		aResult.append(ShipToCol.ADDRESS3.getColumnName()).append(pItem.address3);
		aResult.append(ShipToCol.ADDRESS_NAME.getColumnName()).append(pItem.addressName);
		aResult.append(ShipToCol.CITY.getColumnName()).append(pItem.city);
		aResult.append(ShipToCol.COUNTRY.getColumnName()).append(pItem.country);
		aResult.append(ShipToCol.FIRSTNAME.getColumnName()).append(pItem.firstName);
		aResult.append(ShipToCol.INDEXNUMBER.getColumnName()).append(pItem.indexNumber);
		aResult.append(ShipToCol.LASTMODDATE.getColumnName()).append(pItem.lastModDate);
		aResult.append(ShipToCol.LASTNAME.getColumnName()).append(pItem.lastName);
		aResult.append(ShipToCol.MIDDLENAME.getColumnName()).append(pItem.middleName);
		aResult.append(ShipToCol.SHIPPING_METHOD.getColumnName()).append(ShippingMethod.valueOf(pItem.shippingMethod).ordinal());
		aResult.append(ShipToCol.SHOULD_USE_AS_BILLING.getColumnName()).append(pItem.shouldUseAsBilling);
		aResult.append(ShipToCol.STATE.getColumnName()).append(pItem.state.toUpperCase());
		aResult.append(ShipToCol.TITLE.getColumnName()).append(pItem.title);
		aResult.append(ShipToCol.ZIP.getColumnName()).append(pItem.zip);
		aResult.append(ShipToCol.PHONE.getColumnName()).append(pItem.phone);
		aResult.append(ShipToCol.GUEST.getColumnName()).append(pItem.guestUID);
        return aResult.toString();
    }

	/**
	 * Hash-based lookup over the ShipTo table keyed on the hashcode column; getDescriptionString
	 * supplies the text to hash, the same text getValues hashes when building a row.
	 */
	public static class ShipToLookup extends HashLookup<com.garmedor.webservices.model.ShipTo> {

		public ShipToLookup(ContentResolver pResolver) {
			super(pResolver, TABLE_NAME, ShipToCol.HASHCODE);
		}

		@Override
		public String getItemString(com.garmedor.webservices.model.ShipTo pItem) {
			return getDescriptionString(pItem);
		}
	}

	/**
	 * Turns a web-service item into a full set of column values, converting shipping method to its
	 * ordinal and state to upper case as coerceToDB does. The hashcode column is filled from
	 * getDescriptionString, so a row built here carries the same hash that ShipToLookup computes
	 * for that item.
	 */
	public static ContentValues getValues(com.garmedor.webservices.model.ShipTo pItem) {
        ContentValues aValues = new ContentValues();

		aValues.put(ShipToCol.UID.toString(), pItem.uid);
		aValues.put(ShipToCol.ADDRESS1.toString(), pItem.address1);
		aValues.put(ShipToCol.ADDRESS2.toString(), pItem.address2);
		aValues.put(ShipToCol.ADDRESS3.toString(), pItem.address3);
		aValues.put(ShipToCol.ADDRESS_NAME.toString(), pItem.addressName);
		aValues.put(ShipToCol.CITY.toString(), pItem.city);
		aValues.put(ShipToCol.COUNTRY.toString(), pItem.country);
		aValues.put(ShipToCol.FIRSTNAME.toString(), pItem.firstName);
		aValues.put(ShipToCol.INDEXNUMBER.toString(), pItem.indexNumber);
		aValues.put(ShipToCol.LASTMODDATE.toString(), pItem.lastModDate);
		aValues.put(ShipToCol.LASTNAME.toString(), pItem.lastName);
		aValues.put(ShipToCol.MIDDLENAME.toString(), pItem.middleName);
		aValues.put(ShipToCol.SHIPPING_METHOD.toString(), ShippingMethod.valueOf(pItem.shippingMethod).ordinal());
		aValues.put(ShipToCol.SHOULD_USE_AS_BILLING.toString(), pItem.shouldUseAsBilling);
		aValues.put(ShipToCol.STATE.toString(), pItem.state.toUpperCase());
		aValues.put(ShipToCol.TITLE.toString(), pItem.title);
		aValues.put(ShipToCol.ZIP.toString(), pItem.zip);
		aValues.put(ShipToCol.GUEST.toString(), pItem.guestUID);
        aValues.put(ShipToCol.PHONE.toString(), pItem.phone);
        aValues.put(ShipToCol.HASHCODE.toString(), EntityDescriptor.HashLookup
                .getImportHash(getDescriptionString(pItem)));
		return aValues;
    }

    /**
     * Maps a uid to the local _id by matching the uid column; returns -1 when there is no cursor
     * or no row.
     */
    public static long getIdFromUid(ContentResolver pResolver, long pUid) {
        long aID = -1;
        Cursor c = pResolver.query(ModelDescriptor.getUri(ShipTo.TABLE_NAME),
                                      new String[] { ShipTo.ShipToCol.ID.toString() },
                                      ShipToCol.UID.toString() + "=?",
                                      new String[] { Long.toString(pUid) },
                                      null
        );
        if (null != c) {
            if (c.moveToFirst()) {
                aID = c.getLong(0);
            }
        }
        Utils.closeQuietly(c);
        return aID;
    }

	public static com.garmedor.webservices.model.ShipTo getShipTo(ContentResolver pResolver, long pShipToId) {
		// Reads every column of one row and rebuilds the web-service model, reversing the storage
		// conversions; returns null when the id has no row.
		Cursor aCursor = pResolver.query(ModelDescriptor.getUri(ShipTo.TABLE_NAME, pShipToId), null, null, null, null);
		com.garmedor.webservices.model.ShipTo aShipTo;
		try {
		if (!aCursor.moveToFirst()) {
			aShipTo = null;
			aCursor.close();
		} else {
            SqlColumnCursor pCursor = new SqlColumnCursor(aCursor);
			aShipTo = new com.garmedor.webservices.model.ShipTo();
			aShipTo.uid = pCursor.getLong(ShipToCol.UID);
			// A uid of zero or less is replaced by the mobile UUID that MobileUUID returns for
			// that value, and uid itself is then sent as 0.
			if(aShipTo.uid <= 0){
				aShipTo.mobileUID = MobileUUID.getUUID(pResolver, aShipTo.uid);
				aShipTo.uid = 0;
			}
			aShipTo.address1 = pCursor.getString(ShipToCol.ADDRESS1);
			aShipTo.address2 = pCursor.getString(ShipToCol.ADDRESS2);
			aShipTo.address3 = pCursor.getString(ShipToCol.ADDRESS3);
			aShipTo.addressName = pCursor.getString(ShipToCol.ADDRESS_NAME);
			aShipTo.city = pCursor.getString(ShipToCol.CITY);
			aShipTo.country = pCursor.getString(ShipToCol.COUNTRY);
			aShipTo.firstName = pCursor.getString(ShipToCol.FIRSTNAME);
			aShipTo.indexNumber = pCursor.getInt(ShipToCol.INDEXNUMBER);
			aShipTo.lastModDate = pCursor.getLong(ShipToCol.LASTMODDATE);
			aShipTo.lastName = pCursor.getString(ShipToCol.LASTNAME);
			aShipTo.middleName = pCursor.getString(ShipToCol.MIDDLENAME);
			aShipTo.shouldUseAsBilling = pCursor.getBool(ShipToCol.SHOULD_USE_AS_BILLING);
			aShipTo.state = pCursor.getString(ShipToCol.STATE);
			// Stored upper case, returned lower case to match the web form that coerceToWeb
			// produces.
			if (aShipTo.state != null) {
				aShipTo.state = aShipTo.state.toLowerCase();
			}
			aShipTo.title = pCursor.getString(ShipToCol.TITLE);
			aShipTo.zip = pCursor.getString(ShipToCol.ZIP);
            aShipTo.phone = pCursor.getString(ShipToCol.PHONE);
			// The column holds the local ShowGuest id, so it is turned into that guest's UID, e.g.
			// a UID of 42 becomes "42"; a result of zero or less is replaced by the mobile UUID
			// for that value.
			long aGuestID = ShowGuest.getUIDFromId(pResolver, pCursor.getLong(ShipToCol.GUEST));
			if(aGuestID <= 0){
				aShipTo.guestUID = MobileUUID.getUUID(pResolver, aGuestID);
			} else {
				aShipTo.guestUID = Long.toString(aGuestID);
			}
			// Turns the stored ordinal back into the constant name, e.g. 2 becomes "STANDARD".
			aShipTo.shippingMethod = ShippingMethod.values()[pCursor.getInt(ShipToCol.SHIPPING_METHOD)].toString();
			aCursor.close();
		}
		} finally {
			aCursor.close();
		}
		return aShipTo;
	}
}
