/*
 * Reports a quick-add result with message, update text and an added flag; the nested Request holds
 * a product list as one string plus a guest id.
 */
package com.garmedor.android.data.event;

import com.garmedor.android.data.ProductProvider;

public class QuickAddErrorEvent
{
    public QuickAddErrorEvent(String pMessage, String pUpdate, boolean pAdded)
    {
        message = pMessage;
        update = pUpdate;
        added = pAdded;
    }

    public String message;
    public String update;

    public boolean added = false;

    public static class Request implements ProductProvider.ProductRequest
    {
        public Request(String pProductList, long pGuestID)
        {
            productList = pProductList;
            guestID = pGuestID;
        }

        /**
         * Both fields are final, so a Request cannot change after construction.
         */
        public final String productList;
        public final long guestID;
    }
}
