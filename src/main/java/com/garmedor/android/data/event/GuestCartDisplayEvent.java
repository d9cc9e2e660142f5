/*
 * Navigation event naming a show and optionally a guest whose cart to display; guestID stays -1
 * when only a show id is given.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.view.Navigation;

public class GuestCartDisplayEvent implements Navigation.NavigationEvent
{
    public long showID = -1;

    public long guestID = -1;

    public GuestCartDisplayEvent(long pShowID)
    {
        showID = pShowID;
    }

    public GuestCartDisplayEvent(long pShowID, long pGuestID)
    {
        showID = pShowID;

        guestID = pGuestID;
    }
}
