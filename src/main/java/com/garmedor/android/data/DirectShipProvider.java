/*
 * Contract for requesting consultant direct-ship data. It has register and unregister overloads
 * for the cart summary, shipping and guest information presenters. Each presenter should be
 * unregistered through the same overload it was registered with.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.CartSummaryPresenter;
import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.logic.ShippingPresenter;

public interface DirectShipProvider {
    public void requestConsultantDirectShip();

    public void register(CartSummaryPresenter aCartSummaryPresenter);

    public void unregister(CartSummaryPresenter aCartSummaryPresenter);

    public void register(ShippingPresenter aShippingPresenter);

    public void unregister(ShippingPresenter aShippingPresenter);

    public void register(GuestInformationPresenter pGuestInformationPresenter);

    public void unregister(GuestInformationPresenter pGuestInformationPresenter);
}
