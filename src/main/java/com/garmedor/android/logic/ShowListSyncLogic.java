package com.garmedor.android.logic;

import com.garmedor.android.logic.showsync.MaintenanceCheck;
import com.garmedor.android.logic.showsync.RequestSync;
import com.garmedor.android.logic.showsync.ShowLastMods;
import com.garmedor.webservices.ShowListAPI;
import com.garmedor.webservices.model.ShowListEntry;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Brings the local show list in line with the backend's for the shows held in the last months
 * the consultant keeps: shows new or changed on the backend are synced down, and local shows the
 * backend no longer lists are deleted.
 */
public class ShowListSyncLogic {
    protected ShowListAPI mApi;
    protected ShowLastMods mLastMods;
    protected RequestSync mRequestSync;
    protected MaintenanceCheck mMaintenance;
    protected int mMonths;

    @Inject
    public ShowListSyncLogic(ShowListAPI pApi, ShowLastMods pLastMods, RequestSync pRequestSync,
                             MaintenanceCheck pMaintenance, Integer pMonths) {
        mApi = pApi;
        mLastMods = pLastMods;
        mRequestSync = pRequestSync;
        mMaintenance = pMaintenance;
        mMonths = pMonths;
    }

    public void processShowListSync() {
        if (mMaintenance.isMaintenanceUp()) {
            return;
        }
        long aHeldAfter = getHeldAfter();
        List<ShowListEntry> aRemote;
        try {
            Response<List<ShowListEntry>> aResponse = mApi.getShows(aHeldAfter).execute();
            if (!aResponse.isSuccessful() || aResponse.body() == null) {
                return;
            }
            aRemote = aResponse.body();
        } catch (IOException e) {
            return;
        }

        Map<Long, ShowListEntry> aLocal = mLastMods.getAllShowsAfter(aHeldAfter);
        for (ShowListEntry aEntry : aRemote) {
            ShowListEntry aKnown = aLocal.remove(aEntry.getUid());
            if (aKnown == null || aKnown.getLastModDate() < aEntry.getLastModDate()) {
                mRequestSync.requestSync(aEntry.getUid());
            }
        }
        // A show without a server uid has not been sent yet, so it is kept.
        for (ShowListEntry aGone : aLocal.values()) {
            if (aGone.getUid() > 0) {
                mRequestSync.requestDelete(aGone.getUid());
            }
        }
    }

    /** The start of the day mMonths months ago, in epoch milliseconds. */
    protected long getHeldAfter() {
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.add(Calendar.MONTH, -mMonths);
        aCalendar.set(Calendar.HOUR_OF_DAY, 0);
        aCalendar.set(Calendar.MINUTE, 0);
        aCalendar.set(Calendar.SECOND, 0);
        aCalendar.set(Calendar.MILLISECOND, 0);
        return aCalendar.getTimeInMillis();
    }
}
