/*
 * Checks by guest id whether a guest has checked out, with register and unregister overloads for
 * guest information and promotion presenters.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.logic.PromotionPresenter;

public interface GuestCheckedOutProvider {
    public void check(long pGuestId);

    public void register(GuestInformationPresenter pPresenter);
    public void register(PromotionPresenter pPresenter);

    public void unregister(GuestInformationPresenter pPresenter);
    public void unregister(PromotionPresenter pPresenter);
}
