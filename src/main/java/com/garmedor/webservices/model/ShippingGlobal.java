/*
 * Global payload of shipping spans, each giving a cart type, cart minimum, flat value and percent,
 * currency code, zone and date span.
 */
package com.garmedor.webservices.model;

public class ShippingGlobal extends BaseGlobal<ShippingGlobal.ShippingSpan> {
    public static class ShippingSpan extends BaseModel {
        public String cartType;
        public double cartMinimum;
        public double shippingValue;
        public double shippingPercent;
        public String currencyCode;
        public String shippingZone;
        public long startDate;
        public long endDate;
    }
}
