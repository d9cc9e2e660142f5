/*
 * Reports, for every wish-list product in each unsubmitted order, its line amount to
 * WishListSubmittedAnalytics, then flushes once.
 */
package com.garmedor.android.logic.analytics;

import java.math.BigDecimal;
import java.util.List;

public class WishlistSubmittedAnalyticsAction {
    private ShowDetailAccess showDetailAccess;
    private WishListSubmittedAnalytics wishListSubmittedAnalytics;

    public WishlistSubmittedAnalyticsAction(ShowDetailAccess showDetailAccess,
                                            WishListSubmittedAnalytics wishListSubmittedAnalytics) {
        this.showDetailAccess = showDetailAccess;
        this.wishListSubmittedAnalytics = wishListSubmittedAnalytics;
    }

    public void process() {
        List<ShowDetailAccess.Order> orderList = showDetailAccess.orders();
        List<ShowDetailAccess.Product> allProducts;

        BigDecimal amt;
        for (ShowDetailAccess.Order order : orderList) {
            if (!order.submitted()) {
                allProducts = order.allProducts();
                for (ShowDetailAccess.Product product : allProducts) {
                    // Products with an empty wish-list id are skipped; a null id would throw
                    // NullPointerException here.
                    if (!product.getWishListItemId().equals("")) {
                        amt = product.getEffectivePrice();
                        // Line amount is price times quantity, e.g. 12.50 × 3 = 37.50; each
                        // product is reported separately, not summed.
                        amt = amt.multiply(new BigDecimal(product.getQuantity()));
                        wishListSubmittedAnalytics.amount(amt);
                    }
                }
            }
        }

        // Flush runs even when nothing was reported, including when the order list is empty.
        wishListSubmittedAnalytics.flush();
    }
}
