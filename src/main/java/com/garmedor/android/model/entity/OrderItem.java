/*
 * Describes the local SQLite table for order items and provides static helpers that read and
 * change those rows through the content resolver. The constructor registers every OrderItemCol
 * column, points the order column at OrderTable with a cascading foreign key and the product
 * column at Product, and attaches a transformer that turns stored promotion text into a JSONArray.
 * The helpers delete an item after adjusting its order, split an item into a new row with its own
 * shipto item, match items by product and promotion set, and convert rows to and from the web
 * service OrderItem model. On import, a hash of a description string lets callers find rows that
 * were already stored. Most helpers read the first row of a cursor and close it, returning -1, 0,
 * false, null or an empty list when no row is found.
 */
package com.garmedor.android.model.entity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.Transformer;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.JoinQueryable;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.OrderHelper;
import com.garmedor.android.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the table name, the name "orderItems" and EntityType.USER to the base descriptor, then
 * defines the columns in its constructor.
 */
public class OrderItem extends EntityDescriptor {

    public static final String TABLE_NAME = "OrderItem";
    /**
     * The constructor looks up the order column by this string, so it must stay equal to
     * OrderItemCol.ORDER's name; the other constants are likewise used as raw column names in
     * projections and ContentValues.
     */
    public static final String ORDER = "orderUID";
    public static final String APPLIEDPROMOTIONS = "appliedPromotions";
    public static final String EFFECTIVE_PRICE = "effectivePrice";
    public static final String ERRORTOTAL = "errorTotal";
    public static final String ERRORWARNING = "errorWarning";
    public static final String GIFTWRAP = "giftWrap";
    public static final String HALFPRICEDITEM = "halfPricedItem";
    public static final String LASTMODDATE = "lastModDate";
    public static final String LINENUMBER = "lineNumber";
    public static final String QUANTITY = "quantity";
    public static final String LASTSYNCQUANTITY = "lastSyncQuantity";

    /**
     * Each constant carries a column name, a type and an extra SQL clause such as UNIQUE, NOT NULL
     * or a default, which the constructor copies into the descriptor in declaration order.
     */
    public static enum OrderItemCol implements SqlColumn {
        ID("_id", ColumnType.ID),
        /**
         * UNIQUE lets getIdFromUid and getUIDFromId take the first matching row as the only one.
         */
        UID("uid", ColumnType.UID, "UNIQUE"),
        APPLIEDPROMOTIONS("appliedPromotions", ColumnType.TEXT),
        EFFECTIVE_PRICE("effectivePrice", ColumnType.NUMERIC, "DEFAULT '0'"),
        ERRORTOTAL("errorTotal", ColumnType.NUMERIC, "DEFAULT '0'"),
        ERRORWARNING("errorWarning", ColumnType.BOOLEAN),
        GIFTWRAP("giftWrap", ColumnType.BOOLEAN, "DEFAULT '0'"),
        HALFPRICEDITEM("halfPricedItem", ColumnType.BOOLEAN, "DEFAULT '0'"),
        LASTMODDATE("lastModDate", ColumnType.DATE),
        LINENUMBER("lineNumber", ColumnType.INTEGER, "DEFAULT '0'"),
        PRODUCTID("productUID", ColumnType.TEXT),
        QUANTITY("quantity", ColumnType.INTEGER, "NOT NULL DEFAULT '0'"),
        /**
         * NOT NULL is why getValues stores an empty string instead of a null wishlist id.
         */
        WISHLISTITEMID("wishlistItemId", ColumnType.TEXT, "NOT NULL DEFAULT ''"),
        ORDER("orderUID", ColumnType.NUMERIC),
        /**
         * getValues sets this to the imported quantity, and InventoryResolver.getQuantityDiff
         * subtracts it from the current quantity to find the local change since then.
         */
        LASTSYNCQUANTITY("lastSyncQuantity", ColumnType.INTEGER, "NOT NULL DEFAULT '0'"),
        /**
         * Holds HashLookup.getImportHash of getDescriptionString, which getValues writes and which
         * OrderItemLookup and hasHashcode search by.
         */
        HASHCODE("hashcode", ColumnType.TEXT, "NOT NULL DEFAULT '0'");

        private final String name;
        private final ColumnType type;
        private final String defaultClause;

        private OrderItemCol(String name, ColumnType type) {
            // Columns without an extra clause get an empty string, so setDefaultClause in the
            // outer constructor always receives a non-null value.
            this(name, type, "");
        }

        private OrderItemCol(final String name, final ColumnType type, final String defaultClause) {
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
            return getColumnName();
        }

        @Override
        public ColumnType getColumnType() {
            return type;
        }

        @Override
        public String getFQName() {
            // Prefixes the table name, for example "OrderItem._id", so that joined queries can
            // tell this table's columns apart from OrderTable's.
            return TABLE_NAME + "." + name;
        }

        public String getDefaultClause() {
            return defaultClause;
        }

    }

    public OrderItem() {

        super(TABLE_NAME, "orderItems", EntityType.USER);

        // getColumn finds the column by name, so each column has to be added before its clause can
        // be set.
        for (final OrderItemCol col : OrderItemCol.values()) {
            addColumn(col.getColumnName(), col.getColumnType());
            getColumn(col.getColumnName()).setDefaultClause(col.getDefaultClause());
        }

        // ORDER is "orderUID", the same name as OrderItemCol.ORDER, so this returns the column
        // that was just added.
        ColumnDescriptor orderCol = getColumn(ORDER);
        orderCol.setReferenceColumn("OrderTable", Order.OrderCol.ID.getColumnName());
        // With the cascade declared on OrderTable's id, removing an order row also removes its
        // item rows at the database level.
        orderCol.setForeignKeyCascade("OrderTable", Order.OrderCol.ID.getColumnName());

        ColumnDescriptor productCol = getColumn(OrderItemCol.PRODUCTID.getColumnName());
        productCol.setReferenceColumn("Product", Product.ProductCols.ID.getColumnName());

        // Instance field initializers run after super() and before the rest of this body, so
        // arrayTransformer is already set when it is attached here.
        getColumn(APPLIEDPROMOTIONS).setTransformer(arrayTransformer);
    }

    @Override
    public JSONObject coerceToWeb(final JSONObject item) {
        // Returns the same JSONObject it was given, after the base coerceUid has processed it.
        coerceUid(item);
        return item;
    }

    /**
     * The show id and the order id are both resolved from the item row, so these lookups have to
     * happen before the delete at the end.
     */
    public static void deleteOrderItem(Context ctx, long itemId) {
        //Update half priced item count
        Order.decreaseNumberOfHalfPriceItemsClaimed(ctx, Show.getShowIdForOrderItem(ctx, itemId));

        //Update PHD while the user is offline
        long orderId = Order.getOrderIdFromOrderItem(ctx, itemId);
        // Offline, the order's PHD is recomputed through updateOfflineGuestPHD with no extra
        // values; online, only the order discount amount is cleared to null.
        if (!Utils.isUserOnline(ctx)) {
            Order.updateOfflineGuestPHD(ctx, orderId, new ContentValues());
        }
        //Otherwise clear the order discount amount
        else {
            ContentValues orderValues = new ContentValues();
            orderValues.putNull(Order.OrderCol.ORDERDISCOUNTAMOUNT.toString());
            Order.updateOrder(ctx, orderId, orderValues);
        }

        // The row is deleted last, after the order changes, and is matched on _id.
        ctx.getContentResolver().delete(ModelDescriptor.getUri(TABLE_NAME), "_id = ?", new String[]{Long.toString(itemId)});
    }

    public static int getQuantity(Context ctx, long itemId) {

        int quantity = 0;

        // Reads the quantity column of the row with this id and returns 0 when there is no such
        // row.
        Cursor quantCursor = ctx.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, itemId), new String[]{QUANTITY},
                null, null, null);
        if (quantCursor.moveToFirst()) {
            quantity = quantCursor.getInt(0);
        }
        quantCursor.close();

        return quantity;
    }

    /**
     * Reads the applied promotions of the order item with the given id, leaving out "Featured Products".
     * <p/> Use {@link #getAppliedPromotionIds(android.content.Context, android.database.Cursor)} instead.
     */
    @Deprecated
    public static ArrayList<Long> getAppliedPromotionIds(Context ctx, long itemId) {
        // Older lookup by item id. It costs one item query plus one Promotion query for each
        // applied id, and returns an empty list when the row is missing.
        Cursor promosCursor = ctx.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, itemId),
                new String[]{OrderItem.APPLIEDPROMOTIONS}, null, null, null);
        if (!promosCursor.moveToFirst()) {
            promosCursor.close();
            return new ArrayList<Long>();
        }

        String promoString = promosCursor.getString(promosCursor.getColumnIndex(OrderItem.APPLIEDPROMOTIONS));
        promosCursor.close();

        ArrayList<Long> aPromoIDs = new ArrayList<>();
        try {

            JSONArray jsonArray = new JSONArray(promoString);

            for (int x = 0; x < jsonArray.length(); x++) {
                long aPromotionUid = jsonArray.getLong(x);
                // getPromotionName returns "" for an unknown id, so such ids are kept and only
                // promotions titled exactly "Featured Products" are dropped.
                if (!getPromotionName(ctx, aPromotionUid).equals("Featured Products")) {
                    aPromoIDs.add(aPromotionUid);
                }
            }
        } catch (Exception e) {
            // Any exception, including a parse failure, throws away the ids gathered so far and
            // returns an empty list.
            aPromoIDs = new ArrayList<Long>();
        }
        return aPromoIDs;
    }

    /**
     * Reads from the cursor's current row, so the caller must have positioned it and remains
     * responsible for closing it. For example, "[12,7]" where promotion 7 is titled "Featured
     * Products" gives [12].
     */
    public static ArrayList<Long> getAppliedPromotionIds(Context ctx, Cursor orderItem) {
        String promoString = orderItem.getString(orderItem.getColumnIndex(OrderItem.APPLIEDPROMOTIONS));
        ArrayList<Long> aPromoIDs = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(promoString);
            for (int x = 0; x < jsonArray.length(); x++) {
                Long aPromotionUid = jsonArray.getLong(x);
                if (!getPromotionName(ctx, aPromotionUid).equals("Featured Products")) {
                    aPromoIDs.add(aPromotionUid);
                }
            }
        } catch (Exception e) {
            aPromoIDs = new ArrayList<>();
        }
        return aPromoIDs;
    }

    /**
     * Looks up one promotion's title and returns "" when the row is missing or the title is null,
     * so callers can call equals on the result without a null check.
     */
    protected static String getPromotionName(final Context pContext, final long pId) {
        String aName;
        final Uri aTarget = ModelDescriptor.getUri("Promotion", pId);
        final SqlColumn[] aProjection = new SqlColumn[]{Promotion.PromotionCol.TITLE};

        final Cursor aRet = pContext.getContentResolver().query(aTarget, Utils.getProjection(aProjection), null, null, null);

        if (aRet != null && aRet.moveToFirst()) {
            aName = aRet.getString(0);
            aRet.close();
            aName = aName == null ? "" : aName;
        } else {
            aName = "";
            Utils.closeQuietly(aRet);
        }

        return aName;
    }

    /**
     * Checks whether any promotion applied to the order item has the given qualify type.
     *
     * @param ctx         app context
     * @param orderItemId order item id
     * @param type        promotion qualify type
     * @return true if a matching promotion is applied.
     */
    public static boolean itemContainsPromotion(Context ctx, long orderItemId, int type) {
        // Uses the list that already excludes "Featured Products", so a type held only by that
        // promotion is not found.
        ArrayList<Long> appliedList = getAppliedPromotionIds(ctx, orderItemId);

        // one placeholder per applied promotion id
        StringBuilder placeholders = new StringBuilder();
        // The array has one slot per applied id plus a final slot for the type. For example, ids
        // [4,9] with type 2 give "ID IN (?,?) AND QUALIFYTYPE = ?" and the args {"4","9","2"}.
        String[] selectionArgs = new String[appliedList.size() + 1];
        for (int i = 0; i < appliedList.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
            selectionArgs[i] = Long.toString(appliedList.get(i));
        }
        selectionArgs[appliedList.size()] = String.valueOf(type);

        Cursor promoCursor = ctx.getContentResolver().query(ModelDescriptor.getUri("Promotion"),
                new String[]{Promotion.PromotionCol.TITLE.getColumnName()},
                Promotion.PromotionCol.ID + " IN (" + placeholders + ") AND " + Promotion.PromotionCol.QUALIFYTYPE + " = ?",
                selectionArgs, null);

        // Any matching promotion row is enough; the title projected in the query is never read.
        if (!promoCursor.moveToFirst()) {
            promoCursor.close();
            return false;
        }
        promoCursor.close();

        return true;
    }

    /**
     * Makes sure the order item has a shipto item in the given box:
     * <p/>
     * - Get the shipto items of the box (by order and ship type for a
     * non-custom box, by shipto for a custom box). - If one of them points to
     * an order item matching the given one, nothing is changed. - Otherwise
     * a shipto item is created or updated for the given order item.
     *
     * @param ctx         app context
     * @param orderItemId order item id
     * @param mCurrShipID shipToUid
     * @param newShipType new ship type
     * @param quantity    quantity allocated to the item.
     */
    public static void updateOrderItemShipToItemPairWithoutFPVUpdate(Context ctx, long orderItemId, Long mCurrShipID, int newShipType, int quantity) {
        ContentResolver contentResolver = ctx.getContentResolver();
        boolean shipUidMatch = false;
        // Loads every column because orderItemsMatch needs this row's product and _id; if the item
        // does not exist, the method returns without changing anything.
        Cursor providedOrderItem = contentResolver.query(ModelDescriptor.getUri(OrderItem.TABLE_NAME, orderItemId), null, null, null, null);
        if (!providedOrderItem.moveToFirst()) {
            providedOrderItem.close();
            return;
        }

        long orderId = providedOrderItem.getLong(providedOrderItem.getColumnIndex(ORDER));
        Cursor mShipToItemCursor = null;

        //If it is a non-custom box, get all records having same ship type as New Ship Type.
        if (mCurrShipID == null)
            mShipToItemCursor = ShipToItem.getShipToItemCursorForNonCustomBox(ctx, orderId, newShipType);
            //In case of a custom box, get all the records associated with that custom box.
        else
            mShipToItemCursor = ShipToItem.getShipToItemCursorForCustomBox(ctx, mCurrShipID);

        if (mShipToItemCursor.moveToFirst()) {
            while (!mShipToItemCursor.isAfterLast()) {
                // For each shipto item in the box, loads the order item it points to and compares
                // it with the given one.
                long currOrderItemId = mShipToItemCursor.getLong(mShipToItemCursor.getColumnIndex("orderItemUID"));
                Cursor tempCursor = contentResolver.query(ModelDescriptor.getUri(TABLE_NAME), null, OrderItem.OrderItemCol.ID + " = ?", new String[]{Long.toString(currOrderItemId)}, null);
                if (tempCursor.moveToFirst()) {
                    // Two items match when they have the same product and the same sorted list of
                    // applied promotions, leaving out "Featured Products".
                    boolean orderItemMatch = orderItemsMatch(ctx, providedOrderItem, tempCursor);
                    if (orderItemMatch) {
                        shipUidMatch = true;
                        // The close at the bottom of the loop is skipped by break, so the cursor
                        // is closed here first.
                        tempCursor.close();
                        break;
                    }
                }
                tempCursor.close();
                mShipToItemCursor.moveToNext();
            }
            //If ship id does not match for an order item and Shipto item combination.
            if (!shipUidMatch) {
                //Create a new shipto item reference for the Order item.
                ShipToItem.createOrUpdateShipToItem(ctx, orderItemId, quantity, newShipType, mCurrShipID);
            }

        }
        //If at least one shiptoITem is not available then create one
        else {
            //Create a new shipto item reference for the Order item.
            ShipToItem.createOrUpdateShipToItem(ctx, orderItemId, quantity, newShipType, mCurrShipID);
        }
        // Both cursors are closed on every path that gets past the early return.
        mShipToItemCursor.close();
        providedOrderItem.close();

    }

    /**
     * Splits an order item into parts: one with quantity-specified pieces, and one with remaining qty.
     *
     * @param cr          app context
     * @param orderItemId order item id
     * @param quantity    quantity moved to the new order item
     * @return id of the new order item, or -1 if nothing was split
     */
    public static long splitOrderItem(Context cr, long orderItemId, int quantity) {
        // A quantity below 1 returns -1 before any query runs.
        if (quantity < 1) {
            return -1;
        }

        long newOrderItemId = -1;

        Cursor orderItem = cr.getContentResolver().query(ModelDescriptor.getUri(OrderItem.TABLE_NAME, orderItemId), null, null, null, null);
        if (!orderItem.moveToFirst()) {
            orderItem.close();
            return newOrderItemId;
        }

        // Only the first shipto item linked to this order item is read; its ship type and shipto
        // are copied to the new item.
        Cursor shipToItem = cr.getContentResolver().query(ModelDescriptor.getUri("ShipToItem"),
                new String[]{"_id", "shipType", "shipToUID"}, "orderItemUID = ?",
                new String[]{Long.toString(orderItemId)}, null);
        // An item without a shipto item is not split, and -1 is returned.
        if (!shipToItem.moveToFirst()) {
            shipToItem.close();
            orderItem.close();
            return newOrderItemId;
        }

        int shipToType = shipToItem.getInt(shipToItem.getColumnIndex("shipType"));
        long shipToId = shipToItem.getLong(shipToItem.getColumnIndex("shipToUID"));
        long shipToItemId = shipToItem.getLong(shipToItem.getColumnIndex("_id"));

        // The new row and its shipto item are created before the original row is reduced.
        newOrderItemId = createNewOrderItemAndShippingItem(cr, orderItem, quantity, shipToType, shipToId);

        int initialQuantity = orderItem.getInt(orderItem.getColumnIndex(OrderItem.QUANTITY));
        // For example, an item of quantity 5 split by 2 gets a new item of 2, while the original
        // item and its shipto item both drop to 3.
        int updatedQuantity = initialQuantity - quantity;
        ContentValues updateTo = new ContentValues();
        updateTo.put(OrderItem.QUANTITY, updatedQuantity);
        cr.getContentResolver().update(ModelDescriptor.getUri(OrderItem.TABLE_NAME, orderItemId), updateTo, null, null);
        OrderHelper.updateShipToItemQuantity(cr, shipToItemId, updatedQuantity);

        shipToItem.close();
        orderItem.close();

        return newOrderItemId;
    }

    @Deprecated
    private static long createNewOrderItemAndShippingItem(Context ctx, Cursor orderItem, int quantity, int shipToType, long shipToId) {
        ContentValues insertTo = new ContentValues();
        insertTo.put(OrderItem.APPLIEDPROMOTIONS, orderItem.getString(orderItem.getColumnIndex(OrderItem.APPLIEDPROMOTIONS)));
        insertTo.put(OrderItem.EFFECTIVE_PRICE, orderItem.getFloat(orderItem.getColumnIndex(OrderItem.EFFECTIVE_PRICE)));
        insertTo.put(OrderItem.ERRORTOTAL, orderItem.getFloat(orderItem.getColumnIndex(OrderItem.ERRORTOTAL)));
        insertTo.put(OrderItem.ERRORWARNING, orderItem.getInt(orderItem.getColumnIndex(OrderItem.ERRORWARNING)));
        insertTo.put(OrderItem.GIFTWRAP, orderItem.getInt(orderItem.getColumnIndex(OrderItem.GIFTWRAP)));
        insertTo.put(OrderItem.HALFPRICEDITEM, orderItem.getInt(orderItem.getColumnIndex(OrderItem.HALFPRICEDITEM)));
        insertTo.put(OrderItem.LINENUMBER, orderItem.getInt(orderItem.getColumnIndex(OrderItem.LINENUMBER)));
        insertTo.put(OrderItemCol.PRODUCTID.getColumnName(), orderItem.getString(orderItem.getColumnIndex(OrderItemCol.PRODUCTID.getColumnName())));
        insertTo.put(OrderItem.QUANTITY, quantity);
        insertTo.put(OrderItem.ORDER, orderItem.getString(orderItem.getColumnIndex(OrderItem.ORDER)));
        Uri uri = ctx.getContentResolver().insert(ModelDescriptor.getUri(OrderItem.TABLE_NAME), insertTo);
        // parseId reads the trailing numeric segment of the URI returned by insert, which is the
        // new row's id.
        long newOrderItemId = ContentUris.parseId(uri);

        // The new item's shipto item gets the same quantity, ship type and shipto as the values
        // passed in.
        ShipToItem.createOrUpdateShipToItem(ctx, newOrderItemId, quantity, shipToType, shipToId);

        return newOrderItemId;
    }

    /**
     * Checks if two order items match each other in case of duplicecy invariants.
     *
     * @param a order item1 cursor
     * @param b order item2 cursor
     * @return true if item 1 and item 2 match.
     */
    private static boolean orderItemsMatch(Context ctx, Cursor a, Cursor b) {
        // TextUtils.equals treats two null products as equal, and a product mismatch ends the
        // comparison before any promotion queries run.
        if (!(TextUtils.equals(a.getString(a.getColumnIndex(OrderItemCol.PRODUCTID.getColumnName())),
                b.getString(b.getColumnIndex(OrderItemCol.PRODUCTID.getColumnName()))))) {
            return false;
        }

        // Uses the id-based lookup, so each side runs its own queries and both lists leave out
        // "Featured Products".
        ArrayList<Long> aItemAppliedPromos = getAppliedPromotionIds(ctx, a.getLong(a.getColumnIndex("_id")));
        ArrayList<Long> bItemAppliedPromos = getAppliedPromotionIds(ctx, b.getLong(b.getColumnIndex("_id")));

        if (aItemAppliedPromos.size() != bItemAppliedPromos.size()) {
            return false;
        }

        // as orders lists can be in different order of elements but as same contents
        // First sort both the lists
        Collections.sort(aItemAppliedPromos);
        Collections.sort(bItemAppliedPromos);
        int len = aItemAppliedPromos.size();
        // Compares the sorted lists pairwise. For example, [9,4] and [4,9] both become [4,9] and
        // match, while [4,4] does not match [4,9] because duplicates count.
        for (int i = 0; i < len; ++i) {
            if (!aItemAppliedPromos.get(i).equals(bItemAppliedPromos.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Determines if an item is a half priced item.
     *
     * @return boolean indicating if an item is a half price.
     */
    public static boolean isHalfPriceItem(Context cr, long orderItemId) {

        // Stays false when no row has this id.
        boolean isHalfPriceItem = false;

        Cursor orderItemCursor = cr.getContentResolver().query(ModelDescriptor.getUri(TABLE_NAME, orderItemId),
                new String[]{OrderItem.HALFPRICEDITEM}, null, null, null);
        if (orderItemCursor.moveToFirst()) {
            isHalfPriceItem = Utils.checkBoolean(orderItemCursor, OrderItem.HALFPRICEDITEM);
        }

        Utils.closeQuietly(orderItemCursor);

        return isHalfPriceItem;
    }

    /**
     * Returns the id of the half price item row for a given product and order.
     *
     * @return the order item id, or -1 if none is found
     */
    public static long getHalfPriceOrderItemForProduct(Context cr, long orderId, long productId) {

        // Joins OrderTable with OrderItem and returns the id of the first item in the order that
        // has this product and a halfPricedItem value of "1"; it returns -1 when none matches.
        Uri uri = ModelDescriptor.getJoinUri("OrderTable", TABLE_NAME);
        Cursor c = cr.getContentResolver().query(uri, new String[]{OrderItemCol.ID.getFQName()},
                Order.OrderCol.ID.getFQName() + "=? AND "
                        + OrderItem.OrderItemCol.HALFPRICEDITEM.getFQName() + "=? AND "
                        + OrderItem.OrderItemCol.PRODUCTID + "=?",
                new String[]{Long.toString(orderId), "1", String.valueOf(productId)}, null);
        long orderItemId = -1;
        if (c != null && c.moveToFirst()) {
            orderItemId = c.getLong(0);
        }
        Utils.closeQuietly(c);
        return orderItemId;
    }

    /**
     * Returns the id of the first item in the order that has this product and this exact promotion
     * id among its applied promotions, or -1 when there is none.
     */
    public static long getPromoOrderItemForProduct(Context cr, long orderId, long productId, long promoId) {

        Uri uri = ModelDescriptor.getJoinUri("OrderTable", TABLE_NAME);
        Cursor c = cr.getContentResolver().query(uri, new String[]{OrderItemCol.ID.getFQName(), OrderItemCol.APPLIEDPROMOTIONS.getFQName()},
                Order.OrderCol.ID.getFQName() + "=? AND "
                        + OrderItem.OrderItemCol.APPLIEDPROMOTIONS.getFQName() + " LIKE ? AND "
                        + OrderItem.OrderItemCol.PRODUCTID.getFQName() + "=?",
                new String[]{Long.toString(orderId), "%" + Long.toString(promoId) + "%", String.valueOf(productId)}, null);
        long orderItemId = -1;
        if (c != null) {
            // The loop stops at the first row whose promotion list holds the exact id.
            while (orderItemId == -1 && c.moveToNext()) {
                if (containsPromotionId(c.getString(1), promoId)) {
                    orderItemId = c.getLong(0);
                }
            }
        }
        Utils.closeQuietly(c);
        return orderItemId;
    }

    /**
     * Returns true only when some element parses as a long equal to promoId. Unparsable text and
     * non-numeric elements throw JSONException and give false.
     */
    private static boolean containsPromotionId(String promoString, long promoId) {
        try {
            JSONArray jsonArray = new JSONArray(promoString);
            for (int x = 0; x < jsonArray.length(); x++) {
                if (jsonArray.getLong(x) == promoId) {
                    return true;
                }
            }
        } catch (JSONException e) {
        }
        return false;
    }

    /**
     * Looks up rows by the hashcode column of the OrderItem table.
     */
    public static class OrderItemLookup extends HashLookup<com.garmedor.webservices.model.OrderItem> {

        public OrderItemLookup(final ContentResolver pResolver) {

            super(pResolver, OrderItem.TABLE_NAME, OrderItemCol.HASHCODE);

        }

        @Override
        public String getItemString(final com.garmedor.webservices.model.OrderItem pItem) {
            // Returns the same description string that getValues hashes into the hashcode column,
            // so both hashes come from the same input.
            return getDescriptionString(pItem);
        }

    }

    @Override
    public Uri getJoinUriToShow() {
        // Join path from an order item through its order and show guest to the show, which
        // getShowIdWithDb queries.
        return ModelDescriptor.getJoinUri(OrderItem.TABLE_NAME, "OrderTable", "ShowGuest", "Show");
    }

    @Override
    public long getShowIdWithDb(SQLiteDatabase db, ModelDescriptor model, long id) {
        // Queries the given database directly, not through the content resolver, and returns -1
        // when no show row joins to this item.
        JoinQueryable queryable = new JoinQueryable(db, model, getJoinUriToShow(), "JOIN");
        String[] projection = new String[]{Show.ShowColumns.ID.getFQName()};
        String selection = OrderItemCol.ID.getFQName() + "=?";
        String[] selection_args = new String[]{Long.toString(id)};
        Cursor query = queryable.query(projection, selection, selection_args, null);
        long result = -1;
        try {
            if (query != null && query.moveToFirst()) {
                result = query.getLong(0);
            }
        } finally {
            Utils.closeQuietly(query);
        }
        return result;
    }

    public static ShipToItem.ShipType getShipToTypeForOrderItem(ContentResolver pResolver, long pOrderItem) {
        String uuid = null;
        int type = 0;

        Uri uri = ModelDescriptor.getUri(TABLE_NAME, pOrderItem);
        // Takes the first column of the unprojected item row and uses it as the value to match
        // against the shipto item's order item column.
        Cursor c = pResolver.query(uri, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            uuid = c.getString(0);
        }
        Utils.closeQuietly(c);

        if (uuid != null) {
            uri = ModelDescriptor.getUri("ShipToItem");
            c = pResolver.query(uri, new String[]{ShipToItem.ShipToItemCol.SHIP_TYPE.toString()},
                    ShipToItem.ShipToItemCol.ORDERITEM + "=? ", new String[]{uuid}, null);

            if (c != null && c.moveToFirst()) {
                type = c.getInt(0);
            }
            Utils.closeQuietly(c);
        }

        // With no item row or no shipto row, type stays 0 and the first ShipType constant is
        // returned.
        return ShipToItem.ShipType.values()[type];
    }

    public static long getUIDFromId(final ContentResolver pResolver, final long pOrderItemID) {
        final long aOrderItemUid;

        // Returns the uid column of the row with this local id, or -1 when there is no such row.
        final Cursor guestCursor = pResolver.query(ModelDescriptor.getUri(OrderItem.TABLE_NAME, pOrderItemID), new String[]{OrderItemCol.UID.getColumnName()}, null, null, null);
        if (guestCursor != null && guestCursor.moveToFirst()) {
            aOrderItemUid = guestCursor.getLong(0);
        } else {
            aOrderItemUid = -1;
        }
        Utils.closeQuietly(guestCursor);

        return aOrderItemUid;
    }

    public static long getIdFromUid(final ContentResolver pResolver, final long pOrderItemUid) {
        final long aOrderItemUid;

        // The reverse of getUIDFromId: it returns the local _id of the row with this uid, or -1
        // when none is found.
        final Cursor aOrderItemCursor = pResolver.query(ModelDescriptor.getUri(OrderItem.TABLE_NAME), new String[]{OrderItemCol.ID.getColumnName()},
                OrderItem.OrderItemCol.UID + "=?", new String[]{Long.toString(pOrderItemUid)}, null);
        if (aOrderItemCursor != null && aOrderItemCursor.moveToFirst()) {
            aOrderItemUid = aOrderItemCursor.getLong(0);
        } else {
            aOrderItemUid = -1;
        }
        Utils.closeQuietly(aOrderItemCursor);

        return aOrderItemUid;
    }

    public static List<Long> getItemsFromOrder(ContentResolver pResolver, long pOrderID) {
        // Collects the _id of every item whose order column equals the given id, in cursor order;
        // the list is empty when there are none.
        Cursor aItems = pResolver.query(ModelDescriptor.getUri(TABLE_NAME), new String[]{OrderItem.OrderItemCol.ID.getColumnName()},
                OrderItem.OrderItemCol.ORDER.getColumnName() + "=?", new String[]{Long.toString(pOrderID)}, null);
        List<Long> aRet = new ArrayList<>();
        while (aItems.moveToNext()) {
            aRet.add(aItems.getLong(0));
        }
        aItems.close();
        return aRet;
    }

    /**
     * Puts each string into a JSON array, so ["3","8"] becomes the text ["3","8"] with each
     * element quoted.
     */
    protected static String toJson(final List<String> pInput) {
        final JSONArray aArray = new JSONArray();
        for (final String aItem : pInput) {
            aArray.put(aItem);
        }
        return aArray.toString();
    }

    public static ContentValues getValues(final com.garmedor.webservices.model.OrderItem pItem) {
        final ContentValues aValues = new ContentValues();

        aValues.put(OrderItemCol.UID.getColumnName(), pItem.uid);
        aValues.put(OrderItemCol.APPLIEDPROMOTIONS.getColumnName(), toJson(pItem.appliedPromotions));
        aValues.put(OrderItemCol.EFFECTIVE_PRICE.getColumnName(), pItem.effectivePrice.doubleValue());
        aValues.put(OrderItemCol.ERRORTOTAL.getColumnName(), pItem.errorTotal.doubleValue());
        aValues.put(OrderItemCol.ERRORWARNING.getColumnName(), pItem.errorWarning);
        aValues.put(OrderItemCol.GIFTWRAP.getColumnName(), pItem.giftWrap);
        aValues.put(OrderItemCol.HALFPRICEDITEM.getColumnName(), pItem.halfPricedItem);
        aValues.put(OrderItemCol.LASTMODDATE.getColumnName(), pItem.lastModDate);
        aValues.put(OrderItemCol.LINENUMBER.getColumnName(), pItem.lineNumber);
        aValues.put(OrderItemCol.PRODUCTID.getColumnName(), pItem.productUID);
        aValues.put(OrderItemCol.QUANTITY.getColumnName(), pItem.quantity);
        aValues.put(OrderItemCol.ORDER.getColumnName(), pItem.orderUID);
        // Seeds lastSyncQuantity with the imported quantity, so getQuantityDiff returns 0 until
        // the quantity changes locally.
        aValues.put(OrderItemCol.LASTSYNCQUANTITY.getColumnName(), pItem.quantity);

        //There is a null issue we need to be aware of, if the value is not present, empty string
        //will be used
        if (pItem.wishlistItemId == null) {
            aValues.put(OrderItemCol.WISHLISTITEMID.getColumnName(), "");
        } else {
            aValues.put(OrderItemCol.WISHLISTITEMID.getColumnName(), pItem.wishlistItemId);
        }
        // The hash is computed from the raw wishlistItemId, so a null id goes into the description
        // as "null" while the stored column gets "".
        aValues.put(OrderItemCol.HASHCODE.getColumnName(), HashLookup.getImportHash(getDescriptionString(pItem)));

        return aValues;
    }

    public static boolean hasHashcode(final ContentResolver pResolver, final com.garmedor.webservices.model.OrderItem pItem) {
        boolean aResult = false;
        // Returns true when any row already holds the hash of this item's description; it returns
        // false when the query returns null.
        final Cursor aResults = pResolver.query(ModelDescriptor.getUri(TABLE_NAME), new String[]{OrderItemCol.HASHCODE.toString()},
                OrderItemCol.HASHCODE.toString() + "=?", new String[]{HashLookup.getImportHash(getDescriptionString(pItem))}, null);
        if (aResults != null) {
            try {
                aResult = aResults.getCount() > 0;
            } finally {
                if (aResults != null) {
                    aResults.close();
                }
            }
        }
        return aResult;
    }

    protected static String getDescriptionString(final com.garmedor.webservices.model.OrderItem pItem) {
        // Joins each column name directly to its value without separators, for example
        // "uid5appliedPromotions[]...quantity2...". lastSyncQuantity and hashcode are left out, so
        // they do not affect the hash.
        final StringBuilder sb = new StringBuilder();

        sb.append(OrderItemCol.UID.getColumnName()).append(pItem.uid);
        sb.append(OrderItemCol.APPLIEDPROMOTIONS.getColumnName()).append(toJson(pItem.appliedPromotions));
        sb.append(OrderItemCol.EFFECTIVE_PRICE.getColumnName()).append(pItem.effectivePrice.doubleValue());
        sb.append(OrderItemCol.ERRORTOTAL.getColumnName()).append(pItem.errorTotal.doubleValue());
        sb.append(OrderItemCol.ERRORWARNING.getColumnName()).append(pItem.errorWarning);
        sb.append(OrderItemCol.GIFTWRAP.getColumnName()).append(pItem.giftWrap);
        sb.append(OrderItemCol.HALFPRICEDITEM.getColumnName()).append(pItem.halfPricedItem);
        sb.append(OrderItemCol.LASTMODDATE.getColumnName()).append(pItem.lastModDate);
        sb.append(OrderItemCol.LINENUMBER.getColumnName()).append(pItem.lineNumber);
        sb.append(OrderItemCol.PRODUCTID.getColumnName()).append(pItem.productUID);
        sb.append(OrderItemCol.QUANTITY.getColumnName()).append(pItem.quantity);
        sb.append(OrderItemCol.ORDER.getColumnName()).append(pItem.orderUID);
        sb.append(OrderItemCol.WISHLISTITEMID.getColumnName()).append(pItem.wishlistItemId);

        return sb.toString();
    }

    public static com.garmedor.webservices.model.OrderItem getOrderItem(final ContentResolver pResolver, final long pID) {
        final com.garmedor.webservices.model.OrderItem pItem;

        final Cursor aCursor = pResolver.query(ModelDescriptor.getUri(TABLE_NAME, pID), null, null, null, null);
        // Returns null when no row has this id; otherwise it builds the web model from the row's
        // columns.
        if (aCursor.moveToFirst()) {
            final SqlColumnCursor pCursor = new SqlColumnCursor(aCursor);
            pItem = new com.garmedor.webservices.model.OrderItem();

            pItem.uid = pCursor.getLong(OrderItemCol.UID);
            // A uid below -1 is sent as 0, and the item's MobileUUID value is put in mobileUID
            // instead.
            if (pItem.uid < -1) {
                pItem.mobileUID = MobileUUID.getUUID(pResolver, pItem.uid);
                pItem.uid = 0;
            }
            pItem.appliedPromotions = pCursor.getStringList(OrderItemCol.APPLIEDPROMOTIONS);
            pItem.effectivePrice = pCursor.getBigD(OrderItemCol.EFFECTIVE_PRICE);
            pItem.errorTotal = pCursor.getBigD(OrderItemCol.ERRORTOTAL);
            pItem.errorWarning = pCursor.getBool(OrderItemCol.ERRORWARNING);
            pItem.giftWrap = pCursor.getBool(OrderItemCol.GIFTWRAP);
            pItem.halfPricedItem = pCursor.getBool(OrderItemCol.HALFPRICEDITEM);
            pItem.lastModDate = pCursor.getLong(OrderItemCol.LASTMODDATE);
            pItem.lineNumber = pCursor.getInt(OrderItemCol.LINENUMBER);
            pItem.productUID = pCursor.getString(OrderItemCol.PRODUCTID);
            pItem.quantity = pCursor.getInt(OrderItemCol.QUANTITY);
            pItem.wishlistItemId = pCursor.getString(OrderItemCol.WISHLISTITEMID);

            long aOrderUid = Order.getOrderUid(pResolver, pCursor.getLong(OrderItemCol.ORDER));
            // A non-positive order uid is replaced by its MobileUUID string; a positive one is
            // sent as decimal text, for example 42 becomes "42".
            pItem.orderUID = aOrderUid <= 0 ? MobileUUID.getUUID(pResolver, aOrderUid) : Long.toString(aOrderUid);

            aCursor.close();
        } else {
            pItem = null;
            aCursor.close();
        }

        return pItem;
    }

    public static class InventoryResolver {

        private ContentResolver resolver;

        /**
         * Wraps the resolver in a new instance on each call; no state is kept apart from the
         * resolver.
         */
        public static InventoryResolver get(ContentResolver resolver) {
            return new InventoryResolver(resolver);
        }

        private InventoryResolver(ContentResolver resolver) {
            this.resolver = resolver;
        }

        public int getQuantityDiff(long orderItemUid) {
            int diff = 0;
            // Maps the uid to the local id first; an unknown uid gives -1, which normally finds no
            // row and so a diff of 0.
            long id = getIdFromUid(resolver, orderItemUid);
            Uri uri = ModelDescriptor.getUri(TABLE_NAME, id);
            String[] proj = new String[]{QUANTITY, LASTSYNCQUANTITY};
            Cursor c = resolver.query(uri, proj, null, null, null);
            if (c != null && c.moveToFirst()) {
                int quantity = c.getInt(0);
                int lastSyncQuantity = c.getInt(1);
                // For example, a quantity of 7 with a lastSyncQuantity of 5 gives 2.
                diff = quantity - lastSyncQuantity;
                c.close();
            } else {
                Utils.closeQuietly(c);
            }
            return diff;
        }
    }

    /**
     * Turns stored promotion text into a JSONArray: null becomes an empty array, and text that
     * does not parse gives null.
     */
    final Transformer arrayTransformer = new Transformer() {

        @Override
        public Object transform(Object in) {
            JSONArray arr = null;
            if (in == null) {
                arr = new JSONArray();
            } else {
                try {
                    arr = new JSONArray((String) in);
                } catch (JSONException e) {
                }
            }
            return arr;
        }
    };
}
