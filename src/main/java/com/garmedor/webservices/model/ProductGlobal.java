/*
 * Global payload of products. Each has a localized name, price and descriptions, country and
 * related-product lists, an image URL and other URLs, purchase and stop-sell date bounds, and
 * inventory fields.
 */
package com.garmedor.webservices.model;

import java.util.List;

@SuppressWarnings("unused")
public class ProductGlobal extends BaseGlobal<ProductGlobal.Product> {
    public class Product extends BaseModel {
        public String code;
        public LocalizedString name;
        public LocalizedPrice price;
        public LocalizedString shortDesc;
        public List<String> countries;
        public List<String> relatedProducts;
        public LocalizedString productInfo;
        public String imageURL;
        public String productUseCareURL;
        public String sellingTipsURL;
        /**
         * The four date bounds are primitive longs, so a bound that is never set holds 0 rather
         * than null.
         */
        public long availableForPurchaseDate;
        public long availableForPurchaseEndDate;
        public long stopSellBeginDate;
        public long stopSellEndDate;
        public boolean isInventoryManaged;
        public boolean food;
        public boolean halfPriceItem;
        public boolean searchable;
        public boolean replacement;
        public int limitedQty;
        public int stock;
        public long imageLastModDate;
    }
}
