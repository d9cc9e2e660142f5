/*
 * Base for the SQLite side of a URI-addressed data layer: the first URI path segment picks a
 * table, and the model supplies its EntityDescriptor. query gives subclasses the onQuery hook to
 * rewrite the FROM, WHERE and ORDER BY text, while insert, bulkInsert and update each run in one
 * transaction. Inside that transaction, JSON_RELATION columns are stripped off and written to
 * relationship tables, and the changed ids are recorded in the PendingWork table as POST or PUT. A
 * "local" query parameter on the URI skips both the lastModDate stamp and the PendingWork marking.
 */
package com.garmedor.android.model.sqlite;

import static com.garmedor.android.model.entity.PendingWork.PendingWorkType.POST;
import static com.garmedor.android.model.entity.PendingWork.PendingWorkType.PUT;
import static com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType.JSON_RELATION;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.PendingWork.PendingWorkCol;
import com.garmedor.android.model.entity.PendingWork.PendingWorkType;
import com.garmedor.android.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class Queryable {

	private static final String TAG = "Queryable";
	private final ModelDescriptor model;
	private final SQLiteDatabase db;
	private final Uri uri;
	/**
	 * Passed straight to SQLiteDatabase.query, so every later query on this instance is SELECT
	 * DISTINCT once set.
	 */
	private boolean distinct = false;
	private static final String KEY_INSERT_UID = "insertUid";

	public Queryable(final SQLiteDatabase db, final ModelDescriptor model, final Uri uri) {
		this.db = db;
		this.uri = uri;
		this.model = model;
	}

	public Cursor query(final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		// Only the first table name is used; onQuery may replace it wholesale, as
		// RelationQueryable does with a join.
		String table = getTableNames()[0];
		StringBuilder sbTables = new StringBuilder(table != null ? table : "");
		StringBuilder sbSelection = new StringBuilder(selection != null ? selection : "");
		StringBuilder sbOrderBy = new StringBuilder(sortOrder != null ? sortOrder : "");
		onQuery(sbTables, sbSelection, sbOrderBy);
		// Builders left empty are passed as null, so SQLite omits that clause rather than
		// receiving an empty string.
		Cursor cursor = db.query(distinct, sbTables.length() == 0 ? null : sbTables.toString(), projection,
		    sbSelection.length() == 0 ? null : sbSelection.toString(), selectionArgs, null, null,
		    sbOrderBy.length() == 0 ? null : sbOrderBy.toString(), null);
		return cursor;
	}

	/**
	 * @param distinct
	 *            the distinct to set
	 */
	public void setDistinct(boolean distinct) {
		this.distinct = distinct;
	}

	@TargetApi(9)
	public static synchronized long getTempId() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GarmeDorApplication.getInstance());
		// Returns the stored value and then stores one less, so successive calls yield -2, -3, -4
		// and so on. The method is synchronized, so two callers in this process never get the same
		// number.
		long insertUid = prefs.getLong(KEY_INSERT_UID, -2L);
		Editor edit = prefs.edit().putLong(KEY_INSERT_UID, insertUid - 1);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			edit.apply();
		else
			edit.commit();
		return insertUid;
	}

	protected void onQuery(final StringBuilder tables, final StringBuilder where, final StringBuilder orderBy) {
	}

	public Uri insert(ContentValues values) {
		EntityDescriptor descriptor = getEntities()[0];
		String tableName = getTableNames()[0];
		ColumnDescriptor uidCol = descriptor.getUidColumn();
		// A uid supplied by the caller is kept; only a missing one gets a temporary negative id
		// from getTempId.
		if (uidCol != null && !values.containsKey(uidCol.getColumnName())) {
			values.put(uidCol.getColumnName(), getTempId());
		}

		db.beginTransaction();
		try {
			updateLastModDate(values);
			onPreInsert(values);
			// Must run before the insert, because it removes the JSON_RELATION keys from values,
			// and those are not columns of the main table.
			List<Pair<ColumnDescriptor, String>> relations = siftRelationships(descriptor, values);
			// CONFLICT_REPLACE turns an insert of an existing key into a replace. The returned row
			// id is needed by the relationship rows below.
			long id = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			for (Pair<ColumnDescriptor, String> tuple : relations)
				insertRelationships(descriptor, tuple.first, id, tuple.second);
			onPostInsert(id);
			// Marking happens inside the same transaction, so the new row and its PendingWork
			// entry commit or roll back together.
			if (notLocalOperation())
				markRecords(db, descriptor, new long[] { id }, POST);
			db.setTransactionSuccessful();
			return Uri.withAppendedPath(getUri(), String.valueOf(id));
		} finally {
			db.endTransaction();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public int bulkInsert(ContentValues[] values) {
		EntityDescriptor descriptor = getEntities()[0];
		int numInserted = 0;
		if (values == null) {
			Log.e(TAG, "Attempted to bulkinsert null into " + descriptor.getTableName());
		} else {
			db.execSQL("PRAGMA foreign_keys=OFF;");
			db.beginTransaction();
			try {
				// One compiled statement is reused for every row; bindValues rebinds it each time.
				// Unlike insert, no temporary uid is filled in here.
				SQLiteStatement replaceStatement = db.compileStatement(descriptor.getReplaceSql());
				long[] ids = new long[values.length];
				for (int i = 0; i < values.length; ++i) {
					ContentValues value = values[i];
					updateLastModDate(value);
					onPreInsert(value);
					List<Pair<ColumnDescriptor, String>> relations = siftRelationships(descriptor, value);
					descriptor.bindValues(replaceStatement, value);
					ids[i] = replaceStatement.executeInsert();
					for (Pair<ColumnDescriptor, String> tuple : relations)
						insertRelationships(descriptor, tuple.first, ids[i], tuple.second);
					onPostInsert(ids[i]);
				}
				// All ids are marked in a single markRecords call, which reads the existing
				// PendingWork rows only once.
				if (notLocalOperation())
					markRecords(db, descriptor, ids, POST);
				db.setTransactionSuccessful();
				// Set only after the transaction is flagged successful; if anything throws, the
				// exception propagates and the rows roll back.
				numInserted = values.length;
			} finally {
				db.endTransaction();
				db.execSQL("PRAGMA foreign_keys=ON;");
			}
		}
		return numInserted;
	}

	public int update(ContentValues values, final String selection, final String[] selectionArgs) {
		int rows;
		// Shadows the field with the same object so the transaction and the marking below use one
		// handle.
		SQLiteDatabase db = getDb();
		db.beginTransaction();
		try {
			EntityDescriptor descriptor = getEntities()[0];
			updateLastModDate(values);
			onPreUpdate(values, selection, selectionArgs);
			// The ids are collected before the update, so the rows that matched the selection are
			// marked even when the update changes the columns it selects on.
			long[] ids = notLocalOperation() ? selectIds(db, descriptor, selection, selectionArgs) : null;
			rows = db.update(descriptor.getTableName(), values, selection, selectionArgs);
			// ids is null for local operations, and also when the entity has no id column, so
			// nothing is marked in those cases.
			if (ids != null)
				markRecords(db, descriptor, ids, PUT);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return rows;
	}

	private long[] selectIds(final SQLiteDatabase db, final EntityDescriptor descriptor, final String where, final String[] params) {
		ColumnDescriptor idCol = descriptor.getIdColumn();
		if (idCol == null)
			return null;
		Cursor cursor = db.query(descriptor.getTableName(), new String[] { idCol.getColumnName() }, where, params, null, null, null);
		if (cursor == null)
			return null;
		// The array is sized from the row count and filled by cursor position, so index i holds
		// the id of row i.
		long[] ids = new long[cursor.getCount()];
		while (cursor.moveToNext())
			ids[cursor.getPosition()] = cursor.getLong(0);
		cursor.close();
		return ids;
	}

	protected void updateLastModDate(ContentValues values) {
		// Stamped only for non-local writes and only if the entity has a lastModDate column; local
		// writes keep whatever value the caller supplied.
		if (getEntity().getColumn("lastModDate") != null && notLocalOperation())
			values.put("lastModDate", System.currentTimeMillis());
	}

	protected boolean notLocalOperation() {
		// Any "local" parameter counts, whatever its value; only its absence gives null.
		return uri.getQueryParameter("local") == null;
	}

	protected List<Pair<ColumnDescriptor, String>> siftRelationships(EntityDescriptor ed, ContentValues values) {
		ArrayList<Pair<ColumnDescriptor, String>> idStrings = new ArrayList<Pair<ColumnDescriptor, String>>();
		for (ColumnDescriptor cd : ed.getColumns()) {
			if (cd.getColumnType() != JSON_RELATION)
				continue;
			String ids = values.getAsString(cd.getColumnName());
			// The key is removed even when it was absent, so a null string is paired with the
			// column. insertRelationships then deletes that record's existing links and inserts
			// none, so an insert without the relation key clears them.
			values.remove(cd.getColumnName());
			idStrings.add(new Pair<ColumnDescriptor, String>(cd, ids));
		}
		return idStrings;
	}

	protected void insertRelationships(final EntityDescriptor descriptor, final ColumnDescriptor column, final long id,
	    final String foreignIdList) {
		// Delete any existing relationships between this record and the given foreign object
		db.delete(descriptor.getRelationshipTableName(column), descriptor.getTableName() + "=?", new String[] { String.valueOf(id) });

		SQLiteStatement statement = db.compileStatement(descriptor.getRelationSql(column));

		if (!TextUtils.isEmpty(foreignIdList))
			try {
				// Expects a JSON array of ids; for example "[3,7]" inserts two link rows for this
				// id. Malformed JSON is logged and leaves whatever rows were already inserted in
				// the transaction.
				JSONArray idArray = new JSONArray(foreignIdList);
				for (int i = 0; i < idArray.length(); ++i) {
					final String foreignId = idArray.getString(i);
					descriptor.bindRelationshipValues(statement, id, Long.valueOf(foreignId));
					statement.executeInsert();
				}
			} catch (JSONException e) {
				Log.e(TAG, "Error inserting relationships for entity: " + descriptor.getTableName() + " column: " + column.getColumnName(),
				    e);
			}
		statement.close();
	}

	/**
	 * This will be called just before the insert completes on the database. This occurs within a transaction. This means
	 * that the insert is not yet visible in the database, but will be once the transaction commits.
	 * 
	 * @param value
	 *            - the values set to insert.
	 */

	protected void onPreInsert(ContentValues value) {
		// No default implementation
	}

	/**
	 * This will be called immediately after the insert completes on the database. This occurs within a transaction, but
	 * after the record is inserted. Which means that the record is visible in the database once the transaction commits.
	 * 
	 * @param id
	 *            - the id that was assigned from the db.
	 */
	protected void onPostInsert(long id) {
		// No default implementation
	}

	/**
	 * This will be called right before the update.
	 * 
	 * @param values
	 *            - similar to insert only
	 * @param selection
	 *            - the string selection (e.g. "a > 1")
	 * @param selectionArgs
	 *            - substituted arguments (e.g. (1))
	 */
	protected void onPreUpdate(ContentValues values, String selection, String[] selectionArgs) {
		// For child classes to implement
	}

	public String[] getTableNames() {
		List<String> segments = uri.getPathSegments();
		// Only the first path segment is read; a URI with no path segments makes get(0) throw.
		return new String[] { segments.get(0) };
	}

	public abstract int delete(String selection, String[] selectionArgs);

	public EntityDescriptor getEntity() {
		return getEntities()[0];
	}

	public EntityDescriptor[] getEntities() {
		String[] names = getTableNames();
		EntityDescriptor[] descriptors = new EntityDescriptor[names.length];
		for (int n = 0; n < names.length; ++n) {
			// Each name is looked up in the model, so subclasses that override getTableNames
			// change which entity every other method works on.
			descriptors[n] = model.getEntity(names[n]);
		}
		return descriptors;
	}

	protected SQLiteDatabase getDb() {
		return db;
	}

	protected Uri getUri() {
		return uri;
	}

	protected ModelDescriptor getModel() {
		return model;
	}

	/**
	 * Resolves the rows matching where to their ids, then delegates to the id-based overload. A
	 * null descriptor, id column or cursor does nothing.
	 */
	public void markRecords(final SQLiteDatabase db, final EntityDescriptor descriptor, final String where, final String[] params,
	    final PendingWorkType type) {
		if (descriptor != null) {
			ColumnDescriptor idCol = descriptor.getIdColumn();
			if (idCol != null) {
				Cursor cursor = db.query(descriptor.getTableName(), new String[] { idCol.getColumnName() }, where, params, null, null,
				    null);
				if (cursor != null) {
					long[] ids = new long[cursor.getCount()];
					while (cursor.moveToNext())
						ids[cursor.getPosition()] = cursor.getLong(0);
					cursor.close();
					markRecords(db, descriptor, ids, type);
				}
			}
		}
	}

	public void markRecords(final SQLiteDatabase db, final EntityDescriptor descriptor, final long[] ids, PendingWorkType type) {
		// Loads the existing PendingWork rows for this table, with column 0 holding the id and
		// column 1 the type, so each id can be checked for earlier work.
		Cursor cursor = db.query("PendingWork", new String[] {
		    PendingWorkCol.ID.getColumnName(),
		    PendingWorkCol.TYPE.getColumnName() }, PendingWorkCol.TABLE + "=?", new String[] { descriptor.getTableName() },
		    null, null, null);
		try {
			EntityDescriptor pendingWorkDescriptor = model.getEntity("PendingWork");
			SQLiteStatement replaceStatement = db.compileStatement(pendingWorkDescriptor.getReplaceSql());
			// Table and SHOWRELATED are bound once; bindings on an SQLiteStatement persist across
			// executions, so only the per-id columns are rebound in the loop.
			replaceStatement.bindString(PendingWorkCol.TABLE.ordinal() + 1, descriptor.getTableName());
			replaceStatement.bindLong(PendingWorkCol.SHOWRELATED.ordinal() + 1, 0);
			for (long id : ids) {
				PendingWorkType workType = type;
				if (searchForConflict(cursor, id)) {
					// Types are stored as enum ordinals, so reordering PendingWorkType would
					// misread rows already stored.
					PendingWorkType src = PendingWorkType.values()[cursor.getInt(1)];
					// A DELETE of a record whose pending work is still a POST drops that entry and
					// records nothing, so no work is queued for that record at all.
					if (workType == PendingWorkType.DELETE && src == PendingWorkType.POST) {
						db.delete("PendingWork", PendingWorkCol.ID + "=? AND " + PendingWorkCol.TABLE + "=?",
						    new String[] { String.valueOf(id), descriptor.getTableName() });
						workType = null;
					} else
						workType = Queryable.mergeWithExistingWork(db, id, src, workType);
				}
				if (workType != null) {
					replaceStatement.bindLong(PendingWorkCol.ID.ordinal() + 1, id);
					replaceStatement.bindLong(PendingWorkCol.SHOWID.ordinal() + 1, descriptor.getShowIdWithDb(db, getModel(), id));
					replaceStatement.bindLong(PendingWorkCol.UID.ordinal() + 1, EntityDescriptor.getUidFromIdWithDb(db, descriptor, id));
					replaceStatement.bindLong(PendingWorkCol.TYPE.ordinal() + 1, workType.ordinal());
					replaceStatement.executeInsert();
				}
			}
			replaceStatement.close();
		} finally {
			Utils.closeQuietly(cursor);
		}
	}

	/**
	 * Rewinds before a linear scan and returns with the cursor left on the matching row, so the
	 * caller can read the type with getInt(1).
	 */
	protected boolean searchForConflict(Cursor cursor, long id) {
		cursor.moveToPosition(-1);
		while (cursor.moveToNext())
			if (cursor.getLong(0) == id)
				return true;
		return false;
	}

	/**
	 * Combines the stored type srcType with the new type result. GET yields srcType; PUT keeps PUT
	 * only over GET and otherwise keeps srcType, so a pending POST stays POST; POST stays POST.
	 * DELETE over POST removes the entry and yields null, and any other type yields null.
	 */
	public static PendingWorkType mergeWithExistingWork(final SQLiteDatabase db, final long id, PendingWorkType srcType,
	    PendingWorkType result) {
		switch (result) {
		case GET:
			result = srcType;
			break;

		case PUT:
			if (srcType == PendingWorkType.GET)
				break;
			result = srcType;
			break;

		case POST:
			break;

		case DELETE:
			if (srcType == PendingWorkType.POST) {
				db.delete("PendingWork", PendingWorkCol.ID + "=?", new String[] { String.valueOf(id) });
				result = null;
			}
			break;

		default:
			result = null;
		}
		return result;
	}
}
