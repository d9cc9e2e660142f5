/*
 * Delivers the products for one promotion plus a separate combos list, and nests two
 * ProductProvider.ProductRequest types: RequestPromotion takes a promotion id, query and guest id,
 * while RequestHalfPrice takes only a guest id and query.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.model.Product;
import com.garmedor.android.data.model.Promotion;

import java.util.ArrayList;
import java.util.List;

public class PromotionDetailSearchEvent
{
    public PromotionDetailSearchEvent(Promotion pPromotion, List<Product> pProductList)
    {
        productList = pProductList;
        promotion = pPromotion;
        // Starts as an empty list rather than null, so reading combos needs no null check even
        // when nothing is added.
        combos = new ArrayList<>(0);
    }

    public List<Product> productList;

    public List<Product> combos;

    public Promotion promotion;

    public static class RequestPromotion implements ProductProvider.ProductRequest
    {
        public long mPromotionID;

        public String mQuery;

        public long mGuestId;

        public RequestPromotion(long pPromotionID, String pQuery, long pGuestId)
        {
            mPromotionID = pPromotionID;
            mQuery = pQuery;
            mGuestId = pGuestId;
        }
    }

    public static class RequestHalfPrice implements ProductProvider.ProductRequest
    {
        public long mGuestID;

        public String mQuery;

        public RequestHalfPrice(long pGuestID, String pQuery)
        {
            mGuestID = pGuestID;
            mQuery = pQuery;
        }
    }
}
