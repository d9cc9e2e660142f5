/*
 * Lists contacts in a ListFragment, showing either every contact or those matching a search
 * string. A CursorLoader feeds ContactsAdapter in each case. The search text comes from arguments
 * or saved state at creation, or from setQuery later, which drops the other loader and restarts
 * the matching one. Item taps go to the hosting activity, which must implement
 * OnContactClickListener. A context menu offers delete, after a confirmation, through
 * DeleteContactTask on a background thread, and also edit and call, which picks a phone number and
 * opens the dialer.
 */
package com.garmedor.android.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Contact;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.ui.ContactDetailEditActivity;
import com.garmedor.android.ui.adapters.ContactsAdapter;
import com.garmedor.android.util.Utils;
import com.garmedor.android.util.asynctasks.AsyncTaskWithProgressBar;

public class ContactListFragment extends ListFragment {
	private static final String TAG = "ContactListFragment";
	private static final String KEY_SEARCH = "search";

	/**
	 * The two loader ids differ, so the LoaderManager keeps a separate loader for each mode;
	 * setQuery destroys the idle one.
	 */
	private static final int LOADER_SEARCH = 0;
	private static final int LOADER_CONTACTS = 3;
	private OnContactClickListener contactClickListener;
	private String searchString;
	private View progress;
	private View noResults;
	private String[] labels;

	public static ContactListFragment newInstance() {
		ContactListFragment fragment = new ContactListFragment();
		return fragment;
	}

	public static ContactListFragment newInstance(String searchQuery) {
		// The query goes into the arguments under KEY_SEARCH, where onActivityCreated reads it.
		ContactListFragment fragment = new ContactListFragment();
		Bundle arguments = new Bundle();
		arguments.putString(KEY_SEARCH, searchQuery);
		fragment.setArguments(arguments);
		return fragment;
	}

	public interface OnContactClickListener {
		void onContactClick(AdapterView<?> parent, View view, int position, long id);
	}

	public ContactListFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.contactlist, container, false);
		progress = view.findViewById(R.id.progress);
		noResults = view.findViewById(R.id.noResults);
		return view;
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Fails fast during attach; every item click is forwarded to this cast listener without a
		// further check.
		if (!(activity instanceof OnContactClickListener)) {
			throw new IllegalStateException("Activity must implement OnContactClickListener");
		}
		contactClickListener = (OnContactClickListener) activity;

	}

	// Called once the Activity is created.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		InstrumentationCallbacks.setOnItemClickListenerCalled(getListView(), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				contactClickListener.onContactClick(parent, view, position, id);
			}

		});
		setListAdapter(new ContactsAdapter(getActivity(), null));

		registerForContextMenu(getListView());
		// Saved state is preferred over arguments, so a query saved by onSaveInstanceState
		// survives recreation. The same bundle becomes the search loader's args, so it must carry
		// KEY_SEARCH.
		final Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
		if (args != null) {
			searchString = args.getString(KEY_SEARCH);
		}
		boolean bSearch = !TextUtils.isEmpty(searchString);
		// Runs after onCreateView, so progress and noResults are set by now.
		setSearchEmptyView(bSearch);
		if(bSearch){
			getLoaderManager().initLoader(LOADER_SEARCH, args, new ContactLoaderCallbacks());	
		} else {
			getLoaderManager().initLoader(LOADER_CONTACTS, null, new ContactLoaderCallbacks());
		}		
	}

	/**
	 * Search mode shows the no-results view; listing all contacts shows the progress view. It does
	 * nothing before onCreateView has found both views.
	 */
	public void setSearchEmptyView(boolean value) {
		if (progress != null && noResults != null) {
			if (value) {
				progress.setVisibility(View.GONE);
				noResults.setVisibility(View.VISIBLE);
			} else {
				progress.setVisibility(View.VISIBLE);
				noResults.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// An empty or null query is not saved, so the fragment comes back listing all contacts.
		if (!TextUtils.isEmpty(searchString)) {
			outState.putString(KEY_SEARCH, searchString);
		}
	}

	/**
	 * Projection for both loaders, delegating each name and type to the Contact column it wraps.
	 * The cursor columns follow this declaration order.
	 */
	public enum MyContactCols implements SqlColumn {
		Id(Contact.ContactCol.ID), FirstName(Contact.ContactCol.FIRSTNAME), LastName(Contact.ContactCol.LASTNAME), DayPhone(Contact.ContactCol.DAYTIMEPHONE), EveningPhone(Contact.ContactCol.EVENINGPHONE), CellPhone(Contact.ContactCol.CELLPHONE), PreferreredPhone(
				Contact.ContactCol.PREFERREDPHONE);

		private final SqlColumn column;

		private MyContactCols(SqlColumn column) {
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

	public class ContactLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {

		public ContactLoaderCallbacks() {

		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			CursorLoader loader = null;
			switch (id) {
				case LOADER_CONTACTS :
					// No selection or selection args; sorted by last name.
					loader = new CursorLoader(getActivity(), ModelDescriptor.getUri("Contact"), Utils.getProjection(MyContactCols.values()), null, null,
							Contact.ContactCol.LASTNAME.getColumnName() + " COLLATE NOCASE");
					break;
				case LOADER_SEARCH :
					Log.i(TAG, "starting search");
					// The % wildcards make each LIKE a substring match: "ann" matches "Joanna".
					final String searchText = "%" + args.getString(KEY_SEARCH) + "%";
					// Can be a contact, or a contact within a group, so a left
					// join
					Uri uri = ModelDescriptor.getLeftJoinUri("Contact", "ContactGroup").buildUpon().appendQueryParameter("distinct", "1").build();
					// The same pattern is bound to all four placeholders: first name, last name,
					// the name column, and first and last name joined by a space.
					loader = new CursorLoader(getActivity(), uri, Utils.getProjection(MyContactCols.values()), Contact.ContactCol.FIRSTNAME + " LIKE ? OR " + Contact.ContactCol.LASTNAME + " LIKE ? OR name"
							+ " LIKE ? OR " + Contact.ContactCol.FIRSTNAME + " || ' ' || " + Contact.ContactCol.LASTNAME + "  LIKE ? ", new String[] { searchText, searchText, searchText, searchText },
							Contact.ContactCol.LASTNAME + " COLLATE NOCASE");
					break;
			}
			return loader;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			// Swap the new cursor in. (The framework will take care of closing
			// the old cursor once we return.)
			final CursorAdapter adapter = (CursorAdapter) getListAdapter();
			// Both modes feed the same adapter. The loader id only decides whether to log.
			switch (loader.getId()) {
				case LOADER_CONTACTS : {
					Log.d(TAG, "Updating contact list cursor");
					adapter.swapCursor(data);
					break;
				}
				case LOADER_SEARCH : {
					adapter.swapCursor(data);
					break;
				}
			}
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			// Delete the reference to the existing Cursor.
			((CursorAdapter) getListAdapter()).swapCursor(null);
		}
	};

	/**
	 * Deletes one contact row by id on a background thread, showing a progress message meanwhile.
	 * The result is the message of any IllegalStateException raised by the delete, or null on
	 * success.
	 */
	public static class DeleteContactTask extends AsyncTaskWithProgressBar<Long, Void, String> {
		public DeleteContactTask(Context context) {
			super(context, R.string.message_deleting_contact);
		}

		@Override
		protected String doInBackground(Long... params) {
			// Start lengthy operation in a background thread
			// Return any error encountered.
			String errorMessage = null;
			try {
				final Context context = getContext();
				// If the context is gone, nothing is deleted and null is returned.
				if (context != null) {
					// Only params[0] is used; any further ids are ignored.
					context.getContentResolver().delete(ModelDescriptor.getUri("Contact"), Contact.ContactCol.ID + " = ?", new String[] { Long.toString(params[0]) });
				}
			} catch (IllegalStateException exception) {
				errorMessage = exception.getMessage();
			}
			return errorMessage;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		final MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.context_menu, menu);
		menu.setHeaderTitle(R.string.title_contact_options);
		// The shared menu's call item is forced visible for contact rows.
		menu.findItem(R.id.menu_context_call).setVisible(true);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = false;
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		if (item.getItemId() == R.id.menu_context_delete) {
			final String contactName = ((ContactsAdapter) getListAdapter()).getContactName(info.position);
			// The prompt names the contact when the adapter can supply a name and falls back to a
			// generic message otherwise. Deletion starts only on Yes.
			new AlertDialog.Builder(getActivity()).setMessage(
					contactName != null ? String.format(getString(R.string.message_delete_contact_contactList_confirmation), contactName) : getString(R.string.message_delete_contact_confirmation))
					.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							new DeleteContactTask(getActivity()).execute(info.id);
						}
					}).setNegativeButton(R.string.label_no, null).create().show();
			result = true;
		} else if (item.getItemId() == R.id.menu_context_edit) {
			final Intent intent = new Intent(getActivity(), ContactDetailEditActivity.class);
			// The edit screen reads the row id from the "contactID" extra.
			intent.putExtra("contactID", getListAdapter().getItemId(info.position));
			startActivity(intent);
			result = true;
		} else if (item.getItemId() == R.id.menu_context_call) {
			showContactPhoneNumberList(info.position);
			// Returning false lets other handlers still see the selection after the number list is
			// shown.
			result = false;
		}

		return result;
	}

	private void showContactPhoneNumberList(int position) {
		if (labels == null) {
			labels = new String[] { getString(R.string.label_day), getString(R.string.label_evening), getString(R.string.label_cell) };
		}

		// first holds the entries shown in the list and second the numbers dialed; the tapped
		// index picks the number at the same position.
		final Pair<String[], String[]> numberLists = ((ContactsAdapter) getListAdapter()).getPhoneNumbers(position);
		// With no numbers, a toast appears instead of an empty choice dialog.
		if (numberLists.first.length > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.title_contacts);
			builder.setSingleChoiceItems(numberLists.first, -1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					call(numberLists.second[whichButton]);
					dialog.dismiss();
				}
			}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			Toast.makeText(getActivity(), R.string.message_no_phone_numbers_found, Toast.LENGTH_SHORT).show();
		}
	}

	private void call(String number) {
		if (!TextUtils.isEmpty(number)) {
				final Intent dialIntent = new Intent();
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call. An empty or null number does nothing.
				dialIntent.setAction(Intent.ACTION_DIAL);
				dialIntent.setData(Uri.parse("tel:" + number));
				startActivity(dialIntent);
		}
	}

	public void setQuery(String query) {
		searchString = query;

		final boolean bSearch = !TextUtils.isEmpty(searchString);
		// When not attached, only the string is stored; loaders need an attached fragment.
		if (getActivity() != null) {
			setSearchEmptyView(bSearch);
			if (bSearch) {
				final Bundle args = new Bundle();
				// The literal "search" is the same key as KEY_SEARCH, which the search loader
				// reads.
				args.putString("search", query);
				getLoaderManager().destroyLoader(LOADER_CONTACTS);
				getLoaderManager().restartLoader(LOADER_SEARCH, args, new ContactLoaderCallbacks());
			} else {
				getLoaderManager().destroyLoader(LOADER_SEARCH);
				getLoaderManager().restartLoader(LOADER_CONTACTS, null, new ContactLoaderCallbacks());
			}
		}
	}

	public boolean isSearch() {
		return !TextUtils.isEmpty(searchString);
	}
}
