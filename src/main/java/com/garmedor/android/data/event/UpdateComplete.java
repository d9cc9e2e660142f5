/*
 * Completion event tagged with a Type and an ID, plus two nested request types, one for editing a
 * guest's details and one for adding a guest to a show.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.model.GuestDetails;

public class UpdateComplete
{
    public Type type;
    public long id;

    public enum Type
    {
        Show,
        Guest,
        NewGuest,
    }

    public UpdateComplete(Type pType, long pID)
    {
        type = pType;
        id = pID;
    }

    public static class GuestDetailsUpdateRequest extends GuestProvider.GuestUpdateRequest
    {
        public GuestDetails details;
        public boolean useShowDate;

        public GuestDetailsUpdateRequest(long guestId, GuestDetails details, boolean useShowDate)
        {
            super(guestId);
            this.details = details;
            this.useShowDate = useShowDate;
        }

        /**
         * Leaves details null and useShowDate false, so only the guest ID is carried.
         */
        public GuestDetailsUpdateRequest(long guestId)
        {
            super(guestId);
        }
    }

    /**
     * Unlike GuestDetailsUpdateRequest, this extends the show-side request, so the ID it passes up
     * is a show ID rather than a guest ID.
     */
    public static class GuestAddRequest extends ShowProvider.ShowUpdateRequest
    {
        public boolean useShowDate;
        public GuestDetails details;

        public GuestAddRequest(long showID, GuestDetails details, boolean useShowDate)
        {
            super(showID);
            this.useShowDate = useShowDate;
            this.details = details;
        }
    }
}
