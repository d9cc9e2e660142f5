/*
 * Product request pairing a guest, a promotion and a product ID.
 */
package com.garmedor.android.data.event.request;

import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.model.Product;

public class ProductForPromotionRequest implements ProductProvider.ProductRequest
{
    public long guest;
    public Product.ID product;
    public long promotion;

    /**
     * Argument order is guest, promotion, product; swapping the two longs still compiles.
     */
    public ProductForPromotionRequest(long pGuestID, long pPromotionID, Product.ID pProductID)
    {
        guest = pGuestID;
        product = pProductID;
        promotion = pPromotionID;
    }
}
