package com.garmedor.android.data.model;

import com.google.auto.value.AutoValue;

/**
 * A top-level category of the catalog. The host's wishlist is shown as one more category with its
 * own id.
 */
@AutoValue
public abstract class ProductCategory {
	/** Id of the category that stands for the host's wishlist; real categories have ids >= 0. */
	public static final ID WISHLIST_ID = createID(-2);

	public abstract ID getID();
	public abstract String getName();

	public static ProductCategory create(long pID, String pName)
	{
		return create(createID(pID), pName);
	}

	public static ProductCategory create(ID pID, String pName)
	{
		return new AutoValue_ProductCategory(pID, pName);
	}

	public static ID createID(long pRaw)
	{
		return new AutoValue_ProductCategory_ID(pRaw);
	}

	@AutoValue
	public abstract static class ID {
		public abstract long getRaw();
	}
}
