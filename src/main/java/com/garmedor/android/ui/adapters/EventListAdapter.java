/*
 * Fills calendar event rows in the platform's two-line list layout: the title goes in text1, and
 * the start and end times go in text2, joined by " - ". Each CalendarListColumns constant forwards
 * its name, qualified name and type to a CalendarEvent column. A projection built from values()
 * therefore follows declaration order, which is the index order bindView reads from.
 */
package com.garmedor.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmedor.android.model.entity.CalendarEvent;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Calendar event rows: the title over the start and end times.
 */
public class EventListAdapter extends CursorAdapter {

	/**
	 * The projection of the calendar queries; values are read at each constant's ordinal.
	 */
	public enum CalendarListColumns implements SqlColumn {
		/**
		 * Reordering or inserting constants shifts the indexes that bindView reads. As declared,
		 * Title is read at index 3 and StartDate at index 1.
		 */
		Id(CalendarEvent.CalendarCol.ID),
		StartDate(CalendarEvent.CalendarCol.STARTDATE),
		EndDate(CalendarEvent.CalendarCol.ENDDATE),
		Title(CalendarEvent.CalendarCol.TITLE);

		private final SqlColumn column;

		CalendarListColumns(SqlColumn column) {
			this.column = column;
		}

		@Override
		public String getColumnName() {
			return column.getColumnName();
		}

		@Override
		public String getFQName() {
			return column.getFQName();
		}

		@Override
		public ColumnDescriptor.ColumnType getColumnType() {
			return column.getColumnType();
		}
	}

	/**
	 * The pattern gives the short day name, month, day and 12-hour time with AM/PM, in the default
	 * locale and time zone. The formatter belongs to this adapter and is used only in bindView.
	 */
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("EEE, MMM d, h:mm a");
	private final LayoutInflater mLayoutInflater;

	/** Flags 0: new rows come only through swapCursor from the loaders. */
	public EventListAdapter(Context context, Cursor cursor) {
		super(context, cursor, 0);
		// The inflater is fetched once here instead of for each new row.
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(CalendarListColumns.Title.ordinal()));
		((TextView) view.findViewById(android.R.id.text2)).setText(timeFormat.format(new Date(cursor.getLong(CalendarListColumns.StartDate.ordinal()))) + " - "
				+ timeFormat.format(new Date(cursor.getLong(CalendarListColumns.EndDate.ordinal()))));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list adds the row itself.
		return mLayoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false);
	}
}
