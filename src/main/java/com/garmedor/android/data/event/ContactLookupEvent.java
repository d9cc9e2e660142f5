/*
 * Wraps one GuestDetails value, set by the constructor, as an event object.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.GuestDetails;

public class ContactLookupEvent
{
    public ContactLookupEvent(GuestDetails pDetails)
    {
        details = pDetails;
    }

    public GuestDetails details;
}
