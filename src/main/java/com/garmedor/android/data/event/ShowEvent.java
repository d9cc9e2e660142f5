/*
 * Base for events about one show, holding only its id.
 */
package com.garmedor.android.data.event;

public class ShowEvent
{
    public ShowEvent(long pShowID)
    {
        showID = pShowID;
    }

    public long showID;
}
