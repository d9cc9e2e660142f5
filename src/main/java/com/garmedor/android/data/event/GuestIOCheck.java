/*
 * Reports for one guest whether canConvertToIO holds, as set by the constructor.
 */
package com.garmedor.android.data.event;

public class GuestIOCheck extends GuestEvent
{
    public boolean canConvertToIO;

    public GuestIOCheck(long pGuestID, boolean pCanConvert)
    {
        super(pGuestID);
        canConvertToIO = pCanConvert;
    }
}
