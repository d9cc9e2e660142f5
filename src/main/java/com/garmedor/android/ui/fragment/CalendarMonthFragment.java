/*
 * Shows one month of calendar events as a month grid placed above the event list as a header.
 * Navigation (next, previous, a set date, or tapping a day in another month) moves rangeStartDate
 * and restarts the loader. The load runs a CursorLoader over CalendarEvent left-joined to Show and
 * ShowType, sorted by start date. Each finished cursor is kept as monthCursor, handed to
 * CalendarAdapter so the grid can mark days that have events, and filtered by DateFilterCursor to
 * list only the tapped day's events.
 */
package com.garmedor.android.ui.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.CalendarEvent;
import com.garmedor.android.ui.adapters.DateFilterCursor;
import com.garmedor.android.ui.adapters.EventListAdapter;
import com.garmedor.android.ui.widget.CalendarMonthView;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Show a single month of calendar events
 */
public class CalendarMonthFragment extends CalendarFragment {
	/** Adapter telling the month view which days have events */
	private CalendarAdapter calendarAdapter;

	/** The Calendar View that displays this data */
	private CalendarMonthView calendarMonthView;

	/** Data for the currently displayed month */
	private Cursor monthCursor = null;

	/** Simple date format for month */
	private final SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.US);

	// Called once the Activity is created.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		calendarAdapter = new CalendarAdapter(getActivity(), null);

		// Inflated with the list view as parent so layout params resolve, but not attached
		// (false), because it is added as a list header further down.
		calendarMonthView = (CalendarMonthView) LayoutInflater.from(getActivity()).inflate(R.layout.calendar_month_view, getListView(), false);
		calendarMonthView.setCalendarEntryAdapter((CalendarMonthView.CalendarEntryAdapter) calendarAdapter);
		// Calendar.MONTH is zero-based, and showMonth receives it unchanged.
		calendarMonthView.showMonth(rangeStartDate.get(Calendar.MONTH), rangeStartDate.get(Calendar.YEAR));
		calendarMonthView.setOnCalendarDateSelectedListener(onCalendarDateSelectedListener);
		// The header is added before super.onActivityCreated runs; older ListView versions accept
		// header views only before an adapter is set.
		this.getListView().addHeaderView(calendarMonthView);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected String formatDateTitle(Calendar date) {
		// The title comes from rangeStartDate: the full month name and four-digit year, always in
		// English because sdf is fixed to Locale.US.
		return sdf.format(rangeStartDate.getTime());
	}

	@Override
	public void nextDateRange() {
		// Calendar.add carries into the year, so adding one month to December gives January of the
		// next year.
		rangeStartDate.add(Calendar.MONTH, 1);
		restartLoader(rangeStartDate);
	}

	@Override
	public void prevDateRange() {
		rangeStartDate.add(Calendar.MONTH, -1);
		restartLoader(rangeStartDate);
	}

	@Override
	public void setDateRange(Calendar date) {
		// Keeps the caller's Calendar object itself, so later next and previous calls change that
		// same instance.
		rangeStartDate = date;
		restartLoader(rangeStartDate);
	}

	/** onCalendarDateSelectedListener, called when responding to calendar clicks **/
	private final CalendarMonthView.OnCalendarDateSelectedListener onCalendarDateSelectedListener = new CalendarMonthView.OnCalendarDateSelectedListener() {
		// A tap inside the shown month only narrows the list; a tap on a day of another month
		// first moves the range to the 1st of that month, reloads, and tells dateChangedListener.
		// In both cases the list adapter then gets a DateFilterCursor over monthCursor, keyed on
		// the StartDate column and the grid's selected date.
		@Override
		public void onCalendarDateSelected(int year, int month, int dayOfMonth) {
			if (rangeStartDate.get(Calendar.YEAR) != year || rangeStartDate.get(Calendar.MONTH) != month) {
				// The day is forced to 1 so rangeStartDate stays on the month's first day,
				// matching what onCreateLoader builds.
				rangeStartDate.set(year, month, 1);
				restartLoader(rangeStartDate);
				if (dateChangedListener != null) {
					dateChangedListener.onDateChanged(rangeStartDate);
				}
			}

			((CursorAdapter) getListAdapter()).swapCursor(new DateFilterCursor(monthCursor, EventListAdapter.CalendarListColumns.StartDate.ordinal(),
					calendarMonthView.getCurrentSelectedDate().getTimeInMillis()));

		}

		@Override
		public void onMonthDisplayed(int year, int month) {
			// Do nothing
		}

	};

	@Override
	public int getTitleResource() {
		return R.string.label_month;
	};

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Retrieve the calendar events of the month from the database.
		Calendar beginDate = Calendar.getInstance();
		// The loader reads the anchor time from the "time" long in its arguments.
		beginDate.setTimeInMillis(args.getLong("time"));
		// Snaps to the month's first day at midnight: a time on the 17th at 15:30 becomes the 1st
		// at 00:00:00.000.
		beginDate.set(Calendar.DAY_OF_MONTH, 1);
		beginDate.set(Calendar.HOUR_OF_DAY, 0);
		beginDate.set(Calendar.MINUTE, 0);
		beginDate.set(Calendar.SECOND, 0);
		beginDate.set(Calendar.MILLISECOND, 0);
		Calendar endDate = Calendar.getInstance();
		endDate.setTimeInMillis(beginDate.getTimeInMillis());
		// The end is the 1st of the next month at midnight; both bounds are inclusive in the
		// query.
		endDate.add(Calendar.MONTH, 1);

		String filterString = getFilters();

		// Matches an event that starts inside [begin, end], or that starts at or before begin and
		// ends at or after end. The four placeholders bind in order to begin, end, begin, end, and
		// the text from getFilters is appended.
		return new CursorLoader(getActivity(), ModelDescriptor.getLeftJoinUri("CalendarEvent", "Show", "ShowType"),
				Utils.getProjection(EventListAdapter.CalendarListColumns.values()),
				"((" + CalendarEvent.CalendarCol.STARTDATE.getFQName() + " >= ?" + " AND " + CalendarEvent.CalendarCol.STARTDATE.getFQName() + " <= ?" + " ) OR (" + CalendarEvent.CalendarCol.STARTDATE.getFQName() + " <= ?" + " AND "
						+ CalendarEvent.CalendarCol.ENDDATE.getFQName() + " >= ?" + " ))" + filterString,
				new String[] { String.valueOf(beginDate.getTimeInMillis()), String.valueOf(endDate.getTimeInMillis()), String.valueOf(beginDate.getTimeInMillis()), String.valueOf(endDate.getTimeInMillis()) },
				CalendarEvent.CalendarCol.STARTDATE.getFQName() + " ASC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// The superclass handles the cursor first; afterwards the same cursor feeds both the day
		// filter and the grid.
		super.onLoadFinished(loader, data);
		monthCursor = data;
		calendarAdapter.swapCursor(data);
		// Redraws the grid for rangeStartDate once the adapter holds the new cursor, so the event
		// markers match the data.
		calendarMonthView.setMonth(rangeStartDate);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		super.onLoaderReset(loader);
		monthCursor = null;
		// Both references are dropped so neither the day filter nor the grid reads a cursor the
		// loader has released.
		calendarAdapter.swapCursor(null);
	}

	/** Adapter used to determine which days have events listed. */
	public static class CalendarAdapter extends CursorAdapter implements CalendarMonthView.CalendarEntryAdapter {

		/**
		 * Flags 0 means no auto-requery and no content observer; new data arrives only through
		 * swapCursor.
		 */
		public CalendarAdapter(Context context, final Cursor cursor) {
			super(context, cursor, 0);

		}

		@Override
		public boolean dateHasEntries(int year, int month, int day) {
			// Starts true. It is cleared when the cursor is null or empty, or when the row found
			// starts on another day.
			boolean result = true;
			final Cursor cursor = getCursor();
			if (cursor != null && cursor.getCount() != 0) {
				final Calendar cal = Calendar.getInstance();
				// month is zero-based. The hour, minute and second keep the current time, but both
				// compared values go through truncateToDate.
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, month);
				cal.set(Calendar.DAY_OF_MONTH, day);

				// Looks up a row by the day's truncated start time in the StartDate column, which
				// the loader sorts ascending. The row it lands on is then checked.
				int position = Utils.cursorBinarySearchForLong(cursor, EventListAdapter.CalendarListColumns.StartDate.ordinal(), FormsHelper.truncateToDate(cal.getTimeInMillis()), true);

				cursor.moveToPosition(position);

				long entryTime = cursor.getLong(EventListAdapter.CalendarListColumns.StartDate.ordinal());

				// The day has entries only if the row found starts on the same truncated date as
				// the requested day.
				if (FormsHelper.truncateToDate(cal.getTimeInMillis()) != FormsHelper.truncateToDate(entryTime)) {
					result = false;
				}

			} else {
				result = false;
			}
			return result;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// The grid uses this adapter only through dateHasEntries, so it builds no row views.
			return null;
		}
	}
}
