package com.garmedor.android.data.model;

import com.google.auto.value.AutoValue;

import java.math.BigDecimal;

import javax.annotation.Nullable;

/**
 * One line of a guest's cart. The image is looked up by product code, so the code stands as the
 * image id. A limit of 0 means no limit; an empty wishlist item id means the item is not from a
 * wishlist.
 */
@AutoValue
public abstract class GuestItem {
	@Nullable
	public abstract String getImageID();
	public abstract String getProductCode();
	public abstract int getQuantity();
	public abstract BigDecimal getPrice();
	public abstract String getProductName();
	public abstract long getOrderItemID();
	public abstract long getProductID();
	public abstract int getLimit();
	public abstract BigDecimal getOldPrice();
	public abstract boolean isEditable();
	public abstract String getWishlistItemId();

	public static GuestItem create(String pProductCode, int pQuantity, BigDecimal pPrice,
	                               BigDecimal pOldPrice, String pProductName, long pOrderItemID,
	                               long pProductID, boolean pEditable, String pWishlistItemId)
	{
		return new AutoValue_GuestItem(pProductCode, pProductCode, pQuantity, pPrice, pProductName,
		                               pOrderItemID, pProductID, 0, pOldPrice, pEditable,
		                               pWishlistItemId == null ? "" : pWishlistItemId);
	}

	public static GuestItem create(String pProductCode, int pQuantity, BigDecimal pPrice,
	                               BigDecimal pOldPrice, String pProductName, long pOrderItemID,
	                               long pProductID, int pLimit, boolean pEditable)
	{
		return new AutoValue_GuestItem(pProductCode, pProductCode, pQuantity, pPrice, pProductName,
		                               pOrderItemID, pProductID, pLimit, pOldPrice, pEditable, "");
	}
}
