/*
 * Warns before backdating an item that is already set by stepping in on the dialog's confirm
 * button. If a listener exists, the positive button was pressed and the picked month differs from
 * the initial calendar's month, the listener is called at once when the item is not set, or only
 * after the user accepts a confirm dialog when it is. Every other click goes to the parent
 * dialog's own handling.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.garmedor.android.R;
import com.garmedor.android.util.AlertHelper;

import java.util.Calendar;

/**
 * Adds a check for whether or not the user wants to backdate when checking if an item has already been set.
 */

public class DateTimeDialogCheck extends DateTimeDialog {

    /**
     * Holds the calendar passed to the constructor and is read only for its month when the dialog
     * is confirmed.
     */
    protected final Calendar mInitial;
    protected boolean mIsSet;

    public DateTimeDialogCheck(Context pContext, OnDateTimeSetListener pListener, Calendar pCalendar, boolean pIsSet) {
        super(pContext, pListener, pCalendar);
        mInitial = pCalendar;
        mIsSet = pIsSet;
    }

    @Override
    public void onClick(DialogInterface pDialog, int pWhich) {

        // Only the month field is compared, so the same month in another year still takes the
        // parent path. Both values are zero-based: an initial March gives 2 and a picked April
        // gives 3, so the check is true.
        boolean aBumpCheck = (mListener != null && pWhich == DialogInterface.BUTTON_POSITIVE && mInitial.get(Calendar.MONTH) != mDatePicker.getMonth());
        if (aBumpCheck) {
            if (mIsSet) {
                AlertHelper.showConfirmDialog(getContext(), R.string.title_uh_oh, R.string.message_show_backdate, mSubWarningClick);
            }
            else {
                mListener.onDateTimeSet(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
            }
        }
        else {
            super.onClick(pDialog, pWhich);
        }
    }

    /**
     * Created with the instance, so it exists before any click. Only the confirm dialog's positive
     * button sends the picked date and time to the listener; any other button does nothing.
     */
    protected final DialogInterface.OnClickListener mSubWarningClick = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface pDialog, int pWhich) {

            switch(pWhich) {
                case DialogInterface.BUTTON_POSITIVE:
                    mListener.onDateTimeSet(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
                    break;
            }
        }
    };
}
