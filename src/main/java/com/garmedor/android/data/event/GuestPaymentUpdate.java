/*
 * Delivers the PaymentItem array for one guest; the array reference is stored as passed.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.PaymentItem;

public class GuestPaymentUpdate extends GuestEvent
{
    public GuestPaymentUpdate(long pGuestID, PaymentItem[] pPaymentItems)
    {
        super(pGuestID);
        payments = pPaymentItems;
    }

    public PaymentItem[] payments;
}
