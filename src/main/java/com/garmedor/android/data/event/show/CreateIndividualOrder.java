package com.garmedor.android.data.event.show;

import com.garmedor.android.data.model.GuestDetails;

public class CreateIndividualOrder
{
    /**
     * Sentinel for no valid uid. uid is a boxed Long, so it may also be null.
     */
    public static final long INVALID_UID = -1;

    public Long uid;

    public static CreateIndividualOrder get(Long pUID)
    {
        CreateIndividualOrder ret = new CreateIndividualOrder();
        ret.uid = pUID;
        return ret;
    }

    public static class Request
    {
        public GuestDetails details;
        public long orderDate;
        public long showID;

        /**
         * Same -1 value as INVALID_UID, but a separate constant used for showID.
         */
        public static final long INVALID = -1;

        /**
         * Passes INVALID as the show ID, meaning the order has no show.
         */
        public static CreateIndividualOrder.Request get(GuestDetails pDetails, long pOrderDate)
        {
            return get(pDetails, pOrderDate, INVALID);
        }

        /**
         *
         * @param pDetails All guest details
         * @param pOrderDate the date the order was placed
         * @param pShowId the show ID, or INVALID if none is given
         */
        public static CreateIndividualOrder.Request get(GuestDetails pDetails, long pOrderDate, long pShowId)
        {
            CreateIndividualOrder.Request aRequest = new CreateIndividualOrder.Request();
            aRequest.orderDate = pOrderDate;
            aRequest.details = pDetails;
            aRequest.showID = pShowId;
            return aRequest;
        }
    }

}
