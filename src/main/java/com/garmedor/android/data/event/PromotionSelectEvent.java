/*
 * Groups a guest id, a show id and that guest's sales as a BigDecimal, all set once by the
 * constructor.
 */
package com.garmedor.android.data.event;

import java.math.BigDecimal;

public class PromotionSelectEvent
{
    public PromotionSelectEvent(long pGuestID, long pShowID, BigDecimal pGuestSales)
    {
        guestID = pGuestID;

        showID = pShowID;

        guestSales = pGuestSales;
    }

    public long guestID;

    public long showID;

    public BigDecimal guestSales;
}
