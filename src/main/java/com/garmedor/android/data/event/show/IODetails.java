/*
 * Pairs guest details with an order date, and nests a request that carries only a show ID.
 */
package com.garmedor.android.data.event.show;

import com.garmedor.android.data.model.GuestDetails;

public class IODetails
{
    public GuestDetails details;
    public long orderDate;

    /**
     * Static factory instead of a constructor; both fields are stored as passed, with no checks,
     * so details may be null.
     */
    public static IODetails get(GuestDetails pDetails, long pOrderDate)
    {
        IODetails aDetails = new IODetails();
        aDetails.details = pDetails;
        aDetails.orderDate = pOrderDate;
        return aDetails;
    }

    public static class Request
    {
        public long showID;

        public static Request get(long pShowId)
        {
            Request aRequest = new Request();
            aRequest.showID = pShowId;
            return aRequest;
        }
    }
}
