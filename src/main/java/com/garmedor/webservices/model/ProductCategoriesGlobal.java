/*
 * Global payload of product categories. ProductCategory does not extend BaseModel, so it declares
 * its own uid and lastModDate.
 */
package com.garmedor.webservices.model;

import java.util.List;

public class ProductCategoriesGlobal extends BaseGlobal<ProductCategoriesGlobal.ProductCategory> {
    public static class ProductCategory {
        public String uid;
        public LocalizedString name;
        public List<String> countries;
        public long lastModDate;
        public List<String> products;
    }
}
