/*
 * Builds guestItems content URIs carrying a guest id and a show date, and turns such a URI back
 * into a SQLite query that lists that guest's order items with product code, English name and
 * price rows. Query.get reads both values from the URI, and query binds them to the WHERE clause
 * and groups the rows by order item id.
 */
package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.model.GarmeDorProvider;
import com.garmedor.android.model.entity.OrderItem;

public class GuestItemResolver {
	static Uri TARGET = Uri.parse("content://" + GarmeDorProvider.PROVIDER_AUTHORITY +"/guestItems");
	public static String MATCH = "guestItems/*";

	public static class Query
	{
		protected String[] SELECT = {"OrderItem.effectivePrice", "OrderItem.quantity",
				"Product.code", "Product_language.name", "PriceRow.price",
				"Product._id AS _id", "OrderItem.appliedPromotions", "OrderItem.halfPricedItem",
				"OrderItem._id AS _id ", "OrderItem.wishlistItemId"
		};
		protected String TABLES = "ShowGuest" +
				" JOIN OrderTable ON OrderTable.guestUID = ShowGuest._id" +
				" JOIN OrderItem ON OrderItem.orderUID = OrderTable._id" +
				" JOIN Product ON OrderItem.productUID = Product._id" +
				" JOIN PriceRow ON PriceRow.productUID = Product._id" +
				" LEFT OUTER JOIN Product_language ON Product._id = Product_language.Product AND Product_language.language='en'" +
				" LEFT OUTER JOIN Product_currency ON Product._id = Product_currency.Product AND Product_currency.currency='USD' ";

		/**
		 * The clause holds three placeholders in total: query fills the first with the guest id
		 * and the two from PriceRowSelection with the show date.
		 */
		protected String WHERE = String.format("ShowGuest._id=? AND %s",ProductCatalogResolver.Query.PriceRowSelection);
		protected String ORDER_BY = "OrderItem.lineNumber, PriceRow.startDate DESC,Product_language.name ASC";

		protected long mGuestId,mShowDate;

		private Query(){}
		public static Query get(Uri pUri)
		{
			Query aQuery = new Query();
			// Long.parseLong throws NumberFormatException when the last segment is missing or not
			// numeric, and the next line does the same when the date parameter is absent.
			aQuery.setGuest(Long.parseLong(pUri.getLastPathSegment()));
			aQuery.setShowDate(Long.parseLong(pUri.getQueryParameter("date")));
			return aQuery;
		}

		public Query setGuest(long pGuestId)
		{
			mGuestId = pGuestId;
			return this;
		}

		public Query setShowDate(long pShowDate)
		{
			mShowDate = pShowDate;
			return this;
		}


		public Cursor query(SQLiteDatabase pDB)
		{
			String[] aSelectionArgs = {Long.toString(mGuestId),Long.toString(mShowDate),Long.toString(mShowDate)};

			// Grouping by the order item id collapses the several PriceRow matches of one item
			// into a single row.
			return pDB.query(TABLES,SELECT,WHERE,
					aSelectionArgs,
					OrderItem.OrderItemCol.ID.getFQName(),null,
					ORDER_BY);
		}
	}

	public static GuestItemResolver get(Context pContext)
	{
		return new GuestItemResolver(pContext.getContentResolver());
	}

	public static GuestItemResolver get(ContentResolver pResolver)
	{
		return new GuestItemResolver(pResolver);
	}

	public static Uri get(long pGuestId,long pShowDate)
	{
		return getUri(pGuestId, pShowDate);
	}

	protected ContentResolver mResolver;
	private GuestItemResolver(ContentResolver pResolver){mResolver =pResolver;}

	protected static Uri getUri(long pGuestId,long pShowDate)
	{
		Uri.Builder aBuilder = TARGET.buildUpon();
		// A value of -1 omits that part: for example, getUri(5, -1) yields guestItems/5 with no
		// date parameter, which Query.get cannot parse.
		if(pGuestId != -1)
			aBuilder.appendPath(Long.toString(pGuestId));
		if(pShowDate != -1)
			aBuilder.appendQueryParameter("date", Long.toString(pShowDate));

		return aBuilder.build();
	}
}
