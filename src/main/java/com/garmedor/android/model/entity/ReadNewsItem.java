/*
 * Describes a per-user ReadNewsItem table that records news item IDs and references the NewsItem
 * ID column. UnreadNewsQueryable narrows a NewsItem query to items whose ID does not appear in
 * this table. getUnreadNewsUri builds a content URI ending in the UnreadItems path.
 */
package com.garmedor.android.model.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.Queryable;
import com.garmedor.android.model.sqlite.SqlColumn;

public class ReadNewsItem extends EntityDescriptor {

	public static final String NEWSITEMID = "newsItemID";
	public static final String TABLE_NAME = "ReadNewsItem";
	public static final String UNREADITEMS_PATH = "UnreadItems";

	public ReadNewsItem() {
		super(TABLE_NAME, EntityType.USER);
		for (ReadNewsItemCol col : ReadNewsItemCol.values())
			addColumn(col.getColumnName(), col.getColumnType());
		// Adds a reference from newsItemID to NewsItem's ID column. It is set after the loop so
		// that the column already exists.
		getColumn(ReadNewsItemCol.NEWSITEMID.getColumnName()).setReferenceColumn("NewsItem",
				NewsItem.NewsItemCol.ID.getColumnName());
	}

	public enum ReadNewsItemCol implements SqlColumn {

		NEWSITEMID("newsItemID", ColumnDescriptor.ColumnType.NUMERIC);

		private final String name;
		private final ColumnDescriptor.ColumnType type;

		private ReadNewsItemCol(String pName, ColumnDescriptor.ColumnType pType) {
			name = pName;
			type = pType;
		}

		@Override
		public String getColumnName() {
			return name;
		}

		@Override
		public String toString() {
			return getColumnName();
		}

		@Override
		public ColumnDescriptor.ColumnType getColumnType() {
			return type;
		}

		@Override
		public String getFQName() {
			return String.format("%s.%s", TABLE_NAME, name);
		}
	}

	public static class UnreadNewsQueryable extends Queryable {

		/**
		 * The queryable reports both tables: NewsItem and ReadNewsItem.
		 */
		private final static String[] UNREADITEM_TABLES = { "NewsItem", ReadNewsItem.TABLE_NAME };

		public UnreadNewsQueryable(SQLiteDatabase pDB, ModelDescriptor pDescriptor, Uri pUri) {
			super(pDB, pDescriptor, pUri);
		}

		@Override
		protected void onQuery(StringBuilder pTable, StringBuilder pWhere, StringBuilder pSort) {

			//check to make sure user is logged in
			if(GarmeDorApplication.getUserManager().isUserLoggedIn()){
				if (pWhere.length() > 0) {
					// prepend brackets for nesting
					final String existing = pWhere.toString();

					// The brackets keep an existing OR from binding across the new AND. For
					// example, a=1 OR b=2 becomes (a=1 OR b=2) AND followed by the new condition.
					pWhere.setLength(0);
					pWhere.append("(").append(existing).append(") AND ");
				}
	
				// Appends NewsItem's qualified ID column NOT IN (SELECT newsItemID FROM
				// ReadNewsItem), which drops every item that has a read record.
				pWhere.append(NewsItem.NewsItemCol.ID.getFQName());
				pWhere.append(" NOT IN (");
				pWhere.append("SELECT ");
				pWhere.append(ReadNewsItemCol.NEWSITEMID.toString());
				pWhere.append(" FROM ");
				pWhere.append(ReadNewsItem.TABLE_NAME);
				pWhere.append(")"); 
			}
		}

		@Override
		public String[] getTableNames() {
			return UNREADITEM_TABLES;
		}

		@Override
		public int delete(String pWhere, String[] pArgs) {
			// Deletes nothing and reports 0 rows for any selection.
			return 0;
		}
	}

	public static Uri getUnreadNewsUri(final Context pContext) {
		Uri aUri = Uri.parse("content://" + pContext.getPackageName());
		Uri.Builder aBuilder = aUri.buildUpon();
		aBuilder.appendPath(UNREADITEMS_PATH);
		return aBuilder.build();
	}

}
