/*
 * Describes the BillTo payment table and maps its rows between local SQLite storage, JSON sync
 * payloads and web-service BillTo objects; it also totals payments per show. The constructor
 * builds the schema from BillToCol and ties guestUID to ShowGuest's ID with a cascading foreign
 * key. Payment and card types are stored as enum ordinals. coerceToDB and getValues turn enum
 * names into ordinals, and coerceToWeb and getBillTo turn them back. getValues also stores a hash
 * of getDescriptionString, which is the same text BillToLookup supplies, so imported items can be
 * matched to stored rows by content.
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
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.JoinQueryable;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.io.IOException;
import java.math.BigDecimal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class BillTo extends EntityDescriptor
{
    public static final String TABLE_NAME = "BillTo";

    /**
     * The billToType column holds ordinals, so the constant order is part of the stored data: CASH
     * is 0, which is both the column default and the value written for an empty name. Reordering
     * the constants would change the meaning of existing rows.
     */
    public enum BillToType
    {
        CASH,
        CHECK,
        CREDIT_CARD,
        CONSULTANT_GIFT,
        NOT_YET_PAID
    }

    /**
     * The ccType column holds ordinals as well: MASTERCARD is 0 and NO_CREDIT_CARD is 4, which is
     * the value written when the incoming name is empty.
     */
    public enum CreditCardType
    {
        MASTERCARD, VISA, DISCOVER, AMEX, NO_CREDIT_CARD
    }

    /**
     * These are plain column names for the raw cursor queries below, and each one equals its
     * BillToCol column name.
     */
    public static final String GUEST = "guestUID";
    public static final String CCTYPE = "ccType";
    public static final String CCNUMBER = "ccNumber";
    public static final String AMOUNT = "amount";
    public static final String LASTMODDATE = "lastModDate";
    public static final String CARD_READER_DATA = "cardReaderData";
    public static final String CC_EXPIRATION_MONTH = "ccExpirationMonth";
    public static final String CC_EXPIRATION_YEAR = "ccExpirationYear";
    public static final String CHECKNUMBER = "checkNumber";
    public static final String CCNUMBERLASTFOUR = "ccNumberLastFour";
    public static final String COUNTRY = "country";
    public static final String FIRSTNAME = "firstName";
    public static final String INDEXNUMBER = "indexNumber";
    public static final String MIDDLENAME = "middleName";
    public static final String ZIP = "zip";
    public static final String LASTNAME = "lastName";
    public static final String BILLTOTYPE = "billToType";

    /**
     * The full column set for the table. Each constant carries a name, a SQLite type and an
     * optional extra clause, and the constructor adds the columns in declaration order.
     */
    public enum BillToCol implements SqlColumn
    {
        ID("_id", ColumnDescriptor.ColumnType.ID),
        UID("uid", ColumnDescriptor.ColumnType.UID, "UNIQUE"),
        AMOUNT("amount", ColumnDescriptor.ColumnType.NUMERIC,"DEFAULT '0'"),
        BILLTOTYPE("billToType", ColumnDescriptor.ColumnType.INTEGER,"DEFAULT '0'"),
        CARD_READER_DATA("cardReaderData", ColumnDescriptor.ColumnType.TEXT),
        CC_EXPIRATION_MONTH("ccExpirationMonth", ColumnDescriptor.ColumnType.INTEGER),
        CC_EXPIRATION_YEAR("ccExpirationYear", ColumnDescriptor.ColumnType.INTEGER),
        CHECKNUMBER("checkNumber", ColumnDescriptor.ColumnType.INTEGER),
        CCNUMBER("ccNumber", ColumnDescriptor.ColumnType.TEXT),
        CCNUMBERLASTFOUR("ccNumberLastFour", ColumnDescriptor.ColumnType.TEXT),
        CCTYPE("ccType", ColumnDescriptor.ColumnType.INTEGER),
        COUNTRY("country", ColumnDescriptor.ColumnType.TEXT),
        FIRSTNAME("firstName", ColumnDescriptor.ColumnType.TEXT),
        INDEXNUMBER("indexNumber", ColumnDescriptor.ColumnType.INTEGER,"DEFAULT '0'"),
        LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.DATE),
        LASTNAME("lastName", ColumnDescriptor.ColumnType.TEXT),
        MIDDLENAME("middleName", ColumnDescriptor.ColumnType.TEXT),
        ZIP("zip", ColumnDescriptor.ColumnType.TEXT),
        GUEST("guestUID", ColumnDescriptor.ColumnType.NUMERIC),
        /**
         * This column holds the hash of getDescriptionString that getValues writes and
         * BillToLookup compares; with NOT NULL and default '0', a row inserted without it still
         * has a value.
         */
        HASHCODE("hashcode", ColumnDescriptor.ColumnType.TEXT,"NOT NULL DEFAULT '0'");

        private final String name;
        private final ColumnDescriptor.ColumnType type;
        private final String defaultClause;

        BillToCol(String pName, ColumnDescriptor.ColumnType pType, String pDefaultClause)
        {
            name = pName;
            type = pType;
            defaultClause = pDefaultClause;
        }

        BillToCol(String pName, ColumnDescriptor.ColumnType pType)
        {
            // Columns with no constraint get an empty clause rather than null, so setDefaultClause
            // always receives a string.
            this(pName,pType,"");
        }

        @Override
        public String getColumnName()
        {
            return name;
        }

        @Override
        public String toString()
        {
            // toString returns the bare column name, which lets coerceToDB and coerceToWeb use the
            // constants directly as ContentValues and JSON keys.
            return getColumnName();
        }

        @Override
        public ColumnDescriptor.ColumnType getColumnType()
        {
            return type;
        }

        @Override
        public String getFQName()
        {
            // Gives the table-qualified name, for example BillTo._id. Joined queries such as
            // getShowIdWithDb need it because a bare name could belong to more than one table.
            return TABLE_NAME + "." + name;
        }

        public String getDefaultClause()
        {
            return defaultClause;
        }
    };

    @Inject
    public BillTo()
    {
        super(TABLE_NAME, "billTos", EntityType.USER);

        // Each column's clause is set right after it is added, since getColumn can only find a
        // column that addColumn has already registered.
        for(BillToCol col : BillToCol.values()) {
            addColumn(col.getColumnName(), col.getColumnType());
            getColumn(col.getColumnName()).setDefaultClause(col.getDefaultClause());
        }

        // Setup foreign key references
        ColumnDescriptor guest = getColumn(BillToCol.GUEST.getColumnName());
        // guestUID references the ShowGuest ID column and gets a cascading foreign key to it.
        guest.setReferenceColumn("ShowGuest", ShowGuest.GuestCol.ID.toString());
        guest.setForeignKeyCascade("ShowGuest", ShowGuest.GuestCol.ID.toString());
    }

    @Override
    protected void coerceToDB(JsonReader reader, ContentValues values, String key) throws IOException
    {
        // Only the billToType and ccType keys are converted here. The JSON name is trimmed and
        // stored as its ordinal, so "CHECK" becomes 1 and an empty name becomes 0 (CASH). A name
        // outside the enum makes valueOf throw IllegalArgumentException.
        if(BillToCol.BILLTOTYPE.toString().equals(key))
        {
            String value = reader.nextString().trim();
            if(!TextUtils.isEmpty(value))
            {
                values.put(BillToCol.BILLTOTYPE.toString(), BillToType.valueOf(value).ordinal());
            }
            else
            {
                values.put(BillToCol.BILLTOTYPE.toString(), 0);
            }
        }

        if(BillToCol.CCTYPE.toString().equals(key))
        {
            String value = reader.nextString().trim();
            if (!TextUtils.isEmpty(value))
            {
                values.put(BillToCol.CCTYPE.toString(), CreditCardType.valueOf(value).ordinal());
            }
            else
            {
                // An empty card type is stored as NO_CREDIT_CARD (4) rather than 0, because 0
                // already means MASTERCARD.
                values.put(BillToCol.CCTYPE.toString(), CreditCardType.NO_CREDIT_CARD.ordinal());
            }
        }
    }

    @Override
    public JSONObject coerceToWeb(JSONObject jsonObject)
    {
        // optInt gives 0 when the key is absent or not numeric, and that value is sent as CASH.
        int type = jsonObject.optInt(BillToCol.BILLTOTYPE.toString());
        try
        {
            // An ordinal beyond the enum removes the key instead of sending a name; for example, 7
            // against five constants is dropped. A JSONException from put also removes the key,
            // after a warning is logged.
            if (type < BillToType.values().length)
            {
                jsonObject.put(BillToCol.BILLTOTYPE.toString(), BillToType.values()[type].toString());
            }
            else
            {
                jsonObject.remove(BillToCol.BILLTOTYPE.toString());
            }
        }
        catch (JSONException e)
        {
            Log.w(TABLE_NAME, "Unable to coerce BillToType, omitting it");
            jsonObject.remove(BillToCol.BILLTOTYPE.toString());
        }

        // The card type follows the same path: the stored ordinal is replaced by its name, so 1
        // becomes "VISA", and a missing key reads as 0, which is MASTERCARD.
        int cc = jsonObject.optInt(BillToCol.CCTYPE.toString());
        try {
            if (cc < CreditCardType.values().length){
                jsonObject.put(BillToCol.CCTYPE.toString(), CreditCardType.values()[cc].toString());
            }
            else
            {
                jsonObject.remove(BillToCol.CCTYPE.toString());
            }
        } catch (JSONException e) {
            Log.w(TABLE_NAME, "Unable to coerce CreditCardType, omitting it");
            jsonObject.remove(BillToCol.CCTYPE.toString());
        }

        // The same object is modified in place, passed to coerceUid and then returned.
        coerceUid(jsonObject);
        return jsonObject;
    }

    /**
     * Totals credit card payments for the show's guests whose orders have NOT_SHIPPED status; the
     * next method does the same for SHIPPED.
     */
    public static BigDecimal getCustomerChargesNotShippedForShow(Context context, long showId)
    {
        return getCustomerCharges(context, showId, Order.OrderStatus.NOT_SHIPPED);
    }

    public static BigDecimal getCustomerSubmittedChargesForShow(Context context, long showId)
    {
        return getCustomerCharges(context, showId, Order.OrderStatus.SHIPPED);
    }


    /**
     * Sums the bill-to amounts of all non credit card payments made by guests
     * of the show whose orders are shipped.
     */

    public static BigDecimal getConsultantAmountDueSubmittedForShow(Context context, long showId)
    {
        ContentResolver resolver = context.getContentResolver();
        BigDecimal amount = BigDecimal.ZERO;
        // Joins ShowGuest with OrderTable to find the guest IDs for this show whose order status
        // is SHIPPED, with the status compared as its ordinal.
        Cursor guests = resolver.query(ModelDescriptor.getJoinUri("ShowGuest", "OrderTable"),
                                        new String[] {ShowGuest.GuestCol.ID.getFQName() },
                                        "showUID = ? AND status = ?",
                                        new String[] { Long.toString(showId), Integer.toString(Order.OrderStatus.SHIPPED.ordinal()) }, null);

        while (guests.moveToNext())
        {
            // Each guest's bill-to rows are read in a second query on guestUID, and that cursor is
            // closed before the loop moves to the next guest.
            long guestId = guests.getLong(0);
            Cursor billTos = resolver.query(ModelDescriptor.getUri(TABLE_NAME),
                            new String[] { AMOUNT, BILLTOTYPE }, GUEST + " = ?",
                            new String[] { Long.toString(guestId) }, null);
            while (billTos.moveToNext())
            {
                // Rows with a null type are skipped, and every other type except CREDIT_CARD (2)
                // counts, including NOT_YET_PAID. Amounts are read as doubles and added through
                // BigDecimal.valueOf, so rows of 10.0 cash and 4.5 check give a total of 14.5.
                if(billTos.getString(1) != null &&  billTos.getInt(1) != BillToType.CREDIT_CARD.ordinal())
                    amount = amount.add(BigDecimal.valueOf(billTos.getDouble(0)));
            }
            billTos.close();
        }
        guests.close();

        return amount;
    }
    /**
     * Sums the bill-to amounts of all credit card payments made by guests
     * of the show whose orders have the given status.
     */
    protected static BigDecimal getCustomerCharges(Context context, long showId, Order.OrderStatus pStatus)
    {
        ContentResolver resolver = context.getContentResolver();
        BigDecimal amount = BigDecimal.ZERO;
        Cursor guests = resolver.query(ModelDescriptor.getJoinUri("ShowGuest", "OrderTable"),
                new String[] { ShowGuest.GuestCol.ID.getFQName() },
                "showUID = ? AND status = ?",
                new String[] { Long.toString(showId), Integer.toString(pStatus.ordinal()) }, null);

        while (guests.moveToNext())
        {
            long guestId = guests.getLong(0);
            Cursor billTos = resolver.query(ModelDescriptor.getUri(TABLE_NAME),
                    new String[] { AMOUNT, BILLTOTYPE }, GUEST + " = ?",
                    new String[] { Long.toString(guestId) }, null);
            while (billTos.moveToNext())
            {
                // Only rows of type CREDIT_CARD (2) are summed, and null types are skipped; card
                // and cash rows of 20.0 and 5.0 give a total of 20.0.
                if(billTos.getString(1) != null  && billTos.getInt(1) == BillToType.CREDIT_CARD.ordinal())
                    amount = amount.add(BigDecimal.valueOf(billTos.getDouble(0)));
            }
            billTos.close();
        }
        guests.close();

        return amount;
    }

    @Override
    public Uri getJoinUriToShow()
    {
        // The join path runs from BillTo through ShowGuest to Show and is used by getShowIdWithDb
        // to reach the owning show.
        return ModelDescriptor.getJoinUri(TABLE_NAME, "ShowGuest", "Show");
    }

    @Override
    public long getShowIdWithDb(SQLiteDatabase aDatabase, ModelDescriptor pResolver, long pID)
    {
        // Reads the Show ID on the join path for the bill-to row whose _id equals pID; the result
        // stays -1 when there is no matching row.
        JoinQueryable queryable = new JoinQueryable(aDatabase, pResolver, getJoinUriToShow(), "JOIN");
        Cursor c = queryable.query(new String[]
        {
            Show.ShowColumns.ID.getFQName()
        }, BillToCol.ID.getFQName() + "=?", new String[]
        {
            Long.toString(pID)
        }, null);

        long retval = -1;
        try
        {
            if (c != null && c.moveToFirst())
            {
                retval = c.getLong(0);
            }
        } finally
        {
            // The cursor is closed in finally, whether or not a row was read.
            Utils.closeQuietly(c);
        }

        return retval;
    }

    /**
     * Builds the text that is hashed into HASHCODE: each column name is followed directly by its
     * value with no separator, so uid 5 and amount 12.5 begin "uid5amount12.5". Changing the
     * fields or their order changes every hash that BillToLookup compares. ccType is appended only
     * when it is non-empty, and amount and billToType must be non-null because doubleValue and
     * trim are called on them.
     */
    protected static String getDescriptionString(com.garmedor.webservices.model.BillTo pBillTo)
    {
        StringBuilder sb = new StringBuilder();

        // @formatter:off
        sb.append(BillToCol.UID.getColumnName()).append(pBillTo.uid);
        sb.append(BillToCol.AMOUNT.getColumnName()).append(pBillTo.amount.doubleValue());
        sb.append(BillToCol.CARD_READER_DATA.getColumnName()).append(pBillTo.cardReaderData);
        sb.append(BillToCol.CC_EXPIRATION_MONTH.getColumnName()).append(pBillTo.ccExpirationMonth);
        sb.append(BillToCol.CC_EXPIRATION_YEAR.getColumnName()).append(pBillTo.ccExpirationYear);
        sb.append(BillToCol.CHECKNUMBER.getColumnName()).append(pBillTo.checkNumber);
        sb.append(BillToCol.CCNUMBER.getColumnName()).append(pBillTo.ccNumber);
        sb.append(BillToCol.CCNUMBERLASTFOUR.getColumnName()).append(pBillTo.ccNumberLastFour);
        sb.append(BillToCol.COUNTRY.getColumnName()).append(pBillTo.country);
        sb.append(BillToCol.FIRSTNAME.getColumnName()).append(pBillTo.firstName);
        sb.append(BillToCol.INDEXNUMBER.getColumnName()).append(pBillTo.indexNumber);
        sb.append(BillToCol.LASTMODDATE.getColumnName()).append(pBillTo.lastModDate);
        sb.append(BillToCol.LASTNAME.getColumnName()).append(pBillTo.lastName);
        sb.append(BillToCol.MIDDLENAME.getColumnName()).append(pBillTo.middleName);
        sb.append(BillToCol.ZIP.getColumnName()).append(pBillTo.zip);
        sb.append(BillToCol.GUEST.getColumnName()).append(pBillTo.guestUID);
        // @formatter:on

        if (pBillTo.ccType != null && !pBillTo.ccType.equals(""))
        {
            // @formatter:off
            sb.append(BillToCol.CCTYPE.getColumnName()).append(CreditCardType.valueOf(pBillTo.ccType).ordinal());
            // @formatter:on
        }
        sb.append(BillToCol.BILLTOTYPE.getColumnName()).append(TextUtils.isEmpty(pBillTo.billToType.trim()) ? 0 : BillToType.valueOf(pBillTo.billToType.trim()).ordinal());

        return sb.toString();
    }

    /**
     * Converts a web-service BillTo into column values, with enum names turned into ordinals as in
     * coerceToDB and the amount stored as a double. When ccType is null or empty its column is
     * left out of the values. HASHCODE receives the import hash of getDescriptionString, which
     * lets BillToLookup match the item later. amount and billToType must be non-null.
     */
    public static ContentValues getValues(com.garmedor.webservices.model.BillTo pBillTo)
    {
        ContentValues aValues = new ContentValues();

        // @formatter:off
        aValues.put(BillToCol.UID.getColumnName(), pBillTo.uid);
        aValues.put(BillToCol.AMOUNT.getColumnName(), pBillTo.amount.doubleValue());
        aValues.put(BillToCol.CARD_READER_DATA.getColumnName(), pBillTo.cardReaderData);
        aValues.put(BillToCol.CC_EXPIRATION_MONTH.getColumnName(), pBillTo.ccExpirationMonth);
        aValues.put(BillToCol.CC_EXPIRATION_YEAR.getColumnName(), pBillTo.ccExpirationYear);
        // checkNumber and indexNumber are boxed as Long before they are put into the values.
        aValues.put(BillToCol.CHECKNUMBER.getColumnName(), Long.valueOf(pBillTo.checkNumber));
        aValues.put(BillToCol.CCNUMBER.getColumnName(), pBillTo.ccNumber);
        aValues.put(BillToCol.CCNUMBERLASTFOUR.getColumnName(), pBillTo.ccNumberLastFour);
        aValues.put(BillToCol.COUNTRY.getColumnName(), pBillTo.country);
        aValues.put(BillToCol.FIRSTNAME.getColumnName(), pBillTo.firstName);
        aValues.put(BillToCol.INDEXNUMBER.getColumnName(), Long.valueOf(pBillTo.indexNumber));
        aValues.put(BillToCol.LASTMODDATE.getColumnName(), pBillTo.lastModDate);
        aValues.put(BillToCol.LASTNAME.getColumnName(), pBillTo.lastName);
        aValues.put(BillToCol.MIDDLENAME.getColumnName(), pBillTo.middleName);
        aValues.put(BillToCol.ZIP.getColumnName(), pBillTo.zip);
        aValues.put(BillToCol.GUEST.getColumnName(), pBillTo.guestUID);
        // @formatter:on

        if (pBillTo.ccType != null && !pBillTo.ccType.equals(""))
        {
            // @formatter:off
            aValues.put(BillToCol.CCTYPE.getColumnName(), CreditCardType.valueOf(pBillTo.ccType).ordinal());
            // @formatter:on
        }
        // @formatter:off
        aValues.put(BillToCol.BILLTOTYPE.getColumnName(), TextUtils.isEmpty(pBillTo.billToType.trim()) ? 0 : BillToType.valueOf(pBillTo.billToType.trim()).ordinal());
        aValues.put(BillToCol.HASHCODE.getColumnName(), HashLookup.getImportHash(getDescriptionString(pBillTo)));
        // @formatter:on

        return aValues;
    }

    /**
     * Rebuilds a web-service BillTo from the row with this _id and returns null when no row
     * exists. It reverses getValues: ordinals become names again, and a null ccType column reads
     * as NO_CREDIT_CARD. The stored guest reference is resolved back to a uid.
     */
    public static com.garmedor.webservices.model.BillTo getBillTo(ContentResolver pResolver, long pId)
    {
        long aGuestID;
        com.garmedor.webservices.model.BillTo aItem = new com.garmedor.webservices.model.BillTo();
        Cursor aCursor = pResolver.query(ModelDescriptor.getUri(TABLE_NAME, pId), null, null, null, null);

        // When there is no row the result is null, but the cursor is still closed below.
        if (!aCursor.moveToFirst())
        {
            aItem = null;
        } else
        {
            SqlColumnCursor pCursor = new SqlColumnCursor(aCursor);

            aItem.uid = pCursor.getLong(BillToCol.UID);
            // A uid below -1 is replaced with a mobileUID from MobileUUID, and uid is then sent as
            // 0.
            if (aItem.uid < -1)
            {
                aItem.mobileUID = MobileUUID.getUUID(pResolver, aItem.uid);
                aItem.uid = 0l;
            }

            // @formatter:off
            aItem.amount = pCursor.getBigD(BillToCol.AMOUNT);
            aItem.cardReaderData = pCursor.getString(BillToCol.CARD_READER_DATA);
            aItem.ccExpirationMonth = pCursor.getInt(BillToCol.CC_EXPIRATION_MONTH);
            aItem.ccExpirationYear = pCursor.getInt(BillToCol.CC_EXPIRATION_YEAR);
            aItem.checkNumber = pCursor.getInt(BillToCol.CHECKNUMBER);
            aItem.ccNumber = pCursor.getString(BillToCol.CCNUMBER);
            aItem.ccNumberLastFour = pCursor.getString(BillToCol.CCNUMBERLASTFOUR);
            aItem.country = pCursor.getString(BillToCol.COUNTRY);
            aItem.firstName = pCursor.getString(BillToCol.FIRSTNAME);
            aItem.indexNumber = pCursor.getInt(BillToCol.INDEXNUMBER);
            aItem.lastModDate = pCursor.getLong(BillToCol.LASTMODDATE);
            aItem.lastName = pCursor.getString(BillToCol.LASTNAME);
            aItem.middleName = pCursor.getString(BillToCol.MIDDLENAME);
            aItem.zip = pCursor.getString(BillToCol.ZIP);

            // guestUID
            aGuestID = ShowGuest.getUIDFromId(pResolver, pCursor.getLong(BillToCol.GUEST));
            // The guest reference is converted by ShowGuest.getUIDFromId. A result of 0 or less is
            // replaced with a MobileUUID string, and any other result is sent as its decimal text.
            if (aGuestID <= 0)
            {
                aItem.guestUID = MobileUUID.getUUID(pResolver, aGuestID);
            } else
            {
                aItem.guestUID = String.valueOf(aGuestID);
            }

            // Credit Card Type
            aItem.ccType = aCursor.isNull(aCursor.getColumnIndex(BillToCol.CCTYPE.getColumnName()))
                    ? CreditCardType.NO_CREDIT_CARD.toString()
                    : CreditCardType.values()[pCursor.getInt(BillToCol.CCTYPE)].toString();
            // billToType
            aItem.billToType = BillToType.values()[pCursor.getInt(BillToCol.BILLTOTYPE)].toString();
            // @formatter:on
        }
        // This runs on both the empty and the found path, so the cursor is released before the
        // method returns.
        aCursor.close();

        return aItem;
    }

    /**
     * Gives HashLookup the table, the HASHCODE column and getDescriptionString as the item text,
     * which is the same text getValues hashes when a row is written.
     */
    public static class BillToLookup extends HashLookup<com.garmedor.webservices.model.BillTo>
    {
        public BillToLookup(ContentResolver pResolver)
        {
            super(pResolver, TABLE_NAME, BillToCol.HASHCODE);
        }

        @Override
        public String getItemString(com.garmedor.webservices.model.BillTo pItem)
        {
            return getDescriptionString(pItem);
        }
    }
}
