/*
 * Builds one purchase with a single product line through GARevenueAnalytics. It then checks the
 * single hit the tracker holds once both the product and the transaction are flushed.
 */
package com.garmedor.android.analytics.gaEndpoint;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.analytics.Tracker;

import java.math.BigDecimal;
import java.util.Map;

import org.junit.Test;

public class GARevenueAnalyticsTest {

    @Test
    public void purchaseHitCarriesTransactionAndProducts() {
        Tracker tracker = new Tracker();
        GARevenueAnalytics revenue = new GARevenueAnalytics(tracker);
        revenue.setTransactionId("ORDER-7");
        revenue.setTransactionRevenue(new BigDecimal("59.90"));
        revenue.setTransactionTax(new BigDecimal("4.20"));
        revenue.setTransactionShipping(new BigDecimal("6.00"));
        revenue.addProduct().setId("1010").setName("Stoneware Bowl").setEffectivePrice(new BigDecimal("29.95"))
                .setQuantity(2).flush();
        // The product is flushed before the transaction, and exactly one hit is expected, so the
        // product is carried in the purchase hit as pr1.
        revenue.flush();

        assertEquals(1, tracker.getHits().size());
        Map<String, String> hit = tracker.getHits().get(0);
        assertEquals("Ecommerce", hit.get("&cd"));
        assertEquals("purchase", hit.get("&pa"));
        assertEquals("ORDER-7", hit.get("&ti"));
        // Amounts are written as a double's text: 59.90 becomes 59.9 and 6.00 becomes 6.0, so the
        // BigDecimal's scale is not kept.
        assertEquals("59.9", hit.get("&tr"));
        assertEquals("4.2", hit.get("&tt"));
        assertEquals("6.0", hit.get("&ts"));
        assertEquals("1010", hit.get("&pr1id"));
        assertEquals("29.95", hit.get("&pr1pr"));
        assertEquals("2", hit.get("&pr1qt"));
    }
}
