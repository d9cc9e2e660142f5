/*
 * Deletes rows from the queryable's first entity table in one transaction, first recording pending
 * delete work for the matching rows when the operation is not local.
 */
package com.garmedor.android.model.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.PendingWork;

public class BasicQueryable extends LocalizableQueryable
{
	public BasicQueryable(SQLiteDatabase db, ModelDescriptor model, Uri uri)
	{
		super(db, model, uri);
	}
	
	@Override
	public int delete(String selection, String[] selectionArgs)
	{
		SQLiteDatabase db = getDb();
		db.beginTransaction();
		int result = -1;

		try
		{
			final EntityDescriptor entity = getEntities()[0];
			
			if (notLocalOperation())
			{
				markRecords(db, entity, selection, selectionArgs, PendingWork.PendingWorkType.DELETE);
			}
			
			result = db.delete(entity.getTableName(), selection, selectionArgs);

			// Without this call, endTransaction rolls back both the marking and the delete.
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();	
		}
		
		return result;
	}	
}
