package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A number picker over a range of ints, optionally shown as strings (e.g. month names). It reports
 * each change the user makes, with the old and the new value, to one OnChangedListener; values set
 * through setCurrent are not reported.
 */
public class NumberPicker extends android.widget.NumberPicker {

	public interface OnChangedListener {
		void onChanged(NumberPicker picker, int oldVal, int newVal);
	}

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangeListener(final OnChangedListener pListener) {
		setOnValueChangedListener(pListener == null ? null : new OnValueChangeListener() {
			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				pListener.onChanged(NumberPicker.this, oldVal, newVal);
			}
		});
	}

	public void setRange(int pStart, int pEnd) {
		setRange(pStart, pEnd, null);
	}

	/**
	 * @param pDisplayed the text shown for each value, pDisplayed[0] for pStart; null shows the
	 *            numbers
	 */
	public void setRange(int pStart, int pEnd, String[] pDisplayed) {
		// The old names are dropped first: a new range must not be checked against them.
		setDisplayedValues(null);
		setMinValue(pStart);
		setMaxValue(pEnd);
		setDisplayedValues(pDisplayed);
	}

	public void setCurrent(int pCurrent) {
		setValue(pCurrent);
	}

	public int getCurrent() {
		return getValue();
	}
}
