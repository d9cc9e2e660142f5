/*
 * Checks by guest id whether the guest uses direct shipping, with GuestInformationPresenter
 * register and unregister calls.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.GuestInformationPresenter;

public interface GuestDirectShippingProvider {
    public void isGuestDirectShipping(long pGuestId);

    public void register(GuestInformationPresenter pGuestInformationPresenter);

    public void unregister(GuestInformationPresenter pGuestInformationPresenter);
}
