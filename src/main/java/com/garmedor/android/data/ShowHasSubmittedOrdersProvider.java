/*
 * Checks by show id whether the show has submitted orders, with ShowListPresenter register and
 * unregister calls.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.ShowListPresenter;

public interface ShowHasSubmittedOrdersProvider {
    public void checkShow(long pId);
    public void register(ShowListPresenter pPresenter);
    public void unregister(ShowListPresenter pPresenter);
}
