/*
 * Read-only view of a show's orders used by both analytics actions; each order exposes its totals,
 * a submitted flag and its products.
 */
package com.garmedor.android.logic.analytics;

import java.math.BigDecimal;
import java.util.List;

/**
 * Our logic apis should be readonly.
 */
public interface ShowDetailAccess {

    List<Order> orders();

    String transactionId();

    interface Order {
        //subtotal
        BigDecimal getSubTotal();

        BigDecimal getTax();

        BigDecimal getShipping();

        boolean submitted();

        List<Product> allProducts();
    }

    interface Product {
        public String getSku();

        public String getName();

        public BigDecimal getEffectivePrice();

        public int getQuantity();

        /**
         * The wish-list action treats an empty string as no wish-list item and calls equals on it.
         */
        public String getWishListItemId();
    }
}
