/*
 * Shows one contact read-only, loaded by the id in the intent extra "contactID". onCreate binds
 * each form row to a contact column and sets up the spinners and birthday picker. It then starts
 * two cursor loaders, one for the contact row and one for the groups linked to it. onLoadFinished
 * sends the contact cursor to populateContact, which fills the rows and makes phone numbers dial
 * on tap. It sends the group cursor to populateGroups and setCheckedGroups, which rebuild one
 * checkbox per group. The title bar button opens the edit screen; a result code of 1 from there,
 * or an empty contact cursor, closes this screen.
 */
package com.garmedor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Contact;
import com.garmedor.android.model.entity.ContactGroup;
import com.garmedor.android.model.sqlite.ColumnDescriptor;
import com.garmedor.android.model.sqlite.SqlColumn;
import com.garmedor.android.ui.adapters.forms.FormRow;
import com.garmedor.android.ui.widget.FormCheckBox;
import com.garmedor.android.ui.widget.FormDate;
import com.garmedor.android.ui.widget.FormHintSpinner;
import com.garmedor.android.ui.widget.FormPhone;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class ContactDetailActivity extends BaseActivity implements
		LoaderManager.LoaderCallbacks<Cursor> {
	private static final String TAG = "ContactDetailActivity";
	/**
	 * Loader ids passed to initLoader and matched again in onCreateLoader and onLoadFinished, so
	 * the two values must stay distinct.
	 */
	protected static final int LOADER_CONTACT = 0;
	protected static final int LOADER_CONTACT_GROUPS = 1;
	/**
	 * Bundle key for the per-group checkbox states written in onSaveInstanceState and read in
	 * onRestoreInstanceState.
	 */
	private static final String KEY_CHECKEDGROUPS = "checkedGroups";

	protected Button mTitleBarButton;

	protected LinearLayout mCustomGroupsContainer;
	protected TitleBar mTitleBar;

	/**
	 * Only the setup*ForCalling methods assign these, so they stay null until a contact has been
	 * shown in read mode; removePhoneNumbersForCalling checks for that.
	 */
	protected FormPhone mdayPhone;
	protected FormPhone mevePhone;
	protected FormPhone mcellPhone;

	protected FormCheckBox mPrivacyRequestedView;

	/**
	 * Null when the intent has no "contactID" extra; otherwise it holds the extra's value, which
	 * falls back to 0 if the extra is not a long.
	 */
	protected Long contactId;
	/**
	 * Form rows keyed by the column name each one is bound to; configureRows fills the map and
	 * populateContact iterates it.
	 */
	protected HashMap<String, FormRow> rows;

	/**
	 * Opens the edit screen for the current contact with request code 1; onActivityResult closes
	 * this screen when that screen returns result code 1.
	 */
	private final View.OnClickListener mEditListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ContactDetailActivity.this,
					ContactDetailEditActivity.class);
			intent.putExtra("contactID", contactId);
			startActivityForResult(intent, 1);
		}
	};

	protected static interface OnNameEditDoneListener {
		public void onNameEditDone(String name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_detail);
		AnalyticsManager.screen(AnalyticsReference.CONTACT_DETAIL_SCREEN);

		mTitleBar = (TitleBar) findViewById(R.id.titleBar);
		mCustomGroupsContainer = (LinearLayout) findViewById(R.id.customGroupsContainer);
		mPrivacyRequestedView = (FormCheckBox) findViewById(R.id.privacyRequested);
		mPrivacyRequestedView.setCheckBoxEnabled(false);

		// add button to title bar
		mTitleBarButton = (Button) getLayoutInflater().inflate(
				R.layout.titlebar_button, mTitleBar, false);
		mTitleBar.setRightView(mTitleBarButton);

		// contactId must be set before initialize, which uses it to request a server refresh; the
		// spinner stays visible until populateContact reads the contact's syncing flag.
		if (getIntent().hasExtra("contactID")) {
			contactId = getIntent().getLongExtra("contactID", 0);
			mTitleBar.setProgressSpinnerVisible(true);
		}
		// Rows must be registered before initialize starts the loaders, because populateContact
		// iterates rows when data arrives.
		configureRows();
		initSpinners();
		initialize();
	}
	
	/**
	 * Removes the call spans from any phone field set up earlier, so an editable form does not
	 * dial on tap. Fields that were never set up are still null and are skipped.
	 */
	private void removePhoneNumbersForCalling(){
		if (mdayPhone != null) {
			mdayPhone.getInnerEditText().getText().clearSpans();
		}
		if (mevePhone != null) {
			mevePhone.getInnerEditText().getText().clearSpans();
		}
		if (mcellPhone != null) {
			mcellPhone.getInnerEditText().getText().clearSpans();
		}
	}
	
	/**
	 * Makes the day, evening and cell numbers dial on tap, but only on devices with telephony;
	 * when the phone type is PHONE_TYPE_NONE the fields stay plain text.
	 */
	private void setupPhoneNumbersForCalling() {
		int phoneType = ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();
		if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
			return;
		}
		setupDayPhoneNumberForCalling();
		setupEveningPhoneNumberForCalling();
		setupCellPhoneNumberForCalling();
	}

	/**
	 * Wraps the whole cell number in one ClickableSpan covering 0 to length, exclusive at both
	 * ends. A click starts ACTION_CALL with a tel: URI and then clears focus from the field; for
	 * example "5551234" becomes "tel:5551234". An empty number gets no span. The method reads the
	 * text already bound to the field, so it must run after the rows are bound.
	 */
	private void setupCellPhoneNumberForCalling() {
		mcellPhone = (FormPhone) findViewById(R.id.cellPhone);
		final String cellPhoneString = mcellPhone.getText();
		if (!TextUtils.isEmpty(cellPhoneString)) {
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
					cellPhoneString);
			spannableStringBuilder.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					String uri = "tel:" + cellPhoneString;
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse(uri));
					startActivity(intent);
					mcellPhone.clearFocus();
				}
			}, 0, cellPhoneString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mcellPhone.setClickableSpan(spannableStringBuilder);
		}
	}

	/**
	 * Same as the cell number setup, applied to the evening phone field.
	 */
	private void setupEveningPhoneNumberForCalling() {
		mevePhone = (FormPhone) findViewById(R.id.eveningPhone);
		final String evePhone = mevePhone.getText();
		if (!TextUtils.isEmpty(evePhone)) {
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
					evePhone);
			spannableStringBuilder.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					String uri = "tel:" + evePhone;
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse(uri));
					startActivity(intent);
					mevePhone.clearFocus();
				}
			}, 0, evePhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mevePhone.setClickableSpan(spannableStringBuilder);
		}
	}

	/**
	 * Same as the cell number setup, applied to the day phone field.
	 */
	private void setupDayPhoneNumberForCalling() {
		mdayPhone = (FormPhone) findViewById(R.id.dayPhone);
		final String dayPhone = mdayPhone.getText();
		if (!TextUtils.isEmpty(dayPhone)) {
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
					dayPhone);
			spannableStringBuilder.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					String uri = "tel:" + dayPhone;
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse(uri));
					startActivity(intent);
					mdayPhone.clearFocus();
				}
			}, 0, dayPhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			mdayPhone.setClickableSpan(spannableStringBuilder);
		}
	}

	/**
	 * Saves one flag per group checkbox in container order, so index i matches the i-th group row
	 * the loader produced.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		boolean[] checked = new boolean[mCustomGroupsContainer.getChildCount()];
		for (int i = 0; i < mCustomGroupsContainer.getChildCount(); i++) {
			checked[i] = ((FormCheckBox) mCustomGroupsContainer.getChildAt(i))
					.isChecked();
		}
		outState.putBooleanArray(KEY_CHECKEDGROUPS, checked);
	}

	/**
	 * Restores flags by position only when the saved count equals the current number of group
	 * checkboxes, for example 3 saved flags against 3 boxes. Any other count logs a warning and
	 * leaves the boxes unchanged.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		boolean[] checked = savedInstanceState
				.getBooleanArray(KEY_CHECKEDGROUPS);
		if (checked.length == mCustomGroupsContainer.getChildCount()) {
			for (int i = 0; i < checked.length; i++) {
				FormCheckBox group = (FormCheckBox) mCustomGroupsContainer
						.getChildAt(i);
				if (group != null) {
					group.setChecked(checked[i]);
				}
			}
		} else {
			Log.w(TAG, "failed restoring groups checkboxes, length did not match");
		}
	}

	/**
	 * Binds each form view to the contact column it displays and keys it by that column name; the
	 * first two rows do inline what addRow does. A view that is not a FormRow fails the cast here.
	 */
	protected void configureRows() {
		rows = new HashMap<String, FormRow>();
		FormRow row = null;
		row = (FormRow) findViewById(R.id.firstName);
		row.setBindingColumn(Contact.ContactCol.FIRSTNAME.getColumnName());
		rows.put(Contact.ContactCol.FIRSTNAME.getColumnName(), row);

		row = (FormRow) findViewById(R.id.middleName);
		row.setBindingColumn(Contact.ContactCol.MIDDLENAME.getColumnName());
		rows.put(Contact.ContactCol.MIDDLENAME.getColumnName(), row);

		addRow(R.id.lastName, Contact.ContactCol.LASTNAME);
		addRow(R.id.preferredName, Contact.ContactCol.PREFERREDNAME);
		addRow(R.id.email, Contact.ContactCol.EMAIL);
		addRow(R.id.dayPhone, Contact.ContactCol.DAYTIMEPHONE);
		addRow(R.id.eveningPhone, Contact.ContactCol.EVENINGPHONE);
		addRow(R.id.cellPhone, Contact.ContactCol.CELLPHONE);
		addRow(R.id.referredBy, Contact.ContactCol.REFERREDBYNAME);
		addRow(R.id.preferredPhone, Contact.ContactCol.PREFERREDPHONE);
		addRow(R.id.bestTime, Contact.ContactCol.BEST_TIME_CONTACT);
		addRow(R.id.languageSpinner, Contact.ContactCol.PREFERREDLANGUAGE);
		addRow(R.id.birthday, Contact.ContactCol.BIRTHDAY);
		addRow(R.id.address1, Contact.ContactCol.ADDRESS1);
		addRow(R.id.address2, Contact.ContactCol.ADDRESS2);
		addRow(R.id.address3, Contact.ContactCol.ADDRESS3);
		addRow(R.id.city, Contact.ContactCol.CITY);
		addRow(R.id.zip, Contact.ContactCol.ZIP);
		addRow(R.id.state, Contact.ContactCol.STATE);
		addRow(R.id.countrySpinner, Contact.ContactCol.COUNTRY);
		addRow(R.id.notesEditText, Contact.ContactCol.NOTES);
	}

	/**
	 * A later call with the same column replaces the earlier entry in rows.
	 */
	private void addRow(int id, SqlColumn column) {
		FormRow row = (FormRow) findViewById(id);
		row.setBindingColumn(column.getColumnName());
		rows.put(column.getColumnName(), row);
	}

	/**
	 * Gives each spinner its option array and a type code, and limits the birthday picker to month
	 * and day. "MMM dd" with the US locale renders a date like "Mar 05", so no year is shown.
	 */
	private void initSpinners() {
		FormHintSpinner spinner = (FormHintSpinner) findViewById(R.id.preferredPhone);
		spinner.setValues(R.array.phone_type_none);
		spinner.setType(1);

		spinner = (FormHintSpinner) findViewById(R.id.languageSpinner);
		spinner.setValues(R.array.language);
		spinner.setType(1);

		spinner = (FormHintSpinner) findViewById(R.id.state);
		spinner.setValues(R.array.states_array);
		spinner.setType(3);

		spinner = (FormHintSpinner) findViewById(R.id.countrySpinner);
		spinner.setValues(R.array.countries_all);
		spinner.setType(3);

		FormDate formdate = (FormDate) findViewById(R.id.birthday);
		formdate.setSimpleDateFormat(new SimpleDateFormat("MMM dd", Locale.US));
		formdate.setPickerType(FormDate.DatePickerType.MONTH_DAY);
		formdate.setBirthday(true);
	}

	protected void initialize() {
		// The server refresh is requested only when an id is known and the device is online; the
		// loaders run either way.
		if (contactId != null && Utils.isUserOnline(this)) {
			Contact.requestUpdate(this, contactId);
		}

		mTitleBar.setTitle(getString(R.string.title_contact_detail));
		mTitleBarButton.setText(getString(R.string.button_edit));
		mTitleBarButton.setOnClickListener(mEditListener);

		// hide addNewGroup and the delete button on load
		findViewById(R.id.deleteContactButton).setVisibility(View.GONE);
		findViewById(R.id.addNewGroup).setVisibility(View.GONE);

		// The extras bundle is handed to both loaders, which read the id back from it in
		// onCreateLoader. A missing contactID throws here, so this screen cannot open without one.
		Bundle args = getIntent().getExtras();
		if (!args.containsKey("contactID")) {
			throw new IllegalArgumentException(
					"Missing instent extra: contactID");
		}

		// initLoader reuses an existing loader with the same id, for example after a configuration
		// change, instead of starting a new query.
		getSupportLoaderManager().initLoader(LOADER_CONTACT, args, this);
		getSupportLoaderManager().initLoader(LOADER_CONTACT_GROUPS, args, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A result code of 1 closes this screen whatever the request code; other codes, including
		// cancel, leave it open.
		if (resultCode == 1) {
			finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Adding a contact opens the edit screen without a contactID extra; both branches still
		// fall through to the superclass handler.
		if (item.getItemId() == R.id.signOut) {
			logout();
		} else if (item.getItemId() == R.id.addContact) {
			Intent intent = new Intent(this, ContactDetailEditActivity.class);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the container background after a configuration change that this activity
		// handles itself.
		LinearLayout lLayout = (LinearLayout) findViewById(R.id.contact_detail_container);
		lLayout.setBackgroundResource(R.drawable.background_main);
	}

	/**
	 * Reads only the first row and indexes columns by ContactCol ordinal, so the full-row cursor
	 * must list its columns in that enum order. Every row is bound and enabled per isEditEnabled
	 * before the phone spans are built, because the span setup reads the bound text. For preferred
	 * phone, a null column selects 0 and a stored value v selects (v + 1) % 4; for example 0
	 * selects 1 and 3 selects 0.
	 */
	protected void populateContact(Cursor cursor) {
		if (cursor.moveToFirst()) {
			mTitleBar
					.setProgressSpinnerVisible(cursor
							.getInt(Contact.ContactCol.ISSYNCING.ordinal()) == 1);
			for (FormRow row : rows.values()) {
				row.bind(cursor);
				row.setEnabled(isEditEnabled());
			}
			// The column holds the PreferredPhone ordinal (NONE last); the spinner lists None first.
			int phone = Contact.ContactCol.PREFERREDPHONE.ordinal();
			((FormHintSpinner) rows.get(Contact.ContactCol.PREFERREDPHONE.getColumnName())).setSelection(cursor.isNull(phone) ? 0 : (cursor.getInt(phone) + 1) % 4);

			// Any positive privacy value checks the box; onCreate already made that box
			// non-interactive.
			int requested = cursor.getInt(Contact.ContactCol.PRIVACY_REQUESTED
					.ordinal());
			mPrivacyRequestedView.setChecked(requested > 0);
			if(isEditEnabled()){
				removePhoneNumbersForCalling();
			} else {
				setupPhoneNumbersForCalling();
			}
		}
	}

	/**
	 * Rebuilds the group checkboxes from scratch on every load, one per cursor row in cursor
	 * order. Each box is titled with the group name and tagged with the group id as a Long.
	 * moveToPosition(-1) rewinds the cursor so a reused cursor is read from its first row. Only
	 * groups whose ReadOnly column is not 1 get a context menu on their checkbox.
	 */
	protected void populateGroups(Cursor contactGroupCursor) {
		mCustomGroupsContainer.removeAllViews();
		contactGroupCursor.moveToPosition(-1);
		while (contactGroupCursor.moveToNext()) {
			FormCheckBox fcb = new FormCheckBox(this);
			fcb.setTitle(contactGroupCursor.getString(GroupCols.Name.ordinal()));
			fcb.setTag(contactGroupCursor.getLong(GroupCols.Id.ordinal()));
			fcb.setCheckBoxEnabled(isEditEnabled());
			// readOnly
			if (contactGroupCursor.getInt(GroupCols.ReadOnly.ordinal()) != 1) {
				registerForContextMenu(fcb.getCheckBox());
			}
			mCustomGroupsContainer.addView(fcb);
		}
	}

	/**
	 * Unchecks every group box, then checks each box whose Long tag equals column 0 of a cursor
	 * row. Column 0 is the group id because Id is the first GroupCols entry. A cursor id with no
	 * matching box changes nothing. The cost is cursor rows times boxes.
	 */
	protected void setCheckedGroups(Cursor crossRefCursor) {
		int count = mCustomGroupsContainer.getChildCount();
		for (int j = 0; j < count; j++) {
			FormCheckBox fcb = (FormCheckBox) mCustomGroupsContainer
					.getChildAt(j);
			fcb.setChecked(false);
		}

		crossRefCursor.moveToPosition(-1);
		while (crossRefCursor.moveToNext()) {
			for (int i = 0; i < count; i++) {
				FormCheckBox fcb = (FormCheckBox) mCustomGroupsContainer
						.getChildAt(i);
				long groupId = (Long) fcb.getTag();
				// groups are tagged with their long id
				if (groupId == crossRefCursor.getLong(0)) {
					fcb.setChecked(true);
				}
			}
		}
	}

	/**
	 * Returns false, so the populate methods disable rows and group boxes and make phone numbers
	 * dial. An override returning true switches them to editable behaviour.
	 */
	protected boolean isEditEnabled() {
		return false;
	}

	/*
	 * LOADER
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Reads the id stored in the bundle given to initLoader, or 0 if it is absent. The contact
		// loader passes a null projection to get every column, which populateContact reads by
		// position. The group loader projects exactly the GroupCols columns, so their ordinals are
		// valid indexes. An unknown loader id yields null.
		final long contactId = args.getLong("contactID");
		CursorLoader cursorLoader = null;
		Uri uri = null;

		switch (id) {
		case LOADER_CONTACT:
			uri = ModelDescriptor.getUri("Contact", contactId);
			cursorLoader = new CursorLoader(this, uri, null, null, null, null);
			break;

		case LOADER_CONTACT_GROUPS:
			uri = ModelDescriptor.getRelationshipQueryUri("Contact",
					Contact.ContactCol.CONTACTGROUPS.toString(), contactId);
			String[] projection = Utils.getProjection(GroupCols.values());
			cursorLoader = new CursorLoader(this, uri, projection, null, null,
					null);
			break;

		default:
			break;
		}
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// A null cursor is ignored. An empty contact cursor means no contact has this id, so
		// result 1 is set and the screen closes. The group cursor goes to populateGroups and then
		// to setCheckedGroups, in that order, because the second looks up boxes the first creates.
		if (cursor != null) {
			switch (loader.getId()) {
			case LOADER_CONTACT:
				if (cursor.getCount() == 0) {
					setResult(1);
					finish();
				} else {
					populateContact(cursor);
				}

				break;

			case LOADER_CONTACT_GROUPS:
				populateGroups(cursor);
				setCheckedGroups(cursor);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0) {
	}

	/**
	 * Column adapter that fixes the group query's projection order as Id, Name, ReadOnly. Each
	 * method delegates to the wrapped ContactGroup column, and populateGroups and setCheckedGroups
	 * index by this declaration order.
	 */
	public static enum GroupCols implements SqlColumn {
		Id(ContactGroup.ContactGroupCol.ID), Name(
				ContactGroup.ContactGroupCol.NAME), ReadOnly(
				ContactGroup.ContactGroupCol.READ_ONLY);

		private final SqlColumn column;

		GroupCols(SqlColumn colDesc) {
			this.column = colDesc;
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
}
