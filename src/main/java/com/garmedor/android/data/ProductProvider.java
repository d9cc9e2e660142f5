/*
 * Handles product requests given as ProductRequest objects, plus category requests relative to the
 * current category id.
 */
package com.garmedor.android.data;

public interface ProductProvider {


	public static interface ProductEvent {
	}

	public static interface ProductRequest {
	}

	public void request(ProductRequest pRequest);

	public void requestCategories(long pCurrentCategoryID);
}
