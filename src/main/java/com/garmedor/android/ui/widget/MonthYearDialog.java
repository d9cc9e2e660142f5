/*
 * A dialog for choosing a month and year that refuses any month earlier than the current month in
 * the America/Chicago time zone. Each picker change goes through updateCalendar into a shared
 * Calendar; onChanged then compares it with getCurrentMonthCalendar and, if it is earlier, applies
 * the old value again before refreshing the title. The positive button reports the stored year and
 * 0-based month to the listener.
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
import java.util.TimeZone;

public class MonthYearDialog extends AlertDialog implements NumberPicker.OnChangedListener, DialogInterface.OnClickListener
{
	// Year range of the year picker
	private static final int DEFAULT_MIN_YEAR = 1900;
	private static final int DEFAULT_MAX_YEAR = 2100;
	private Calendar mCurrent;
	private String[] mShortMonths;
	private SimpleDateFormat mDateFormat;
	private OnMonthYearSetListener mListener;
	private NumberPicker mMonthSelect;
	private NumberPicker mYearSelect;

	public interface OnMonthYearSetListener
	{
		/**
		 * @param year		The year that was set.
		 * @param monthOfYear	The month (0-11) that was set.
		 */
		void onOnMonthYearSet(int year, int monthOfYear);
	}

	/**
	 * Starts on today's year and month in the device time zone.
	 */
	public MonthYearDialog(Context context, OnMonthYearSetListener listener)
	{
		super(context);

		final Calendar today = Calendar.getInstance();
		init(listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH));
	}

	public MonthYearDialog(Context context, OnMonthYearSetListener listener, int year, int monthOfYear)
	{
		super(context);

		init(listener, year, monthOfYear);
	}

	private void init(OnMonthYearSetListener listener, int year, int monthOfYear)
	{
		mListener = listener;
		mShortMonths = new DateFormatSymbols().getShortMonths();

		mCurrent = Calendar.getInstance();
		// Day 1 keeps every month valid while only month and year change; the time of day stays at
		// the moment of creation, so the current month itself is later than its own midnight start
		// and passes the check.
		mCurrent.set(year, monthOfYear, 1);

		View view = getLayoutInflater().inflate(R.layout.dialog_monthyear, null);

		mMonthSelect = (NumberPicker) view.findViewById(R.id.pickerDialogMonth);
		final int aMonthMin = Calendar.JANUARY;
		final int aMonthMax = Calendar.DECEMBER;
		mMonthSelect.setRange(aMonthMin, aMonthMax, mShortMonths);
		mMonthSelect.setOnChangeListener(this);
		mMonthSelect.setCurrent(monthOfYear);

		mYearSelect = (NumberPicker) view.findViewById(R.id.pickerDialogYear);
		mYearSelect.setRange(DEFAULT_MIN_YEAR, DEFAULT_MAX_YEAR);
		mYearSelect.setOnChangeListener(this);
		mYearSelect.setCurrent(year);

		mDateFormat = new SimpleDateFormat("MMMM yyyy");
		updateTitle();

		setIcon(0);
		setView(view);
		setButton(DialogInterface.BUTTON_POSITIVE, getContext().getText(android.R.string.ok), this);
		setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getText(android.R.string.cancel), this);
	}

	@Override
	public void onChanged(NumberPicker picker, int oldVal, int newVal)
	{
		// updateCalendar returns false for a picker it does not recognise, so such events skip
		// both the check and the title update.
		if(updateCalendar(picker, newVal))
		{
			// Months before the current one are not allowed; revert the change
			if(getCurrentMonthCalendar().getTimeInMillis() > mCurrent.getTimeInMillis())
				updateCalendar(picker, oldVal);
			updateTitle();
		}
	}

	/**
	 * First day of the current America/Chicago month, at midnight in the device time zone
	 */
	protected Calendar getCurrentMonthCalendar()
	{
		final Calendar aChicago = Calendar.getInstance(TimeZone.getTimeZone("America/Chicago"));
		// Cleared so that leftover fields such as milliseconds are zero; only year and month come
		// from the Chicago clock, so around a month boundary the result can differ from the
		// device's own month.
		final Calendar aCurrent = Calendar.getInstance();
		aCurrent.clear();
		aCurrent.set(aChicago.get(Calendar.YEAR), aChicago.get(Calendar.MONTH), 1);
		aCurrent.set(Calendar.HOUR_OF_DAY, 0);
		aCurrent.set(Calendar.MINUTE, 0);
		aCurrent.set(Calendar.SECOND, 0);
		return (aCurrent);
	}

	protected boolean updateCalendar(NumberPicker picker, int pValue)
	{
		boolean aSuccess = true;
		if(picker.getId() == R.id.pickerDialogMonth)
		{
			mCurrent.set(Calendar.MONTH, pValue);
			// Setting the picker here also moves it back when onChanged reverts to the old value.
			picker.setCurrent(pValue);
		}
		else if(picker.getId() == R.id.pickerDialogYear)
		{
			mCurrent.set(Calendar.YEAR, pValue);
			picker.setCurrent(pValue);
		}
		else
		{
			aSuccess = false;
		}
		return (aSuccess);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if(which == BUTTON_POSITIVE)
		{
			if(mListener != null)
			{
				mListener.onOnMonthYearSet(mCurrent.get(Calendar.YEAR), mCurrent.get(Calendar.MONTH));
			}
		}
	}

	private void updateTitle()
	{
		setTitle(mDateFormat.format(mCurrent.getTime()));
	}
}
