/*
 * Receives wish-list amounts one call at a time, then a flush.
 */
package com.garmedor.android.logic.analytics;

import java.math.BigDecimal;

public interface WishListSubmittedAnalytics {
    public void amount(BigDecimal amount);
    public void flush();
}
