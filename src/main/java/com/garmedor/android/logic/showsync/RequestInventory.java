/*
 * Sends inventory reservation requests for a string show id and returns one ReservationResponse.
 */
package com.garmedor.android.logic.showsync;

import com.garmedor.webservices.model.InventoryReservationRequest;

import java.util.List;

public interface RequestInventory {
    ReservationResponse request(String pShowId, List<InventoryReservationRequest> requests);
}
