/*
 * Restricts show access to one order. The cursor filters by both show id and order id, and the
 * order always reports as not submitted.
 */
package com.garmedor.android.analytics.database;

import android.content.ContentResolver;
import android.content.Context;

public class DatabaseDirectShipAccess extends BaseDatabaseShowAccess
{

	private long orderId;

	public DatabaseDirectShipAccess(String orderNumber, long showId,
			ContentResolver resolver, Context con, long orderId)
	{
		super(orderNumber, showId, resolver, con);
		this.orderId = orderId;
	}


	@Override protected IdCursor getCursor()
	{
		return IdCursor.createOrder(resolver, showId, orderId);
	}


	/**
	 * Every order read through this class is marked not submitted, whatever its stored state.
	 */
	@Override protected boolean hasShipped(long orderId)
	{
		return false;
	}
}
