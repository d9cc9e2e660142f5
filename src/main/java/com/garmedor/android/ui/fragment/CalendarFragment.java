package com.garmedor.android.ui.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ListView;

import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.entity.CalendarEvent;
import com.garmedor.android.ui.EventActivity;
import com.garmedor.android.ui.adapters.EventListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One page of the calendar: a list of the events in a date range, loaded from the content
 * provider. Subclasses choose the range, how it pages and how its title reads.
 */
public abstract class CalendarFragment extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/** Told when the fragment itself moves its range, so the activity can refresh the title. */
	public interface OnDateChangedListener {
		void onDateChanged(Calendar date);
	}

	/** First day of the displayed range; starts at now. */
	protected Calendar rangeStartDate = Calendar.getInstance();

	protected OnDateChangedListener dateChangedListener;

	/** Label of this page's indicator button. */
	public abstract int getTitleResource();

	protected abstract String formatDateTitle(Calendar date);

	public abstract void nextDateRange();

	public abstract void prevDateRange();

	public abstract void setDateRange(Calendar date);

	public String getDateRangeTitle() {
		return formatDateTitle(rangeStartDate);
	}

	public void setOnDateChangedListener(OnDateChangedListener listener) {
		dateChangedListener = listener;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new EventListAdapter(getActivity(), null));
	}

	/** Loads on every resume, so filters changed on the filter screen apply on return. */
	@Override
	public void onResume() {
		super.onResume();
		restartLoader(rangeStartDate);
	}

	/** Loads the range holding date again; onCreateLoader reads it under "time". */
	protected void restartLoader(Calendar date) {
		getLoaderManager().restartLoader(0, timeArgs(date), this);
	}

	private static Bundle timeArgs(Calendar date) {
		Bundle args = new Bundle();
		args.putLong("time", date.getTimeInMillis());
		return args;
	}

	/**
	 * The event types the filter screen leaves on, as a clause to append to a selection: empty
	 * when all are on, otherwise " AND type IN (...)" of their ordinals.
	 */
	protected String getFilters() {
		List<String> types = new ArrayList<String>();
		addType(types, TPCPreferenceManager.getShowFilter(getActivity()), CalendarEvent.CalendarEventType.SHOW);
		addType(types, TPCPreferenceManager.getEventsFilter(getActivity()), CalendarEvent.CalendarEventType.DEADLINE_OR_EVENT);
		addType(types, TPCPreferenceManager.getBusinessFilter(getActivity()), CalendarEvent.CalendarEventType.BUSINESS);
		addType(types, TPCPreferenceManager.getPersonalFilter(getActivity()), CalendarEvent.CalendarEventType.PERSONAL);
		addType(types, TPCPreferenceManager.getOtherFilter(getActivity()), CalendarEvent.CalendarEventType.OTHER);
		if (types.size() == CalendarEvent.CalendarEventType.values().length) {
			return "";
		}
		StringBuilder clause = new StringBuilder(" AND " + CalendarEvent.CalendarCol.TYPE.getFQName() + " IN (");
		for (int i = 0; i < types.size(); i++) {
			clause.append(i == 0 ? "" : ",").append(types.get(i));
		}
		return clause.append(")").toString();
	}

	private static void addType(List<String> types, boolean shown, CalendarEvent.CalendarEventType type) {
		if (shown) {
			types.add(String.valueOf(type.ordinal()));
		}
	}

	/** Opens the tapped event's details; a header row (the month grid) opens nothing. */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (position >= l.getHeaderViewsCount()) {
			Intent intent = new Intent(getActivity(), EventActivity.class);
			intent.putExtra("detail", true);
			intent.putExtra("calendarEventId", id);
			startActivity(intent);
		}
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		((CursorAdapter) getListAdapter()).swapCursor(data);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		((CursorAdapter) getListAdapter()).swapCursor(null);
	}
}
