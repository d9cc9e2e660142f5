package com.garmedor.android.ui.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.ui.adapters.forms.FormRow;
import com.garmedor.android.ui.adapters.forms.Validator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * {@link FormDate} is used for Date input and contains a linked
 * {@link #setTimeInMillis(long)} to associate the current and/or ending time
 * relative to this date.
 *
 */
public class FormDate extends FrameLayout implements View.OnClickListener, FormRow {

    /**
     * The row title, set from the styled attributes or setTitle; validate appends it to the report
     * title in error messages.
     */
    protected final TextView labelTextView;
    protected final TextView labelDisplayView;
    /**
     * Stays null until a date is picked, restored, bound or set. updateDisplay, validate and
     * addToContentValues read it directly, so they expect it to be non-null.
     */
    protected Calendar mCurrentDate;
    protected DateListener mDateListener;
    private boolean enabled = true;
    private boolean isBirthday = false;
    /**
     * Only becomes true through the month/day dialog; addToContentValues checks it for birthday
     * rows.
     */
    private boolean wasDateSet = false;
    private String column;
    private Validator validator;
    protected static final String KEY_SUPERSTATE = "superState";
    protected static final String KEY_DATE = "dateState";
    /**
     * Every calendar and default format in these widgets uses this one fixed zone instead of the
     * device zone, so the picked day and the shown day agree.
     */
    protected static final TimeZone timeZone = TimeZone.getTimeZone("America/Chicago");
    protected SimpleDateFormat sdf;
    private AlertDialog dialog;

    public enum DatePickerType {
        MONTH_DAY, DAY_MONTH_YEAR
    }

    ;
    private DatePickerType type = DatePickerType.DAY_MONTH_YEAR;
    private LinkedTime associatedCloseDate;

    public FormDate(Context context) {
        this(context, null);
    }

    public FormDate(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.formStyle);
    }

    public FormDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.form_datetime, this);
        labelTextView = (TextView) findViewById(R.id.formLabelTextView);
        labelDisplayView = (TextView) findViewById(R.id.formDisplayText);
        final TypedArray attrsArray = context.obtainStyledAttributes(attrs, R.styleable.FormWidget);
        // These are positional indices into R.styleable.FormWidget (3 title, 4 hint). They must
        // keep matching the attribute declaration order.
        final String title = attrsArray.getString(3);
        final String hint = attrsArray.getString(4);
        attrsArray.recycle();
        setTitle(title);
        // The hint is written into the display view, so it shows until updateDisplay replaces it
        // with a date.
        setHint(hint);
        InstrumentationCallbacks.setOnClickListenerCalled(this, this);
        // getDefaultSdf is overridable, so a subclass's format is in place from construction on.
        sdf = getDefaultSdf();
    }

    /**
     * When the FormDate is saved, its {@link Calendar} is flattened down to
     * milliseconds.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle b = new Bundle();
        b.putParcelable(KEY_SUPERSTATE, super.onSaveInstanceState());
        // The date is stored only once it exists. On restore a missing key reads as 0, which
        // becomes an empty label and a non-null calendar.
        if (mCurrentDate != null) {
            b.putLong(KEY_DATE, mCurrentDate.getTimeInMillis());
        }
        return b;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // state must be the Bundle built by onSaveInstanceState; any other Parcelable fails the
        // cast.
        super.onRestoreInstanceState(((Bundle) state).getParcelable(KEY_SUPERSTATE));
        setTimeInMillis(((Bundle) state).getLong(KEY_DATE));
        updateDisplay();
    }

    @Override
    protected void dispatchSaveInstanceState(final SparseArray<Parcelable> container) {
        // Only this view's own Bundle is saved. The inner text views are rebuilt from the date on
        // restore, and duplicate child ids across rows cannot overwrite each other.
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(final SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    /**
     * Used to set the default date format
     *
     * @return The default date format
     */
    protected SimpleDateFormat getDefaultSdf() {
        // Day name, full month name, two-digit day and four-digit year, always in US English.
        final SimpleDateFormat defaultSdf = new SimpleDateFormat("EEE MMMM dd, yyyy", Locale.US);
        defaultSdf.setTimeZone(timeZone);
        return defaultSdf;
    }

    @Override
    public void onClick(final View v) {
        if (enabled) {
            final Calendar setDate;
            // With no date yet, the picker opens on today's date in the fixed zone.
            if (mCurrentDate == null) {
                setDate = Calendar.getInstance(timeZone);
            } else {
                setDate = mCurrentDate;
            }
            int year = setDate.get(Calendar.YEAR);
            int month = setDate.get(Calendar.MONTH);
            int day = setDate.get(Calendar.DAY_OF_MONTH);
            if (type == DatePickerType.DAY_MONTH_YEAR) {
                dialog = new DatePickerDialog(getContext(), dateSetListener, year, month, day);
                dialog.show();
            } else {
                // MonthDayDialog takes day before month, the reverse of DatePickerDialog's
                // argument order.
                dialog = new MonthDayDialog(getContext(), monthDatSetListener, day, month);
                dialog.show();
            }
        }
    }

    // the callback received when the user "sets" the date in the dialog
    private final DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(final DatePicker view, final int year, final int monthOfYear,
                                      final int dayOfMonth) {
                    if (mCurrentDate == null) {
                        mCurrentDate = Calendar.getInstance(timeZone);
                    }
                    // Hour and minute are zeroed, but seconds and milliseconds keep whatever the
                    // calendar already held.
                    mCurrentDate.set(year, monthOfYear, dayOfMonth, 0, 0);
                    // Moves the linked close date to two days after the new date.
                    if (associatedCloseDate != null) {
                        associatedCloseDate.updateTime();
                    }
                    updateDisplay();
                }
            };
    private final MonthDayDialog.OnMonthDaySetListener monthDatSetListener = new MonthDayDialog.OnMonthDaySetListener() {
        @Override
        public void onOnMonthDaySet(int day, int month) {
            // With no year picked, 2012 is used. It is a leap year, so February 29 is accepted.
            // Months are 0-based, as in Calendar.
            dateSetListener.onDateSet(null, 2012, month, day);
            wasDateSet = true;
        }
    };

    /**
     * Requires mCurrentDate to be set. The listener hears the new time before the label changes.
     * Exactly 0 means cleared and shows empty text, not the hint.
     */
    protected void updateDisplay() {
        if (mDateListener != null) {
            mDateListener.updateTime(mCurrentDate.getTimeInMillis());
        }
        if (mCurrentDate.getTimeInMillis() == 0) {
            labelDisplayView.setText("");
        } else {
            labelDisplayView.setText(sdf.format(mCurrentDate.getTime()));
        }
    }

    /**
     * Set the {@link SimpleDateFormat} for the formatted date to be shown.
     *
     * @param sdf The new date format
     */
    public void setSimpleDateFormat(final SimpleDateFormat sdf) {
        // A null format is ignored and the previous one is kept.
        if (sdf != null) {
            this.sdf = sdf;
        }
    }

    /**
     * Set the timezone for the date
     *
     * @param zone The new timezone
     */
    public void setTimeZone(final TimeZone zone) {
        // Only the display zone changes; the calendar stays in the fixed zone. A later
        // setSimpleDateFormat replaces sdf together with its zone.
        sdf.setTimeZone(zone);
    }

    /**
     * @return The current {@link Calendar} associated with this date
     */
    public Calendar getCurrentDate() {
        return mCurrentDate;
    }


    /**
     * @return The current time in {@link Long} form from the associated
     * {@link Calendar}
     */
    public Long getTimeInMillis() {
        // Returns null, not 0, when no date was ever set.
        return (mCurrentDate == null) ? null : mCurrentDate.getTimeInMillis();
    }

    /**
     * Set the date in milliseconds
     *
     * @param timeInMillis The new date to be set
     */
    public void setTimeInMillis(final long timeInMillis) {
        /*
        * If the date was null, retrieve a new instance of the calendar with the
        * specified time zone
        */
        if (mCurrentDate == null) {
            mCurrentDate = Calendar.getInstance(timeZone);
        }
        mCurrentDate.setTimeInMillis(timeInMillis);
        mCurrentDate.setTimeZone(timeZone);
        updateDisplay();
    }

    public void setPickerType(DatePickerType type) {
        this.type = type;
    }

    public void setBirthday(boolean birthday) {
        this.isBirthday = birthday;
    }

    /**
     * Checks to see if the date has been set
     *
     * @return A boolean indicating whether the date was set
     */
    public boolean isDateSet() {
        // Also true after clear(), which stores 0 instead of nulling the calendar.
        return (mCurrentDate != null);
    }

    /**
     * Set the title of the {@link FormDate}
     *
     * @param title The new title
     */
    public void setTitle(final CharSequence title) {
        labelTextView.setText(title);
    }

    /**
     * @return A {@link CharSequence} of the current title
     */
    public CharSequence getTitle() {
        return labelTextView.getText();
    }

    /**
     * Set the hint shown in the display text of the {@link FormDate}
     *
     * @param hint The new hint text
     */
    public void setHint(final String hint) {
        labelDisplayView.setText(hint);
    }

    /**
     * Set the date picker enabled or disabled
     *
     * @param enabled A boolean indicating whether or not the date picker is
     *                enabled
     */
    public void setDatePickerEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Validate the data in {@link FormDate} using the report title to give a
     * meaningful validation error.
     *
     * @param reportTitle the title for the Form in the error message
     * @return null if no validation errors or a {@link String} with the run
     * time validation error associated with this field
     */
    @Override
    public String validate(final String reportTitle) {
        String s;
        if (reportTitle == null) {
            s = "";
        } else {
            s = reportTitle;
        }
        // Needs mCurrentDate whenever a validator is set. The titles are joined with no separator:
        // report "Show" and title "Date" give "ShowDate".
        return (validator != null) ? validator.validate(mCurrentDate.getTimeInMillis(), s + getTitle().toString()) : null;
    }

    /**
     * Gets the data from the cursor and sets it in the associated field.
     */
    @Override
    public void bind(final Cursor cursor) {
        // The column holds epoch milliseconds; 0 displays as empty.
        final long longData = cursor.getLong(cursor.getColumnIndex(column));
        setTimeInMillis(longData);
    }

    @Override
    public void setBindingColumn(final String column) {
        this.column = column;
    }

    /**
     * Add this data object to the content values so that it can be inserted
     * into the database.
     */
    @Override
    public void addToContentValues(final ContentValues cv) {
        // Only a birthday row not set through the month/day dialog may have no date; it then
        // writes 0. Every other path reads mCurrentDate directly.
        if (isBirthday && !wasDateSet) {
            if(mCurrentDate == null) {
                cv.put(column, 0);
            } else {
                cv.put(column, mCurrentDate.getTimeInMillis());
            }
        } else {
            cv.put(column, mCurrentDate.getTimeInMillis());
        }
    }

    @Override
    public void setValidator(final Validator validator) {
        this.validator = validator;
    }

    @Override
    public void clear() {
        // Clearing stores 0 rather than null, so the label goes empty but isDateSet stays true.
        setTimeInMillis(0);
    }

    @Override
    public String getText() {
        return labelDisplayView.getText().toString();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // Keeps the view's enabled state and the picker flag in step.
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Represents an object that is linked or associated to another time. This
     * is useful if for instance one FormDate is dependent on another's time--
     * therefore, when the FormDate's time is changed, the dependent time is
     * changed.
     * <p/>
     * This interface allows an implementing class to notify another FormDate to
     * change its time without exposing the specifics on the logic behind this
     * change.
     */
    private interface LinkedTime {
        public void updateTime();
    }

    /**
     * Sets a {@link FormDate} that is associated with this Form
     *
     * @param formDate The Form that is associated with this Form
     */
    public void setAssociatedCloseDate(final FormDate formDate) {
        // Replaces any earlier link. Here only the full date dialog triggers it; setTimeInMillis
        // does not.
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
                // Adding days keeps the wall-clock time in the fixed zone, so across a
                // daylight-saving change the gap is 47 or 49 hours instead of 48.
                calendar.add(Calendar.DAY_OF_MONTH, 2);
                formDate.setTimeInMillis(calendar.getTimeInMillis());
            }
        }
    }

    /**
     * This interface provides a callback method when the {@link FormDate} is
     * changed to a new time.
     */
    public interface DateListener {
        /**
         * Called from updateDisplay with the new epoch milliseconds, before the label is redrawn.
         */
        public void updateTime(final long timeInMillis);
    }

    public void setDateSetListener(final DateListener pDateListener) {
        mDateListener = pDateListener;
    }

}
