package com.garmedor.android.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * A simple dialog containing a {@link DatePicker} and {@link TimePicker}.
 */
public class DateTimeDialog
        extends AlertDialog
		implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener, DialogInterface.OnClickListener, View.OnClickListener{

    /**
     * Modes only choose which picker is visible; any other value leaves setMode without effect.
     */
    private static final int MODE_DATE = 1;

    private static final int MODE_TIME = 2;

    /**
     * The current construct Calendar.
     */
    protected final Calendar mCurrent;

    /**
     * The callback used to indicate the user is done filling in the date.
     */
    protected final OnDateTimeSetListener mListener;

    /**
     * The {@link android.widget.DatePicker} view of this {@link DateTimeDialog}.
     */
    protected final DatePicker mDatePicker;

    /**
     * The {@link android.widget.TimePicker} view of this {@link DateTimeDialog}.
     */
    protected final TimePicker mTimePicker;

    /**
     * The button to switch to the {@link DateTimeDialog#MODE_DATE} matrix configuration.
     */
    protected final Button mDateSelect;

    /**
     * The button to switch to the {@link DateTimeDialog#MODE_TIME} matrix configuration.
     */
    protected final Button mTimeSelect;

    
    private final SimpleDateFormat mDateFormat;
      
    /**
     * The listener was invoked when the user sets the date.
     */
    public interface OnDateTimeSetListener {
        /**
         * @param year The year that was set.
         * @param monthOfYear The month that was set (0-11) for compatibility with {@link Calendar}.
         * @param dayOfMonth The day of the month that was set.
         * @param hourOfDay The hour of day that was set.
         * @param minute The minute of the hour that was set.
         */
        public abstract void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute);
    }

    /**
     * @param pContext The context the dialog is to run in.
     * @param pListener How the parent is notified that the date is set.
     * @param pCalendar The calendar holding the initial date and time.
     */
    public DateTimeDialog(Context pContext, OnDateTimeSetListener pListener, Calendar pCalendar) {
        // Fields are read in pCalendar's own time zone; the dialog then interprets them in Chicago
        // time.
        this(pContext, pListener, pCalendar.get(Calendar.YEAR), pCalendar.get(Calendar.MONTH), pCalendar.get(Calendar.DAY_OF_MONTH), pCalendar.get(Calendar.HOUR_OF_DAY), pCalendar.get(Calendar.MINUTE));
    }
    
    /**
     * @param context The context the dialog is to run in.
     * @param pListener How the parent is notified that the date is set.
     * @param year The initial year of the dialog.
     * @param monthOfYear The initial month of the dialog.
     * @param dayOfMonth The initial day of the dialog.
     * @param hourOfDay The initial hour of the dialog.
     * @param minute The initial minute of the dialog.
     */
    public DateTimeDialog(Context context, OnDateTimeSetListener pListener, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        super(context);
        mListener = pListener;

        // inflate the views
        View content = getLayoutInflater().inflate(R.layout.dialog_datetime, null);

        // references
        mDatePicker = (DatePicker)content.findViewById(R.id.pickerDialogDate);
        // The last argument registers onDateChanged, so the title follows date edits.
        mDatePicker.init(year, monthOfYear, dayOfMonth, this);
        
        mTimePicker = (TimePicker)content.findViewById(R.id.pickerDialogTime);
        // The hour is 0-23 whether or not the picker shows a 24-hour clock.
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minute);
        mTimePicker.setOnTimeChangedListener(this);
        
        mDateSelect = (Button)content.findViewById(R.id.butDialogDate);
        InstrumentationCallbacks.setOnClickListenerCalled(mDateSelect, this);
        
        mTimeSelect = (Button)content.findViewById(R.id.butDialogTime);
        InstrumentationCallbacks.setOnClickListenerCalled(mTimeSelect, this);
        
        // initial state
        mCurrent = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
        // set leaves seconds and milliseconds at the current instant's values; the title shows
        // neither.
        mCurrent.set(year, monthOfYear, dayOfMonth, hourOfDay, minute);
        // The title uses a 12-hour, zero-padded hour with AM/PM, so hour 14, minute 30 shows as
        // "02:30 PM". It is formatted in Chicago time, the zone mCurrent's fields were set in, so
        // the title matches the pickers.
        mDateFormat = new SimpleDateFormat("EEE MMM dd, yyyy / hh:mm a");
        mDateFormat.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        
        // setMode and updateTitle need the pickers, buttons, mCurrent and mDateFormat assigned
        // above.
        setMode(MODE_DATE);
        updateTitle();
        
        // hookup our view, remove icon, set buttons
        setIcon(0);
        setView(content);
        setButton(BUTTON_POSITIVE, getContext().getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), this);
    }

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        mCurrent.set(year, monthOfYear, dayOfMonth);
        updateTitle();
	}
	
	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        mCurrent.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCurrent.set(Calendar.MINUTE, minute);
        updateTitle();
	}
	
	@Override
	public void onClick(View v) {
		// setMode disables the button of the active mode, so clicking it again does nothing.
		if (v==mDateSelect) {
			setMode(MODE_DATE);
		}
		if(v==mTimeSelect){
			setMode(MODE_TIME);
		}
	}

	
	//Ok / Cancel button click
	@Override
	public void onClick(DialogInterface dialog, int which) {
        // user clicked OK
		if (which == BUTTON_POSITIVE && mListener != null) {
			// Reports the pickers' current values, not mCurrent, with month 0-11. Cancel, or a
			// null listener, notifies nobody.
			mListener.onDateTimeSet(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
		}
	}

	
    /** Update the title based on the current date. */
    private void updateTitle() {
        setTitle(mDateFormat.format(mCurrent.getTime()));         
    }

    private void setMode(int mode){
		switch (mode) {
		case MODE_DATE:
			mDateSelect.setEnabled(false);
			mTimeSelect.setEnabled(true);
			mDatePicker.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the hidden picker's layout space, unlike GONE.
			mTimePicker.setVisibility(View.INVISIBLE);
			break;

		case MODE_TIME:
			mDateSelect.setEnabled(true);
			mTimeSelect.setEnabled(false);
			mDatePicker.setVisibility(View.INVISIBLE);
			mTimePicker.setVisibility(View.VISIBLE);			
			break;
		}
    }
}
