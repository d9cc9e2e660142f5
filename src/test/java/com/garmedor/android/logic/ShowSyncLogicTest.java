/*
 * Checks the order of steps in ShowSyncLogic.processSync for a new show, an unchanged show, a 409
 * conflict, maintenance and failed inventory. fake builds proxies that log into calls, and logic
 * wires ShowSyncLogic to them with show id 3. It also takes a chosen show uid, maintenance flag
 * and inventory reservation result. The tests compare the logged sequence, so the order of entries
 * is the behaviour under test.
 */
package com.garmedor.android.logic;

import static org.junit.Assert.assertEquals;

import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.logic.showsync.DataChangedAccess;
import com.garmedor.android.logic.showsync.DataSave;
import com.garmedor.android.logic.showsync.DeleteAccess;
import com.garmedor.android.logic.showsync.SyncStatus;
import com.garmedor.android.logic.showsync.UidSyncLogic;
import com.garmedor.webservices.ShowSync;
import com.garmedor.webservices.model.ShowResponse;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ShowSyncLogicTest {
    final List<String> calls = new ArrayList<>();
    Response<ShowResponse> answer = Response.success(new ShowResponse());

    /** Records the void calls and requests; answers lists with empty lists and calls with an empty show. */
    <T> T fake(Class<T> pType) {
        // A Call-returning method logs its name and returns another fake Call, whose execute
        // returns the Response in answer. Changing answer therefore changes what every request
        // receives.
        return pType.cast(Proxy.newProxyInstance(pType.getClassLoader(), new Class<?>[] {pType}, (p, m, a) -> {
            if (m.getReturnType() == List.class) return new ArrayList<>();
            if (m.getReturnType() == Call.class) { calls.add(m.getName()); return fake(Call.class); }
            if (m.getReturnType() == Response.class) return answer;
            // Void calls log the method name plus Arrays.toString of their arguments. For example,
            // setSyncFailure(409) is logged as "setSyncFailure[409]" and a no-argument call as
            // just its name.
            if (m.getReturnType() == void.class) calls.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
            return null;
        }));
    }

    ShowSyncLogic logic(long pShowUid, boolean pMaintenance, boolean pInventoryReserved) {
        ShowSyncLogic.ShowIDs aIds = new ShowSyncLogic.ShowIDs();
        aIds.showId = 3;
        // A uid of -1 is treated as a show not yet on the server; a positive uid, such as 42, is
        // treated as an existing one.
        aIds.showUid = pShowUid;
        return new ShowSyncLogic(aIds, () -> pMaintenance, fake(SyncStatus.class), fake(DataChangedAccess.class),
                fake(DeleteAccess.class), r -> pInventoryReserved, fake(ShowSync.class), fake(DataSave.class),
                new UidSyncLogic(fake(UidSyncLogic.UidLookup.class), fake(UidSyncLogic.UidRemove.class)),
                fake(AuthTimeoutProvider.class));
    }

    @Test public void aNewShowIsPostedAndAnUnchangedOneFetched() {
        // A new show is posted with postSync, cleaned and marked successful; setTimeout comes
        // last.
        logic(-1, false, true).processSync();
        assertEquals(List.of("setSyncing", "postSync", "cleanPending", "setSyncSuccess", "setTimeout"), calls);
        calls.clear();
        logic(42, false, true).processSync();
        // Index 0 is setSyncing, so index 1 is the first request: an existing show is fetched with
        // getSync rather than posted.
        assertEquals("getSync", calls.get(1));
    }

    @Test public void aConflictWithoutAKeptShowIsAFailure() {
        // Every request now gets a 409 error response, and the logic reports that status through
        // setSyncFailure.
        answer = Response.error(409, ResponseBody.create(null, "{\"error\":\"busy\"}"));
        logic(42, false, true).processSync();
        assertEquals(List.of("setSyncing", "getSync", "setSyncFailure[409]"), calls);
    }

    @Test public void nothingIsSentDuringMaintenanceOrWithoutInventory() {
        // In maintenance, the failure is reported before setSyncing, so nothing else runs.
        logic(42, true, true).processSync();
        assertEquals(List.of("setSyncFailure[Maintenance]"), calls);
        calls.clear();
        logic(42, false, false).processSync();
        // Without reserved inventory, setSyncing has already happened, and the sync stops with
        // INVENTORY_FAILURE before any request.
        assertEquals(List.of("setSyncing", "setSyncFailure[INVENTORY_FAILURE]"), calls);
    }
}
