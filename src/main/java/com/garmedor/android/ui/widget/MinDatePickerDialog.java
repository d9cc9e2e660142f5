package com.garmedor.android.ui.widget;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * A date picker that opens on the given date and offers no earlier date.
 */
public class MinDatePickerDialog extends DatePickerDialog {

	public MinDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);

		// The first day offered is the start date itself, from its midnight on.
		Calendar aMin = Calendar.getInstance();
		aMin.clear();
		aMin.set(year, monthOfYear, dayOfMonth);
		getDatePicker().setMinDate(aMin.getTimeInMillis());
	}
}
