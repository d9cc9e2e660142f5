/*
 * Base for events about one guest, holding only that guest's id.
 */
package com.garmedor.android.data.event;

public class GuestEvent
{
    public GuestEvent(long pGuestID)
    {
        guestID = pGuestID;
    }

    public long guestID;
}
