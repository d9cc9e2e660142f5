/*
 * Wraps an Android Cursor for counting, forward iteration and closing. Subclasses read columns
 * through the protected field.
 */
package com.garmedor.android.analytics.database;

import android.database.Cursor;

class CursorHelper
{

	protected Cursor cursor;

	CursorHelper(Cursor con)
	{
		this.cursor = con;
	}


	public int count()
	{
		return cursor.getCount();
	}


	public boolean next()
	{
		return cursor.moveToNext();
	}


	public void close()
	{
		cursor.close();
	}
}
