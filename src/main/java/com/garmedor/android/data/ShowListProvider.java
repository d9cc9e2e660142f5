/*
 * Loads the show list and deletes shows through DeleteShow requests, with ShowListPresenter
 * register and unregister calls.
 */
package com.garmedor.android.data;

import com.garmedor.android.data.event.show.DeleteShow;
import com.garmedor.android.logic.ShowListPresenter;

public interface ShowListProvider {

    void register(ShowListPresenter pPresenter);
    void unregister(ShowListPresenter pPresenter);
    void getShowList();
    void request(DeleteShow.Request pRequest);
}
