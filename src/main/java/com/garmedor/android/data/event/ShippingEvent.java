/*
 * Carries a ShipToLocation and a guest id, with a Type telling whether the location is being added
 * or edited.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.ShipToLocation;

public class ShippingEvent
{
    public ShippingEvent(ShipToLocation pLocation, long pGuestID, Type pType)
    {
        location = pLocation;

        guestID = pGuestID;

        type = pType;
    }

    public ShipToLocation location;

    public enum Type
    {
        Add,
        Edit
    }

    public Type type;

    public long guestID;
}
