/*
 * Navigation event asking for the product view for a guest within a show.
 */
package com.garmedor.android.data.event.request;

import com.garmedor.android.view.Navigation;

public class ProductViewRequest implements Navigation.NavigationEvent
{
    public long guestID;
    public long showID;

    /**
     * Both IDs stay 0.
     */
    public ProductViewRequest()
    {

    }

    public ProductViewRequest(long guestID, long showID)
    {
        this.guestID = guestID;
        this.showID = showID;
    }
}
