/*
 * Interface fields are implicitly public static final string constants; sendFailure reports a
 * ReservationResponse for one show id.
 */
package com.garmedor.android.logic.showsync;

public interface InventoryFailure {
    String INVENTORY_PRODUCTS = "INVENTORY_PRODUCTS";
    String INVENTORY_GUESTS = "INVENTORY_GUESTS";
    String UNKNOWN_FAILURE = "UNKNOWN_FAILURE";
    String INVENTORY_FAILURE = "INVENTORY_FAILURE";

    void sendFailure(ReservationResponse pFailure, long pShowId);
}
