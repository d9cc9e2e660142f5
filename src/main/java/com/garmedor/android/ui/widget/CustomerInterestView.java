/*
 * Connects the customer interest section of a layout to CustomerInterestPresenter. The presenter
 * pushes display strings and the newsletter flag through the View setters. Taps on the four rows
 * become presenter callbacks that carry millisecond timestamps. Date rows open a date picker, and
 * the booking row opens a month-year dialog. The newsletter row asks the presenter to flip the
 * state read from the check icon. setPresenter must run before any tap, because onClick uses
 * mPresenter without a null check. TextViewHelper wraps each date row, and SetupModule supplies
 * the date formats and the Dagger View binding.
 */
package com.garmedor.android.ui.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.annotations.DateNumberYearMonth;
import com.garmedor.android.annotations.DateNumberYearMonthDay;
import com.garmedor.android.logic.CustomerInterestPresenter;
import com.garmedor.android.ui.fragment.module.BaseViewModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;

import dagger.Provides;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

public class CustomerInterestView
        implements CustomerInterestPresenter.View, View.OnClickListener {
    /**
     * Null until setPresenter is called, and read on every row tap.
     */
    protected CustomerInterestPresenter mPresenter;

    protected TextViewHelper mLearnMore;

    protected TextViewHelper mFutureShow;

    protected TextViewHelper mPotentialBooking;

    protected ImageView mNewsLetterCheck;

    protected View mSendLetterContainer;

    /**
     * Used as the context for both picker dialogs.
     */
    protected FragmentActivity mActivity;

    /**
     * Utility view implementation for Leads/Customers.
     */
    @Inject
    CustomerInterestView(View pView, FragmentActivity pActivity) {
        super();
        mActivity = pActivity;
        // These four row ids get this object as their click handler, matching the cases in
        // onClick.
        int[] aIDList = {R.id.learnMoreContainer, R.id.futureShowContainer,
                R.id.potentialBookingContainer, R.id.sendLetterContainer};
        // Each helper looks up its container and then the container's children. If an id is
        // missing from the layout, findViewById returns null and the helper throws on the child
        // lookup.
        mLearnMore = new TextViewHelper(pView, R.id.learnMoreContainer);
        mFutureShow = new TextViewHelper(pView, R.id.futureShowContainer);
        mPotentialBooking = new TextViewHelper(pView, R.id.potentialBookingContainer);
        mNewsLetterCheck = (ImageView) pView.findViewById(R.id.sendLetterCheck);
        mSendLetterContainer = pView.findViewById(R.id.sendLetterContainer);

        for (int aID : aIDList) {
            // Each row is passed to the same InstrumentationCallbacks call with this listener;
            // TextViewHelper.disable passes null through that call once its row shows a date.
            InstrumentationCallbacks.setOnClickListenerCalled(pView.findViewById(aID), this);
        }
    }

    // ========================================
    // CustomerInterestPresenter.View
    // ========================================

    @Override
    public void setLearnMore(String pDate) {
        // An empty or null date hides the check and leaves the row clickable. A real date shows
        // the check and disables the row.
        mLearnMore.setText(pDate);
    }

    @Override
    public void setFutureShow(String pDate) {
        mFutureShow.setText(pDate);
    }

    @Override
    public void setPotentialBooking(String pDate) {
        mPotentialBooking.setText(pDate);
    }

    @Override
    public void setSendNewsLetter(boolean pSend) {
        // The icon's visibility doubles as the stored newsletter state, which onClick reads back.
        mNewsLetterCheck.setVisibility(pSend ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(CustomerInterestPresenter pPresenter) {
        mPresenter = pPresenter;
    }

    // ========================================
    // View.OnClickListener
    // ========================================
    @Override
    public void onClick(final View view) {
        // The learn-more case falls through into future-show, so both rows share one date picker
        // and are told apart later.
        switch (view.getId()) {
            case R.id.learnMoreContainer: // continue
            case R.id.futureShowContainer:
                // The anonymous listener captures the final view so its inner switch can tell
                // which row opened the picker.
                showDatePicker(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar aCal = Calendar.getInstance();
                        // Only year, month and day change, so the current time of day and default
                        // zone are kept. monthOfYear is 0-based, so March arrives as 2.
                        aCal.set(year, monthOfYear, dayOfMonth);

                        switch (view.getId()) {
                            case R.id.learnMoreContainer:
                                // These two rows log analytics only after a date is picked,
                                // whereas the booking and newsletter rows log on the tap itself.
                                AnalyticsManager.event(AnalyticsReference.CATEGORY_CHECKOUT,
                                        AnalyticsReference.CUSTOMER_INTERESTS_LAB);
                                mPresenter.onLearnUpdate(aCal.getTimeInMillis());
                                break;
                            case R.id.futureShowContainer:
                                AnalyticsManager.event(AnalyticsReference.CATEGORY_CHECKOUT,
                                        AnalyticsReference.CUSTOMER_INTERESTS_FSB);
                                mPresenter.onFutureShow(aCal.getTimeInMillis());
                                break;

                        }
                    }
                });
                break;
            case R.id.potentialBookingContainer:
                AnalyticsManager.event(AnalyticsReference.CATEGORY_CHECKOUT,
                        AnalyticsReference.CUSTOMER_INTERESTS_PB);
                showMonthYearPicker(new MonthYearDialog.OnMonthYearSetListener() {
                    @Override
                    public void onOnMonthYearSet(int year, int monthOfYear) {
                        // Time of day stays at its current value; the day becomes the 1st so that
                        // month (0-11) and year are kept as picked.
                        Calendar aCal = Calendar.getInstance();
                        // For example, on the 31st, setting February while that day stayed would
                        // resolve to a day in March.
                        aCal.set(Calendar.DAY_OF_MONTH, 1);
                        aCal.set(Calendar.MONTH, monthOfYear);
                        aCal.set(Calendar.YEAR, year);

                        mPresenter.onPotentialBooking(aCal.getTimeInMillis());
                    }
                });
                break;
            case R.id.sendLetterContainer:
                AnalyticsManager.event(AnalyticsReference.CATEGORY_CHECKOUT,
                        AnalyticsReference.CUSTOMER_INTERESTS_ENEWS);
                // Sends the opposite of the current icon state; the icon itself only changes when
                // the presenter calls setSendNewsLetter back.
                mPresenter.onNewsLetter(mNewsLetterCheck.getVisibility() != View.VISIBLE);
                break;
        }
    }

    // ========================================
    // Convenience
    // ========================================

    /**
     * Shows a date picker dialog starting from tomorrow.
     *
     * @param listener The OnDateSetListener to handle the selected date.
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener listener) {
        Calendar cal = Calendar.getInstance();
        // The zone is set before the day is added, so the fields read below give tomorrow's date
        // in America/Chicago time, which can differ from the device's date near midnight.
        cal.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        cal.add(Calendar.DATE, 1);
        // add a day so we can filter options
        DatePickerDialog dialog = new MinDatePickerDialog(mActivity, listener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void showMonthYearPicker(MonthYearDialog.OnMonthYearSetListener pListener) {
        // The listener is handed to the dialog, which decides when to call it.
        AlertDialog dialog = new MonthYearDialog(mActivity, pListener);
        dialog.show();
    }


    /**
     * Single TextView and CheckBox combination. mean to communicate editable/non-editable states of
     * UI.
     */
    protected static class TextViewHelper {
        protected View mContainer;

        protected TextView mTextView;

        protected ImageView mCheckbox;

        /**
         * The container is found first, and the text and check are searched only inside it, so
         * several rows can reuse the same child ids.
         */
        TextViewHelper(View pView, int pContainer) {
            mContainer = pView.findViewById(pContainer);
            mTextView = (TextView) mContainer.findViewById(R.id.displayDate);
            mCheckbox = (ImageView) mContainer.findViewById(R.id.displayCheck);
        }

        public void setText(String pText) {
            // TextUtils treats null and "" alike, so both clear the text and hide the check.
            if (TextUtils.isEmpty(pText)) {
                mTextView.setText("");
                mCheckbox.setVisibility(View.GONE);
                return;
            }
            mTextView.setText(pText);
            mCheckbox.setVisibility(View.VISIBLE);
            // Once a date is shown, the container is disabled and its click listener cleared
            // through the same call that registered it, so the row stops opening a picker.
            disable();
        }

        /**
         * Despite its name, this hides the row and turns its clicks off; CustomerInterestShortView
         * calls it for each row at construction.
         */
        public void enableDisplay() {
            mContainer.setVisibility(View.GONE);// set Container Gone
            mContainer.setEnabled(false);
        }

        protected void disable() {
            mContainer.setEnabled(false);
            InstrumentationCallbacks.setOnClickListenerCalled(mContainer, null);
        }
    }

    /** Module provider definition. */
    @dagger.Module(addsTo = ProviderModule.class,
            includes = BaseViewModule.class, library = true)
    public static class SetupModule {

        /** Date format for M/dd/yyyy */
        @DateNumberYearMonthDay
        @Singleton
        @Provides
        DateFormat getYearMonthDay() {
            // M is unpadded and dd is padded, so the fifth day of the third month renders as 3/05
            // followed by the four-digit year, using the default locale.
            return new SimpleDateFormat("M/dd/yyyy");
        }

        /** Date format for M/yyyy */
        @DateNumberYearMonth
        @Singleton
        @Provides
        DateFormat getYearMonth() {
            // Shares the unpadded month style of the day format, without the day field.
            return new SimpleDateFormat("M/yyyy");
        }

        @Provides
        CustomerInterestPresenter.View getView(CustomerInterestView pView) {
            // Returns the view unchanged as the presenter's View; the short view's overriding
            // module replaces this binding when both are present.
            return pView;
        }
    }
}
