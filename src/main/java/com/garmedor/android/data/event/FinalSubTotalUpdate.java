/*
 * Pairs a guest id with a BigDecimal subtotal, keeping its own guestID field rather than extending
 * GuestEvent.
 */
package com.garmedor.android.data.event;

import java.math.BigDecimal;

public class FinalSubTotalUpdate
{
    public FinalSubTotalUpdate(long pGuestID, BigDecimal pSubTotal)
    {
        guestID = pGuestID;
        subTotal = pSubTotal;
    }

    public long guestID;

    public BigDecimal subTotal;
}
