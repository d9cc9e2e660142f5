/*
 * Carries a ConvertStatus result for one guest with an optional message and an individual order
 * id; the nested Request is a GuestProvider.GuestUpdateRequest holding that guest's GuestDetails.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.model.GuestDetails;

public class ConvertToIO extends GuestEvent
{

    public enum ConvertStatus
    {
        AllSynced,
        MissingIO,
        Failed,
    }

    public ConvertToIO(long pGuestID, ConvertStatus pStatus, String pMessage)
    {
        super(pGuestID);
        status = pStatus;
        message = pMessage;
    }

    /**
     * A bare guest id yields status Failed with a null message.
     */
    public ConvertToIO(long pGuestID)
    {
        this(pGuestID, ConvertStatus.Failed);
    }

    public ConvertToIO(long pGuestID, ConvertStatus pStatus)
    {
        this(pGuestID, pStatus, null);
    }

    public ConvertStatus status;

    public String message;

    /**
     * No constructor assigns it, so it reads -1 until set afterwards.
     */
    public long individualOrderId = -1;

    public static class Request extends GuestProvider.GuestUpdateRequest
    {
        public Request(long pGuestID, GuestDetails pDetails)
        {
            super(pGuestID);
            details = pDetails;
        }

        public GuestDetails details;
    }
}
