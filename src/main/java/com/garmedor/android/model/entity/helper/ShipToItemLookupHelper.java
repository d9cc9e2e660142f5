/*
 * Answers ship-to questions about a given order item through the resolver. getId delegates to
 * ShipToItem for the ship-to id, and getType delegates to OrderItem for the ShipType. Neither
 * method caches its result.
 */
package com.garmedor.android.model.entity.helper;

import android.content.ContentResolver;

import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.OrderItemCreate;
import com.garmedor.android.model.entity.ShipToItem;

public class ShipToItemLookupHelper implements OrderItemCreate.ShipToItemLookup {

    protected ContentResolver resolver;

    public ShipToItemLookupHelper(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public long getId(long orderItemId) {
        return ShipToItem.getShipToIDFromOrderItemID(resolver, orderItemId);
    }

    @Override
    public ShipToItem.ShipType getType(long orderItemId) {
        return OrderItem.getShipToTypeForOrderItem(resolver, orderItemId);
    }
}
