/*
 * Shows one Sunday-based week of calendar events. The range starts on Sunday and moves a week at a
 * time, and each move restarts the loader. The title runs from that Sunday to the following
 * Saturday. Loading runs a CursorLoader on the same CalendarEvent/Show/ShowType left join as the
 * month view, over a seven-day window, with the getFilters text appended.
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

public class CalendarWeekFragment extends CalendarFragment {

	
	// Date display formats.
	final SimpleDateFormat firstHalf = new SimpleDateFormat("MMM d");
	/**
	 * These formats use the device's default locale, so month abbreviations follow the system
	 * language.
	 */
	final SimpleDateFormat secondHalf = new SimpleDateFormat("d, yyyy");
	final SimpleDateFormat newMonth = new SimpleDateFormat("MMM d, yyyy");
	public CalendarWeekFragment() {
		// Moves the inherited start to Sunday of its current week; which week that is depends on
		// the Calendar's first day of week.
		rangeStartDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
	};

	@Override
	public int getTitleResource() {
		return R.string.label_week;
	};

	@Override
	protected String formatDateTitle(Calendar date) {
		Calendar begin = rangeStartDate;
		Calendar end = Calendar.getInstance();
		end.setTime(begin.getTime());
		// One week forward and one day back gives the Saturday that closes the range.
		end.add(Calendar.WEEK_OF_YEAR, 1);
		end.add(Calendar.DAY_OF_YEAR, -1);

		String title;
		// Same month gives "Jun 2-8, " plus the year. A week crossing months gives "Jun 30-Jul 6,
		// " plus the year, so the second month is named.
		if (begin.get(Calendar.MONTH) == end.get(Calendar.MONTH)) {
			title = firstHalf.format(begin.getTime()) + "-" + secondHalf.format(end.getTime());
		} else {
			title = firstHalf.format(begin.getTime()) + "-" + newMonth.format(end.getTime());
		}
		return title;

	}

	@Override
	public void nextDateRange() {
		// Adding WEEK_OF_YEAR moves exactly seven days and carries into the next year at year end.
		rangeStartDate.add(Calendar.WEEK_OF_YEAR, 1);
		restartLoader(rangeStartDate);
	}

	@Override
	public void prevDateRange() {
		rangeStartDate.add(Calendar.WEEK_OF_YEAR, -1);
		restartLoader(rangeStartDate);
	}

	@Override
	public void setDateRange(Calendar date) {
		// Stores the caller's Calendar object itself, not a copy.
		rangeStartDate = date;
		restartLoader(rangeStartDate);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Retrieve the calendar events of the week from the database.
		Calendar beginDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		beginDate.setTimeInMillis(args.getLong("time"));
		// Query week starts on Sunday of the week holding the given time; which week that is
		// depends on the Calendar's first day of week.
		beginDate.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		// Reading the fields forces Calendar to resolve the pending DAY_OF_WEEK change into a
		// concrete date before the time fields are zeroed.
		beginDate.set(beginDate.get(Calendar.YEAR), beginDate.get(Calendar.MONTH), beginDate.get(Calendar.DAY_OF_MONTH));
		beginDate.set(Calendar.HOUR_OF_DAY, 0);
		beginDate.set(Calendar.MINUTE, 0);
		beginDate.set(Calendar.SECOND, 0);
		beginDate.set(Calendar.MILLISECOND, 0);
		endDate.setTimeInMillis(beginDate.getTimeInMillis());
		// One WEEK_OF_MONTH step is seven days, so the window runs from Sunday 00:00 to the next
		// Sunday 00:00.
		endDate.add(Calendar.WEEK_OF_MONTH, 1);
		String beginDateString = String.valueOf(beginDate.getTimeInMillis());
		String endDateString = String.valueOf(endDate.getTimeInMillis());

		String filterString = getFilters();
		// The four placeholders bind in array order. Rows come back in ascending start date.
		return new CursorLoader(getActivity(), ModelDescriptor.getLeftJoinUri("CalendarEvent", "Show", "ShowType"),
				Utils.getProjection(EventListAdapter.CalendarListColumns.values()),
				"((" + CalendarEvent.CalendarCol.STARTDATE.getFQName() + " >= ?" + " AND " + CalendarEvent.CalendarCol.STARTDATE.getFQName() + " <= ?" + " ) OR (" + CalendarEvent.CalendarCol.STARTDATE.getFQName() + " <= ?" + " AND "
						+ CalendarEvent.CalendarCol.ENDDATE.getFQName() + " >= ?" + " ))" + filterString,
				new String[] { beginDateString, endDateString, beginDateString, beginDateString }, CalendarEvent.CalendarCol.STARTDATE.getFQName() + " ASC");
	}

}
