/*
 * Analytics hooks for promo selection, a promo selection error, and the 50 and 25 options.
 */
package com.garmedor.android.data;

public interface KitCreditAnalyticsProvider {
    public void promoSelected();

    public void promoSelectedError();

    public void select50Option();

    public void select25Option();
}
