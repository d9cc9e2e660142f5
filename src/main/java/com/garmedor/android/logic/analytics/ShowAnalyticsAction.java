/*
 * Turns a show's orders into one revenue transaction. Each product of every unsubmitted order is
 * added and flushed on its own, then the summed revenue, tax and shipping are set and the
 * transaction is flushed. Submitted orders are skipped entirely.
 */
package com.garmedor.android.logic.analytics;

import java.math.BigDecimal;
import java.util.List;

public class ShowAnalyticsAction {
    private ShowDetailAccess orderItemAccess;
    private RevenueAnalytics revenueAnalytics;

    public ShowAnalyticsAction(ShowDetailAccess orderItemAccess, RevenueAnalytics revenueAnalytics) {
        this.orderItemAccess = orderItemAccess;
        this.revenueAnalytics = revenueAnalytics;
    }

    public void processShow() {

        List<ShowDetailAccess.Order> orderList = orderItemAccess.orders();

        // With no orders nothing is sent at all. If orders exist but all are submitted, a
        // transaction with zero totals is still flushed.
        if (orderList.size() == 0) {
            return;
        }

        //were feeding the app transaction id
        revenueAnalytics.setTransactionId(orderItemAccess.transactionId());

        BigDecimal revenue = new BigDecimal(0);
        BigDecimal tax = new BigDecimal(0);
        BigDecimal ship = new BigDecimal(0);

        List<ShowDetailAccess.Product> allProducts;
        for (ShowDetailAccess.Order order : orderList) {
            if (!order.submitted()) {
                allProducts = order.allProducts();
                for (ShowDetailAccess.Product item : allProducts) {
                    revenueAnalytics.addProduct().setId(item.getSku()).setName(item.getName())
                            .setEffectivePrice(item.getEffectivePrice()).setQuantity(item.getQuantity()).flush();
                }
                // Revenue per order is subtotal plus shipping plus tax, e.g. 100 + 10 + 8 adds 118
                // to the running total.
                revenue = order.getSubTotal().add(order.getShipping()).add(order.getTax()).add(revenue);
                tax = tax.add(order.getTax());
                ship = ship.add(order.getShipping());
            }
        }

        revenueAnalytics.setTransactionRevenue(revenue);
        revenueAnalytics.setTransactionTax(tax);
        revenueAnalytics.setTransactionShipping(ship);
        revenueAnalytics.flush();
    }
}
