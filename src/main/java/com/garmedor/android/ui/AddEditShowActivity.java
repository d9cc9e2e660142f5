/*
 * Builds the screen for creating or editing a show and saves it through the content resolver. The
 * static getIntentForShow overloads choose which concrete subclass to launch from the show's logic
 * type and pass the type and show ids as extras, which onCreate reads back, with a show id of -1
 * meaning create. The done button starts a save and doSave inserts the row. After a successful
 * save the activity either finishes or opens a sync dialog and finishes when that dialog is
 * dismissed. DateValidator rejects start times in the past unless they equal the time the form was
 * loaded with.
 */
package com.garmedor.android.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.fragment.SyncDialogFragment;
import com.garmedor.android.util.FormAdapter;
import com.garmedor.android.util.FormAdapterRow;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.Utils;

public abstract class AddEditShowActivity extends FormActivity {

    protected long type;
	protected long showId = -1;

	public AddEditShowActivity(FormAdapterRow[] adapterRows) {
		super(adapterRows);
	}
	

	/**
	 * Gets an this specific intent scoped to a particular show id.
	 *
	 * @param context A context for querying the database (this does NOT get referenced in the returned Intent)
	 * @param showId The show id
	 * @return the intent or Null intent if nothing is there
	 */

	public static Intent getIntentForShow(Context context, long showId) {
		// Returns null when the joined Show/ShowType query yields no cursor or no row for this id;
		// the cursor is closed either way.
		Intent aIntent = null;
		String[] cProjection = { Show.ShowColumns.TYPEID.getFQName(),
				ShowType.ShowTypeColumns.LOGIC_TYPE.getFQName() };
		Uri aJoinUri = ModelDescriptor.getJoinUri("Show", "ShowType");
		Cursor aCursor = context.getContentResolver().query(aJoinUri, cProjection,
		        Show.ShowColumns.ID.getFQName()+"=?", new String[] { Long.toString(showId) }, null);

		// Column 0 is the type id and column 1 the logic type, in the order of cProjection.
		if (aCursor != null && aCursor.moveToFirst()) {
			long aTypeId = aCursor.getLong(0);
			int aLogicType = aCursor.getInt(1);

			aIntent = getIntentForShow(context, aLogicType, aTypeId, showId);
		}

		Utils.closeQuietly(aCursor);

		return aIntent;
	}

	/**
	 * Creates the intent.
	 *
	 * @param context The context
	 * @param logicType the {@link com.garmedor.android.data.model.Show.LogicType}
	 * @param typeId The typeId for the show
	 * @return the intent
	 */

	public static Intent getIntentForShow(Context context, int logicType, long typeId) {
		return getIntentForShow(context, logicType, typeId, -1);
	}

	public static Intent getIntentForShow(Context context, int logicType, long typeId, long showId) {
		Intent aIntent;

		// The logic type is used as an ordinal, so it must be within the range of LogicType
		// values; INDIVIDUAL launches NewIOCreateActivity and every other value launches
		// NewShowActivity.
		switch (com.garmedor.android.data.model.Show.LogicType.values()[logicType]) {
		case INDIVIDUAL:
			aIntent = new Intent(context, NewIOCreateActivity.class);
			break;
    default:
			aIntent = new Intent(context, NewShowActivity.class);
			break;
		}
		aIntent.putExtra("typeId", typeId);
		// A showId of -1 is what onCreate reads as create mode.
		aIntent.putExtra("showId", showId);

		return aIntent;
	}

	private boolean editMode;

	/*
	 * (non-Javadoc)
	 *
	 * @see com.garmedor.android.ui.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These fields and editMode are set before super.onCreate, so any overridden method the
		// base class calls during it already sees them.
		type = getIntent().getLongExtra("typeId", -1);
		showId = getIntent().getLongExtra("showId", -1);
		editMode = showId != -1;

		if (editMode){
			AnalyticsManager.screen(AnalyticsReference.EDIT_SHOW_SCREEN);
		}else{
			AnalyticsManager.screen(AnalyticsReference.NEW_SHOW_SCREEN);
		}

		super.onCreate(savedInstanceState);

		if (isEditMode()) {
			getTitleBar().setTitle(getEditShowTitle());
		} else {
			getTitleBar().setTitle(getNewShowTitle());
		}

		getTitleBar().setRightView(getLayoutInflater().inflate(R.layout.but_done, getTitleBar(), false));
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.garmedor.android.ui.FormActivity#firstTimeInitialize(android.view.View, com.garmedor.android.util.FormAdapter)
	 */
	@Override
	protected void firstTimeInitialize(View root, FormAdapter adapter) {
		if (isEditMode()) {
			// Only an existing show is loaded into the form; a new one starts empty.
			startLoad(showId);
		}

	}

	protected abstract String getEditShowTitle();

	protected abstract String getNewShowTitle();

	/*
	 * (non-Javadoc)
	 *
	 * @see com.garmedor.android.ui.FormActivity#initializeFormLayout()
	 */
	@Override
	protected ViewGroup initializeFormLayout() {
		setContentView(R.layout.addedit_show);
		return (ViewGroup) findViewById(R.id.contentLinearLayout);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.garmedor.android.ui.FormActivity#doLoad(long)
	 */
	@Override
	protected Cursor doLoad(long id) {
		// -1 is the marker for an unsaved show, so there is nothing to load.
		if (id == -1) {
			throw new IllegalArgumentException("id must be valid");
		}

		Cursor aCursor = getContentResolver().query(ModelDescriptor.getUri("Show"), null,
		        ShowGuest.GuestCol.ID.toString() + "=?", new String[] { Long.toString(id) }, null);

		return aCursor;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.garmedor.android.ui.FormActivity#doSave(long, android.content.ContentValues)
	 */
	@Override
	protected long doSave(long id, ContentValues values) {
		// Every save writes the type from the intent and fixes both countries to "us"; only a new
		// show gets the initial NO_ACTIVITY status, stored as its ordinal.
		values.put("typeUID", type);
		values.put("showCountry", "us");
		values.put("shipToCountry", "us");
		if (id == -1) {
			values.put("status", Show.ShowStatus.NO_ACTIVITY.ordinal());
		}

		if (id == -1) {
			// The showId field is replaced by the inserted row's id, so later use of the field,
			// such as the sync dialog argument, refers to the new show.
			showId = doInsert(values);
		} else {
			doUpdate(id, values);
		}

		return showId;
	}
	
	private long doInsert(ContentValues values) {
		long showId = -1;
		// The insert returns a row Uri, which is queried again to read its _id; the result stays
		// -1 if that query gives no cursor or no row.
		Uri aRow = getContentResolver().insert(ModelDescriptor.getUri("Show"), values);
		
		Cursor aCursor = getContentResolver().query(aRow, new String[] { "_id" }, null, null, null);
		if (aCursor != null && aCursor.moveToFirst()) {
			showId = aCursor.getLong(aCursor.getColumnIndex("_id"));
		}
		Utils.closeQuietly(aCursor);
		
		return showId;
	}
	
	private void doUpdate(long id, ContentValues values) {
		throw new Error("unimplemented");
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.garmedor.android.ui.FormActivity#onSaveFormComplete(long, boolean, java.lang.String)
	 */
	@Override
	protected void onSaveFormComplete(long id, boolean success, String message) {
		if (success) {
			// An id of -1 finishes at once; any other id opens the sync dialog, and the activity
			// finishes only after the dialog is dismissed.
			if (id == -1) {
				finish();
			} else {
				syncShow();
			}
		} else {
			// Failures are handed to FormActivity to report.
			super.onSaveFormComplete(id, success, message);
		}
	}

	/**
	 * Open dialog for Show Syncing.
	 */
	private void syncShow() {
		showSyncDialog();
	}

	/**
	 * Show a dialog for syncing the show to the server.
	 */
	protected void showSyncDialog() {
		final SyncDialogFragment aFragment = new SyncDialogFragment();
		Bundle aBundle = new Bundle();
		// The dialog receives the current showId field, which after an insert is the new row's id.
		aBundle.putLong("showId", showId);
		aFragment.setArguments(aBundle);

		FragmentTransaction aTransaction = getSupportFragmentManager().beginTransaction();
		aTransaction.add(aFragment, "Dialog");
		aTransaction.commit();

		aFragment.setOnDismiss(new Runnable() {

			@Override
			public void run() {
				onSyncComplete();
			}
		});
	}

	/**
	 * Called after the sync dialog is complete
	 */
	protected void onSyncComplete() {
		finish();
	}

	/**
	 * onClick event for doneButton.
	 *
	 * @param v The super View
	 */
	public void doneButton(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden before saving; passing showId lets the base class tell a new
		// show (-1) from an existing one.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		startSave(showId);
	}

	/**
	 * Checks if is edits the mode.
	 *
	 * @return true, if is edits the mode
	 */
	protected boolean isEditMode() {
		return editMode;
	}

	public static class DateValidator implements Validator {
		private final Context context;

		private Long originalTime;

		public DateValidator(Context context, Long originalTime) {
			this.context = context;
			this.originalTime = originalTime;
		}

		@Override
		public String validate(Object value, String propertyName) {
			// Without a value the property name is handed back unchanged
			String aResult = propertyName;
			if (value != null) {
				// The value is expected to be a Long timestamp; any other type fails the cast.
				Long aTime = (Long) value;
				// A start time equal to the loaded original is accepted even if it has passed, so
				// editing an old show does not force a date change; a different time that is past
				// yields the error text, otherwise null means valid.
				if (!aTime.equals(originalTime) && FormsHelper.isTimePast(aTime)) {

					aResult = context.getString(R.string.message_show_start_past);
				} else {
					aResult = null;
				}
			}
			return aResult;
		}

		public void setOriginalTime(Long originalTime) {
			this.originalTime = originalTime;
		}
	}
}
