/*
 * Delivers an Interests value for one guest, set once by the constructor.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.Interests;

public class InterestsUpdate extends GuestEvent
{
    public InterestsUpdate(long pGuestID, Interests pInterests)
    {
        super(pGuestID);
        interests = pInterests;
    }

    public Interests interests;
}
