/*
 * Describes the CalendarEvent SQLite table for the entity layer. The CalendarCol enum lists each
 * column with its SQL type and an optional constraint clause, and the injectable constructor
 * registers every column on the EntityDescriptor base and links showUID to the _id of the Show
 * table. The type column holds a CalendarEventType ordinal: coerceToDB turns the incoming JSON
 * name into that ordinal, and coerceToWeb turns it back into a name or drops the field in outgoing
 * JSON.
 */
package com.garmedor.android.model.entity;

import android.content.ContentValues;
import android.util.Log;

import com.google.gson.stream.JsonReader;
import com.garmedor.android.model.EntityType;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarEvent extends EntityDescriptor {

	public static final String TABLE_NAME = "CalendarEvent";
	public static final String TAG = "CalendarEvent";
	
	/**
	 * These constants are read from the enum during class initialization, so they always match the
	 * column names used in the schema.
	 */
	public static final String ENDDATE = CalendarCol.ENDDATE.getColumnName();
	public static final String EVENTDESCRIPTION = CalendarCol.EVENTDESCRIPTION.getColumnName();
	public static final String ISPUBLIC = CalendarCol.ISPUBLIC.getColumnName();
	public static final String LASTMODDATE = CalendarCol.LASTMODDATE.getColumnName();
	public static final String NOTES = CalendarCol.NOTES.getColumnName();
	public static final String STARTDATE = CalendarCol.STARTDATE.getColumnName();
	public static final String TITLE = CalendarCol.TITLE.getColumnName();
	public static final String TYPE = CalendarCol.TYPE.getColumnName();
	
	/**
	 * The stored type value is the position in this list, so reordering the constants or inserting
	 * one before OTHER changes what existing rows mean.
	 */
	public enum CalendarEventType {
		BUSINESS, PERSONAL, DEADLINE_OR_EVENT, SHOW, OTHER;
	}
	
	/**
	 * Each constant carries a column name, a ColumnType and a constraint clause; constants built
	 * with the two-argument constructor get the empty string as their clause.
	 */
	public static enum CalendarCol implements SqlColumn {
		/** _id */
		ID("_id", ColumnDescriptor.ColumnType.ID),
		/** endDate */
		ENDDATE("endDate", ColumnDescriptor.ColumnType.DATE, "NOT NULL"),
		/** eventDescription */
		EVENTDESCRIPTION("eventDescription", ColumnDescriptor.ColumnType.TEXT),
		/** isPublic */
		ISPUBLIC("isPublic", ColumnDescriptor.ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
		/** lastModDate */
		LASTMODDATE("lastModDate", ColumnDescriptor.ColumnType.DATE),
		/** notes */
		NOTES("notes", ColumnDescriptor.ColumnType.TEXT),
		/** startDate */
		STARTDATE("startDate", ColumnDescriptor.ColumnType.DATE, "NOT NULL"),
		/** title */
		TITLE("title", ColumnDescriptor.ColumnType.TEXT, "NOT NULL"),
		/** type */
		TYPE("type", ColumnDescriptor.ColumnType.INTEGER, "NOT NULL"),
		/** showUID */
		SHOW("showUID", ColumnDescriptor.ColumnType.NUMERIC),
		/** isSyncing */
		ISSYNCING("isSyncing", ColumnDescriptor.ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
		/** errorMessage */
		ERRORMESSAGE("errorMessage", ColumnDescriptor.ColumnType.TEXT);
		
		private final String name;
		private final ColumnType type;
		private final String defaultClause;
		
		CalendarCol(String pName, ColumnType pType) {
			this(pName, pType, "");
		}
		
		CalendarCol(String pName, ColumnType pType, String pDefaultClause) {
			name = pName;
			type = pType;
			defaultClause = pDefaultClause;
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
		public ColumnType getColumnType() {
			return type;
		}

		@Override
		public String getFQName() {
			// Qualifies the column with its table, so TYPE gives "CalendarEvent.type".
			return TABLE_NAME + '.' + name;
		}

		public String getDefaultClause() {
			return defaultClause;
		}
	}

	@Inject
	public CalendarEvent() {
		super(TABLE_NAME, EntityType.USER);
		
		// Each column is added first and then looked up by name to attach its clause, so the
		// lookup depends on the column just added; columns without a constraint still get the
		// empty clause set.
		for (CalendarCol aColumn : CalendarCol.values()) {
			addColumn(aColumn.getColumnName(), aColumn.getColumnType());
			getColumn(aColumn.getColumnName()).setDefaultClause(aColumn.getDefaultClause());
		}
		// This runs after the loop because the showUID column has to exist before a reference to
		// Show._id can be attached to it.
		getColumn(CalendarCol.SHOW.getColumnName()).setReferenceColumn("Show", "_id");
	}
	
	@Override
	protected void coerceToDB(JsonReader pJson, ContentValues pValues,
			String pCurrent) throws IOException {
		// Only the type key is converted here; for any other key this override reads nothing and
		// adds nothing. The fallback passed in is OTHER.ordinal(), which is 4.
		if (CalendarCol.TYPE.toString().equals(pCurrent)) {
			// Use type="OTHER" if we receive an unrecognized type
			int aOrdinal = getEnumOrdinalFromString(CalendarEventType.class, pJson.nextString(), CalendarEventType.OTHER.ordinal());
	    	pValues.put(CalendarCol.TYPE.toString(), aOrdinal);
		}
	}
	
	@Override
	public JSONObject coerceToWeb(JSONObject o) {
		// optInt returns 0 when type is missing or not numeric, so a missing value is passed on as
		// ordinal 0, the position of BUSINESS.
		int aOrdinal = o.optInt(CalendarCol.TYPE.toString());
		String result = getStringFromEnumOrdinal(CalendarEventType.values(), aOrdinal);
		try {
			if (result != null) {
				o.put(CalendarCol.TYPE.toString(), result);
			} else {
				// Unknown ordinal: drop the enum value.
				 o.remove(CalendarCol.TYPE.toString());
			}
		} catch (JSONException e) {
			// Removing the field here as well means the outgoing object never keeps the raw
			// integer ordinal.
			Log.w(TAG, "Unable to coerce " + CalendarEventType.class.getSimpleName() + ", omitting it");
			o.remove(CalendarCol.TYPE.toString());
		}
		// Returns the same object it was given, changed in place.
		return o;
	}
}
