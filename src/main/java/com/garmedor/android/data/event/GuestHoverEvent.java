/*
 * Adds nothing to GuestEvent; the type alone sets it apart from other guest events.
 */
package com.garmedor.android.data.event;

public class GuestHoverEvent extends GuestEvent
{
    public GuestHoverEvent(long pGuestID)
    {
        super(pGuestID);
    }
}
