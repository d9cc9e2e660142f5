/*
 * Checks how ShowListSyncLogic reconciles the remote show list with the local one. A Call proxy
 * returns the remote entries, the local map is supplied by a lambda, and RequestSync records each
 * sync or delete request in order. Changed and new shows must be synced, and local shows missing
 * remotely must be deleted.
 */
package com.garmedor.android.logic;

import static org.junit.Assert.assertEquals;

import com.garmedor.android.logic.showsync.RequestSync;
import com.garmedor.webservices.ShowListAPI;
import com.garmedor.webservices.model.ShowListEntry;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

public class ShowListSyncLogicTest {

    @Test public void changedAndNewShowsAreSyncedAndDroppedOnesDeleted() {
        List<ShowListEntry> aRemote = List.of(ShowListEntry.create(1, 100), ShowListEntry.create(2, 200), ShowListEntry.create(3, 300));
        Map<Long, ShowListEntry> aLocal = new HashMap<>();
        aLocal.put(1L, ShowListEntry.create(1, 100));
        aLocal.put(2L, ShowListEntry.create(2, 150));
        aLocal.put(4L, ShowListEntry.create(4, 100));
        // uid 0 is also absent remotely, yet no delete is expected for it.
        aLocal.put(0L, ShowListEntry.create(0, 100));
        // Every method of the proxy Call answers the same successful Response, so executing it
        // yields the remote list.
        Call<?> aCall = (Call<?>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class},
                (p, m, a) -> Response.success(aRemote));
        // The API ignores its argument and always hands back the same Call.
        ShowListAPI aApi = pHeldAfter -> (Call<List<ShowListEntry>>) aCall;
        List<String> aRequests = new ArrayList<>();
        RequestSync aSync = new RequestSync() {
            @Override public void requestSync(long pUid) { aRequests.add("sync " + pUid); }
            @Override public void requestDelete(long pUid) { aRequests.add("delete " + pUid); }
        };

        new ShowListSyncLogic(aApi, pDate -> aLocal, aSync, () -> false, 3).processShowListSync();

        // Show 1 is unchanged at 100 and gets no request. Show 2 changed from 150 to 200 and show
        // 3 is new, so both are synced. Show 4 exists only locally and is deleted, while 0 is left
        // alone.
        assertEquals(List.of("sync 2", "sync 3", "delete 4"), aRequests);
    }
}
