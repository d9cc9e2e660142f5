/*
 * Requests a sync or a delete for one show by its long uid.
 */
package com.garmedor.android.logic.showsync;

public interface RequestSync {
    void requestSync(long pShowUid);
    void requestDelete(long pShowUid);
}
