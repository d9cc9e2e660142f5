/*
 * Delivers a PriceSummary for one guest, set once by the constructor on top of GuestEvent's id.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.PriceSummary;

public class PriceSummaryUpdate extends GuestEvent
{
    public PriceSummaryUpdate(long pGuestID, PriceSummary pPriceSummary)
    {
        super(pGuestID);
        summary = pPriceSummary;
    }

    public PriceSummary summary;
}
