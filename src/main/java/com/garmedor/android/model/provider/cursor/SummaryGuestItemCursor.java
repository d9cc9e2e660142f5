/*
 * Computes a show guest's order total and where their shipping goes, reporting both through
 * Delegate callbacks. getItemTotals runs setShippingToHost first, so onShippingToHost, when it
 * fires, always comes before onTotal. Both methods query joined content URIs filtered by the
 * guest's ID. A past host earns an extra 10% on each item that has no applied promotion.
 */
package com.garmedor.android.model.provider.cursor;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.ShipToItem;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SummaryGuestItemCursor {

	/**
	 * Cursor reads below index columns by these constants' ordinals, which relies on the
	 * projection listing them in declaration order.
	 */
	protected enum ItemCols implements SqlColumn {
		EffectivePrice(OrderItem.OrderItemCol.EFFECTIVE_PRICE), Promos(OrderItem.OrderItemCol.APPLIEDPROMOTIONS), Quantity(
				OrderItem.OrderItemCol.QUANTITY);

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

	public interface Delegate {
		public void onTotal(BigDecimal pOrderTotal, BigDecimal pShipping);

		public void onShippingToHost(boolean isHost);
	}

	public SummaryGuestItemCursor(ContentResolver pResolver) {
		mResolver = pResolver;
	}

	public boolean getItemTotals(long pGuestID, Delegate pDelegate) {
		setShippingToHost(pGuestID, pDelegate);
		Uri aItemUri = ModelDescriptor.getJoinUri("ShowGuest", "OrderTable",
				"OrderItem", "Product");
		String aSelection = ShowGuest.GuestCol.ID.getFQName() + "=?";
		String[] aSelectionArgs = { Long.toString(pGuestID) };
		Cursor aItems = mResolver.query(aItemUri,
				Utils.getProjection(ItemCols.values()), aSelection,
				aSelectionArgs, null);
		// A null or empty result still reports zero for both totals and returns true, closing the
		// cursor if there is one.
		if (aItems == null || aItems.getCount() == 0) {
			pDelegate.onTotal(BigDecimal.ZERO, BigDecimal.ZERO);
			if (aItems != null) {
				aItems.close();
			}
			return true;
		}
		BigDecimal aTotal = BigDecimal.ZERO;
		boolean isPastHost = ShowGuest.isPastHost(mResolver, pGuestID);
		BigDecimal aAdditional = BigDecimal.ZERO;
		BigDecimal decimal = BigDecimal.ZERO;
		while (aItems.moveToNext()) {
			BigDecimal aItemTotal = BigDecimal.valueOf(aItems
					.getDouble(ItemCols.EffectivePrice.ordinal()))
					.multiply(BigDecimal.valueOf(aItems.getDouble(ItemCols.Quantity.ordinal())));
			String aPromo = aItems.getString(ItemCols.Promos.ordinal());
			// For example, price 20.00 and quantity 3 give an item total of 60, which adds 6.00 to
			// the extra amount.
			if (isPastHost && (aPromo == null || aPromo.equals("[]"))) {
				// The running sum is rounded to two places with banker's rounding after each item,
				// not once at the end.
				aAdditional = aAdditional.add(aItemTotal
						.multiply(BigDecimal.valueOf(0.1)))
						.setScale(2, RoundingMode.HALF_EVEN);
			}
			aTotal = aTotal.add(aItemTotal);
		}
		aItems.close();
		pDelegate.onTotal(aTotal, aAdditional);

		return true;

	}

	protected void setShippingToHost(long pGuestId, Delegate pDelegate) {
		Uri aItemUri = ModelDescriptor.getJoinUri("ShowGuest", "OrderTable",
				"OrderItem", "ShipToItem");
		Cursor aData = mResolver.query(
				aItemUri,
				new String[] { ShipToItem.ShipToItemCol.SHIP_TYPE.getFQName() },
				ShowGuest.GuestCol.ID.getFQName() + "=?",
				new String[] { Long.toString(pGuestId) }, null);
		// A null cursor produces no shipping callback at all.
		if (aData != null) {
			try {
				// The first row with a ship type decides; without one, shipping goes to the host.
				while (aData.moveToNext()) {
					// Rows with no ship type are skipped; otherwise the stored integer is used as
					// an index into ShipType's declared values.
					if (aData.getString(0) == null) {
						continue;
					}
					pDelegate
							.onShippingToHost(ShipToItem.ShipType.values()[aData.getInt(0)] == ShipToItem.ShipType.HOST);
					return;
				}
				pDelegate.onShippingToHost(true);
			} finally {
				aData.close();
			}
		}
	}

}
