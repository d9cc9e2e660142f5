/*
 * An immutable catalog product built through AutoValue. The generated AutoValue_Product and its
 * Builder supply storage, equals, hashCode and toString. create() feeds all ten properties through
 * builder() in one chain. The product id is wrapped in the nested ID value class, so it is not
 * passed around as a bare long.
 */
package com.garmedor.android.data.model;

import com.google.auto.value.AutoValue;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * A product of the catalog as the grid and promotions show it. Every property is required.
 */
@AutoValue
public abstract class Product {
	public enum InventoryStatus {
		None,
		Low,
		SoldOut
	}

	public abstract ID getProductID();
	public abstract String getCode();
	public abstract String getName();
	public abstract BigDecimal getCost();
	public abstract boolean isFood();
	public abstract Calendar getStopSellStartDate();
	public abstract Calendar getStopSellEndDate();
	public abstract Calendar getAvailableDate();
	public abstract Calendar getAvailableDateEnd();
	public abstract InventoryStatus getInventoryStatus();

	public static Builder builder()
	{
		return new AutoValue_Product.Builder();
	}

	public static Product create(long pID, String pCode, String pName, BigDecimal pCost,
	                             boolean pFood, Calendar pStopSellStart, Calendar pStopSellEnd,
	                             Calendar pAvailableDate, Calendar pAvailableDateEnd,
	                             InventoryStatus pInventoryStatus)
	{
		// Every setter is called, so build() finds no property unset. AutoValue still throws a
		// NullPointerException if any object argument is null, since no property is marked
		// nullable.
		return builder().setProductID(createID(pID))
		                .setCode(pCode)
		                .setName(pName)
		                .setCost(pCost)
		                .setFood(pFood)
		                .setStopSellStartDate(pStopSellStart)
		                .setStopSellEndDate(pStopSellEnd)
		                .setAvailableDate(pAvailableDate)
		                .setAvailableDateEnd(pAvailableDateEnd)
		                .setInventoryStatus(pInventoryStatus)
		                .build();
	}

	/**
	 * IDs compare by raw value, because AutoValue generates equals and hashCode from getRaw():
	 * createID(5).equals(createID(5)) is true.
	 */
	public static ID createID(long pRaw)
	{
		return new AutoValue_Product_ID(pRaw);
	}

	/**
	 * build() throws IllegalStateException if any setter was skipped, so callers of builder() must
	 * set all ten properties.
	 */
	@AutoValue.Builder
	public abstract static class Builder {
		public abstract Builder setProductID(ID pProductID);
		public abstract Builder setCode(String pCode);
		public abstract Builder setName(String pName);
		public abstract Builder setCost(BigDecimal pCost);
		public abstract Builder setFood(boolean pFood);
		public abstract Builder setStopSellStartDate(Calendar pDate);
		public abstract Builder setStopSellEndDate(Calendar pDate);
		public abstract Builder setAvailableDate(Calendar pDate);
		public abstract Builder setAvailableDateEnd(Calendar pDate);
		public abstract Builder setInventoryStatus(InventoryStatus pStatus);
		public abstract Product build();
	}

	/** The product's database id, typed so it is not mixed up with other ids. */
	@AutoValue
	public abstract static class ID {
		public abstract long getRaw();
	}
}
