/*
 * Carries a guest's GuestDetails plus the mUseShowDate flag, both set once by the constructor on
 * top of GuestEvent's guest id.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.GuestDetails;

public class GuestDetailUpdate extends GuestEvent
{
    public GuestDetailUpdate(long pGuestID, GuestDetails pDetails, boolean pUseShowDate)
    {
        super(pGuestID);
        details = pDetails;
        mUseShowDate = pUseShowDate;
    }
    public GuestDetails details;

    public boolean mUseShowDate;
}
