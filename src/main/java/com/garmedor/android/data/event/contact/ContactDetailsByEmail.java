/*
 * Result and request types for looking up contact details by email address; results are built by
 * two static factory methods.
 */
package com.garmedor.android.data.event.contact;

import com.garmedor.android.data.model.GuestDetails;

public class ContactDetailsByEmail
{
    public GuestDetails details;
    public boolean consultantError;

    /**
     * consultantError stays false here; details may be null.
     */
    public static ContactDetailsByEmail get(GuestDetails details)
    {
        ContactDetailsByEmail ret = new ContactDetailsByEmail();
        ret.details = details;
        return ret;
    }

    /**
     * Marks a consultant error: details stays null and consultantError is true.
     */
    public static ContactDetailsByEmail getInvalid()
    {
        ContactDetailsByEmail ret = new ContactDetailsByEmail();
        ret.consultantError = true;
        return ret;
    }

    public static class Request
    {
        public String email;

        public static Request get(String email)
        {
            Request aRequest = new Request();
            aRequest.email = email;
            return aRequest;
        }
    }
}
