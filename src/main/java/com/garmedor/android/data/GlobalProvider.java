/*
 * Triggers express-checkout and show-logic requests, with ShowListPresenter register and
 * unregister calls.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.ShowListPresenter;

public interface GlobalProvider {
    void getExpressCheckout();

    void getShowLogic();

    void register(ShowListPresenter presenter);

    void unregister(ShowListPresenter presenter);
}
