/*
 * Delivers the Guest array for one show on top of ShowEvent's show id.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.Guest;

public class ShowGuestsUpdate extends ShowEvent
{
    public ShowGuestsUpdate(long pShowID, Guest[] pGuests)
    {
        super(pShowID);
        guests = pGuests;
    }

    public Guest[] guests;
}
