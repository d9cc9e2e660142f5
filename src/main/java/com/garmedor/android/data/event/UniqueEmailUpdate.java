/*
 * Reports the result of an email uniqueness check for one show: the address, an EmailError
 * category and optional error text.
 */
package com.garmedor.android.data.event;

public class UniqueEmailUpdate
{
    public long showID;
    public String emailAddress;
    public UniqueEmailUpdate.EmailError errorType;
    public String error;

    public UniqueEmailUpdate(long showId, String emailAddress, UniqueEmailUpdate.EmailError errorType)
    {
        showID = showId;
        this.emailAddress = emailAddress;
        this.errorType = errorType;
    }

    /**
     * Only this constructor sets error; the three-argument one leaves it null.
     */
    public UniqueEmailUpdate(long showId, String emailAddress, UniqueEmailUpdate.EmailError errorType, String error)
    {
        this(showId, emailAddress, errorType);
        this.error = error;
    }

    public enum EmailError
    {
        None,
        NotUnique,
        ConsultantEmail
    }
}
