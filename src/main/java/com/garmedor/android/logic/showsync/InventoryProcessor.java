/*
 * Processes one ShowModifyRequest and returns a boolean outcome to the caller.
 */
package com.garmedor.android.logic.showsync;

import com.garmedor.webservices.model.ShowModifyRequest;

public interface InventoryProcessor {
    boolean process(ShowModifyRequest pRequest);
}
