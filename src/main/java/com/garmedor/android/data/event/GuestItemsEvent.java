/*
 * Delivers a guest's GuestItem array and nests two ItemProvider.ItemUpdate types keyed by item id:
 * DeleteUpdate carries nothing more, QuantityUpdate adds a new quantity.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.ItemProvider;
import com.garmedor.android.data.model.GuestItem;

public class GuestItemsEvent extends GuestEvent
{
    public static class DeleteUpdate extends ItemProvider.ItemUpdate
    {
        public DeleteUpdate(long pItemID)
        {
            super(pItemID);
        }
    }

    public static class QuantityUpdate extends ItemProvider.ItemUpdate
    {
        public QuantityUpdate(long pItemID, int pQuantity)
        {
            super(pItemID);
            quantity = pQuantity;
        }

        /**
         * Not range-checked here; zero or negative values pass through unchanged.
         */
        public int quantity;
    }

    public GuestItemsEvent(long pGuestID, GuestItem[] pItems)
    {
        super(pGuestID);
        items = pItems;
    }

    public GuestItem[] items;
}
