/*
 * Reads the code and name of the product row addressed by its uid, for callers that step through
 * it with next().
 */
package com.garmedor.android.analytics.database;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.garmedor.android.model.ModelDescriptor;

class ProductCursor extends CursorHelper
{

	public static ProductCursor create(ContentResolver resolver, long productUid)
	{
		Uri uri = ModelDescriptor.getUri("Product", productUid);
		// getSku reads index 0, which is the "code" column, and getName reads index 1, following
		// this projection order.
		String[] projection = new String[]{"code", "name"};
		Cursor cursor = resolver.query(uri, projection, null, null, null);
		return new ProductCursor(cursor);
	}

	private ProductCursor(Cursor con)
	{
		super(con);
	}


	public String getSku()
	{
		return cursor.getString(0);
	}

	public String getName()
	{
		return cursor.getString(1);
	}
}
