/*
 * Base for form fragments that edit a show's guest record, leaving layout, rows, validators and
 * view setup to subclasses. onCreate builds a GuestFormAdapter from those rows and validators plus
 * savedValues, and onCreateView adds one view per row to the subclass layout. Show id, guest id
 * and edit mode come from the arguments and are written back to saved state. doLoad fetches either
 * the show's host guest or a contact picked in the contacts screen. doSave stamps the show id,
 * lets subclasses add values, and inserts a new guest plus an order when none exists yet.
 */
package com.garmedor.android.ui.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.ContactAsShowGuest;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.ui.MyContactsActivity;
import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.util.FormAdapter;
import com.garmedor.android.util.FormAdapterRow;
import com.garmedor.android.util.Utils;

import java.util.Map;

public abstract class ShowGuestFragment extends FormFragment {
	/**
	 * Request code that ties the search button's startActivityForResult to onActivityResult.
	 */
	protected static final int CONTACT_ACTIVITY_CODE = 1099;
	public static final String KEY_TITLE = "title";
	public static final String KEY_SHOW_ID = "showId";
	public static final String KEY_GUEST_ID = "guestId";
	public static final String KEY_EDIT_MODE = "editMode";

	/**
	 * loadType values that doLoad understands.
	 */
	public static final int LOADTYPE_DEFAULT = 0;
	public static final int LOADTYPE_CONTACT = 1;

	/**
	 * -1 means unset; doSave throws while it is still -1 and no foreign key is passed.
	 */
	public long showId = -1;

	// The ID of the show guest.
	public long guestId = -1;
	// Whether the form is opened in edit mode or not.
	private boolean editMode;
	// form adapters
	protected GuestFormAdapter adapter;

	protected ViewGroup layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getRows and initializeValidators run here, before any view exists, so subclasses must
		// not rely on views in them.
		adapter = new GuestFormAdapter(getActivity(), getRows(), initializeValidators(), savedValues);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout = initializeLayout(inflater, container);
		// Each row is built with a null convertView, so nothing is recycled, and views are added
		// in row order.
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, layout);
			layout.addView(view);
		}
		// Called after the rows are added, so subclasses can find row views inside layout.
		initializeViews(layout);
		return layout;
	}

	protected abstract ViewGroup initializeLayout(LayoutInflater inflater, ViewGroup container);

	protected abstract void initializeViews(View pView);

	protected abstract Map<FormAdapterRow, Validator> initializeValidators();

	protected abstract FormAdapterRow[] getRows();

	// Bundle overrides

	@Override
	protected void initFromBundle(Bundle arguments) {
		super.initFromBundle(arguments);
		// A missing guest id or show id reads as -1.
		guestId = arguments.getLong(KEY_GUEST_ID, -1);
		showId = arguments.getLong(KEY_SHOW_ID, -1);
		editMode = arguments.getBoolean(KEY_EDIT_MODE);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same keys that initFromBundle reads.
		outState.putLong(KEY_GUEST_ID, guestId);
		outState.putLong(KEY_SHOW_ID, showId);
		outState.putBoolean(KEY_EDIT_MODE, editMode);
	}

	// Other

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CONTACT_ACTIVITY_CODE && resultCode == Activity.RESULT_OK) {
			if (data.hasExtra("contactID")) {
				savedValues = null;
				// The default 0 is never used, since hasExtra was checked just above.
				long contactID = data.getLongExtra("contactID", 0);
				startLoad(getActivity(), contactID, LOADTYPE_CONTACT);
			}
		}
	}

	@Override
	public FormAdapter getAdapter() {
		return adapter;
	}

	@Override
	protected void doSave(long foreignKey, ContentValues pValues) {
		// A foreign key other than -1 replaces showId. doSave(42, v) saves under show 42, while
		// doSave(-1, v) keeps the current showId and throws if that is -1.
		if (foreignKey != -1)
			showId = foreignKey;
		if (showId == -1) {
			throw new IllegalArgumentException("ShowId must be set before saving");
		}

		// Set before onSave, so a subclass can still override the show column.
		pValues.put(ShowGuest.GuestCol.SHOW.toString(), showId);
		onSave(pValues);

		// Only a new guest is inserted; when guestId is already set, this method writes nothing
		// through the resolver.
		if (guestId == -1) {
			Uri uri = getActivity().getContentResolver().insert(ModelDescriptor.getUri("ShowGuest"), pValues);
			// The returned URI is queried for its _ID so guestId can hold the new row's id.
			Cursor hostCursor = getActivity().getContentResolver().query(uri, new String[] { BaseColumns._ID }, null, null, null);
			// A null cursor leaves guestId at -1 and creates no order.
			if (hostCursor != null) {
				if (hostCursor.moveToFirst())
					guestId = hostCursor.getLong(0);
				Utils.closeQuietly(hostCursor);
				Order.createNewOrder(getActivity(), guestId);
			}
		}
	}

	/**
	 * Hook for subclasses to add values before the insert; it does nothing by default.
	 */
	protected void onSave(ContentValues pValues) {
	};

	public long getShowId() {
		return showId;
	}

	public void setShowId(long pShowId) {
		this.showId = pShowId;
	}

	public long getGuestId() {
		return guestId;
	}

	public void setGuestId(long pGuestId) {
		this.guestId = pGuestId;
	}

	// FormAdapter.

	public class GuestFormAdapter extends FormAdapter {
		/**
		 * View type of the row that combines the first-name field with a contact search button.
		 */
		public static final int TYPE_SEARCH_AND_FIRSTNAME = 10;

		public GuestFormAdapter(FragmentActivity pContext, FormAdapterRow[] rows, Map<FormAdapterRow, Validator> pValidations,
				ContentValues pValues) {
			super(pContext, rows, pValidations, pValues);
		}

		@Override
		public int getViewTypeCount() {
			return super.getViewTypeCount() + 1;
		}

		@Override
		public Object getItem(int position) {
			if (getItemViewType(position) == TYPE_SEARCH_AND_FIRSTNAME) {
				// Reads from views[position], so this row's view must already have been inflated.
				return ((FormEditText) views[position].findViewById(R.id.firstName)).getText();
			}
			return super.getItem(position);
		}

		@Override
		protected View inflateLayout(int position, ViewGroup parent) {
			View view;
			if (getItemViewType(position) == TYPE_SEARCH_AND_FIRSTNAME) {
				view = LayoutInflater.from(getContext()).inflate(getLayout(position), parent, false);
				View searchButton = view.findViewById(R.id.searchContactsButton);
				// Sets the search button's click listener to the one that opens the contact
				// picker.
				InstrumentationCallbacks.setOnClickListenerCalled(searchButton, searchContactsButtonOnClickListener);
			} else {
				view = super.inflateLayout(position, parent);
			}
			return view;
		}

		@Override
		protected void bindView(int position, View view) {
			if (getItemViewType(position) == TYPE_SEARCH_AND_FIRSTNAME) {
				FormEditText formEditText = (FormEditText) view.findViewById(R.id.firstName);
				Object data = getData(position);
				// Only String data is copied into the field; null or any other type leaves it
				// unchanged.
				if (data != null && data instanceof String) {
					formEditText.setText((String) data);
				}
				formEditText.setEnabled(isEnabled(position));
				// The field and the search button follow the row's enabled state together.
				view.findViewById(R.id.searchContactsButton).setEnabled(isEnabled(position));
			} else {
				super.bindView(position, view);
			}
		}
	}

	// Loader

	@Override
	protected Cursor doLoad(Context context, long id, int loadType) {
		Cursor cursor = null;
		// An unknown loadType returns a null cursor.
		switch (loadType) {
			case LOADTYPE_DEFAULT:
				// Here id is a show id, and the filter picks that show's host row.
				cursor = context.getContentResolver().query(ModelDescriptor.getUri("ShowGuest"), null,
						ShowGuest.GuestCol.SHOW + " = ? AND " + ShowGuest.GuestCol.ISHOST + "=1", new String[] { Long.toString(id) }, null);
				if (cursor != null && cursor.moveToFirst()) {
					// guestId comes from the first host row, and the cursor is returned still
					// positioned on that row.
					guestId = cursor.getLong(cursor.getColumnIndex(ShowGuest.GuestCol.ID.toString()));
				}
				break;
			case LOADTYPE_CONTACT:
				// Here id is a contact id from the picker.
				cursor = context.getContentResolver().query(ModelDescriptor.getUri("ContactAsShowGuest"), null,
						ContactAsShowGuest.ContactAsShowGuestCols.id + " = ?", new String[] { Long.toString(id) }, null);
				break;
		}
		return cursor;
	}

	public boolean isEditMode() {
		return editMode;
	}

	// Search for contacts on click

	private final View.OnClickListener searchContactsButtonOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
	        Intent i = new Intent(getActivity(), MyContactsActivity.class);
	        // Asks the contacts screen to return a choice; the result comes back as a "contactID"
	        // extra in onActivityResult.
	        i.putExtra("selectContact", true);
	        startActivityForResult(i, CONTACT_ACTIVITY_CODE);
		}
	};

}
