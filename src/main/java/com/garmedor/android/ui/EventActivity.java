package com.garmedor.android.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.CalendarEvent;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.ui.widget.FormDateTime;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormHintSpinner;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.Utils;

import java.util.Calendar;
import java.util.Date;

public class EventActivity extends BaseActivity
{
	private static final String TAG = EventActivity.class.getSimpleName();

	private enum Layout
	{
		ADD_EVENT,
		EDIT_EVENT,
		EVENT_DETAIL
	}

	private Layout currentMode;
	private FormEditText title;
	private FormHintSpinner typeSpinner;
	private FormHintSpinner makeThisEventSpinner;
	private EditText description;
	private EditText notes;
	private FormDateTime startDateAndTime;
	private FormDateTime endTime;
	private Resources resources;
	private LinearLayout notesContainer;
	private LinearLayout descriptionContainer;
	private Button deleteEvent;
	private TitleBar titleBar;
	private Button titleBarButton;
	private long calendarEventId = 0;
	private long showId = 0;

	private final View.OnClickListener addNewDoneListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			addNewDoneButton();
		}
	};

	private final View.OnClickListener editEventDoneListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			editEventDoneButton();
		}
	};

	private final View.OnClickListener eventDetailEditListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			eventDetailEditButton();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.event_layout);

		resources = getResources();
		getViews();
		initializeSpinners();
		initialize();
		addNextButtonListener();
	}

	/**
	 * Goes to the Type Spinner when the "next" button is tapped
	 */
	private void addNextButtonListener()
	{
		title.getInnerEditText().setOnEditorActionListener(new TextView.OnEditorActionListener()
	    {
		    @Override
		    public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event)
		    {
		    	boolean handled = false;
	            // The keyCode parameter carries the IME action id. The keyboard is hidden before
	            // the type spinner opens, and returning true consumes the action.
	            if (keyCode == EditorInfo.IME_ACTION_NEXT)
	            {
	            	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	            	imm.hideSoftInputFromWindow(title.getInnerEditText().getWindowToken(), 0);
	            	typeSpinner.performClick();
	            	handled = true;
	            }
	            return handled;
	    	}
	    });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		//Shows the extra menu items in detail mode
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu,menu);
		// Only detail mode turns these extra items on.
		if(currentMode == Layout.EVENT_DETAIL){
			menu.findItem(R.id.addEvent).setVisible(true);
			menu.findItem(R.id.gotoToday).setVisible(true);
			menu.findItem(R.id.filters).setVisible(true);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.signOut) {
			logout();
		}
		else if (item.getItemId() == R.id.addEvent) {
			// Passing null keeps the current showId. setLayout then clears the text fields for a
			// new entry.
			initializeAddEvent(null);
		}
		else if (item.getItemId() == R.id.gotoToday) {
			startMyCalendarTodayView();
		}
		else if (item.getItemId() == R.id.filters) {
			startFilterActivity();
		}

		// Every item is also passed to the superclass, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}

	private void startMyCalendarTodayView() {
		Intent intent = new Intent(this, MyCalendarActivity.class);
		intent.putExtra("calendarTodayView", true);
		startActivity(intent);		
	}

	/**
	 * * Initialize our Event activity.  The options are to edit event, add new event, or view event.
	 */
	private void initialize()
	{
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			if(extras.containsKey("edit")){
				currentMode = Layout.EDIT_EVENT;
				initializeEditEvent(extras);
			}
			else if(extras.containsKey("add")){
				currentMode = Layout.ADD_EVENT;
				initializeAddEvent(extras);
			}
			else if (extras.containsKey("detail")) {
				currentMode = Layout.EVENT_DETAIL;
				initializeDetailEvent(extras);
			}
		}
		else{
			// Without extras the activity finishes, but the title bar button below is still
			// attached. Extras that lack "edit", "add" and "detail" leave currentMode null and
			// apply no layout.
			finish();
		}
		// The button is attached only once, here. Later calls to setLayout only change its text,
		// listener and visibility.
		titleBar.setRightView(titleBarButton);
	}

	/**
	 * * Initialize our add event activity UI
	 * @param extras bundle with details about our showId
	 */
	private void initializeAddEvent(Bundle extras)
	{
		if (extras != null && extras.containsKey("showId")) {
			showId = extras.getLong("showId");
		}

		setLayout(Layout.ADD_EVENT);
	}

	/**
	 * * Initialize our Edit Event activity view
	 * @param extras - bundle with details about our calendarEventId
	 */
	private void initializeEditEvent(Bundle extras)
	{
		if (extras.containsKey("calendarEventId")) {
			calendarEventId = extras.getLong("calendarEventId");
			initializeEditEvent(calendarEventId);
		}
	}

	/**
	 * @param calendarEventId - CalendarEventId to edit
	 */
	private void initializeEditEvent(long calendarEventId)
	{
		Cursor calendarEventCursor = getContentResolver().query(ModelDescriptor.getUri("CalendarEvent", calendarEventId), null, null, null, null);
		if (calendarEventCursor != null) {
			// The cursor is closed on both paths: inside the catch before the exception is
			// rethrown, and after the block on normal completion. An empty cursor leaves the form
			// and layout untouched.
			try {
				if (calendarEventCursor.moveToFirst()) {
					setFormData(calendarEventCursor);
					setLayout(Layout.EDIT_EVENT);
				}
			} catch (Throwable e) {
				Utils.closeQuietly(calendarEventCursor);
				throw e;
			}
		}

		Utils.closeQuietly(calendarEventCursor);
	}

	/**
	 * Initialize our Detail Event activity view.  Hide the UI button if the event was a deadline
	 * @param extras - bundle with details about the calendarEventId
	 */
	private void initializeDetailEvent(Bundle extras)
	{
		if (extras.containsKey("calendarEventId")) {
			calendarEventId = extras.getLong("calendarEventId");
			Cursor calendarEventCursor = getContentResolver().query(ModelDescriptor.getUri("CalendarEvent", calendarEventId), null, null, null, null);
			if (calendarEventCursor != null) {
				// The cursor is closed the same way as in initializeEditEvent. With no matching
				// row, nothing is shown and the mode stays EVENT_DETAIL.
				try {
					if (calendarEventCursor.moveToFirst()) {
						setFormData(calendarEventCursor);
						setLayout(Layout.EVENT_DETAIL);
						int eventType = calendarEventCursor.getInt(calendarEventCursor.getColumnIndex("type"));
						// Deadline events are compared by ordinal and get no Edit button.
						// initializeTitleBar makes the button visible again whenever a layout is
						// applied.
						if (eventType == CalendarEvent.CalendarEventType.DEADLINE_OR_EVENT.ordinal()) {
							titleBarButton.setVisibility(View.GONE);
						}
					}
				} catch (Throwable e) {
					Utils.closeQuietly(calendarEventCursor);
					throw e;
				}
			}

			Utils.closeQuietly(calendarEventCursor);
		}
	}

	/**
	 * * Set title bar text and button
	 * @param title - text displayed on title bar
	 * @param buttonName - what the button's name will be
	 * @param onClickListener - handler when the button is tapped
	 */
	private void initializeTitleBar(String title, String buttonName, View.OnClickListener onClickListener)
	{
		// Visibility has to be restored because detail mode may have hidden the button for a
		// deadline event.
		titleBarButton.setVisibility(View.VISIBLE);
		titleBarButton.setText(buttonName);
		titleBarButton.setOnClickListener(onClickListener);
		titleBar.setTitle(title);
	}

	/**
	 * Sets the hint so the user will see what this field is used for.<br><br>
	 * Also sets the End Time Form Component.
	 */
	private void initializeTime()
	{
		startDateAndTime.setHint(resources.getString(R.string.hint_required));
		endTime.setHint(resources.getString(R.string.hint_required));
		// The end time field is linked to the start field here.
		startDateAndTime.setAssociatedCalendarEndTime(endTime);
	}

	private void startFilterActivity() {
		Intent intent = new Intent(this, FilterActivity.class);
		startActivity(intent);
	}

	/**
	 * Used for add/edit mode, where the user will need all the views available
	 */
	private void showAllOptionalViews()
	{
		descriptionContainer.setVisibility(View.VISIBLE);
		notesContainer.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
	}

	/**
	 * Different titles and listeners are needed for various modes
	 * @param layout - enum containing the various layout modes
	 */
	private void setLayout(Layout layout)
	{
		String titleString;
		String buttonName;

		switch (layout) {
			case ADD_EVENT:
				deleteEvent.setVisibility(View.GONE);
				showAllOptionalViews();
				// Only add mode sets the required hints and links the end time to the start. It
				// also clears the text fields so the form starts blank.
				initializeTime();
				setFormIsEditable(true);
				initializeEditableTextFields();
				titleString = resources.getString(R.string.title_add_event);
				buttonName = resources.getString(R.string.button_done);
				initializeTitleBar(titleString, buttonName, addNewDoneListener);
				break;

			case EDIT_EVENT:
				deleteEvent.setVisibility(View.VISIBLE);
				showAllOptionalViews();
				setFormIsEditable(true);
				titleString = resources.getString(R.string.title_edit_event);
				buttonName = resources.getString(R.string.button_done);
				initializeTitleBar(titleString, buttonName, editEventDoneListener);
				break;

			case EVENT_DETAIL:
				deleteEvent.setVisibility(View.GONE);
				// Detail mode hides optional fields that are empty. showAllOptionalViews brings
				// them back when the screen switches to add or edit.
				if (TextUtils.isEmpty(description.getText())) {
					descriptionContainer.setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(notes.getText())) {
					notesContainer.setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(title.getText())) {
					title.setVisibility(View.GONE);
				}

				setFormIsEditable(false);
				titleString = resources.getString(R.string.title_event_detail);
				buttonName = resources.getString(R.string.button_edit);
				initializeTitleBar(titleString, buttonName, eventDetailEditListener);
				break;
		}
	}

	private void initializeEditableTextFields()
	{
		title.setText("");
		description.setText("");
		notes.setText("");
	}

	/**
	 * Determines if all the mandatory fields have data.<br>
	 * Display an alert that tells the user which field(s) that are mandatory.<br>
	 * Validate the start and end time fields
	 * @return - true if all the required fields have data
	 */
	private boolean validateForm()
	{
		Resources resources = getResources();
		StringBuilder builder = new StringBuilder();
		if (TextUtils.isEmpty(title.getText())) {
			builder.append(resources.getString(R.string.label_name)).append("\n");
		}
		if (!typeSpinner.isPositionSelected()) {
			builder.append(resources.getString(R.string.label_type)).append("\n");
		}
		if (!startDateAndTime.isDateSet()) {
			builder.append(resources.getString(R.string.label_starts)).append("\n");
		} else {
			// A start time earlier than the current moment counts as an error. "Now" is read at
			// validation time, not when the form opened.
			if (FormsHelper.isSourceDateAfterDestDate(Calendar.getInstance().getTime(), startDateAndTime.getCurrentDate().getTime())) {
				builder.append(getString(R.string.message_event_start_past)).append("\n");
			}
		}
		if (!endTime.isDateSet()) {
			builder.append(resources.getString(R.string.label_end)).append("\n");
		} else {
			//Check if the end time is before the start date time
			if (endTime.getCurrentDate().before(startDateAndTime.getCurrentDate())) {
				builder.append(resources.getString(R.string.message_invalid_end_time)).append("\n");
			}
			if (FormsHelper.isSourceDateAfterDestDate(Calendar.getInstance().getTime(), endTime.getCurrentDate().getTime())) {
				builder.append(getString(R.string.message_event_end_past)).append("\n");
			}
		}
		if (!makeThisEventSpinner.isPositionSelected()) {
			builder.append(resources.getString(R.string.label_make_this_event)).append("\n");
		}
		// Each missing or invalid field adds one line. An empty builder is the only case that
		// counts as valid, and otherwise all lines appear in one alert.
		String errors = builder.toString();
		boolean valid;
		if (TextUtils.isEmpty(errors)) {
			valid = true;
		} else {
			AlertHelper.showAlertMessage(this, resources.getString(R.string.message_missing_required_fields), errors);
			valid = false;
		}
		return valid;
	}

	/**
	 * Set the values for the Type and Make This Event spinning spinners
	 */
	private void initializeSpinners()
	{
		typeSpinner.setValues(resources.getStringArray(R.array.event_type));
		makeThisEventSpinner.setValues(resources.getStringArray(R.array.privacy_type));
	}

	/**
	 * Returns the form data
	 * @return contentvalues with the data we need
	 */
	private ContentValues getFormData()
	{
		ContentValues values = new ContentValues();
		values.put("title", title.getText());

		// The type is stored as the CalendarEventType ordinal that matches the spinner text.
		// Reordering that enum changes the meaning of rows already saved.
		values.put("type", EntityDescriptor.getEnumOrdinalFromString(CalendarEvent.CalendarEventType.class, typeSpinner.getSelectedItem()));
		// Both dates are stored as epoch milliseconds taken from each field's Calendar.
		values.put("startDate", startDateAndTime.getCurrentDate().getTime().getTime());
		values.put("endDate", endTime.getCurrentDate().getTime().getTime());
		String[] compare = resources.getStringArray(R.array.privacy_type);
		// Public versus private depends on the order of R.array.privacy_type. Entry 0 means public
		// (isPublic = 1) and any other entry means 0. setFormData maps the values back the same
		// way, so reordering the array flips the stored meaning.
		if (makeThisEventSpinner.getSelectedItem().toString().equals(compare[0])) {
			values.put("isPublic", 1);
		} else {
			values.put("isPublic", 0);
		}

		values.put("eventDescription", description.getText().toString());
		values.put("notes", notes.getText().toString());

		// showId starts at 0 and is only replaced in add mode when a "showId" extra exists. So 0
		// is still written to the show column, and only a value of -1 leaves the column out.
		if (showId != -1) {
			values.put(CalendarEvent.CalendarCol.SHOW.toString(), showId);
		}

		return values;
	}

	/**
	 * Takes in CalendarEvent data and sets it to the screen
	 * @param calendarEventCursor - contains the data about our calendarEvent
	 */
	private void setFormData(Cursor calendarEventCursor)
	{
		title.setText(calendarEventCursor.getString(calendarEventCursor.getColumnIndex("title")));
		description.setText(calendarEventCursor.getString(calendarEventCursor.getColumnIndex("eventDescription")));
		notes.setText(calendarEventCursor.getString(calendarEventCursor.getColumnIndex("notes")));
		// This turns the stored ordinal back into the spinner text. It mirrors the conversion in
		// getFormData.
		String type = EntityDescriptor.getStringFromEnumOrdinal(CalendarEvent.CalendarEventType.values(), calendarEventCursor.getInt(calendarEventCursor.getColumnIndex("type")));
		typeSpinner.setSelection(type);
		String[] privacy = resources.getStringArray(R.array.privacy_type);
		int isPublic = calendarEventCursor.getInt(calendarEventCursor.getColumnIndex("isPublic"));
		if (isPublic == 1) {
			makeThisEventSpinner.setSelection(privacy[0]);
		} else {
			makeThisEventSpinner.setSelection(privacy[1]);
		}
		long startDateLong = calendarEventCursor.getLong(calendarEventCursor.getColumnIndex("startDate"));
		Date date = new Date(startDateLong);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		startDateAndTime.setTimeInMillis(calendar.getTimeInMillis());
		long endTimeLong = calendarEventCursor.getLong(calendarEventCursor.getColumnIndex("endDate"));
		Date endDate = new Date(endTimeLong);
		calendar.setTime(endDate);
		endTime.setTimeInMillis(calendar.getTimeInMillis());
	}

	/**
	 * All form fields are editable in edit mode.  When we are looking at the detail view they're not editable.
	 * @param isEnabled - is the form being displayed editable
	 */
	private void setFormIsEditable(boolean isEnabled)
	{
		title.setEditTextEnabled(isEnabled);
		typeSpinner.setEnabled(isEnabled);
		startDateAndTime.setEnabled(isEnabled);
		endTime.setEnabled(isEnabled);
		makeThisEventSpinner.setEnabled(isEnabled);
		description.setEnabled(isEnabled);
		notes.setEnabled(isEnabled);
	}

	/**
	 * Handles the deletion of the calendarEvent
	 */
	private void deleteEventHandler()
	{
		// The delete uses calendarEventId, which is set only when an "edit" or "detail" launch
		// supplies "calendarEventId".
		getContentResolver().delete(ModelDescriptor.getUri("CalendarEvent", calendarEventId), null, null);
		finish();
	}

	/**
	 * When the delete button is pressed, present an alert box asking the user if they are sure
	 * that they want to delete the event.
	 * @param v - the tapped view
	 */
	public void deleteEventButton(View v)
	{
		String title = resources.getString(R.string.title_event_confirmation);
		String message = resources.getString(R.string.delete_event_message);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.setMessage(message);
		builder.setPositiveButton(resources.getString(R.string.button_delete), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				deleteEventHandler();
			}
		});
		builder.setNegativeButton(resources.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Creates a new calendarEvent entry in the DB
	 */
	private void addNewDoneButton()
	{
		if (validateForm()) {
			ContentValues values = getFormData();
			getContentResolver().insert(ModelDescriptor.getUri("CalendarEvent"), values);

			//Fire analytics
			AnalyticsManager.event(AnalyticsReference.CATEGORY_CALENDAR, AnalyticsReference.ADD_CALENDAR_EVENT);

			finish();
		}
	}

	/**
	 * Update the event contents based on what is found in the Form
	 */
	private void editEventDoneButton()
	{
		if (validateForm()) {
			ContentValues values = getFormData();
			// An update keeps the event's stored show reference.
			values.remove(CalendarEvent.CalendarCol.SHOW.toString());
			getContentResolver().update(ModelDescriptor.getUri("CalendarEvent", calendarEventId), values, null, null);

			//Fire analytics
			AnalyticsManager.event(AnalyticsReference.CATEGORY_CALENDAR, AnalyticsReference.ADD_CALENDAR_EVENT);
			finish();
		}
	}

	/**
	 * The Edit button in the detail view was tapped.  Redirect the user to
	 * the edit view
	 */
	private void eventDetailEditButton()
	{
		// The event is reloaded from the provider before the screen switches to edit mode. The
		// form therefore shows the stored values rather than the current on-screen state.
		initializeEditEvent(calendarEventId);
	}

	/**
	 * Get our XML layout references
	 */
	private void getViews()
	{
		titleBar = (TitleBar) findViewById(R.id.titleBar);

		title = (FormEditText) findViewById(R.id.title);
		// The title field is set to the Next action so the listener in addNextButtonListener
		// receives IME_ACTION_NEXT.
		title.getInnerEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);

		typeSpinner = (FormHintSpinner) findViewById(R.id.typeSpinner);
		makeThisEventSpinner = (FormHintSpinner) findViewById(R.id.makeThisEventSpinner);
		startDateAndTime = (FormDateTime) findViewById(R.id.startDateAndTime);
		endTime = (FormDateTime) findViewById(R.id.endTime);
		notesContainer = (LinearLayout) findViewById(R.id.notesContainer);
		descriptionContainer = (LinearLayout) findViewById(R.id.descriptionContainer);
		description = (EditText) findViewById(R.id.description);
		notes = (EditText) findViewById(R.id.notes);
		deleteEvent = (Button) findViewById(R.id.deleteEvent);

		// The button is inflated against titleBar for its layout params but not attached to it.
		// initialize attaches it.
		titleBarButton = (Button) getLayoutInflater().inflate(R.layout.titlebar_button, titleBar, false);

	}

}
