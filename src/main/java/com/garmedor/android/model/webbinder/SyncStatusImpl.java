/*
 * Records sync state on the single Show row given by the show id passed at construction, and
 * deletes that show's PendingWork rows. setSyncing marks ISSYNCING true. A success also stamps
 * LASTSUCCESSFULSYNC with the current time, while a failure stores the error text. Both of these
 * set ISSYNCING false, all through one ContentResolver update.
 */
package com.garmedor.android.model.webbinder;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

import com.garmedor.android.logic.showsync.SyncStatus;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.PendingWork;
import com.garmedor.android.model.entity.Show;

import javax.inject.Inject;

public class SyncStatusImpl implements SyncStatus {

    protected static final String TAG = "SyncStatus";

    protected ContentResolver mResolver;
    protected long mShowId;

    @Inject
    public SyncStatusImpl(ContentResolver pResolver, long pShowId) {
        mResolver = pResolver;
        mShowId = pShowId;
    }

    @Override
    public void setSyncing() {
        setSyncStatus(true);
    }

    @Override
    public void setSyncSuccess() {
        setSyncStatus(false, null);
    }

    @Override
    public void setSyncFailure(String pError) {
        setSyncStatus(false, pError);
    }

    /**
     * Delegates with a null error, so setSyncStatus(false) records a success.
     */
    public void setSyncStatus(Boolean isSyncing) {
        setSyncStatus(isSyncing, null);
    }

    public void setSyncStatus(boolean isSyncing, String error) {
        ContentValues values = new ContentValues();

        // While syncing, only ISSYNCING is written; the timestamp and error columns are left as
        // they are.
        if (!isSyncing) {
            if (error == null) {
                // Wall-clock milliseconds since the epoch.
                values.put(Show.ShowColumns.LASTSUCCESSFULSYNC.toString(), System.currentTimeMillis());
                Log.i(TAG, "last Sync was successful");
            } else {
                values.put(Show.ShowColumns.SYNCERROR.toString(), error);
                Log.i(TAG, "Last Sync failed");
            }
        }
        values.put(Show.ShowColumns.ISSYNCING.toString(), isSyncing);

        // The row URI built from mShowId selects the row, so no selection arguments are passed.
        mResolver.update(ModelDescriptor.getLocalUri("Show", mShowId), values, null, null);
    }

    @Override
    public void cleanPending() {
        // Deletes every PendingWork row whose SHOWID equals mShowId; the returned count is only
        // logged.
        int deleted = mResolver.delete(
                ModelDescriptor.getLocalUri("PendingWork"),
                PendingWork.PendingWorkCol.SHOWID.toString() + "=?",
                new String[]{Long.toString(mShowId)});
        Log.i(TAG, "Deleted " + deleted + " row(s) from PendingWork for show:" + mShowId);
    }

}
