/*
 * Show access covering every order in a show. The cursor selects all joined rows that match the
 * show id.
 */
package com.garmedor.android.analytics.database;

import android.content.ContentResolver;
import android.content.Context;

public class DatabaseShowAccess extends BaseDatabaseShowAccess
{

	public DatabaseShowAccess(String orderNumber, long showId,
			ContentResolver resolver, Context con)
	{
		super(orderNumber, showId, resolver, con);
	}


	@Override protected IdCursor getCursor()
	{
		return IdCursor.create(resolver, showId);
	}
}
