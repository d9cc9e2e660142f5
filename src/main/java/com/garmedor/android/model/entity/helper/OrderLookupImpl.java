/*
 * Adapts a content resolver to OrderItemCreate.OrderLookup for one fixed guest and one fixed
 * order. It answers whether the guest is the host and lists the order's items. It writes the
 * order's direct-ship flag.
 */
package com.garmedor.android.model.entity.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.OrderItemCreate;
import com.garmedor.android.model.entity.ShowGuest;

import java.util.List;

/**
 * Wrapper to provide looking up order data for guests
 */
public class OrderLookupImpl implements OrderItemCreate.OrderLookup {

    protected long guestId;
    protected ContentResolver resolver;
    protected long orderId;

    public OrderLookupImpl(long guestId, long orderId, ContentResolver resolver) {
        this.guestId = guestId;
        this.resolver = resolver;
        this.orderId = orderId;
    }


    @Override
    public boolean isHost() {
        return ShowGuest.isHost(this.resolver, this.guestId);
    }

    @Override
    public List<Long> lookupOrder() {
        // Returns whatever List<Long> OrderItem.getItemsFromOrder produces for orderId.
        return OrderItem.getItemsFromOrder(this.resolver, this.orderId);
    }

    @Override
    public void setDirectShip(boolean directShip) {
        // The update has no selection, so the row URI for orderId in "OrderTable" alone limits
        // which row changes.
        Uri uri = ModelDescriptor.getUri("OrderTable", this.orderId);
        ContentValues contentValues = new ContentValues();
        contentValues.put(Order.OrderCol.DIRECTSHIP.getColumnName(), directShip);
        this.resolver.update(uri, contentValues, null, null );
    }
}
