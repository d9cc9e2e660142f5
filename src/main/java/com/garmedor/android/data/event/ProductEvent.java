/*
 * Identifies a product and a guest together with an action Type, whose only value is Display.
 */
package com.garmedor.android.data.event;

public class ProductEvent
{
    public ProductEvent(long pProductID, long pGuestID, Type mType)
    {
        id = pProductID;
        guestID = pGuestID;
        type = mType;
    }

    public enum Type
    {
        Display
    }

    public Type type;

    public long id;

    public long guestID;
}
