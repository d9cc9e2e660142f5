/*
 * Result of selecting products for a promotion: a qualification flag, the selected codes and
 * restricted items, with a nested request keyed by guest and promotion.
 */
package com.garmedor.android.data.event.request;

import com.garmedor.android.data.ProductProvider;

import java.util.List;

public class PromotionProductSelectedEvent
{
    public boolean isQualified;
    public List<String> selectedCodes;
    public List<ItemAssociation> restrictedItems;

    public static class Request implements ProductProvider.ProductRequest
    {
        public long promotionID;
        public long guestID;

        public Request(long pGuestID, long pPromotionID)
        {
            guestID = pGuestID;
            promotionID = pPromotionID;
        }
    }

    /**
     * Pairs one product code with a guest name; both fields start null.
     */
    public static class ItemAssociation
    {
        public String productCode;
        public String guestName;
    }
}
