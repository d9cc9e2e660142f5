/*
 * A dialog for choosing a month and day with no year: two NumberPickers feed onChanged, which
 * writes into one Calendar, clamps the day to the chosen month's length and refreshes the title.
 * Only the OK button passes the result to the listener.
 */
package com.garmedor.android.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.garmedor.android.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MonthDayDialog extends AlertDialog implements NumberPicker.OnChangedListener, DialogInterface.OnClickListener
{
	private Calendar mCurrent;
	private String[] mShortMonths;
	private SimpleDateFormat mDateFormat;
	private OnMonthDaySetListener mListener;
	private NumberPicker mMonthSelect;
	private NumberPicker mDaySelect;

	/**
	 * The callback used to notify the caller that month and day were set.
	 */
	public interface OnMonthDaySetListener
	{
		/**
		 * @param day		The day that was set.
		 * @param monthOfYear	The month (0-11) that was set.
		 */
		void onOnMonthDaySet(int day, int monthOfYear);
	}

	public MonthDayDialog(Context context, OnMonthDaySetListener listener, int day, int monthOfYear)
	{
		super(context);

		init(listener, day, monthOfYear);
	}

	private void init(OnMonthDaySetListener listener, int day, int monthOfYear)
	{
		mListener = listener;
		mShortMonths = new DateFormatSymbols().getShortMonths();

		mCurrent = Calendar.getInstance();
		// A fixed leap year lets February 29 be held and shown in the title.
		mCurrent.set(2012, monthOfYear, day);

		View view = getLayoutInflater().inflate(R.layout.dialog_monthday, null);

		mMonthSelect = (NumberPicker) view.findViewById(R.id.pickerDialogMonth);
		final int aMonthMin = Calendar.JANUARY;
		final int aMonthMax = Calendar.DECEMBER;
		mMonthSelect.setRange(aMonthMin, aMonthMax, mShortMonths);
		mMonthSelect.setOnChangeListener(this);
		mMonthSelect.setCurrent(monthOfYear);

		mDaySelect = (NumberPicker) view.findViewById(R.id.pickerDialogDay);
		mDaySelect.setOnChangeListener(this);
		// Sets the day range for the starting month and clamps the given day into it.
		resetDayComponent(monthOfYear, day);

		mDateFormat = new SimpleDateFormat("MMMM dd");
		updateTitle();

		setIcon(0);
		setView(view);
		setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok), this);
		setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), this);
	}

	private void resetDayComponent(int monthOfYear, int oldDayValue)
	{
		int days;
		// Months numbered 1-12
		switch(monthOfYear + 1)
		{
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				days = 31;
				break;
			case 2:
				// February always allows 29 days, since no real year is tracked.
				days = 29;
				break;
			default:
				days = 30;
		}
		mDaySelect.setRange(1, days);

		// Example: moving from January 31 to April gives 30 days, so both the calendar and the
		// picker drop to 30.
		if(oldDayValue > days)
		{
			mCurrent.set(Calendar.DATE, days);
			mDaySelect.setCurrent(days);
		}
		else
		{
			mCurrent.set(Calendar.DATE, oldDayValue);
			mDaySelect.setCurrent(oldDayValue);
		}
	}

	@Override
	public void onChanged(NumberPicker picker, int oldVal, int newVal)
	{
		if(picker.getId() == R.id.pickerDialogMonth)
		{
			// Calendar.set does not recompute other fields, so clamping the day right after,
			// before updateTitle calls getTime, keeps the lenient calendar from resolving a date
			// like April 31 into May 1.
			mCurrent.set(Calendar.MONTH, newVal);
			// Ensure that selected day does not exceed maximum month range
			resetDayComponent(newVal, mDaySelect.getCurrent());
		}
		else if(picker.getId() == R.id.pickerDialogDay)
		{
			mCurrent.set(Calendar.DAY_OF_MONTH, newVal);
		}
		else
		{
			// Events from any other picker leave the calendar and title unchanged.
			return;
		}
		updateTitle();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if(which == BUTTON_POSITIVE)
		{
			if(mListener != null)
			{
				// MONTH is 0-based, matching the listener contract.
				mListener.onOnMonthDaySet(mCurrent.get(Calendar.DAY_OF_MONTH), mCurrent.get(Calendar.MONTH));
			}
		}
	}

	private void updateTitle()
	{
		setTitle(mDateFormat.format(mCurrent.getTime()));
	}

}
