/*
 * Lists the columns of the CalendarEvent table as SqlColumn constants holding a name, a ColumnType
 * and raw constraint text. The accessors return these unchanged, toString gives the bare name, and
 * getFQName prefixes TABLE_NAME, so STARTDATE gives "CalendarEvent.startDate".
 */
package com.garmedor.android.model.delete;

import com.garmedor.android.model.sqlite.ColumnDescriptor.ColumnType;
import com.garmedor.android.model.sqlite.SqlColumn;

public enum CalendarCol implements SqlColumn {
	ID("_id", ColumnType.ID),
	UID("uid", ColumnType.TEXT, "DEFAULT '0'"),
	MM_UID("mm_uid", ColumnType.TEXT),
	/**
	 * ENDDATE, STARTDATE, TITLE and TYPE carry NOT NULL with no DEFAULT, unlike ISPUBLIC and
	 * NOTES, which pair NOT NULL with DEFAULT '0'.
	 */
	ENDDATE("endDate", ColumnType.DATE, "NOT NULL"),
	EVENTDESCRIPTION("eventDescription", ColumnType.TEXT),
	ISPUBLIC("isPublic", ColumnType.BOOLEAN, "NOT NULL DEFAULT '0'"),
	LASTMODDATE("lastModDate", ColumnType.DATE),
	NOTES("notes", ColumnType.TEXT, "NOT NULL DEFAULT '0'"),
	STARTDATE("startDate", ColumnType.DATE, "NOT NULL"),
	TITLE("title", ColumnType.TEXT, "NOT NULL"),
	TYPE("type", ColumnType.NUMERIC, "NOT NULL"),

	SHOW("show", ColumnType.TEXT);

	public static final String TABLE_NAME = "CalendarEvent";

	private String name;
	private ColumnType type;
	private String defaultClause;

	/**
	 * Delegates with an empty clause, so no constant here holds a null defaultClause.
	 */
	private CalendarCol(final String name, final ColumnType type) {
		this(name, type, "");
	}

	private CalendarCol(final String name, final ColumnType type, final String defaultClause) {
		this.name = name;
		this.type = type;
		this.defaultClause = defaultClause;
	}

	public String getColumnName() {
		return name;
	}

	@Override
	public String toString() {
		return getColumnName();
	}

	public ColumnType getColumnType() {
		return type;
	}

	public String getFQName() {
		return TABLE_NAME + "." + name;
	}

	public String getDefaultClause() {
		return defaultClause;
	}
}
