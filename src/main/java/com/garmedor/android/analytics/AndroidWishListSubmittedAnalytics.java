/*
 * Collects the order amounts of a submitted wish list and, on flush, sends their sum as one
 * Wishlist event through the supplied AnalyticsBuilder.
 */
package com.garmedor.android.analytics;

import com.garmedor.android.logic.analytics.WishListSubmittedAnalytics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AndroidWishListSubmittedAnalytics implements WishListSubmittedAnalytics {

    private List<BigDecimal> amounts = new ArrayList<BigDecimal>();
    private AnalyticsBuilder builder;

    public AndroidWishListSubmittedAnalytics(AnalyticsBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void amount(BigDecimal orderAmount) {
        // Amounts accumulate and flush never clears them, so a later flush sums every amount added
        // so far.
        amounts.add(orderAmount);
    }

    @Override
    public void flush() {

        // An empty list, or amounts that cancel out such as 5 and -5, totals zero and sends
        // nothing.
        BigDecimal totalValue = BigDecimal.ZERO;

        for (BigDecimal amount : amounts)
            totalValue = totalValue.add(amount);

        // don't send events for amount = 0
        if (totalValue.compareTo(BigDecimal.ZERO) != 0) {
            // intValue drops the fraction, so 10.50 plus 20.75 totals 31.25 and is sent as 31.
            builder.category(AnalyticsReference.CATEGORY_WISHLIST)
                    .action(AnalyticsReference.WISHLIST_ORDER_SUBMISSION)
                    .value(Integer.valueOf(totalValue.intValue()));

            builder.done();
        }
    }
}
