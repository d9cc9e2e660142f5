/*
 * Wraps one BigDecimal cart total as an event object.
 */
package com.garmedor.android.data.event;

import java.math.BigDecimal;

public class CartTotalUpdate
{
    public CartTotalUpdate(BigDecimal pTotal)
    {
        total = pTotal;
    }

    public BigDecimal total;
}
