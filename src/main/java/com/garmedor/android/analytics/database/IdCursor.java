/*
 * Queries the Show, ShowGuest and OrderTable join for order and guest id pairs. Both factories
 * return null when the resolver returns no cursor.
 */
package com.garmedor.android.analytics.database;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;

class IdCursor extends CursorHelper
{

	public static IdCursor create(ContentResolver resolver, long showId)
	{
		IdCursor cursor = null;

		Uri uri = ModelDescriptor.getJoinUri("Show", "ShowGuest", "OrderTable");
		// The projection order fixes the column indexes: 0 for the order id and 1 for the guest
		// id, which getOrderId and getGuestId rely on.
		String[] projection = new String[]{Order.OrderCol.ID.getFQName(),
				ShowGuest.GuestCol.ID.getFQName()};

		// Every order and guest pair joined to the show is returned, one row each.
		Cursor tempCursor = resolver.query(uri, projection,
				Show.ShowColumns.ID.getFQName() + " = ?",
				new String[]{Long.toString(showId)}, null);
		if (tempCursor != null)
		{
			cursor = new IdCursor(tempCursor);
		}

		return cursor;
	}

	public static IdCursor createOrder(ContentResolver resolver, long showId,
			long orderId)
	{
		IdCursor cursor = null;

		Uri uri = ModelDescriptor.getJoinUri("Show", "ShowGuest", "OrderTable");
		String[] projection = new String[]{Order.OrderCol.ID.getFQName(),
				ShowGuest.GuestCol.ID.getFQName()};

		// Selection arguments bind to the placeholders in order, show id first and then order id,
		// so at most the rows of that single order match.
		Cursor tempCursor = resolver.query(uri, projection,
				Show.ShowColumns.ID.getFQName() + " = ? AND " +
						Order.OrderCol.ID.getFQName() + " = ?",
				new String[]{Long.toString(showId), Long.toString(orderId)}, null);
		if (tempCursor != null)
		{
			cursor = new IdCursor(tempCursor);
		}

		return cursor;
	}

	private IdCursor(Cursor con)
	{
		super(con);
	}


	public Long getOrderId()
	{
		return cursor.getLong(0);
	}


	public Long getGuestId()
	{
		return cursor.getLong(1);
	}

}
