/*
 * Checks by guest id whether a guest is balanced, with GuestInformationPresenter register and
 * unregister calls.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.GuestInformationPresenter;

public interface GuestBalancedProvider {
    void isGuestBalanced(long pGuestId);
    void register(GuestInformationPresenter presenter);
    void unregister(GuestInformationPresenter presenter);
}
