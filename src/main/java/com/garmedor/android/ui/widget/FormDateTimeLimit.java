/*
 * A date-time form field whose dialog is a DateTimeDialogCheck, built from the current or default
 * calendar plus the isSet flag; setTimeInMillis marks the field as set.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garmedor.android.R;

import java.util.Calendar;

public class FormDateTimeLimit extends FormDateTime {

    public FormDateTimeLimit(final Context pContext) {
        this(pContext, null);
    }

    public FormDateTimeLimit(final Context pContext, final AttributeSet attrs) {
        this(pContext, attrs, R.attr.formStyle);
    }

    public FormDateTimeLimit(final Context pContext, final AttributeSet attrs, final int defStyle) {
        super(pContext, attrs, defStyle);
    }

    /**
     * This only becomes true through setTimeInMillis, which includes bind, clear and restore. A
     * date picked in the dialog goes through dateTimeSetListener, which writes mCurrentDate
     * directly and leaves this flag unchanged.
     */
    public boolean isSet = false;

    @Override
    protected DateTimeDialog getDialog(final Calendar pCalendar) {
        return new DateTimeDialogCheck(getContext(), dateTimeSetListener, pCalendar, isSet);
    }

    @Override
    public void setTimeInMillis(final long timeInMillis) {
        super.setTimeInMillis(timeInMillis);
        isSet = true;
    }
}
