/*
 * Describes the ShipToItem table, which ties an order item to a shipping destination with a
 * quantity and a ship type, and provides static helpers that read and write it through the
 * ContentResolver. The constructor builds the column descriptors from ShipToItemCol. coerceToDB
 * and coerceToWeb convert the ship type between the enum name used in JSON and the ordinal kept in
 * the int column. getValues and getDescriptionString turn a web-model item into row values plus a
 * hash of a description string, and ShipToItemLookup works from that same string. getShipToItem
 * goes the other way, rebuilding a web-model item from a row and swapping local row ids for server
 * or mobile uids.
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
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/*
ShipToItem table. The shipType is stored as an int (enum ordinal) in the db
and converted to its String name when communicating with the web.
*/
public class ShipToItem extends EntityDescriptor {
    /**
     * Declaration order fixes the stored values: HOST=0, GUEST=1, CUSTOM=2. The column default of
     * 0 therefore means HOST, and reordering the constants would change the meaning of existing
     * rows.
     */
    public enum ShipType {
        HOST, GUEST, CUSTOM,
    }
    
    public static final String TABLE_NAME = "ShipToItem";
    public static final String LASTMODDATE = "lastModDate";
    public static final String QUANTITY = "quantity";
    public static final String SHIP_TYPE = "shipType";
    public static final String ORDERITEM = "orderItemUID";
    public static final String SHIPTO = "shipToUID";


    /**
     * Each constant carries the column name, its type and an extra SQL clause, which is empty when
     * none is given. toString returns the column name, so a constant can be concatenated straight
     * into SQL text.
     */
    public enum ShipToItemCol implements SqlColumn {
        ID("_id", ColumnDescriptor.ColumnType.ID),
        UID("uid", ColumnDescriptor.ColumnType.UID, "UNIQUE"),
        LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.DATE),
        QUANTITY("quantity", ColumnDescriptor.ColumnType.INTEGER, "NOT NULL DEFAULT '0'"),
        SHIP_TYPE("shipType", ColumnDescriptor.ColumnType.INTEGER, "DEFAULT '0'"),
        ORDERITEM("orderItemUID", ColumnDescriptor.ColumnType.NUMERIC),
        SHIPTO("shipToUID", ColumnDescriptor.ColumnType.NUMERIC),
        HASHCODE("hashcode", ColumnDescriptor.ColumnType.TEXT, "NOT NULL DEFAULT '0'"),
        ;

        private final String name;
        private final ColumnDescriptor.ColumnType type;
        private final String defaultClause;

        private ShipToItemCol(String name, ColumnDescriptor.ColumnType type) {
            this(name, type, "");
        }

        private ShipToItemCol(String name, ColumnDescriptor.ColumnType type, String defaultClause) {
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
        public ColumnDescriptor.ColumnType getColumnType() {
            return this.type;
        }

        @Override
        public String getFQName() {
            // For example, SHIP_TYPE gives "ShipToItem.shipType". The table prefix is needed in
            // joined queries, where tables share names such as _id.
            return TABLE_NAME + '.' + this.name;
        }

        public String getDefaultClause() {
            return this.defaultClause;
        }

    }

    /**
     * The lookup is keyed on the HASHCODE column. getItemString returns the same description
     * string that getValues hashes into that column, so an incoming item and its stored row are
     * derived from identical input.
     */
    public static class ShipToItemLookup extends HashLookup<com.garmedor.webservices.model.ShipToItem> {
        public ShipToItemLookup(ContentResolver pResolver) {
            super(pResolver, TABLE_NAME, ShipToItemCol.HASHCODE);
        }

        @Override
        public String getItemString(com.garmedor.webservices.model.ShipToItem pItem) {
            return getDescriptionString(pItem);
        }
    }

    public ShipToItem() {
        super(TABLE_NAME, "shipToItems", EntityType.USER);

        // Every ShipToItemCol constant is registered in declaration order. The default clause is
        // set only after addColumn, because getColumn needs the column to exist already.
        for(ShipToItemCol col : ShipToItemCol.values()) {
            addColumn(col.getColumnName(), col.getColumnType());
            getColumn(col.getColumnName()).setDefaultClause(col.getDefaultClause());
        }

        // orderItemUID and shipToUID hold the local _id of an OrderItem row and a ShipTo row, as
        // the reference columns set here show, not server uids.
        ColumnDescriptor col = getColumn(ShipToItemCol.ORDERITEM.getColumnName());
        col.setReferenceColumn("OrderItem", OrderItem.OrderItemCol.ID.getColumnName());
        col.setForeignKeyCascade("OrderItem", OrderItem.OrderItemCol.ID.getColumnName());

        col = getColumn(ShipToItemCol.SHIPTO.getColumnName());
        col.setReferenceColumn("ShipTo", ShipTo.ShipToCol.ID.getColumnName());
        col.setForeignKeyCascade("ShipTo", ShipTo.ShipToCol.ID.getColumnName());
    }

    @Override
    protected void coerceToDB(JsonReader pReader, ContentValues pValues, String pName) throws IOException {
        // Only the shipType field is handled here; for any other name nothing is put. For example,
        // "GUEST" is stored as 1 and a blank value as 0 (HOST). An unknown name makes
        // ShipType.valueOf throw IllegalArgumentException.
        if(ShipToItemCol.SHIP_TYPE.toString().equals(pName)) {
            String val = pReader.nextString().trim();
            if (!TextUtils.isEmpty(val)) {
                pValues.put(ShipToItemCol.SHIP_TYPE.toString(), ShipType.valueOf(val).ordinal());
            } else {
                pValues.put(ShipToItemCol.SHIP_TYPE.toString(), 0);
            }
        }
    }

    @Override
    public JSONObject coerceToWeb(JSONObject pObject) {
        // optInt yields 0 when the key is absent or not numeric, so such an item is sent as
        // "HOST". For example, 2 becomes "CUSTOM", while 3 or higher has the key removed instead.
        int val = pObject.optInt(ShipToItemCol.SHIP_TYPE.toString());
        try {
            ShipType[] types = ShipType.values();
            if (val < types.length) {
                pObject.put(ShipToItemCol.SHIP_TYPE.toString(), types[val].toString());
            } else {
                pObject.remove(ShipToItemCol.SHIP_TYPE.toString());
            }

        } catch (JSONException e) {
            Log.w(TABLE_NAME, "Unable to coerce ShipType, omitting it");
            pObject.remove(ShipToItemCol.SHIP_TYPE.toString());
        }

        coerceUid(pObject);
        return pObject;
    }

    
    /**
     * Selects items of one ship type that belong to one order, through the OrderTable to OrderItem
     * to ShipToItem join. Both selection columns are table-qualified because the joined tables
     * share column names. The caller owns the returned cursor.
     */
    public static Cursor getShipToItemCursorForNonCustomBox(Context context, long orderId, int shipType) {
        Uri aTarget = ModelDescriptor.getJoinUri("OrderTable", "OrderItem", ShipToItem.TABLE_NAME);
        String aSelection = String.format("%s=? AND %s=?", ShipToItemCol.SHIP_TYPE.getFQName(), Order.OrderCol.ID.getFQName());
        String[] aSelectionArgs = new String[]{Integer.toString(shipType), Long.toString(orderId)};
        
        return context.getContentResolver().query(aTarget, Utils.getProjection(ShipToItemCol.values()), aSelection, aSelectionArgs, null);
    }

    /**
     * Returns every column of the items whose shipToUID equals shipToId. The caller must close the
     * cursor.
     */
    public static Cursor getShipToItemCursorForCustomBox(Context context, long shipToId) {
        String selection = ShipToItem.SHIPTO + " = ?";
        Cursor cursor = context.getContentResolver().query(ModelDescriptor.getUri(ShipToItem.TABLE_NAME), null, selection, new String[]{Long.toString(shipToId)}, null);
        return cursor;
    }


    /**
     * Works as an upsert keyed on the order item. Every row with that orderItemUID is updated, and
     * a new row is inserted only when none matched. A shipToId of -1 stores NULL, meaning no
     * destination row.
     */
    public static void createOrUpdateShipToItem(Context context, long orderItemId, int quantity, int shipBoxType, long shipToId){
        ContentValues shipToItemValues = new ContentValues();
        shipToItemValues.put(ShipToItem.ORDERITEM, orderItemId);
        shipToItemValues.put(ShipToItem.QUANTITY, quantity);
        shipToItemValues.put(ShipToItem.SHIP_TYPE, shipBoxType);
        if (shipToId != -1){
            shipToItemValues.put(ShipToItem.SHIPTO, shipToId);
        }
        else{
            shipToItemValues.putNull(ShipToItem.SHIPTO);
        }

        ContentResolver cr = context.getContentResolver();
        int numUpdated = cr.update(ModelDescriptor.getUri(ShipToItem.TABLE_NAME), shipToItemValues, ShipToItem.ORDERITEM+" = ?", new String[]{Long.toString(orderItemId)});
        if (numUpdated == 0){
            cr.insert(ModelDescriptor.getUri(ShipToItem.TABLE_NAME), shipToItemValues);
        }
    }


    /**
     * The OrderItem id is read first because the row is needed to find it. The OrderItem row is
     * then deleted, followed by the ShipToItem row by _id. If no ShipToItem has that id, nothing
     * is deleted.
     */
    public static void deleteShipToItem(Context context, long id){
        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(ModelDescriptor.getUri(context, ShipToItem.TABLE_NAME), new String[]{ShipToItem.ORDERITEM}, ShipToItemCol.ID.getColumnName() + " = ?", new String[]{Long.toString(id)}, null);
        if (c.moveToFirst()){
            long orderItemId = c.getLong(0);
            cr.delete(ModelDescriptor.getUri(context, "OrderItem"), "_id = ?", new String[]{Long.toString(orderItemId)});
            cr.delete(ModelDescriptor.getUri(context, ShipToItem.TABLE_NAME), ShipToItemCol.ID.getColumnName() + " = ?", new String[]{Long.toString(id)});
        }
        c.close();
    }


    /**
     * Retrieves the ID of the ShipToItem found in the DB that has pOrderItemID
     *
     * @return ID of the ShipToItem
     */
    public static long getShipToItemIDFromOrderItemID(ContentResolver pResolver, long pOrderItemID) {
        // Returns -1 when the resolver gives no cursor or no row matches. If several rows match,
        // the first row's _id is returned.
        Uri aTarget = ModelDescriptor.getUri(ShipToItem.TABLE_NAME);
        String[] aProjection = new String[] { ShipToItem.ShipToItemCol.ID.getColumnName() };
        String aSelection = ShipToItem.ShipToItemCol.ORDERITEM.getColumnName() + "=?";
        String[] aSelectionArgs = new String[]{Long.toString(pOrderItemID)};

        Cursor aCursor = pResolver.query(aTarget, aProjection, aSelection, aSelectionArgs, null);
        if (aCursor == null) {
            return -1;
        } else {
            try {
                if (aCursor.moveToFirst()) {
                    return aCursor.getLong(0);
                } else {
                    return -1;
                }
            } finally {
                aCursor.close();
            }
        }
    }


    /**
     * Retrieves the ID of the ShipTo attached to the ShipToItem, by retrieving
     * the ShipToItem first.
     *
     * @param pOrderItemID ID of the associated OrderItem
     * @return ID of the ShipTo; -1 if the query returned no cursor or no row
     */
    public static long getShipToIDFromOrderItemID(ContentResolver pResolver, long pOrderItemID) {
        Uri aTarget = ModelDescriptor.getUri(ShipToItem.TABLE_NAME);
        String[] aProjection = new String[] { ShipToItem.ShipToItemCol.SHIPTO.getColumnName() };
        String aSelection = ShipToItem.ShipToItemCol.ORDERITEM.getColumnName() + "=?";
        String[] aSelectionArgs = new String[] { Long.toString(pOrderItemID) };

        Cursor aCursor = pResolver.query(aTarget, aProjection, aSelection, aSelectionArgs, null);
        if (aCursor == null) {
            return -1;
        } else {
            try {
                if (aCursor.moveToFirst()) {
                    return aCursor.getLong(0);
                } else {
                    return -1;
                }
            } finally {
                aCursor.close();
            }
        }
    }


    @Override
    public Uri getJoinUriToShow() {
        // Lists the inner-join chain from this item up to its Show: ShipToItem, OrderItem,
        // OrderTable, ShowGuest, Show.
        return ModelDescriptor.getJoinUri(ShipToItem.TABLE_NAME, "OrderItem", "OrderTable", "ShowGuest", "Show");
    }

    @Override
    public long getShowIdWithDb(SQLiteDatabase db, ModelDescriptor model, long id) {
        long showId = -1;
        JoinQueryable queryable = new JoinQueryable(db, model, getJoinUriToShow(), "JOIN");
        Cursor cursor = queryable.query(new String[] { Show.ShowColumns.ID.getFQName() }, ShipToItemCol.ID.getFQName() + "=?", new String[] { Long.toString(id) }, null);

        try {

            if(cursor != null && cursor.moveToFirst()) {
                showId = cursor.getLong(0);
            }
        } finally {
            Utils.closeQuietly(cursor);
        }

        return showId;
    }

    /**
     * The ship type name is stored as its ordinal. A null or unknown name therefore throws from
     * valueOf. The hash is computed from the same description that ShipToItemLookup compares.
     */
    public static ContentValues getValues(com.garmedor.webservices.model.ShipToItem pItem) {
        ContentValues aValues = new ContentValues();
        aValues.put(ShipToItemCol.UID.getColumnName(), pItem.uid);
        aValues.put(LASTMODDATE, pItem.lastModDate);
        aValues.put(QUANTITY, pItem.quantity);
        aValues.put(SHIP_TYPE, ShipType.valueOf(pItem.shipType).ordinal());
        aValues.put(ORDERITEM, pItem.orderItemUID);
        aValues.put(SHIPTO, pItem.shipToUID);
        
        //hashcode
        aValues.put(ShipToItemCol.HASHCODE.getColumnName(), HashLookup.getImportHash(getDescriptionString(pItem)));

        return aValues;
    }

    /**
     * Concatenates each column name with its value, such as "uid5lastModDate…quantity3shipType1…".
     * It returns 16 hex digits: 8 from String.hashCode, then 8 from the length. For example, a
     * 60-character string ends in "0000003c", and a hashCode of -1 prints as "ffffffff".
     */
    protected static String getDescriptionString(com.garmedor.webservices.model.ShipToItem pItem) {
        StringBuilder oBuilder = new StringBuilder();
        oBuilder.append(ShipToItemCol.UID.getColumnName()).append(pItem.uid);
        oBuilder.append(ShipToItemCol.LASTMODDATE.getColumnName()).append(pItem.lastModDate);
        oBuilder.append(ShipToItemCol.QUANTITY.getColumnName()).append(pItem.quantity);
        oBuilder.append(ShipToItemCol.SHIP_TYPE.getColumnName()).append(ShipType.valueOf(pItem.shipType).ordinal());
        oBuilder.append(ShipToItemCol.ORDERITEM.getColumnName()).append(pItem.orderItemUID);
        oBuilder.append(ShipToItemCol.SHIPTO.getColumnName()).append(pItem.shipToUID);
        String oDescription = oBuilder.toString();
        
        return String.format(Locale.US, "%08x%08x", oDescription.hashCode(), oDescription.length());
    }

    public static ShipType getTypeForShipToItem(ContentResolver pResolver, long pId) {
        // An id of 0 returns HOST without querying. A missing cursor or an absent row also leaves
        // the default of HOST.
        if(pId == 0) {
            return ShipType.HOST;
        } else {
            ShipType oType = ShipType.HOST;
            Cursor aCursor = pResolver.query(ModelDescriptor.getUri(ShipToItem.TABLE_NAME, pId), new String[]{ ShipToItem.SHIP_TYPE }, null, null, null);
            if(aCursor != null) {
                try {
                    if(aCursor.moveToFirst()) {
                        // The stored ordinal indexes ShipType.values(), so 1 yields GUEST.
                        oType = ShipToItem.ShipType.values()[aCursor.getInt(0)];
                    }
                } finally {
                    aCursor.close();
                }
            }
            return oType;
        }
    }
    
    public static long getShipToId(ContentResolver pResolver, long pId) {
        // Reads the shipToUID column, which holds a local ShipTo _id, from the first row of item
        // pId.
        Cursor aCursor = pResolver.query(ModelDescriptor.getUri(ShipToItem.TABLE_NAME, pId), new String[]{ ShipToItem.SHIPTO }, null, null, null);
        try {
            aCursor.moveToFirst();
            return aCursor.getLong(0);
        } finally {
            aCursor.close();
        }
    }

    /*
    gets values from the shipToItem contentResolver but converts to webmodel ShipToItem,
    also resolving the derived uid values
     */
    public static com.garmedor.webservices.model.ShipToItem getShipToItem(ContentResolver pResolver, long pId) {
        com.garmedor.webservices.model.ShipToItem aItem = new com.garmedor.webservices.model.ShipToItem();
        Cursor aCursor = pResolver.query(ModelDescriptor.getUri(ShipToItem.TABLE_NAME, pId), null, null, null, null);
        // Returns null when no row has this id. In that case the cursor is closed before
        // returning.
        if(!aCursor.moveToFirst()) {
            aCursor.close();
            return null;
        } else {
            SqlColumnCursor pCursor = new SqlColumnCursor(aCursor);

            aItem.uid = pCursor.getLong(ShipToItemCol.UID);
            // A uid below -1 marks a mobile-side id. It is resolved to a mobile UUID string and
            // the numeric uid is sent as 0.
            if(aItem.uid < -1) {
                aItem.mobileUID = MobileUUID.getUUID(pResolver, aItem.uid);
                aItem.uid = 0;
            }
            aItem.lastModDate = pCursor.getLong(ShipToItemCol.LASTMODDATE);

            aItem.quantity = pCursor.getInt(ShipToItemCol.QUANTITY);

            // The local OrderItem id is mapped to that row's uid. A value of 0 or less goes
            // through MobileUUID, and a positive value is sent as its decimal string.
            long aOrderItemUid = OrderItem.getUIDFromId(pResolver, pCursor.getLong(ShipToItemCol.ORDERITEM));
            if(aOrderItemUid <= 0) { //0 for null, < 0 for mobileUids
                aItem.orderItemUID = MobileUUID.getUUID(pResolver, aOrderItemUid);
            } else {
                aItem.orderItemUID = Long.toString(aOrderItemUid);
            }
            ShipType aType = ShipType.values()[pCursor.getInt(ShipToItemCol.SHIP_TYPE)];
            aItem.shipType = aType.toString();
            // shipToUID is filled only for CUSTOM items; HOST and GUEST items leave it unset.
            if(aType == ShipType.CUSTOM) {
                long aShipToUid = ShipTo.getShipToUid(pResolver, pCursor.getLong(ShipToItemCol.SHIPTO));
                if(aShipToUid <= 0) { //0 for null, < 0 for mobileUids
                    aItem.shipToUID = MobileUUID.getUUID(pResolver, aShipToUid);
                } else {
                    aItem.shipToUID = Long.toString(aShipToUid);
                }
            }

            aCursor.close();
        }
        return aItem;
    }

}
