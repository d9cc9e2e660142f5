/*
 * Single boolean query telling whether maintenance is currently up.
 */
package com.garmedor.android.logic.showsync;

public interface MaintenanceCheck {
    public boolean isMaintenanceUp();
}
