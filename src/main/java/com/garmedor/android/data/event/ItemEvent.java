/*
 * Pairs an order item id with that item's initial quantity.
 */
package com.garmedor.android.data.event;

public class ItemEvent
{
    public ItemEvent(long pOrderItemID, int pInitialQuantity)
    {
        orderItemID = pOrderItemID;
        initialQuantity = pInitialQuantity;
    }

    public long orderItemID;

    public int initialQuantity;
}
