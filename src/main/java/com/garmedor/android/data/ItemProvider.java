/*
 * Applies an ItemUpdate, whose protected constructor limits creation to subclasses and
 * same-package code.
 */
package com.garmedor.android.data;

public interface ItemProvider {

	static class ItemUpdate {
		public long itemID;

		protected ItemUpdate(long pItemID) {
			itemID = pItemID;
		}
	}

	void updateItem(ItemUpdate pUpdate);
}
