/*
 * Delivers an array of ShipToLocation entries for one guest; the array reference is stored as
 * passed.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.ShipToLocation;

public class GuestShippingUpdate extends GuestEvent
{
    public GuestShippingUpdate(long pGuestID, ShipToLocation[] pLocations)
    {
        super(pGuestID);
        locations = pLocations;
    }

    public ShipToLocation[] locations;
}
