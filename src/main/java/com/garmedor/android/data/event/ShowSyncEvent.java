/*
 * Show sync event with a nested Request of the same shape; each holds only the show ID handed to
 * ShowEvent.
 */
package com.garmedor.android.data.event;

public class ShowSyncEvent extends ShowEvent
{
    public ShowSyncEvent(long pShowID)
    {
        super(pShowID);
    }

    public static class Request extends ShowEvent
    {
        public Request(long pShowID)
        {
            super(pShowID);
        }
    }
}
