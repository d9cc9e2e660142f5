/*
 * Carries one ShipToLocation for a guest, where GuestShippingUpdate carries an array of them.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.ShipToLocation;

public class GuestSetShippingUpdate extends GuestEvent
{
    public GuestSetShippingUpdate(long pGuestId, ShipToLocation pLocation)
    {
        super(pGuestId);
        location = pLocation;
    }

    public ShipToLocation location;
}
