/*
 * Checks inventory for a show modification request before it goes further. Added and modified
 * order items become access items, and InventoryAccess reduces them to net positive per-product
 * quantities. Any such quantities are reserved through RequestInventory under the show uid. A
 * failed reservation is passed to InventoryFailure with the show id and makes process return
 * false. An empty update list counts as success and makes no reservation call.
 */
package com.garmedor.android.model.webbinder;

import com.garmedor.android.logic.ShowSyncLogic;
import com.garmedor.android.logic.showsync.AccessItem;
import com.garmedor.android.logic.showsync.InventoryAccess;
import com.garmedor.android.logic.showsync.InventoryFailure;
import com.garmedor.android.logic.showsync.InventoryItem;
import com.garmedor.android.logic.showsync.InventoryProcessor;
import com.garmedor.android.logic.showsync.RequestInventory;
import com.garmedor.android.logic.showsync.ReservationResponse;
import com.garmedor.webservices.model.InventoryReservationRequest;
import com.garmedor.webservices.model.OrderItem;
import com.garmedor.webservices.model.ShowModifyRequest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class InventoryProcessorImpl implements InventoryProcessor {

    protected InventoryAccess inventoryAccess;
    protected RequestInventory requestInventory;
    protected InventoryFailure inventoryFailure;

    /**
     * Two of its values are used: showUid names the show for the reservation call, showId is
     * passed with failure reports.
     */
    protected ShowSyncLogic.ShowIDs showId;

    /** Constructor for Dagger DI */
    @Inject
    public InventoryProcessorImpl(
            InventoryAccess invAccess,
            RequestInventory reqInvent,
            InventoryFailure invFail,
            ShowSyncLogic.ShowIDs ids
    ) {
        inventoryAccess = invAccess;
        requestInventory = reqInvent;
        inventoryFailure = invFail;
        showId = ids;
    }

    @Override
    public boolean process(ShowModifyRequest request) {
        // The boolean result mirrors the response's success flag; the only extra effect on failure
        // is the failure broadcast.
        ReservationResponse rtiResponse = processRTI(request);
        boolean success;
        if (!rtiResponse.isSuccess()) {
            inventoryFailure.sendFailure(rtiResponse, showId.showId);
            success = false;
        } else {
            success = true;
        }
        return success;
    }


    protected ReservationResponse processRTI(ShowModifyRequest request) {
        List<AccessItem> accessItems = new ArrayList<>();
        // Added items carry their uid and quantity.
        for (OrderItem item: request.orderItems.adds) {
            accessItems.add(new AccessItem(item.productUID, item.uid, item.quantity));
        }
        // Modified items are built without a quantity argument, so InventoryAccess gets their
        // change from the order item resolver whenever their uid is nonzero.
        for (OrderItem item: request.orderItems.mods) {
            accessItems.add(new AccessItem(item.productUID, item.uid));
        }
        List<InventoryItem> updates = inventoryAccess.getInventoryUpdate(accessItems);
        ReservationResponse response;
        // Nothing left to reserve, so a successful response is built locally.
        if (updates.size() == 0) {
            response = new ReservationResponse();
            response.setSuccess(true);
        } else {
            List<InventoryReservationRequest> requests = translateRtiItems(updates);
            // The show uid is sent as its decimal string, e.g. 1042 becomes "1042".
            response = requestInventory.request(Long.toString(showId.showUid), requests);
        }
        return response;
    }


    /**
     * Maps one InventoryItem to one reservation request, keeping list order, product id and
     * quantity.
     */
    private List<InventoryReservationRequest> translateRtiItems(List<InventoryItem> items) {
        List<InventoryReservationRequest> requests = new ArrayList<>();
        for (InventoryItem item : items) {
            InventoryReservationRequest request = new InventoryReservationRequest();
            request.productId = item.getProductId();
            request.quantity = item.getQuantity();
            requests.add(request);
        }
        return requests;
    }
}
