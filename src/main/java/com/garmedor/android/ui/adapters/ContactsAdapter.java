package com.garmedor.android.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.garmedor.android.R;
import com.garmedor.android.model.entity.Contact;
import com.garmedor.android.ui.fragment.ContactListFragment.MyContactCols;
import com.garmedor.android.ui.widget.ContactListItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The contact list: one row per contact, "First Last", under a section header with the first
 * letter of the last name wherever that letter changes (the cursor is sorted by last name). The
 * cursor holds the columns of ContactListFragment.MyContactCols, in their order.
 */
public class ContactsAdapter extends CursorAdapter {

	public ContactsAdapter(final Context context, final Cursor c) {
		super(context, c, 0);
	}

	@Override
	public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		return ContactListItemView.newInstance(context);
	}

	@Override
	public void bindView(final View view, final Context context, final Cursor cursor) {
		final ContactListItemView aRow = (ContactListItemView) view;
		aRow.getNameTextView().setText(getName(cursor));

		final String aSection = getSection(cursor);
		String aPrevious = null;
		if (cursor.moveToPrevious()) {
			aPrevious = getSection(cursor);
		}
		// Puts the cursor back on this row for the adapter.
		cursor.moveToNext();
		aRow.setSectionHeader(aSection.equals(aPrevious) ? null : aSection);
	}

	/**
	 * @return "First Last" of the contact at the position, or null when there is no such row
	 */
	public String getContactName(final int position) {
		final Cursor aCursor = getCursor();
		if (aCursor == null || !aCursor.moveToPosition(position)) {
			return null;
		}
		return getName(aCursor);
	}

	/**
	 * The contact's phone numbers, the preferred one first, then day, evening and cell; empty
	 * ones are left out.
	 *
	 * @return first: the entries to show ("Day: 555-1234"), second: the numbers, at the same
	 *         indexes
	 */
	public Pair<String[], String[]> getPhoneNumbers(final int position) {
		final List<String> aEntries = new ArrayList<String>();
		final List<String> aNumbers = new ArrayList<String>();
		final Cursor aCursor = getCursor();
		if (aCursor != null && aCursor.moveToPosition(position)) {
			final MyContactCols[] aColumns = { MyContactCols.DayPhone, MyContactCols.EveningPhone, MyContactCols.CellPhone };
			final int[] aLabels = { R.string.label_day, R.string.label_evening, R.string.label_cell };
			// Stored as the Contact.PreferredPhone ordinal: DAY, EVENING, CELL, then NONE.
			final int aPreferred = aCursor.getInt(MyContactCols.PreferreredPhone.ordinal());
			for (int i = 0; i < aColumns.length; i++) {
				final String aNumber = aCursor.getString(aColumns[i].ordinal());
				if (!TextUtils.isEmpty(aNumber)) {
					final int aAt = (i == aPreferred && aPreferred != Contact.PreferredPhone.NONE.ordinal()) ? 0 : aNumbers.size();
					aEntries.add(aAt, mContext.getString(aLabels[i]) + ": " + aNumber);
					aNumbers.add(aAt, aNumber);
				}
			}
		}
		return new Pair<String[], String[]>(aEntries.toArray(new String[0]), aNumbers.toArray(new String[0]));
	}

	protected String getName(final Cursor cursor) {
		final String aFirst = cursor.getString(MyContactCols.FirstName.ordinal());
		final String aLast = cursor.getString(MyContactCols.LastName.ordinal());
		return ((aFirst == null ? "" : aFirst) + " " + (aLast == null ? "" : aLast)).trim();
	}

	/**
	 * The upper-case first letter of the last name, or "" when it has none.
	 */
	protected String getSection(final Cursor cursor) {
		final String aLast = cursor.getString(MyContactCols.LastName.ordinal());
		return TextUtils.isEmpty(aLast) ? "" : aLast.substring(0, 1).toUpperCase(Locale.getDefault());
	}
}
