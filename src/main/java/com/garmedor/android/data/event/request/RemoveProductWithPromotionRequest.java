/*
 * Product request to remove a product for a guest under a promotion, with a flag about the
 * promotion.
 */
package com.garmedor.android.data.event.request;

import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.model.Product;

public class RemoveProductWithPromotionRequest implements ProductProvider.ProductRequest
{
    public long guest;
    public Product.ID product;
    public long promotion;
    public boolean removePromotion;

    /**
     * Argument order is guest, promotion, product, flag, which differs from the field declaration
     * order.
     */
    public RemoveProductWithPromotionRequest(long pGuestID, long pPromotionId, Product.ID pProduct, boolean pRemovePromotion)
    {
        guest = pGuestID;
        promotion = pPromotionId;
        product = pProduct;
        removePromotion = pRemovePromotion;
    }
}
