/*
 * Builds a show host's order summary from the guest's order items and reports it through three
 * Delegate callbacks: host totals by category, additional-item totals after free product value and
 * discount, then overall savings. getOrderTotals copies the items into HostItem records and loads
 * product prices for the show start date into PriceSet entries. It then classifies each item by
 * promotion type through getType, which resolves promotion IDs with a PromotionBinder. Savings
 * combine original-minus-effective price on host reward and host special items, the free product
 * value, the product discount, and the difference between guest and host shipping.
 */
package com.garmedor.android.model.provider.cursor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.Nullable;

import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.TabledHostRewards;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.binder.PromotionBinder;
import com.garmedor.android.model.provider.helper.OrderTotalResolver;
import com.garmedor.android.model.provider.helper.ProductPriceResolver;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class SummaryHostItemCursor {

	/**
	 * Cursor reads index these columns by ordinal, so their order must match the projection.
	 */
	protected enum ItemCols implements SqlColumn {
		EffectivePrice(OrderItem.OrderItemCol.EFFECTIVE_PRICE), Quantity(OrderItem.OrderItemCol.QUANTITY), HalfPrice(
				OrderItem.OrderItemCol.HALFPRICEDITEM), Promotion(OrderItem.OrderItemCol.APPLIEDPROMOTIONS), ProductId(
				Product.ProductCols.ID);

		protected SqlColumn mColumn;

		private ItemCols(SqlColumn pColumn) {
			mColumn = pColumn;
		}

		@Override
		public String getColumnName() {
			return mColumn.getColumnName();
		}

		@Override
		public String getFQName() {
			return mColumn.getFQName();
		}

		@Override
		public ColumnDescriptor.ColumnType getColumnType() {
			return mColumn.getColumnType();
		}
	}

	protected ContentResolver mResolver;
	protected PromotionBinder mPromotionBinder;
	protected Context mContext;

	public interface Delegate {
		public void onHostTotals(BigDecimal pHostTotal, BigDecimal pHalfTotal,
								 BigDecimal pPastHostTotal);

		public void onAdditionalTotals(BigDecimal pItemTotal, BigDecimal pFreeProductValue, BigDecimal pProductDiscount, BigDecimal pTotal);

		public void onHostSavings(BigDecimal pSavings);
	}

	public SummaryHostItemCursor(ContentResolver pResolver, Context pContext) {
		mResolver = pResolver;
		mContext = pContext;
		mPromotionBinder = new PromotionBinder(pResolver, pContext);
	}

	/**
	 * Returns false without calling the delegate when the guest has no items; otherwise it calls
	 * onHostTotals, onAdditionalTotals and onHostSavings in that order and returns true.
	 */
	public boolean getOrderTotals(long pGuestID, Delegate pDelegate) {
		long aShowID = ShowGuest.getShow(mContext, pGuestID);
		long aShowStartDate = Show.getShowStartDate(mContext, aShowID);
		Cursor aItems = OrderTotalResolver.get(mResolver).setGuest(pGuestID).query();
		boolean z;
		if (aItems == null || aItems.getCount() == 0) {
			if (aItems != null) {
				aItems.close();
			}
			z = false;
		} else {
			// The category totals share one scale-two zero, which works because BigDecimal is
			// immutable and each add returns a new value.
			BigDecimal aPastHost = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN);
			BigDecimal aHalfPrice = aPastHost;
			BigDecimal aHostSpecial = aPastHost;

			BigDecimal aAdditional = aPastHost;
			BigDecimal aSavings = BigDecimal.ZERO.setScale(2,
					RoundingMode.HALF_EVEN);
			// Items are copied out so their cursor can be closed before the price query runs.
			List<HostItem> aItemList = new ArrayList<>(aItems.getCount());
			while (aItems.moveToNext()) {
				HostItem aItem = new HostItem();
				aItem.aType = getType(aItems);
				aItem.aEffective = BigDecimal.valueOf(
						aItems.getDouble(ItemCols.EffectivePrice.ordinal()))
						.setScale(2, RoundingMode.HALF_UP);
				aItem.aQuantity = aItems.getInt(ItemCols.Quantity.ordinal());
				aItem.aProductId = aItems.getString(ItemCols.ProductId.ordinal());
				aItemList.add(aItem);

			}
			aItems.close();

			Map<String, PriceSet> mPriceMap = new HashMap<>();
			Cursor aPriceCursor = ProductPriceResolver.get(mResolver)
					.setGuestId(pGuestID)
					.setDate(aShowStartDate)
					.query();
			while (aPriceCursor.moveToNext()) {

				String aProductUid = aPriceCursor.getString(0);
				BigDecimal aPrice = BigDecimal.valueOf(aPriceCursor.getDouble(1));
				long aStartDate = aPriceCursor.getLong(2);
				// The first row for a product is kept, and a later row replaces it only while the
				// kept entry's start date is before the show start; once an entry dated at or
				// after the show start is stored, it stays.
				if (mPriceMap.containsKey(aProductUid)) {
					PriceSet aSet = mPriceMap.get(aProductUid);
					if (aSet.startDate < aShowStartDate) {
						aSet = new PriceSet();
						aSet.startDate = aStartDate;
						aSet.price = aPrice;
						mPriceMap.put(aProductUid, aSet);
					}
				} else {
					PriceSet aSet = new PriceSet();
					aSet.startDate = aStartDate;
					aSet.price = aPrice;
					mPriceMap.put(aProductUid, aSet);
				}
			}
			aPriceCursor.close();

			for (HostItem aItem : aItemList) {
				Promotion.Type aType = aItem.aType;
				BigDecimal aEffective = aItem.aEffective;
				BigDecimal aQuantity = BigDecimal.valueOf(aItem.aQuantity);
				// The list price is compared with the per-unit effective price, before quantity is
				// applied, to measure savings.
				BigDecimal aOriginalPrice = mPriceMap.get(aItem.aProductId).price;
				aEffective = aEffective.multiply(aQuantity);
				// Items with no promotion type count as additional items, and a type not named in
				// the switch adds to no total.
				if (aType == null) {
					aAdditional = aAdditional.add(aEffective);
				} else {
					switch (aType) {
						// For example, original 40.00, effective 20.00 and quantity 2 add 40.00 to
						// the half-price total and 40.00 to savings.
						case HostReward:
							aHalfPrice = aHalfPrice.add(aEffective);
							BigDecimal aDifference = aOriginalPrice
									.subtract(aItem.aEffective);
							aSavings = aSavings
									.add(aDifference.multiply(aQuantity));
							break;
						case PastHost:
							aPastHost = aPastHost.add(aEffective);
							break;
						case KitCredit:
						case FeaturedProduct:
							aAdditional = aAdditional.add(aEffective);
							break;
						case HostSpecial:
							aHostSpecial = aHostSpecial.add(aEffective);
							aDifference = aOriginalPrice.subtract(aItem.aEffective);
							aSavings = aSavings
									.add(aDifference.multiply(aQuantity));
							break;
					}

				}
			}
			pDelegate.onHostTotals(aHostSpecial, aHalfPrice, aPastHost);
			TabledHostRewards.HostReward aReward = HostRewardRetriever.getReward(mContext, aShowID);
			long aOrderID = ShowGuest.getOrder(mContext, pGuestID);
			BigDecimal aFPV =
					BigDecimal.valueOf(Order.getFreeProductValueForOrder(mContext, aOrderID));
			aFPV = aFPV.setScale(2, RoundingMode.HALF_UP);
			boolean isCohosted = Show.isCohosted(mContext, aShowID);
			// The order's own free product value is kept only for a cohosted show; otherwise the
			// show's reward value replaces it.
			if (!isCohosted) {
				aFPV = aReward.getFPV();
			}
			boolean aUserPastHost =
					ShowGuest.isPastHost(mContext.getContentResolver(), pGuestID);
			BigDecimal aDiscount = aReward.getProductDiscount();
			// BigDecimal.equals also compares scale, so only a zero stored with two decimal places
			// triggers the 10% past-host rate.
			if (aDiscount.equals(BigDecimal.ZERO.setScale(2,
							RoundingMode.HALF_UP)) && aUserPastHost) {
				aDiscount = BigDecimal.valueOf(.1);
			}
			BigDecimal aPreDiscountTotal = aAdditional;
			BigDecimal aBackupAdditional = aAdditional;
			// Free product value is applied before the discount and is capped at the additional
			// total: additional 50.00 and FPV 80.00 become FPV 50.00, leaving nothing to discount.
			aAdditional = aAdditional.subtract(aFPV);
			if (aAdditional.compareTo(BigDecimal.ZERO) < 0) {
				aFPV = aBackupAdditional;
				aAdditional = BigDecimal.ZERO;
			}
			// With additional 100.00, FPV 30.00 and rate 0.1, the discount is 7.00 and savings
			// grow by 37.00.
			BigDecimal aProductDiscount = aAdditional.multiply(aDiscount);
			aProductDiscount = aProductDiscount.setScale(2, RoundingMode.HALF_UP);
			aSavings = aSavings.add(aFPV.add(aProductDiscount));
			// The third argument is the discount rate; the last is the discount amount plus the
			// free product value.
			pDelegate.onAdditionalTotals(aPreDiscountTotal, aFPV, aDiscount, aProductDiscount.add(aFPV));
			aSavings = aSavings.add(getHostShippingSavings(aShowID));
			pDelegate.onHostSavings(aSavings);
			z = true;
		}

		return z;
	}

	/**
	 * Savings are the guest shipping cost minus the host shipping cost for the show's start date
	 * and shipping state.
	 */
	protected BigDecimal getHostShippingSavings(long pShowID) {
		long aShowDate = Show.getShowStartDate(mContext, pShowID);
		String aShowState = Show.getShowShippingState(mContext, pShowID);
		BigDecimal aHostCost = HostRewardRetriever.getShipping(mContext, aShowDate,
				aShowState, HostRewardRetriever.ShippingClassification.ShowHost,
				BigDecimal.ZERO);
		BigDecimal aGuestCost = HostRewardRetriever.getShipping(mContext, aShowDate,
				aShowState, HostRewardRetriever.ShippingClassification.ShowGuest,
				BigDecimal.ZERO);
		return aGuestCost.subtract(aHostCost);
	}

	@Nullable
	protected Promotion.Type getType(Cursor pCursor) {
		Promotion.Type aResult = null;
		try {
			if (pCursor.getInt(ItemCols.HalfPrice.ordinal()) > 0) {
				aResult = Promotion.Type.HostReward;
			} else {
				String aJSON = pCursor.getString(ItemCols.Promotion.ordinal());
				if (aJSON != null) {
					JSONArray aPromotions = new JSONArray(aJSON);
					// Only the first applied promotion decides the type.
					if (aPromotions.length() > 0) {
						String aPromotion = aPromotions.getString(0);
						// Long.decode also accepts hexadecimal and octal forms of the ID.
						aResult = mPromotionBinder.getPromotion(
								Long.decode(aPromotion)).getType();
					}
				}
			}

		} catch (JSONException ex) {
			ex.printStackTrace();

		}
		return aResult;
	}

	/**
	 * Returns -1 when the query gives no cursor or no row for the guest.
	 */
	protected long getShowID(long pGuestID) {
		Cursor c = mResolver.query(ModelDescriptor.getUri("ShowGuest"),
				new String[]{"showUID"}, "_id = ?", new String[]{Long
						.toString(pGuestID)}, null);
		if (c == null)
			return -1;
		long show = -1;
		if (c.moveToFirst()) {
			show = c.getLong(c.getColumnIndex("showUID"));
		}
		c.close();
		return show;
	}

	protected static class PriceSet {
		BigDecimal price;
		long startDate;
	}

	/**
	 * Per-unit effective price, rounded half-up to two places, plus type, quantity and product ID
	 * copied from one order item row.
	 */
	protected static class HostItem {
		Promotion.Type aType;
		BigDecimal aEffective;
		int aQuantity;
		String aProductId;
	}
}
