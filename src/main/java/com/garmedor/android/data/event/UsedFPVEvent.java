/*
 * Guest event carrying a BigDecimal usedFPV amount, taken from the constructor's remaining
 * argument, plus a nested Request holding only the guest ID.
 */
package com.garmedor.android.data.event;

import java.math.BigDecimal;

public class UsedFPVEvent extends GuestEvent
{
    public BigDecimal usedFPV;

    public UsedFPVEvent(long guestId, BigDecimal remaining)
    {
        super(guestId);
        usedFPV = remaining;
    }

    public static class Request extends GuestEvent
    {
        public Request(long guestID)
        {
            super(guestID);
        }
    }
}
