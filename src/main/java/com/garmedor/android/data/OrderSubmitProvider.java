/*
 * Submits the order for a guest id, with GuestInformationPresenter register and unregister calls.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.GuestInformationPresenter;

public interface OrderSubmitProvider {
    public void submitOrder(long pGuestID);

    public void register(GuestInformationPresenter pGuestInformationPresenter);

    public void unregister(GuestInformationPresenter pGuestInformationPresenter);
}
