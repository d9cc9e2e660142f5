/*
 * Groups guest id, balance, payment type and bill-to id; fields are assigned directly, with no
 * constructor.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.PaymentItem;

import java.math.BigDecimal;

public class PaymentRequest
{
    public long guestId;

    public BigDecimal currentBalance;

    public PaymentItem.PaymentType type;

    public long billToId;
}
