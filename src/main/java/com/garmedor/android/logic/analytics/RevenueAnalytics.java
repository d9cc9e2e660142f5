package com.garmedor.android.logic.analytics;

import java.math.BigDecimal;

/**
 * The revenue analytics interface that reports orders
 */
public interface RevenueAnalytics {
    /**
     * Set the effective sales tax for the order. This is just the actual tax monies.
     *
     * @param tax
     */
    void setTransactionTax(BigDecimal tax);

    /**
     * The effective amount of the shipping for the order
     *
     * @param rev
     */
    void setTransactionShipping(BigDecimal rev);

    /**
     * The effective total revenue that we make from this order
     *
     * @param revenue
     */
    void setTransactionRevenue(BigDecimal revenue);

    void setTransactionId(String transactionId);

    /**
     * ShowAnalyticsAction calls this once, after the revenue, tax and shipping totals are set.
     */
    void flush();

    /**
     * ShowAnalyticsAction calls this once per product, chains the setters, and ends each chain
     * with the product's own flush.
     */
    ProductAnalytics addProduct();

    interface ProductAnalytics {
        //this should be the sku
        public ProductAnalytics setId(String id);

        public ProductAnalytics setName(String name);

        public ProductAnalytics setEffectivePrice(BigDecimal price);

        public ProductAnalytics setQuantity(int quantity);

        public void flush();
    }

}
