/*
 * Serves a URI naming a main table, one of its JSON_RELATION columns and optionally a record id
 * and a foreign id, such as /x/A/col/5/9. Queries join the foreign table with the relationship
 * table, filtered to one owner when an id is given. Insert and delete add or remove a single link
 * row and queue the owning record as a PUT. bulkInsert and update do nothing and return 0.
 */
package com.garmedor.android.model.sqlite;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.PendingWork;

import java.text.MessageFormat;
import java.util.List;

public class RelationQueryable extends LocalizableQueryable {

	private final String mainTable;
	private final String relationTable;
	private final String foreignTable;
	private final ColumnDescriptor foreignColumn;
	private String id;
	private String foreignId;

	public RelationQueryable(SQLiteDatabase db, ModelDescriptor model, Uri uri) {
		super(db, model, uri);
		List<String> segments = uri.getPathSegments();
		// Path segment 1 names the main table and segment 2 names its relation column; segment 0
		// is not read here.
		mainTable = segments.get(1);
		EntityDescriptor descriptor = model.getEntity(mainTable);
		foreignColumn = descriptor.getColumn(segments.get(2));
		relationTable = descriptor.getRelationshipTableName(foreignColumn);
		foreignTable = foreignColumn.getForeignTable();
		if (segments.size() >= 4)
			id = segments.get(3);
		if (segments.size() >= 5)
			foreignId = segments.get(4);
	}

	@Override
	public void onQuery(StringBuilder tables, StringBuilder where, StringBuilder orderBy) {
		// The default table text is discarded and replaced by the join below.
		tables.setLength(0);
		EntityDescriptor descriptor = getModel().getEntity(mainTable);
		final String mainId = descriptor.getIdColumn().toString();
		// The id is parsed to a long and turned back into a string before it goes into the SQL, so
		// a non-numeric id throws instead of reaching the query. It is passed as a string because
		// MessageFormat would render the Long 1234 as "1,234".
		if (id != null)
			tables.append(MessageFormat.format(
			    "{0} JOIN {1} ON {3} = {0}.{4} AND {1}.{2} = {5}",
			    foreignTable,
			    relationTable,
			    mainTable,
			    descriptor.getRelationshipForeignColumn(foreignColumn),
			    foreignColumn.getForeignKey(),
			    String.valueOf(Long.parseLong(id))));
		else
			tables.append(MessageFormat.format(
			    "{0} JOIN {1} ON {3} = {0}.{4} JOIN {2} ON {1}.{2} = {2}.{5}",
			    foreignTable,
			    relationTable,
			    mainTable,
			    descriptor.getRelationshipForeignColumn(foreignColumn),
			    foreignColumn.getForeignKey(),
			    mainId));
		super.onQuery(tables, where, orderBy);
	}

	@Override
	public String[] getTableNames() {
		// getEntity and getEntities therefore return the foreign entity, including in delete
		// below.
		return new String[] { foreignTable };
	}

	@Override
	public Uri insert(ContentValues values) {
		Uri uri = null;
		if (foreignId != null) {
			SQLiteDatabase db = getDb();
			db.beginTransaction();
			try {
				EntityDescriptor descriptor = getModel().getEntity(mainTable);
				ContentValues relation = new ContentValues();
				relation.put(mainTable, id);
				relation.put(descriptor.getRelationshipForeignColumn(foreignColumn), foreignId);
				// CONFLICT_IGNORE makes inserting an existing link a no-op. null is returned when
				// no foreign id is in the URI.
				db.insertWithOnConflict(relationTable, null, relation, SQLiteDatabase.CONFLICT_IGNORE);
				if (notLocalOperation())
					markRecords(db, descriptor, new long[] { Long.valueOf(id) }, PendingWork.PendingWorkType.PUT);
				db.setTransactionSuccessful();
				uri = getUri();
			} finally {
				db.endTransaction();
			}
		}
		return uri;
	}

	@Override
	public int bulkInsert(ContentValues[] values) {
		return 0;
	}

	@Override
	public int update(ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(String selection, String[] selectionArgs) {
		SQLiteDatabase db = getDb();
		db.beginTransaction();
		try {
			EntityDescriptor descriptor = getEntities()[0];
			// The caller's selection and selectionArgs are ignored; the link is identified only by
			// the id and foreign id taken from the URI.
			String where = mainTable + "=? AND " + descriptor.getRelationshipForeignColumn(foreignColumn) + "=?";
			String[] args = new String[] { id, foreignId };
			if (notLocalOperation())
				markRecords(db, descriptor, new long[] { Long.valueOf(id) }, PendingWork.PendingWorkType.PUT);
			int result = db.delete(relationTable, where, args);
			db.setTransactionSuccessful();
			return result;
		} finally {
			db.endTransaction();
		}
	}
}
