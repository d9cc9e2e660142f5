/*
 * Limits query, update and delete to the row whose id is the last URI segment, adding an id test
 * to the caller's selection before calling the inherited methods.
 */
package com.garmedor.android.model.sqlite;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.model.ModelDescriptor;

/**
 * Restricts queries, updates and deletes to the row whose id ends the URI.
 */
public class MatchIdQueryable extends BasicQueryable {

  public MatchIdQueryable(SQLiteDatabase db, ModelDescriptor model, Uri uri) {
    super(db, model, uri);
  }

  @Override
  public Cursor query(String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    return super.query(projection, addIdSelection(selection), selectionArgs, sortOrder);
  }

  @Override
  public int update(ContentValues values, String selection, String[] selectionArgs) {
    return super.update(values, addIdSelection(selection), selectionArgs);
  }

  @Override
  public int delete(String selection, String[] selectionArgs) {
    return super.delete(addIdSelection(selection), selectionArgs);
  }

  /**
   * With selection status=1, a URI ending in 7 and id column _id, this gives (status=1) AND _id=7.
   * The parentheses keep an OR in the caller's text inside its own group. Without an id column,
   * the selection passes through unchanged.
   */
  protected String addIdSelection(String selection) {
    long id = ContentUris.parseId(getUri());
    ColumnDescriptor idColumn = getEntities()[0].getIdColumn();
    if (idColumn != null) {
      if (selection != null) {
        selection = "(" + selection + ") AND " + idColumn.getColumnName() + "=" + id;
      } else {
        selection = idColumn.getColumnName() + "=" + id;
      }
    }
    return selection;
  }
}
