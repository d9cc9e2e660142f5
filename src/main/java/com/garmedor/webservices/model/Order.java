/*
 * Plain field holder for one order tied to a guest by guestUID. It keeps money amounts as
 * BigDecimal, shipping methods as strings, promotion lists as arrays, and status flags.
 */
package com.garmedor.webservices.model;

import java.math.BigDecimal;

@SuppressWarnings("unused")
public class Order extends MobileUIDEntity {
    public long uid;
    public String sentReceipt;
    public BigDecimal roundUpFromTheHeartAmount;
    public String guestUID;
    public BigDecimal errorTotal;
    public long lastModDate;
    public BigDecimal salesTax;
    public boolean errorWarning;
    public boolean checkedOut;
    public String guestShippingMethod;
    public String[] availablePromotions;
    public BigDecimal orderDiscountPercent;
    /**
     * promoDate, directShip and submittedDate use wrapper types, so they can hold null, whereas
     * the primitive fields always hold a value.
     */
    public Long promoDate;
    public Boolean directShip;
    public boolean useShowDate;
    public String hostShippingMethod;
    public BigDecimal orderDiscountAmount;
    public Long submittedDate;
    public BigDecimal hostEligibleFPV;
    public BigDecimal shippingCost;
    public BigDecimal hostFreeProductValue;
    public String status;
    public String[] appliedPromotions;
    public BigDecimal foodTax;
    public String[] appliedPromoCodes;
    public BigDecimal giftWrapCost;
}
