/*
 * Plain field holder for one line of an order, linked by orderUID and productUID. It has quantity,
 * line number, applied promotions, gift-wrap and half-price flags, and a BigDecimal effective
 * price.
 */
package com.garmedor.webservices.model;

import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings("unused")
public class OrderItem extends MobileUIDEntity {
    public long uid;
    public String wishlistItemId;
    public String productUID;
    public int quantity;
    public long lastModDate;
    public boolean halfPricedItem;
    public List<String> appliedPromotions;
    public String orderUID;
    public boolean giftWrap;
    public boolean errorWarning;
    public BigDecimal effectivePrice;
    public int lineNumber;
    public BigDecimal errorTotal;
}
