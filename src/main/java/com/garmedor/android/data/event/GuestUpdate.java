/*
 * Carries a Guest together with its direct-ship and shipped flags.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.Guest;

public class GuestUpdate extends GuestEvent
{
    public Guest guest;
    public boolean directShip;
    public boolean isShipped;

    /**
     * The guest id is read from pGuest, so a null pGuest throws NullPointerException before any
     * field is set.
     */
    public GuestUpdate(Guest pGuest, boolean pDirectShip, boolean pIsShipped)
    {
        super(pGuest.getGuestID());
        guest = pGuest;
        directShip = pDirectShip;
        isShipped = pIsShipped;
    }
}
