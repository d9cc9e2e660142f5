/*
 * Supplies uids as strings for each kind of show record, one list per kind.
 */
package com.garmedor.android.logic.showsync;

import java.util.List;

public interface DeleteAccess {
    List<String> getGuest();

    List<String> getBillTos();

    List<String> getOrders();

    List<String> getShipTos();

    List<String> getOrderItems();

    List<String> getShipItems();
}
