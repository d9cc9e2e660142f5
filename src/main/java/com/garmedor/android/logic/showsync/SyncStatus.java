/*
 * Receives sync progress: syncing, success, failure with a result string, and pending cleanup.
 */
package com.garmedor.android.logic.showsync;

public interface SyncStatus {
    void setSyncing();
    void setSyncSuccess();
    void setSyncFailure(String pResult);
    void cleanPending();
}
