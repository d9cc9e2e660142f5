/*
 * Wraps a Show and takes the event's show ID from it, so pShow must be non-null.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.model.Show;

public class ShowUpdate extends ShowEvent
{
    public Show show;

    public ShowUpdate(Show pShow)
    {
        super(pShow.getShowID());
        show = pShow;
    }
}
