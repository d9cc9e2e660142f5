/*
 * Delivers a guest's Promotion array; the constructor does not set hasPastHostCode, so it is false
 * until assigned.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.Promotion;

public class GuestPromotionEvent extends GuestEvent
{
    public GuestPromotionEvent(long pGuestId, Promotion[] pPromotions)
    {
        super(pGuestId);
        promotions = pPromotions;
    }
    public Promotion[] promotions;

    public boolean hasPastHostCode;
}
