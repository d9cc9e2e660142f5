package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.garmedor.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * {@link FormDateTime} is used for date input and contains a linked
 * {@link #setTimeInMillis(long)} to associate the current and/or ending time
 * relative to this date.
 *
 */
public class FormDateTime extends FormDate implements View.OnClickListener {

    /**
     * These links belong to this class. The FormDate field of the same name is private, and this
     * class's listeners use their own copy.
     */
    private LinkedTime associatedEndTime;
    private LinkedTime associatedCloseDate;
    private LinkedTime associatedCalendarEndTime;
    /**
     * When set and both widgets fall on the same day, this widget shows only the time.
     */
    private FormDateTime dateFormatDependency;


    public FormDateTime(Context context) {
        this(context, null);
    }

    public FormDateTime(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.formStyle);
    }

    public FormDateTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected SimpleDateFormat getDefaultSdf() {
        // Short month, day, year and 12-hour time with AM/PM, in US English.
        final SimpleDateFormat defaultSdf = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.US);
        defaultSdf.setTimeZone(timeZone);
        return defaultSdf;
    }

    @Override
    public void onClick(final View v) {
        final Calendar setDate;
        if (mCurrentDate == null) {
            setDate = Calendar.getInstance(timeZone);
        } else {
            setDate = mCurrentDate;
        }
        // getDialog is overridable, so a subclass can supply a different dialog.
        final DateTimeDialog dialog = getDialog(setDate);
        dialog.show();
    }

    protected DateTimeDialog getDialog(final Calendar pCalendar) {
        int year = pCalendar.get(Calendar.YEAR);
        int month = pCalendar.get(Calendar.MONTH);
        int day = pCalendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY is 0 to 23, not the 12-hour field.
        int hour = pCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = pCalendar.get(Calendar.MINUTE);
        final DateTimeDialog dialog = new DateTimeDialog(getContext(), dateTimeSetListener, year,
                month, day, hour, minute);
        return dialog;
    }

    protected final DateTimeDialog.OnDateTimeSetListener dateTimeSetListener = new DateTimeDialog.OnDateTimeSetListener() {
        @Override
        public void
        onDateTimeSet(final int year, final int monthOfYear, final int dayOfMonth, final int hourOfday,
        /* Sets the date. */
                      final int minute) {
            if (mCurrentDate == null) {
                mCurrentDate = Calendar.getInstance(FormDate.timeZone);
            }
            // Seconds and milliseconds are not cleared here either.
            mCurrentDate.set(year, monthOfYear, dayOfMonth, hourOfday, minute);
            updateDisplay();
            if (dateFormatDependency != null) {
                // The label is redrawn again, because the format may have changed to time-only.
                modifySdf(dateFormatDependency.getCurrentDate(), FormDateTime.this);
                updateDisplay();
            }
            // Each link sets its target through setTimeInMillis, which runs the target's own links
            // in turn.
            if (associatedEndTime != null) {
                associatedEndTime.updateTime();
            }
            if (associatedCloseDate != null) {
                associatedCloseDate.updateTime();
            }
            if (associatedCalendarEndTime != null) {
                associatedCalendarEndTime.updateTime();
            }
        }
    };

    @Override
    public void setTimeInMillis(final long timeInMillis) {
        // Links fire on every set, including bind, restore and clear. For example, clear() moves
        // an end time to 3,600,000 ms, one hour after 0.
        super.setTimeInMillis(timeInMillis);
        if (dateFormatDependency != null) {
            modifySdf(dateFormatDependency.getCurrentDate(), this);
            updateDisplay();
        }
        if (associatedEndTime != null) {
            associatedEndTime.updateTime();
        }
        if (associatedCloseDate != null) {
            associatedCloseDate.updateTime();
        }
        if (associatedCalendarEndTime != null) {
            associatedCalendarEndTime.updateTime();
        }
    }

    /**
     * Represents an object that is linked or associated to another time. This
     * is useful if for instance one FormDateTime is dependent on another's
     * time-- therefore, when the FormDateTime's time is changed, the dependent
     * time is changed.
     * <p/>
     * This interface allows an implementing class to notify another
     * FormDateTime to change its time without exposing the specifics on the
     * logic behind this change.
     */
    private interface LinkedTime {
        public void updateTime();
    }

    /**
     * Sets a {@link FormDateTime} that is associated with this form
     *
     * @param formDateTime The form that is associated with this form
     */
    public void setAssociatedEndTime(final FormDateTime formDateTime) {
        associatedEndTime = new AssociatedEndTime(formDateTime);
    }

    /**
     * Implements the {@link LinkedTime} interface to set a
     * {@link FormDateTime}'s time to one hour after this object's time
     * whenever it is changed.
     */
    private class AssociatedEndTime implements LinkedTime {
        private final FormDateTime formDateTime;

        public AssociatedEndTime(final FormDateTime formDateTime) {
            this.formDateTime = formDateTime;
        }

        @Override
        public void updateTime() {
            if (formDateTime != null) {
                final Calendar calendar = Calendar.getInstance(timeZone);
                calendar.setTime(mCurrentDate.getTime());
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                // The target needs a date first, because modifySdf reads the target's current
                // date.
                setFormDateTime(calendar);
                // The same-day test against this widget's date picks the time-only format.
                modifySdf(mCurrentDate, formDateTime);
                // Setting again redraws with the new format. If the target has its own
                // dateFormatDependency, that is applied here and decides the final format.
                setFormDateTime(calendar);
            }
        }

        private void setFormDateTime(final Calendar calendar) {
            formDateTime.setTimeInMillis(calendar.getTimeInMillis());
        }
    }

    /**
     * Sets a {@link FormDate} that is associated with this Form
     *
     * @param formDate The Form that is associated with this Form
     */
    @Override
    public void setAssociatedCloseDate(final FormDate formDate) {
        // Replaces the inherited link, so the close date follows this class's date-and-time
        // listener and setTimeInMillis.
        associatedCloseDate = new AssociatedCloseDate(formDate);
    }

    /**
     * Implements the {@link LinkedTime} interface to set a
     * {@link FormDate}'s time to two days after this object's time whenever
     * it is changed.
     */
    private class AssociatedCloseDate implements LinkedTime {
        private final FormDate formDate;

        public AssociatedCloseDate(final FormDate formDate) {
            this.formDate = formDate;
        }

        @Override
        public void updateTime() {
            if (formDate != null) {
                final Calendar calendar = Calendar.getInstance(timeZone);
                calendar.setTimeInMillis(mCurrentDate.getTimeInMillis());
                calendar.add(Calendar.DAY_OF_MONTH, 2);
                formDate.setTimeInMillis(calendar.getTimeInMillis());
            }
        }
    }

    /**
     * Sets a {@link FormDateTime} that is associated with this Form
     *
     * @param formDateTime The Form that is associated with this Form
     */
    public void setAssociatedCalendarEndTime(final FormDateTime formDateTime) {
        associatedCalendarEndTime = new AssociatedCalendarEndTime(formDateTime);
    }

    /**
     * Implements the {@link LinkedTime} interface to set a
     * {@link FormDateTime}'s time to 60 minutes after this object's time
     * whenever it is changed.
     */
    private class AssociatedCalendarEndTime implements LinkedTime {
        private final FormDateTime formDateTime;

        public AssociatedCalendarEndTime(final FormDateTime formDateTime) {
            this.formDateTime = formDateTime;
        }

        @Override
        public void updateTime() {
            if (formDateTime != null) {
                final Calendar calendar = Calendar.getInstance(timeZone);
                calendar.setTime(mCurrentDate.getTime());
                calendar.add(Calendar.HOUR_OF_DAY, 1);
                // Same one-hour offset as AssociatedEndTime, but the target's format is left as it
                // is.
                formDateTime.setTimeInMillis(calendar.getTimeInMillis());
            }
        }
    }


    public void setDateFormatDependency(final FormDateTime dateFormatDependency) {
        this.dateFormatDependency = dateFormatDependency;
    }

    /**
     * Requires the widget to have a date. Same year, month and day in the fixed zone gives "h:mm
     * a" (14:05 shows as "2:05 PM"). A null or different date restores the full format.
     */
    private void modifySdf(final Calendar calendarToCompareAgainst, final FormDateTime currentFormDateTime) {
        Calendar currentDate = Calendar.getInstance(timeZone);
        currentDate.setTime(currentFormDateTime.getCurrentDate().getTime());
        if (calendarToCompareAgainst == null
                || currentDate.get(Calendar.YEAR) != calendarToCompareAgainst
                .get(Calendar.YEAR)
                || currentDate.get(Calendar.DAY_OF_MONTH) != calendarToCompareAgainst
                .get(Calendar.DAY_OF_MONTH)
                || currentDate.get(Calendar.MONTH) != calendarToCompareAgainst
                .get(Calendar.MONTH)) {
            currentFormDateTime.setSimpleDateFormat(getDefaultSdf());
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.US);
            sdf.setTimeZone(timeZone);
            currentFormDateTime.setSimpleDateFormat(sdf);
        }
    }

}
