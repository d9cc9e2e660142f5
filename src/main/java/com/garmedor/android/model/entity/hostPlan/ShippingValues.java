/*
 * Stores shipping tiers through a ContentResolver and skips the write when the data's hash matches
 * the stored one. saveValues reads the hash at the ShippingHash URI and returns early on a match.
 * Otherwise it deletes that hash, inserts the new hash as a row shaped like GlobalDataHash, and
 * then inserts one row per ShippingTier at the Shipping URI. The class also builds the table's SQL
 * from format templates.
 */
package com.garmedor.android.model.entity.hostPlan;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.model.TPCProvider;

import java.util.List;

public class ShippingValues 
{
    public static final String ShippingTable = "ShippingValues";

    public static final String COL_ID = "_id";
    public static final String COL_SHIPPING_ZONE = "shippingTarget";
    public static final String COL_START_DATE = "startDate";
    public static final String COL_END_DATE = "endDate";
    public static final String COL_SHIPPING_VALUE = "shippingValue";
    public static final String COL_CART_TYPE = "cartType";
    public static final String COL_SHIPPING_PERCENT = "shippingPercent";
    public static final String COL_CART_MIN = "cartMin";

    /**
     * Templates filled with a column name by String.format; for example, TEXT with cartType gives
     * "cartType text not null".
     */
    protected static final String TEXT = "%s text not null";
    protected static final String NUMERIC = "%s numeric not null";

    public static final String TABLE_DROP = String.format("DROP TABLE IF EXISTS %s", ShippingTable);

	public static final String TABLE_CREATE = String.format("create table %s (%s, %s , %s, %s, %s, %s, %s, %s)",
		ShippingTable,
		String.format("%s integer primary key autoincrement", COL_ID),
		String.format(NUMERIC, COL_START_DATE),
		String.format(NUMERIC, COL_END_DATE),
		String.format(NUMERIC, COL_SHIPPING_VALUE),
		String.format(TEXT, COL_CART_TYPE),
		String.format(NUMERIC,COL_CART_MIN),
		String.format(NUMERIC, COL_SHIPPING_PERCENT),
		String.format(TEXT, COL_SHIPPING_ZONE));

    /**
     * One tier as held in memory; saveValues copies zone, dates, value, cart type, percent and
     * cart minimum into columns, and the remaining fields have no column in TABLE_CREATE.
     */
    public static class ShippingTier
    {
        protected String uid;
	    protected String currencyCode;
        protected long lastModDate;
        protected double cartMinimum;
        protected double shippingValue;
        protected double shippingPercent;
        protected String shippingZone;
        protected long startDate;
        protected long endDate;
        protected String cartType;
    }

    protected List<ShippingTier> data;
    /**
     * Compared with the stored hash to decide whether saveValues writes anything.
     */
    protected String hash;
    protected boolean current;

    public static void saveValues(ShippingValues aShipping, ContentResolver pResolver)
    {
        // Only column 0 of the first row of this cursor is read, as the stored hash.
        Cursor aHashCursor = pResolver.query(TPCProvider.UriMatches.ShippingHash.getUri(), null, null, null, null);

        try {
            // An empty cursor means no hash is stored, so control falls through to the inserts
            // below.
            if (aHashCursor.moveToFirst()) {
                String aHash = aHashCursor.getString(0);
                // A null hash on this object never equals the stored one, so it also leads to
                // delete and rewrite.
                if(!aHash.equals(aShipping.hash)){
                    pResolver.delete(TPCProvider.UriMatches.ShippingHash.getUri(), null, null);
                } else {
                    // Returning inside try still runs the finally block, so the cursor is closed
                    // on this path too.
                    return;
                }
            }
        } finally {
            if (null != aHashCursor) {
                aHashCursor.close();
            }
        }

        ContentValues aHashValue = new ContentValues();
        // Class.toString yields "class " followed by the fully qualified name, and that string is
        // the entity_class value stored.
        aHashValue.put(GlobalDataHash.COL_ENTITY_CLASS, ShippingValues.class.toString());
        aHashValue.put(GlobalDataHash.COL_HASH, aShipping.hash);
        pResolver.insert(TPCProvider.UriMatches.ShippingHash.getUri(), aHashValue);

        // The hash row is inserted before the tiers; with an empty data list, only the new hash is
        // written.
        for(ShippingTier aTier : aShipping.data)
        {
            ContentValues aValues = new ContentValues();
            aValues.put(ShippingValues.COL_SHIPPING_ZONE, aTier.shippingZone);
            aValues.put(ShippingValues.COL_START_DATE, aTier.startDate);
            aValues.put(ShippingValues.COL_END_DATE, aTier.endDate);
            aValues.put(ShippingValues.COL_SHIPPING_VALUE, aTier.shippingValue);
            aValues.put(ShippingValues.COL_CART_TYPE, aTier.cartType);
            aValues.put(ShippingValues.COL_SHIPPING_PERCENT, aTier.shippingPercent);
            aValues.put(ShippingValues.COL_CART_MIN, aTier.cartMinimum);
            Uri aUri = TPCProvider.UriMatches.Shipping.getUri();

            pResolver.insert(aUri, aValues);
        }

    }
}
