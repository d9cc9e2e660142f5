/*
 * Request naming a product, a promotion and a guest, all given to the constructor and exposed as
 * public fields.
 */
package com.garmedor.android.data.event.request;

import com.garmedor.android.data.model.Product;

public class ManualSpecialRequest
{
    public Product.ID productID;
    public long promotionID;
    public long guestID;

    public ManualSpecialRequest(Product.ID pProductID, long pPromotionId, long pGuestID)
    {
        productID = pProductID;
        promotionID = pPromotionId;
        guestID = pGuestID;
    }
}
