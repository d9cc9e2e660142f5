package com.garmedor.android.logic;

import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.logic.showsync.DataChangedAccess;
import com.garmedor.android.logic.showsync.DataSave;
import com.garmedor.android.logic.showsync.DeleteAccess;
import com.garmedor.android.logic.showsync.InventoryFailure;
import com.garmedor.android.logic.showsync.InventoryProcessor;
import com.garmedor.android.logic.showsync.MaintenanceCheck;
import com.garmedor.android.logic.showsync.SyncStatus;
import com.garmedor.android.logic.showsync.UidSyncLogic;
import com.garmedor.webservices.ShowSync;
import com.garmedor.webservices.model.ShowModifyRequest;
import com.garmedor.webservices.model.ShowResponse;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.ToLongFunction;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Syncs one show with the backend: sends the show's pending adds, changes and deletes (a show
 * without a server uid is posted, a show with nothing pending is only fetched), saves what the
 * backend answers (on a conflict, the copy it kept) and removes the local records the backend no
 * longer has.
 */
public class ShowSyncLogic {
    public static final String MAINTENANCE = "Maintenance";

    /** The show being synced: its local id and its server uid (-1 when unknown). */
    public static class ShowIDs {
        public long showId = -1;
        public long showUid = -1;
    }

    protected ShowIDs mIds;
    protected MaintenanceCheck mMaintenance;
    protected SyncStatus mStatus;
    protected DataChangedAccess mChanged;
    protected DeleteAccess mDeletes;
    protected InventoryProcessor mInventory;
    protected ShowSync mShowSync;
    protected DataSave mSave;
    protected UidSyncLogic mUids;
    protected AuthTimeoutProvider mAuthTimeout;

    @Inject
    public ShowSyncLogic(ShowIDs pIds, MaintenanceCheck pMaintenance, SyncStatus pStatus,
                         DataChangedAccess pChanged, DeleteAccess pDeletes, InventoryProcessor pInventory,
                         ShowSync pShowSync, DataSave pSave, UidSyncLogic pUids, AuthTimeoutProvider pAuthTimeout) {
        mIds = pIds;
        mMaintenance = pMaintenance;
        mStatus = pStatus;
        mChanged = pChanged;
        mDeletes = pDeletes;
        mInventory = pInventory;
        mShowSync = pShowSync;
        mSave = pSave;
        mUids = pUids;
        mAuthTimeout = pAuthTimeout;
    }

    public void processSync() {
        if (mMaintenance.isMaintenanceUp()) {
            mStatus.setSyncFailure(MAINTENANCE);
            return;
        }
        mStatus.setSyncing();

        ShowModifyRequest aRequest = getModifyRequest(mIds.showId);
        // Inventory for new and changed items is reserved before anything is sent.
        if (!mInventory.process(aRequest)) {
            mStatus.setSyncFailure(InventoryFailure.INVENTORY_FAILURE);
            return;
        }

        try {
            Response<ShowResponse> aResponse;
            if (mIds.showUid <= 0) {
                aResponse = mShowSync.postSync(aRequest).execute();
            } else if (hasChanges(aRequest)) {
                aResponse = mShowSync.putSync(mIds.showUid, aRequest).execute();
            } else {
                aResponse = mShowSync.getSync(mIds.showUid).execute();
            }
            ShowResponse aShow = aResponse.isSuccessful() ? aResponse.body() : getKeptCopy(aResponse);
            if (aShow == null) {
                mStatus.setSyncFailure(Integer.toString(aResponse.code()));
                return;
            }
            save(aShow);
        } catch (IOException e) {
            mStatus.setSyncFailure(String.valueOf(e.getMessage()));
            return;
        }
        mStatus.cleanPending();
        mStatus.setSyncSuccess();
        mAuthTimeout.setTimeout();
    }

    /**
     * On a conflict (409) the backend answers with the copy of the show it kept (one sent before,
     * or changed there since this copy was read): as RestProcessor does on a conflict, the
     * server's copy wins. Null for any other error or a body that holds no show.
     */
    protected static ShowResponse getKeptCopy(Response<ShowResponse> pResponse) {
        if (pResponse.code() != HttpURLConnection.HTTP_CONFLICT || pResponse.errorBody() == null) {
            return null;
        }
        try {
            ShowResponse aKept = new Gson().fromJson(pResponse.errorBody().charStream(), ShowResponse.class);
            return aKept != null && aKept.header != null ? aKept : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    protected ShowModifyRequest getModifyRequest(long pShowId) {
        ShowModifyRequest aRequest = new ShowModifyRequest();
        aRequest.header = mChanged.getShowHeader(pShowId);
        aRequest.guests = wrap(mChanged.getShowGuests(pShowId), mDeletes.getGuest(), g -> g.uid);
        aRequest.orders = wrap(mChanged.getOrders(pShowId), mDeletes.getOrders(), o -> o.uid);
        aRequest.orderItems = wrap(mChanged.getOrderItems(pShowId), mDeletes.getOrderItems(), i -> i.uid);
        aRequest.shipTos = wrap(mChanged.getShipTos(pShowId), mDeletes.getShipTos(), s -> s.uid);
        aRequest.shipToItems = wrap(mChanged.getShipItems(pShowId), mDeletes.getShipItems(), s -> s.uid);
        aRequest.billTos = wrap(mChanged.getBillTos(pShowId), mDeletes.getBillTos(), b -> b.uid);
        return aRequest;
    }

    /** Records the backend has no uid for yet are adds, the others changes. */
    protected static <T> ShowModifyRequest.Wrapper<T> wrap(List<T> pChanged, List<String> pDeleted, ToLongFunction<T> pUid) {
        ShowModifyRequest.Wrapper<T> aWrapper = new ShowModifyRequest.Wrapper<T>();
        aWrapper.adds = new ArrayList<T>();
        aWrapper.mods = new ArrayList<T>();
        for (T aItem : pChanged) {
            (pUid.applyAsLong(aItem) <= 0 ? aWrapper.adds : aWrapper.mods).add(aItem);
        }
        aWrapper.deletedUIDs = pDeleted;
        return aWrapper;
    }

    protected static boolean hasChanges(ShowModifyRequest pRequest) {
        return pRequest.header != null
                || hasChanges(pRequest.guests) || hasChanges(pRequest.orders)
                || hasChanges(pRequest.orderItems) || hasChanges(pRequest.shipTos)
                || hasChanges(pRequest.shipToItems) || hasChanges(pRequest.billTos);
    }

    protected static boolean hasChanges(ShowModifyRequest.Wrapper<?> pWrapper) {
        return !pWrapper.adds.isEmpty() || !pWrapper.mods.isEmpty()
                || (pWrapper.deletedUIDs != null && !pWrapper.deletedUIDs.isEmpty());
    }

    /**
     * Parents are saved before their children, so each child finds its parent's local id.
     */
    protected void save(ShowResponse pResponse) {
        if (pResponse.header != null) {
            mSave.save(pResponse.header);
        }
        save(pResponse.guests, g -> { mSave.save(g); mUids.addGuestUid(g.uid); });
        save(pResponse.orders, o -> { mSave.save(o); mUids.addOrderUid(o.uid); });
        save(pResponse.orderItems, i -> { mSave.save(i); mUids.addOrderItemUid(i.uid); });
        save(pResponse.shipTos, s -> { mSave.save(s); mUids.addShipToUid(s.uid); });
        save(pResponse.shipToItems, s -> { mSave.save(s); mUids.addShipToItemUid(s.uid); });
        save(pResponse.billTos, b -> { mSave.save(b); mUids.addBillToUid(b.uid); });
        mUids.processShow();
    }

    protected static <T> void save(ShowResponse.Wrapper<T> pWrapper, Consumer<T> pSave) {
        if (pWrapper != null && pWrapper.allObjects != null) {
            for (T aItem : pWrapper.allObjects) {
                pSave.accept(aItem);
            }
        }
    }
}
