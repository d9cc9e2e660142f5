package com.garmedor.android.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.UnshippedItem;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.PriceRow;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.ShipToItem;

import java.util.ArrayList;

/**
 * Moves order items between ship-to boxes and builds UnshippedItem lists from the content
 * provider.
 */
public class OrderHelper {

    private static final String WHERE_ORDERITEM_ID = "_id = ?";
    private static final String WHERE_SHIPTOITEM_ID = "_id = ?";

    private static final String COLS_PRODUCT[] = {
            "name", "code", "giftWrappable", PriceRow.PriceRowCol.PRICE.getColumnName()
    };

    /**
     * Adds all guest OrderItems to the specified ShipToItem, which is specified by shipToId & shipType parameters.
     *
     * @param context      Context for accessing the ContentResolver
     * @param items        The UnshippedItems to add to the specified ShipToItem
     * @param shipToItemId The shipToId of the ShipToItem to add the OrderItems for.
     */
    public static void addAllGuestOrderItemsToShipTo(Context context, ArrayList<UnshippedItem> items, Long shipToItemId, int shipType) {
        // Each item is moved with its own quantity.
        for (UnshippedItem item : items) {
            OrderItem.updateOrderItemShipToItemPairWithoutFPVUpdate(context, item.orderItemId, shipToItemId, shipType, item.quantity);
        }
    }

    /**
     * Stores guest order items into the appropriate ShipToItem, regardless of whether they belong to another.
     * Note: Despite the fact this is deprecated, it is still in use.
     *
     * @param context     Context for accessing the ContentResolver
     * @param orderItemId the order item to add to the ship to
     * @param quantity,   the quantity we need to add / migrate
     */

    @Deprecated
    public static void addOrderItemToShipTo(Context context, long shipToItemId, long orderItemId, int quantity, int shipType) {

        // Moving 2 of an item with quantity 5 leaves 3, which are split off into a new OrderItem
        // that stays in the old box. When the remainder is 0, nothing is split and the whole
        // OrderItem moves.
        int itemQuantity = OrderItem.getQuantity(context, orderItemId);
        int newQuantity = 0;

        //split the remainder off the orderItem, since only the moved quantity goes to the new box
        newQuantity = itemQuantity - quantity;
        OrderItem.splitOrderItem(context, orderItemId, newQuantity);

        // The ship-to pairing is recorded before the quantities are rewritten.
        OrderItem.updateOrderItemShipToItemPairWithoutFPVUpdate(context, orderItemId, shipToItemId, shipType, quantity);

        updateItemQuantity(context, "OrderItem", WHERE_ORDERITEM_ID, new String[]{Long.toString(orderItemId)},
                "quantity", quantity);

        // Every ShipToItem row of this OrderItem gets the same moved quantity.
        updateItemQuantity(context, "ShipToItem", "orderItemUID = ?", new String[]{Long.toString(orderItemId)},
                "quantity", quantity);


    }

    /**
     * A quantity of 0 deletes the ShipToItem row.
     */
    public static void updateShipToItemQuantity(Context context, long shipToItemId, int quantity) {

        updateItemQuantity(context, "ShipToItem", WHERE_SHIPTOITEM_ID,
                new String[]{Long.toString(shipToItemId)}, "quantity", quantity);

    }

    /**
     * Gets all <code>OrderItem</code>s that will be added to a shipping box.
     *
     * @param context  Context for accessing the ContentRepository
     * @param orderId  The ID of the order that the shipping box belongs to
     * @param shipType An integer representation of the type of ship box
     * @param shipToId The shipToId of the ship box to fetch items for
     * @return A list of <code>UnshippedItem</code>s to add to the ship box
     */
    public static ArrayList<UnshippedItem> getItemsForShippingBox(Context context, long orderId, int shipType, long shipToId) {

        Cursor shipToItemCursor = null;
        Cursor orderItemCursor = null;

        ArrayList<UnshippedItem> unshippedItems = new ArrayList<>();

        // Non-custom boxes are found by order and ship type. Custom boxes are found by their own
        // shipToId.
        if (shipType != ShipToItem.ShipType.CUSTOM.ordinal()) {
            shipToItemCursor = ShipToItem.getShipToItemCursorForNonCustomBox(context, orderId, shipType);
        } else {
            shipToItemCursor = ShipToItem.getShipToItemCursorForCustomBox(context, shipToId);
        }

        //create the unshippedItems from the ShipToItem objects (both host & customer)
        if (shipToItemCursor != null) {
            if (shipToItemCursor != null) {
                while (shipToItemCursor.moveToNext()) {
                    UnshippedItem unshippedItem = null;

                    //grab the orderItem so we can get the productUId
                    long orderItemId = shipToItemCursor.getLong(shipToItemCursor.getColumnIndex("orderItemUID"));

                    // One OrderItem query runs per ShipToItem row. Rows whose OrderItem is missing
                    // add nothing to the list.
                    orderItemCursor = context.getContentResolver().query(ModelDescriptor.getUri("OrderItem"), null, OrderItem.OrderItemCol.ID + " = ?", new String[]{Long.toString(orderItemId)}, null);

                    if (orderItemCursor != null && orderItemCursor.moveToFirst()) {
                        long productId = orderItemCursor.getLong(orderItemCursor.getColumnIndex(OrderItem.OrderItemCol.PRODUCTID.getColumnName()));
                        unshippedItem = getItemFromProduct(context, productId);

                        // The quantity comes from the OrderItem, not from the ShipToItem row.
                        unshippedItem.quantity = orderItemCursor.getInt(orderItemCursor.getColumnIndex("quantity"));

                        String ep = orderItemCursor.getString(orderItemCursor.getColumnIndex("effectivePrice"));
                        if (!TextUtils.isEmpty(ep)) {
                            float price = Float.parseFloat(ep);
                            unshippedItem.effectivePrice = price;
                            // slashPrice is set only for a nonzero effective price below the list
                            // price. With price 20 and effective price 15, slashPrice is 15. An
                            // effective price of 0 leaves it unset.
                            if (price < unshippedItem.price && price != 0) {
                                unshippedItem.slashPrice = price;
                            }

                        }
                        unshippedItem.giftwrapped = Utils.checkBoolean(orderItemCursor, "giftWrap");
                        unshippedItem.orderItemId = orderItemCursor.getLong(orderItemCursor.getColumnIndex("_id"));
                        unshippedItems.add(unshippedItem);
                    }

                    // Closed on each pass, because the variable is reassigned for every ShipToItem
                    // row.
                    Utils.closeQuietly(orderItemCursor);
                }
            }

            Utils.closeQuietly(shipToItemCursor);

        }


        return unshippedItems;
    }

    /**
     * Gets <code>OrderItem</code>s that are associated with a given order.
     *
     * @param context Context for accessing the Content Repository
     * @param orderId The id of the order to fetch the <code>OrderItem</code>s for
     * @return A list of <Code>UnshippedItem</code>s built from the found <code>OrderItem</code>s
     */
    public static ArrayList<UnshippedItem> getItemsForOrder(Context context, long orderId) {
        // Here only slashPrice is taken from effectivePrice. The effectivePrice field keeps its
        // default.
        ArrayList<UnshippedItem> unshippedItems = new ArrayList<>();

        Cursor c = context.getContentResolver().query(
                ModelDescriptor.getUri("OrderItem"),
                null, "orderUID = ?",
                new String[]{Long.toString(orderId)}, null);

        if (c != null) {
            while (c.moveToNext()) {
                long productId = c.getLong(c.getColumnIndex(OrderItem.OrderItemCol.PRODUCTID.getColumnName()));
                UnshippedItem unshippedItem = getItemFromProduct(context, productId);

                unshippedItem.quantity = c.getInt(c.getColumnIndex("quantity"));
                String ep = c.getString(c.getColumnIndex("effectivePrice"));
                if (!TextUtils.isEmpty(ep)) {
                    float price = Float.parseFloat(ep);
                    if (price < unshippedItem.price && price != 0) {
                        unshippedItem.slashPrice = price;
                    }
                }
                unshippedItem.giftwrapped = Utils.checkBoolean(c, "giftWrap");
                unshippedItem.orderItemId = c.getLong(c.getColumnIndex("_id"));
                unshippedItems.add(unshippedItem);
            }
        }

        Utils.closeQuietly(c);

        return unshippedItems;
    }

    /**
     * Updates the quantity of an item in the given table, deleting it when the quantity is zero.
     *
     * @param context        Context for accessing the Content Repository
     * @param table          The name of the table to make the quantity update in
     * @param quantityKey    The database column name for the quantity field in the given table
     * @param quantity       The new or updated quantity
     * @param where          The where string for the query
     * @param selectionArgs, the selection arguments for the query
     */

    private static void updateItemQuantity(Context context, String table, String where, String[] selectionArgs, String quantityKey, int quantity) {

        ContentResolver cr = context.getContentResolver();
        Uri itemUri = ModelDescriptor.getUri(context, table);

        // A quantity of 0 deletes the matching rows. Any other value, negative included, is
        // written as is.
        if (quantity == 0) {
            cr.delete(itemUri, where, selectionArgs);
        } else {
            ContentValues cv = new ContentValues();
            cv.put(quantityKey, quantity);
            cr.update(itemUri, cv, where, selectionArgs);
        }
    }

    /**
     * Constructs an UnshippedItem object based on a product and price row.
     *
     * @param productId The ID of the product in the product table
     * @param context   Context for accessing the ContentRepository
     * @return An UnshippedItem containing the data collected
     */
    private static UnshippedItem getItemFromProduct(Context context, long productId) {
        // Never returns null. If no product row matches, the item keeps its default field values.
        UnshippedItem unshippedItem = new UnshippedItem();
        Cursor productCursor;

        // Joins PriceRow and Product. If several price rows match, only the first is used.
        productCursor = context.getContentResolver().query(ModelDescriptor.getJoinUri("PriceRow", "Product"), COLS_PRODUCT, Product.ProductCols.ID + " = ?", new String[]{String.valueOf(productId)}, null);
        if (productCursor != null && productCursor.moveToFirst()) {
            unshippedItem.name = productCursor.getString(productCursor.getColumnIndex("name"));
            unshippedItem.code = productCursor.getString(productCursor.getColumnIndex("code"));
            unshippedItem.price = productCursor.getFloat(productCursor.getColumnIndex(PriceRow.PriceRowCol.PRICE.getColumnName()));
            unshippedItem.giftwrapable = Utils.checkBoolean(productCursor, "giftWrappable");
        }

        Utils.closeQuietly(productCursor);

        return unshippedItem;
    }

    /**
     * Puts all <code>OrderItem</code>s currently associated with a given <code>ShipToItem</code>
     * into the host's box. If the <code>ShipToItem</code> is already the host's this is a no-op
     *
     * @param context         Context for accessing the ContentRepository
     * @param shipToItemId    The <code>ShipToItem</code> to pull all <code>OrderItem</code>s from
     * @param orderId         The <code>Order</code> to add all <code>OrderItem</code>s from for non-custom boxes
     * @param currentShipType The existing shipType of the <code>ShipToItem</code>
     */
    public static void putAllOrderItemsFromBoxIntoHostBox(Context context, long shipToItemId, long orderId, int currentShipType) {

        //check if the box is a customer's shipping box
        if (currentShipType != ShipToItem.ShipType.HOST.ordinal()) {

            Cursor shipToItemCursor;

            if (currentShipType == ShipToItem.ShipType.CUSTOM.ordinal()) {
                shipToItemCursor = ShipToItem.getShipToItemCursorForCustomBox(context, shipToItemId);
            } else {
                shipToItemCursor = ShipToItem.getShipToItemCursorForNonCustomBox(context, orderId, currentShipType);
            }

            if (shipToItemCursor != null) {
                while (shipToItemCursor.moveToNext()) {

                    long orderItemId = shipToItemCursor.getLong(shipToItemCursor.getColumnIndex("orderItemUID"));
                    int quantity = shipToItemCursor.getInt(shipToItemCursor.getColumnIndex("quantity"));
                    // Each row's full quantity is passed to addOrderItemToShipTo, with -1 as the
                    // ship-to id and the HOST ship type.
                    OrderHelper.addOrderItemToShipTo(context, -1, orderItemId, quantity, ShipToItem.ShipType.HOST.ordinal());
                }
            }

            Utils.closeQuietly(shipToItemCursor);

        }

    }
}
