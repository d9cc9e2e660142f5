package com.garmedor.android.data.model;

import com.garmedor.android.data.GuestProvider;

import java.math.BigDecimal;

/**
 * The figures a guest's cart summary shows. Taxes come either as amounts computed online or as
 * end totals and rates to compute offline.
 */
public interface PriceSummary
{
	public long getGuestID();

	public TaxAccess getTaxes();

	public BigDecimal getShipping();

	public BigDecimal getRoundUpTotal();

	public boolean getAutoRoundUp();

	public BigDecimal getSavings();

	public boolean isShippingToHost();

	public enum TaxType {
		Online,
		Offline
	}

	public interface TaxAccess {
		public TaxType getType();

		public BigDecimal getSalesPercentage();

		public BigDecimal getFoodPercentage();
	}

	/** Taxes already computed. */
	public interface OnlineTaxAccess extends TaxAccess {
		public BigDecimal getSalesTax();

		public BigDecimal getFoodTax();
	}

	/** The taxable totals, to be multiplied by the rates. */
	public interface OfflineTaxAccess extends TaxAccess {
		public BigDecimal getSalesEndTotal();

		public BigDecimal getFoodEndTotal();
	}

	public interface GuestSummary extends PriceSummary {
		public BigDecimal getProductTotal();
	}

	public interface HostSummary extends PriceSummary {
		public BigDecimal getHostSpecialTotal();

		public BigDecimal getHalfPriceTotal();

		public BigDecimal getPastHostTotal();

		public BigDecimal getAdditionalProductsTotal();

		public BigDecimal getFreeProductTotal();

		public BigDecimal getHostDiscountPercent();

		public BigDecimal getHostSavings();
	}

	/**
	 * The summary field an update writes. The value's type follows the target: BigDecimal for the
	 * tax rates and round-up, Boolean for the flags, a BaseSave for BaseSave.
	 */
	public enum SetTargets {
		OfflineSalesTax,
		OfflineFoodTax,
		RoundUp,
		AutoRoundUp,
		ShippingTaxable,
		DirectShip,
		BaseSave;

		public SummaryUpdate getUpdate(long pGuestID, Object pValue)
		{
			return new SummaryUpdate(pGuestID, this, pValue);
		}

		public static class SummaryUpdate extends GuestProvider.GuestUpdateRequest {
			public SetTargets mTarget;
			public Object value;

			public SummaryUpdate(long pGuestID, SetTargets pTarget, Object pValue)
			{
				super(pGuestID);
				this.mTarget = pTarget;
				this.value = pValue;
			}
		}

		/** The summary figures saved with the order when the guest checks out. */
		public static class BaseSave {
			public BigDecimal orderDiscount = BigDecimal.ZERO;
			public BigDecimal shipping = BigDecimal.ZERO;
			public BigDecimal roundUp = BigDecimal.ZERO;
			public BigDecimal foodTaxes = BigDecimal.ZERO;
			public BigDecimal salesTaxes = BigDecimal.ZERO;
			public boolean mShipToShow;
			public boolean mShippingToHost;
		}
	}
}
