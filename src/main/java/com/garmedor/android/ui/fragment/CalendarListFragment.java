/*
 * Shows one open-ended list instead of CalendarFragment's paged ranges. The range hooks do
 * nothing, or only restart the loader, and onCreateLoader builds its query from the current day
 * rather than from rangeStartDate.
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
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.Utils;

import java.util.Calendar;

/**
 * Every event not yet over, from today on, in start order. It has no range to page through, so
 * the activity hides its date title and arrows.
 */
public class CalendarListFragment extends CalendarFragment {

	@Override
	public int getTitleResource() {
		return R.string.label_list;
	}

	@Override
	protected String formatDateTitle(Calendar date) {
		// An empty title, since there is no range to name.
		return "";
	}

	@Override
	public void nextDateRange() {
	}

	@Override
	public void prevDateRange() {
	}

	@Override
	public void setDateRange(Calendar date) {
		// The date is kept for the base class, but the query below does not read it.
		rangeStartDate = date;
		restartLoader(rangeStartDate);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// The current time goes through FormsHelper.truncateToDate and is bound as text to the
		// single ? placeholder.
		String today = String.valueOf(FormsHelper.truncateToDate(System.currentTimeMillis()));
		// getFilters() is appended straight after the parenthesised clause, so it must return
		// either nothing or text that begins with its own conjunction.
		return new CursorLoader(getActivity(), ModelDescriptor.getLeftJoinUri("CalendarEvent", "Show", "ShowType"),
				Utils.getProjection(EventListAdapter.CalendarListColumns.values()),
				"(" + CalendarEvent.CalendarCol.ENDDATE.getFQName() + " >= ?)" + getFilters(),
				new String[] { today }, CalendarEvent.CalendarCol.STARTDATE.getFQName() + " ASC");
	}
}
