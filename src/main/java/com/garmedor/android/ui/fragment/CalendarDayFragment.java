/*
 * The day page of the calendar. The range is the single day in rangeStartDate: paging adds or
 * subtracts one day and reloads, and the title spells out the weekday and full date. Each reload
 * passes the time through the loader arguments to onCreateLoader. It queries the joined
 * CalendarEvent, Show and ShowType rows, keeps the event types the filters allow, and sorts them
 * by start.
 */
package com.garmedor.android.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.CalendarEvent;
import com.garmedor.android.ui.adapters.EventListAdapter;
import com.garmedor.android.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Shows one day of events; paging moves by whole days.
 */
public class CalendarDayFragment extends CalendarFragment {

	private final SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM d, yyyy");

	@Override
	public int getTitleResource() {
		return R.string.label_day;
	}

	@Override
	protected String formatDateTitle(Calendar date) {
		return sdf.format(rangeStartDate.getTime());
	}

	@Override
	public void nextDateRange() {
		rangeStartDate.add(Calendar.DAY_OF_YEAR, 1);
		restartLoader(rangeStartDate);
	}

	@Override
	public void prevDateRange() {
		rangeStartDate.add(Calendar.DAY_OF_YEAR, -1);
		restartLoader(rangeStartDate);
	}

	@Override
	public void setDateRange(Calendar date) {
		// The caller's Calendar is kept, not copied, so later paging also changes that same
		// object.
		rangeStartDate = date;
		restartLoader(rangeStartDate);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Local midnight of the day to the next midnight, both inclusive as in the week and month.
		Calendar beginDate = Calendar.getInstance();
		// The time comes from the bundle built in restartLoader; if the key is missing, it reads
		// as 0.
		beginDate.setTimeInMillis(args.getLong("time"));
		beginDate.set(Calendar.HOUR_OF_DAY, 0);
		beginDate.set(Calendar.MINUTE, 0);
		beginDate.set(Calendar.SECOND, 0);
		beginDate.set(Calendar.MILLISECOND, 0);
		Calendar endDate = Calendar.getInstance();
		endDate.setTimeInMillis(beginDate.getTimeInMillis());
		// Adding a day instead of 24 hours keeps the end at midnight across a daylight-saving
		// change.
		endDate.add(Calendar.DAY_OF_YEAR, 1);
		String beginDateString = String.valueOf(beginDate.getTimeInMillis());
		String endDateString = String.valueOf(endDate.getTimeInMillis());

		// An event matches if it starts between this midnight and the next one, or if it starts at
		// or before this midnight and ends at or after it. For example, an event from 22:00 the
		// day before to 01:00 matches by the second case. The four arguments fill the ? marks in
		// that order.
		return new CursorLoader(getActivity(), ModelDescriptor.getLeftJoinUri("CalendarEvent", "Show", "ShowType"),
				Utils.getProjection(EventListAdapter.CalendarListColumns.values()),
				"((" + CalendarEvent.CalendarCol.STARTDATE.getFQName() + " >= ?" + " AND " + CalendarEvent.CalendarCol.STARTDATE.getFQName() + " <= ?" + " ) OR (" + CalendarEvent.CalendarCol.STARTDATE.getFQName() + " <= ?" + " AND "
						+ CalendarEvent.CalendarCol.ENDDATE.getFQName() + " >= ?" + " ))" + getFilters(),
				new String[] { beginDateString, endDateString, beginDateString, beginDateString }, CalendarEvent.CalendarCol.STARTDATE.getFQName() + " ASC");
	}
}
