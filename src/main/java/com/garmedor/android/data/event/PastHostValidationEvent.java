/*
 * Reports whether a past host number is valid; the constructor leaves errorMessage null.
 */
package com.garmedor.android.data.event;

public class PastHostValidationEvent
{
    public PastHostValidationEvent(String pPastHostNumber, boolean pIsValid)
    {
        isValid = pIsValid;
        pastHostNumber = pPastHostNumber;
    }

    public boolean isValid;

    public String errorMessage;

    public String pastHostNumber;
}
