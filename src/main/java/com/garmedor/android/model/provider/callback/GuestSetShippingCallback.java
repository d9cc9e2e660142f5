package com.garmedor.android.model.provider.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.data.event.GuestSetShippingUpdate;
import com.garmedor.android.data.model.ShipToLocation;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.ShipTo;
import com.garmedor.android.model.entity.ShipToItem;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.provider.UriTargetLoader;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.util.Utils;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Loader Callback for Shipping {@link GuestSetShippingLoader}
 */
public class GuestSetShippingCallback implements LoaderManager.LoaderCallbacks<GuestSetShippingUpdate> {

	//region members
	/* Context */
	protected Context mContext;

	/* Event Bus */
	protected Bus mEventBus;
	// endregion

	// region constructor
	/**
	 * Default Constructor for GuestSetShippingCallback
	 *
	 * @param pContent  Context
	 * @param pEventBus Bus
	 */
	@Inject
	GuestSetShippingCallback(Context pContent, Bus pEventBus) {
		super();

		mContext = pContent;
		mEventBus = pEventBus;
	}
	// endregion

	@Override
	public Loader<GuestSetShippingUpdate> onCreateLoader(int id, Bundle args) {
		// args must be non-null; Bundle.getLong returns 0 when "showGuestId" is absent, so the
		// loader would then query guest 0.
		final long aGuestID = args.getLong("showGuestId");
		return new GuestSetShippingLoader(mContext, aGuestID);
	}

	@Override
	public void onLoadFinished(Loader<GuestSetShippingUpdate> loader, GuestSetShippingUpdate data) {
		// A null result means the guest has no order or the order has no items; no event is posted
		// in that case.
		if (data != null) {
			mEventBus.post(data);
		}
	}

	@Override
	public void onLoaderReset(Loader<GuestSetShippingUpdate> loader) {
		// Intentionally Blank
	}

	/**
	 * Loader for the shipping location of a guest's order
	 */
	protected static class GuestSetShippingLoader extends UriTargetLoader<GuestSetShippingUpdate> {

		/* Guest ID to get the shipping location for */
		protected long mGuestID;

		/* ShipToID */
		protected long mShipToID = -1;

		/**
		 * Default Constructor for GuestSetShippingLoader
		 *
		 * @param pGuestID The guest to load the shipping location for
		 */
		GuestSetShippingLoader(Context pContext, long pGuestID) {
			super(pContext, ModelDescriptor.getUri("ShipToItem"));
			mGuestID = pGuestID;
		}

		@Override
		public GuestSetShippingUpdate loadInBackground() {
			// Returns null unless the guest has an order with at least one item.
			GuestSetShippingUpdate aUpdate = null;

			// only the first order item is used
			final long aOrderID = ShowGuest.getOrder(getContext(), mGuestID);

			if (aOrderID != -1) {
				final long aOrderItemID = getFirstOrderItemID(aOrderID);
				if (aOrderItemID != -1) {
					final ShipToLocation.ShipType aType = getShipType(aOrderItemID);
					// getShipType must run before getLocation, because it sets mShipToID as a side
					// effect and getLocation reads it for Custom.
					aUpdate = new GuestSetShippingUpdate(mGuestID, getLocation(aType, mShipToID));
				}
			}

			return aUpdate;
		}

		/**
		 * Helper to get the type of shipping for the given order item id
		 *
		 * @param aOrderItemID order item ID
		 * @return The ShipType
		 */
		protected ShipToLocation.ShipType getShipType(long aOrderItemID) {
			ShipToLocation.ShipType aReturn;
			final ContentResolver aRes;
			Cursor aCursor;

			aRes = getContext().getContentResolver();
			aCursor = aRes.query(ModelDescriptor.getUri("ShipToItem"),
					Utils.getProjection(new SqlColumn[]{ShipToItem.ShipToItemCol.SHIP_TYPE, ShipToItem.ShipToItemCol.SHIPTO}),
					ShipToItem.ShipToItemCol.ORDERITEM.getColumnName() + " =?",
					new String[]{Long.toString(aOrderItemID)}, null);

			if (aCursor == null) {
				// With no cursor or no ShipToItem row, this falls back to Host and leaves
				// mShipToID untouched (-1 on a fresh loader).
				aReturn = ShipToLocation.ShipType.Host;
			} else if (!aCursor.moveToFirst()) {
				aCursor.close();
				aReturn = ShipToLocation.ShipType.Host;
			} else {
				// The stored value is read as an enum ordinal, so reordering ShipType constants
				// changes what stored rows mean; a value outside the range throws.
				aReturn = ShipToLocation.ShipType.values()[aCursor.getInt(0)];
				mShipToID = aCursor.getLong(1);
				aCursor.close();
			}
			return aReturn;
		}

		/**
		 * helper for getting the first order Item ID
		 *
		 * @param aOrderID order ID
		 * @return first order item ID or -1 if not found
		 */
		protected long getFirstOrderItemID(long aOrderID) {
			long aReturn;
			final ContentResolver aRes;
			Cursor aCursor;

			aReturn = -1;

			aRes = getContext().getContentResolver();
			aCursor = aRes.query(ModelDescriptor.getUri("OrderItem"),
					Utils.getProjection(new SqlColumn[]{OrderItem.OrderItemCol.ID}),
					OrderItem.OrderItemCol.ORDER.getColumnName() + " =?",
					new String[]{Long.toString(aOrderID)}, null);

			if (aCursor == null) {
				// No cursor
			} else if (!aCursor.moveToFirst()) {
				aCursor.close();
			} else {
				// The query gives no sort order, so "first" is whatever row the provider returns
				// first.
				aReturn = aCursor.getLong(0);
				aCursor.close();
			}
			return aReturn;
		}


		/**
		 * Helper to construct the ship to location
		 *
		 * @param pType      The Type of ship
		 * @param pShipToID The shipToID used to get the location. May be ignored
		 * @return The ShipToLocation based on the type of ship
		 */
		protected ShipToLocation getLocation(ShipToLocation.ShipType pType, long pShipToID) {
			ShipToLocation aReturn;

			switch (pType) {
				case Guest:
				case Host:
					// Guest and Host carry no address: empty name and id -1.
					aReturn = new GuestShippingCallback.GuestShippingLoader.SolidShipToLocation("", -1, false, pType, true);
					break;
				case Custom:
					// Stays null when the ShipTo row is missing, so the update can hold a null
					// location.
					aReturn = null;
					final Uri aTargetUrl = ModelDescriptor.getUri("ShipTo");
					final String[] aProjection = Utils.getProjection(new SqlColumn[]{ShipTo.ShipToCol.ADDRESS_NAME, ShipTo.ShipToCol.ID});

					final ContentResolver aRes = getContext().getContentResolver();
					final Cursor aCursor = aRes.query(aTargetUrl, aProjection, BaseColumns._ID + " =?",
							new String[]{Long.toString(pShipToID)}, null);

					if (aCursor == null) {
						// ShipTo not found
					} else if (!aCursor.moveToFirst()) {
						aCursor.close();
					} else {
						final String name = aCursor.getString(0);
						final long aID = aCursor.getLong(1);

						aCursor.close();
						aReturn = new GuestShippingCallback.GuestShippingLoader.SolidShipToLocation(name, aID, false, pType, true);
					}
					break;
				default:
					// Any other ship type yields a null location.
					aReturn = null;
					break;
			}
			return aReturn;
		}
	}


}
