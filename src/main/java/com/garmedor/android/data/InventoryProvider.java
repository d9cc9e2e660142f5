/*
 * Single request hook for inventory data that takes no parameters.
 */
package com.garmedor.android.data;

public interface InventoryProvider {
	public void request();
}
