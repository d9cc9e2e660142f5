/*
 * The constructor scans every row of the wrapped cursor once and records the indexes of the
 * matching rows in mRows. Every move method goes through moveToPosition, which turns a filtered
 * position into the wrapped cursor's index. mPosition holds the filtered position: -1 before the
 * first row and mRows.size() after the last.
 */
package com.garmedor.android.ui.adapters;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.garmedor.android.util.FormsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows only the rows of a cursor whose date column falls on the same local day as a given time.
 * The rows keep their order; the wrapped cursor is shared, not copied.
 */
public class DateFilterCursor extends CursorWrapper {
	private final List<Integer> mRows = new ArrayList<Integer>();
	private int mPosition = -1;

	public DateFilterCursor(Cursor cursor, int dateColumn, long date) {
		super(cursor);
		final long day = FormsHelper.truncateToDate(date);
		// The scan stops at the first position the wrapped cursor cannot reach. The filtered
		// position stays -1 until the first move.
		for (int i = 0; cursor.moveToPosition(i); i++) {
			if (FormsHelper.truncateToDate(cursor.getLong(dateColumn)) == day) {
				mRows.add(i);
			}
		}
	}

	@Override
	public int getCount() {
		return mRows.size();
	}

	@Override
	public int getPosition() {
		return mPosition;
	}

	@Override
	public boolean moveToPosition(int position) {
		if (position < 0 || position >= mRows.size()) {
			// An out-of-range position is clamped to before-first or after-last. For example, with
			// 3 matching rows, moveToPosition(5) sets 3 and moveToPosition(-4) sets -1, so further
			// moveToNext or moveToPrevious calls keep failing.
			mPosition = position < 0 ? -1 : mRows.size();
			return false;
		}
		mPosition = position;
		return super.moveToPosition(mRows.get(position));
	}

	@Override
	public boolean move(int offset) {
		return moveToPosition(mPosition + offset);
	}

	@Override
	public boolean moveToFirst() {
		return moveToPosition(0);
	}

	@Override
	public boolean moveToLast() {
		return moveToPosition(mRows.size() - 1);
	}

	@Override
	public boolean moveToNext() {
		return moveToPosition(mPosition + 1);
	}

	@Override
	public boolean moveToPrevious() {
		return moveToPosition(mPosition - 1);
	}

	@Override
	public boolean isFirst() {
		return mPosition == 0 && !mRows.isEmpty();
	}

	@Override
	public boolean isLast() {
		return mPosition == mRows.size() - 1 && !mRows.isEmpty();
	}

	@Override
	public boolean isBeforeFirst() {
		return mRows.isEmpty() || mPosition == -1;
	}

	@Override
	public boolean isAfterLast() {
		return mRows.isEmpty() || mPosition == mRows.size();
	}
}
