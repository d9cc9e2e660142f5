/*
 * Works out one guest's order price summary and hands it to a caller-supplied Delegate in a single
 * callback. getPriceSummary reads tax, shipping, offline-percentage, show-type and auto-round-up
 * values from a joined order/guest/show query. It then picks a reward FPV, a discount and a
 * shipping classification, and feeds each order item row through processOrder into an OrderTotal.
 * The food plus sales total drives the shipping lookup. orderIsHostShipping decides whether the
 * show's tax rates become fallbacks for the offline percentages. The helpers share only the
 * resolver and context set in the constructor.
 */
package com.garmedor.android.model.provider.cursor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.TabledHostRewards;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.logic.OrderTotal;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.ShipTo;
import com.garmedor.android.model.entity.ShipToItem;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.provider.binder.PromotionBinder;
import com.garmedor.android.model.provider.callback.GuestPriceSummaryCallback;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SummaryOrderCursor {
	protected Context mContext;
	protected ContentResolver mResolver;
	/**
	 * Built from Cols in declaration order, so each constant's ordinal is also its column index in
	 * the query cursor.
	 */
	protected SqlColumn[] mProjection;
	protected boolean mOnline;

	/**
	 * getPriceSummary passes true as the last argument on its only call.
	 */
	public interface Delegate {
		public void onOrder(BigDecimal pFoodTax, BigDecimal pSalesTax,
				BigDecimal pFoodTotal, BigDecimal pSalesTotal,
				BigDecimal pRoundUp, BigDecimal pShipping,
				BigDecimal pOfflineSales, BigDecimal pOfflineFood,
				boolean pAutoRoundUp, boolean pNotDirectShip);
	}

	/**
	 * Reordering or inserting constants changes which cursor column each ordinal-based getter
	 * reads, because the projection follows values() order.
	 */
	protected enum Cols {
		SalesTax(Order.OrderCol.SALESTAX),
		FoodTax(Order.OrderCol.FOODTAX),
		ShippingCost(Order.OrderCol.SHIPPINGCOST),
		RoundUp(Order.OrderCol.ROUND_UP_FROM_THE_HEART),
		OfflineSales(Order.OrderCol.OFFLINE_SALES_PERCENTAGE),
		OfflineFood(Order.OrderCol.OFFLINE_FOOD_PERCENTAGE),
		ShowSalesTax(Show.ShowColumns.SALESTAXPERCENT),
		ShowFoodTax(Show.ShowColumns.FOODTAXPERCENT),
		ShowType(Show.ShowColumns.TYPEID),
		AutoRoundUp(ShowGuest.GuestCol.AUTOROUNDUP);

		protected SqlColumn mColumn;

		private Cols(SqlColumn pColumn) {
			mColumn = pColumn;
		}
	}

	public SummaryOrderCursor(ContentResolver pResolver, Context pContext,
			boolean pOnline) {
		mResolver = pResolver;
		mOnline = pOnline;
		mContext = pContext;

		mProjection = new SqlColumn[Cols.values().length];

		// For example, Cols.ShowType has ordinal 8, so its column lands in mProjection[8] and is
		// read with getLong(8).
		for (int aIndex = 0; aIndex < Cols.values().length; aIndex++) {
			mProjection[aIndex] = Cols.values()[aIndex].mColumn;
		}
	}

	/**
	 * Only the first matching row is used; a null cursor or an empty result means the delegate is
	 * never called.
	 */
	public void getPriceSummary(long pGuestID, Delegate pDelegate) {
		Uri aTargetUri = ModelDescriptor.getJoinUri("OrderTable", "ShowGuest", "Show");
		String aSelection = ShowGuest.GuestCol.ID.getFQName() + "=?";
		String[] aSelectionArgs = { Long.toString(pGuestID) };

		Cursor aCursor = mResolver.query(aTargetUri,
				Utils.getProjection(mProjection), aSelection, aSelectionArgs,
				null);

		BigDecimal aFPV;
		BigDecimal aDiscount;
		if (aCursor != null) {
			if (aCursor.moveToFirst()) {
				aFPV = BigDecimal.ZERO;
				aDiscount = BigDecimal.ZERO;

				long aShowID = ShowGuest.getShow(mContext, pGuestID);
				long aShowDate = Show.getShowStartDate(mContext, aShowID);
				com.garmedor.android.data.model.Show.LogicType aType = ShowType.getLogicType(mContext,
						aCursor.getLong(Cols.ShowType.ordinal()));
				
				HostRewardRetriever.ShippingClassification aShippingClass;
				// Individual shows get no reward values and Individual shipping. A hosting guest
				// takes FPV and discount from the show's reward, and ships as ShowHost unless the
				// consultant is direct-ship and the guest is not the host.
				if (aType == com.garmedor.android.data.model.Show.LogicType.INDIVIDUAL) {
					aFPV = BigDecimal.ZERO;
					aDiscount = BigDecimal.ZERO;
					aShippingClass = HostRewardRetriever.ShippingClassification.Individual;
				} else if (GuestPriceSummaryCallback.isGuestHosting(mResolver, pGuestID)) {
					TabledHostRewards.HostReward aReward = HostRewardRetriever.getReward(mContext, aShowID);
					aFPV = aReward.getFPV();
					aDiscount = aReward.getProductDiscount();
					if (ConsultantInfo.isDirectShip(mResolver) && !ShowGuest.isHost(mContext, pGuestID)) {
						aShippingClass = getClassification(pGuestID);
					} else {
						aShippingClass = HostRewardRetriever.ShippingClassification.ShowHost;
					}
				} else {
					// Guest classification.
					aShippingClass = getClassification(pGuestID);
				}

				// Past hosts get 10% off when no other discount applies.
				if ((aDiscount.compareTo(BigDecimal.ZERO) == 0) && ShowGuest.isPastHost(mResolver, pGuestID)) {
					// Applies only while the discount is still zero, so a nonzero reward discount
					// takes precedence; valueOf(0.10d) yields 0.1.
					aDiscount = BigDecimal.valueOf(0.10d);
				}

				OrderTotal aTotal = new OrderTotal(aFPV, aDiscount);

				// Must run before the shipping lookup, which reads the filled totals; for example
				// food 20 plus sales 80 passes 100.
				processOrder(aTotal, pGuestID);

				String aState = getShippingState(pGuestID);

				BigDecimal aShipping = HostRewardRetriever.getShipping(
						mContext, aShowDate, aState, aShippingClass,
						aTotal.getFoodTotal().add(aTotal.getSalesTotal()));

				// When online, the stored shipping cost replaces the computed one, although the
				// lookup above still runs.
				if (Utils.isUserOnline(mContext)) {
					aShipping = BigDecimal.valueOf(aCursor
							.getDouble(Cols.ShippingCost.ordinal()));
				}

				BigDecimal aSalesTaxPercent = BigDecimal.ZERO;
				BigDecimal aFoodTaxPercent = BigDecimal.ZERO;

				// Show tax is stored as a percentage, so 7.5 becomes 0.075000 (scale 6,
				// HALF_EVEN); when not all items ship to the host, both rates stay zero.
				if (orderIsHostShipping(pGuestID)) {
					aSalesTaxPercent = BigDecimal.valueOf(
							aCursor.getDouble(Cols.ShowSalesTax.ordinal()))
							.divide(BigDecimal.valueOf(100), 6,
									RoundingMode.HALF_EVEN);
					aFoodTaxPercent = BigDecimal.valueOf(
							aCursor.getDouble(Cols.ShowFoodTax.ordinal()))
							.divide(BigDecimal.valueOf(100), 6,
									RoundingMode.HALF_EVEN);
				}

				BigDecimal aOfflineSales = BigDecimal.valueOf(aCursor
						.getDouble(Cols.OfflineSales.ordinal()));

				BigDecimal aOfflineFood = BigDecimal.valueOf(aCursor
						.getDouble(Cols.OfflineFood.ordinal()));

				// A zero offline percentage falls back to the show rate computed above, which may
				// itself be zero.
				if (aOfflineSales.compareTo(BigDecimal.ZERO) == 0) {
					aOfflineSales = aSalesTaxPercent;
				}

				if (aOfflineFood.compareTo(BigDecimal.ZERO) == 0) {
					aOfflineFood = aFoodTaxPercent;
				}

				boolean aAutoRoundUp = false;
				// Only a stored value of exactly 1 enables auto round-up.
				if (aCursor.getInt(Cols.AutoRoundUp.ordinal()) == 1) {
					aAutoRoundUp = true;
				}

				// Food and sales tax amounts and round-up go out as stored on the order row; the
				// totals come from OrderTotal.
				pDelegate.onOrder(
						BigDecimal.valueOf(aCursor.getDouble(Cols.FoodTax
								.ordinal())),
						BigDecimal.valueOf(aCursor.getDouble(Cols.SalesTax
								.ordinal())), aTotal.getFoodTotal(),
						aTotal.getSalesTotal(),
						BigDecimal.valueOf(aCursor.getDouble(Cols.RoundUp
								.ordinal())), aShipping, aOfflineSales,
						aOfflineFood, aAutoRoundUp, true);

				aCursor.close();
			} else {
				aCursor.close();
			}
		}
	}

	/**
	 * Uses only the first order item's ship-to type: CUSTOM reads the ship-to record's state,
	 * GUEST the guest's own state, anything else the show's shipping state, which is also used
	 * when the order has no items.
	 */
	protected String getShippingState(long pGuestId) {
		long aOrder = ShowGuest.getOrder(mResolver, pGuestId);
		List<Long> aOrderItems = OrderItem.getItemsFromOrder(mResolver, aOrder);

		String aState = null;
		if (aOrderItems.size() == 0) {
			aState = Show.getShowShippingState(mContext, ShowGuest.getShow(
					mContext, pGuestId));
		} else {
			long aShipToItem = ShipToItem.getShipToItemIDFromOrderItemID(
					mResolver, aOrderItems.get(0));

			switch (ShipToItem.getTypeForShipToItem(mResolver, aShipToItem)) {
			case CUSTOM:
				long aShipTo = ShipToItem.getShipToId(mResolver, aShipToItem);
				aState = ShipTo.getShipToState(mResolver, aShipTo);

				break;
			case GUEST:
				aState = ShowGuest.getState(mResolver, pGuestId);
				break;
			default:
				aState = Show.getShowShippingState(mContext,
						ShowGuest.getShow(mContext, pGuestId));
				break;
			}
		}

		return aState;
	}

	/**
	 * A direct-ship order is Individual and an order without items is Zero; otherwise only the
	 * first item decides, with HOST giving ShowHost and every other type Individual.
	 */
	protected HostRewardRetriever.ShippingClassification getClassification(long pGuestID) {
		HostRewardRetriever.ShippingClassification aRet = null;
		long aOrderId = ShowGuest.getOrder(mResolver, pGuestID);

		if (Order.isOrderDirectShip(mResolver, aOrderId)) {
			aRet = HostRewardRetriever.ShippingClassification.Individual;
		} else {
			List<Long> aItemList = OrderItem.getItemsFromOrder(mResolver,
					aOrderId);
			if (aItemList.size() == 0) {
				aRet = HostRewardRetriever.ShippingClassification.Zero;
			} else {
				long aId = aItemList.get(0);

				switch (OrderItem.getShipToTypeForOrderItem(mResolver, aId)) {
				case HOST:
					aRet = HostRewardRetriever.ShippingClassification.ShowHost;
					break;
				default:
					aRet = HostRewardRetriever.ShippingClassification.Individual;

				}
			}
		}

		return aRet;
	}

	/**
	 * Returns false as soon as any joined row has a ship type other than HOST; a null cursor or no
	 * rows leaves the default true.
	 */
	protected boolean orderIsHostShipping(long pGuestID) {
		Uri aTarget = ModelDescriptor.getJoinUri("ShowGuest", "OrderTable",
				"OrderItem", "ShipToItem");

		String[] aProjection = Utils.getProjection(
				new SqlColumn[] { ShipToItem.ShipToItemCol.SHIP_TYPE });
		String aSelection = ShowGuest.GuestCol.ID.getFQName() + "=?";
		String[] aSelectionArgs = { Long.toString(pGuestID) };

		Cursor aCursor = mResolver.query(aTarget, aProjection, aSelection,
				aSelectionArgs, null);
		boolean aRet = true;

		if (aCursor != null) {
			try {
				while (aCursor.moveToNext()) {
					// The stored integer is compared with the enum ordinal, so ShipType's
					// declaration order must match the stored values.
					if (aCursor.getInt(0) != ShipToItem.ShipType.HOST.ordinal()) {
						aRet = false;
						break;
					}
				}
			} finally {
				aCursor.close();
			}
		}
		return aRet;
	}

	/**
	 * Adds each order item row to pTotal as price times quantity, flagged as food or not and as
	 * already discounted or not.
	 */
	protected void processOrder(OrderTotal pTotal, long pGuestID) {
		SqlColumn[] aColumns = { OrderItem.OrderItemCol.EFFECTIVE_PRICE,
				OrderItem.OrderItemCol.QUANTITY,
				OrderItem.OrderItemCol.HALFPRICEDITEM,
				OrderItem.OrderItemCol.APPLIEDPROMOTIONS,
				Product.ProductCols.FOOD };
		// Cursor indexes below follow aColumns: 0 price, 1 quantity, 2 half-price flag, 3
		// promotions JSON, 4 food flag.
		String aProjection[] = Utils.getProjection(aColumns);
		String aSelection = ShowGuest.GuestCol.ID.getFQName() + "=?";
		String[] aSelectionArgs = { Long.toString(pGuestID) };

		Uri aTarget = ModelDescriptor.getJoinUri("ShowGuest", "OrderTable",
				"OrderItem", "Product");
		
		PromotionBinder aBinder = new PromotionBinder(mResolver, mContext);
		Cursor aItems = mResolver.query(aTarget, aProjection, aSelection,
				aSelectionArgs, null);

		if (aItems != null) {
			while (aItems.moveToNext()) {
				BigDecimal aPrice = BigDecimal.valueOf(aItems.getDouble(0));

				// For example an effective price of 12.50 with quantity 2 contributes 25.00.
				aPrice = aPrice.multiply(BigDecimal.valueOf(aItems.getDouble(1)));

				boolean aFood = aItems.getInt(4) == 1;

				String aPromotions = aItems.getString(3);
				boolean aPromotionApplied = false;
				boolean aHalfPrice = aItems.getInt(2) > 0;

				JSONArray aApplied;

				// Null or unparsable promotion JSON is treated as no promotions.
				if (aPromotions != null) {
					try {
						aApplied = new JSONArray(aPromotions);
					} catch (JSONException aExe) {
						aApplied = new JSONArray();
					}
				} else {
					aApplied = new JSONArray();
				}

				// Half-price items skip the lookup since they already count as discounted; only
				// the first promotion id is checked.
				if (!aHalfPrice && aApplied.length() > 0) {
					try {
						Promotion aPromotion = aBinder.getPromotion(aApplied.getLong(0));

						// A FeaturedProduct promotion does not mark the item as discounted.
						if (aPromotion.getType() != Promotion.Type.FeaturedProduct) {
							aPromotionApplied = true;
						}
					} catch (JSONException aExe) {
						aExe.printStackTrace();
					}
				}

				// The third argument tells OrderTotal the item already carries a discount.
				pTotal.addItem(aPrice, aFood, (aPromotionApplied || aHalfPrice));
			}

			aItems.close();
		}
	}
}
