/*
 * Maps a list of AccessItem requests to updated InventoryItem quantities.
 */
package com.garmedor.android.logic.showsync;

import java.util.List;

public interface InventoryAccess {
    List<InventoryItem> getInventoryUpdate(List<AccessItem> pRequest);
}
