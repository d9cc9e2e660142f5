/*
 * A compound form section that inflates the event layout into itself and wraps its two checkboxes,
 * two text fields and two date pickers. The enable checkbox drives whether the advertising
 * container is shown: the constructor applies the checkbox's starting state once, and later
 * changes arrive through onCheckedChanged. The rest of the class passes values to and from the
 * child widgets, plus two checks a caller can run before it submits the form.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.garmedor.android.R;

import java.util.Calendar;

public class EventInformationView extends FrameLayout implements CompoundButton.OnCheckedChangeListener {

    private final FormCheckBox mInformationEnable;
    private final FormCheckBox mAgreeTerms;
    private final FormEditText mWebSite;
    private final FormEditText mPurpose;
    private final FormDateTime mStartDate;
    private final FormDateTime mEndDate;
    private final View mAdvertisingContainer;

    public EventInformationView(Context pContext) {
        this(pContext, null);
    }

    public EventInformationView(Context pContext, AttributeSet pAttr) {
        this(pContext, pAttr, 0);
    }

    public EventInformationView(Context pContext, AttributeSet pAttr, int pDefStyle) {
        super(pContext, pAttr, pDefStyle);

        LayoutInflater.from(pContext).inflate(R.layout.new_show_event, this);

        // Each cast depends on the view with that id in the layout being of the matching type. A
        // mismatch throws ClassCastException while the view is being built.
        mInformationEnable = (FormCheckBox) findViewById(R.id.eventInformationCheckBox);
        mAgreeTerms = (FormCheckBox) findViewById(R.id.eventTermsCheckBox);
        mWebSite = (FormEditText) findViewById(R.id.eventWebSite);
        mPurpose = (FormEditText) findViewById(R.id.eventPurpose);
        mStartDate = (FormDateTime) findViewById(R.id.eventAdvertiseStartDate);
        mEndDate = (FormDateTime) findViewById(R.id.eventAdvertiseEndDate);
        mAdvertisingContainer = findViewById(R.id.eventAdvertisingContainer);

        mInformationEnable.setOnCheckedChangeListener(this);
        // The listener fires only on later changes, so this call sets the container's visibility
        // from the checkbox's starting state.
        updateAdvertisingMode(mInformationEnable.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton pButtonView, boolean pIsChecked) {
        updateAdvertisingMode(pIsChecked);
    }

    private void updateAdvertisingMode(boolean pShowInfo) {
        // GONE also takes the container out of the layout, so the space it used is freed, not left
        // blank.
        mAdvertisingContainer.setVisibility(pShowInfo ? VISIBLE : GONE);
    }

    public boolean validateDates() {
        // This checks only that both dates have been set; it does not check that the end date
        // comes after the start date.
        return mStartDate.isDateSet() && mEndDate.isDateSet();
    }

    public boolean validatePurpose() {
        // TextUtils.isEmpty is true for null or zero-length text, so text made only of spaces
        // passes.
        return !TextUtils.isEmpty(mPurpose.getText());
    }

    public boolean isEnableChecked() {
        return mInformationEnable.isChecked();
    }

    public void setEnableChecked(boolean pChecked) {
        // When this changes the checked state, the checkbox calls the listener, which shows or
        // hides the advertising container.
        mInformationEnable.setChecked(pChecked);
    }

    public boolean isAgreeChecked() {
        return mAgreeTerms.isChecked();
    }

    public void setAgreeChecked(boolean pChecked) {
        mAgreeTerms.setChecked(pChecked);
    }

    public CharSequence getWebSite() {
        return mWebSite.getText();
    }

    public void setWebSite(CharSequence pWebSite) {
        mWebSite.setText(pWebSite);
    }

    public CharSequence getPurpose() {
        return mPurpose.getText();
    }

    public void setPurpose(CharSequence pPurpose) {
        mPurpose.setText(pPurpose);
    }

    public Calendar getStartDate() {
        return mStartDate.getCurrentDate();
    }

    public void setStartTimeInMillis(long pTimeInMillis) {
        mStartDate.setTimeInMillis(pTimeInMillis);
    }

    public Calendar getEndDate() {
        return mEndDate.getCurrentDate();
    }

    public void setEndTimeInMillis(long pTimeInMillis) {
        mEndDate.setTimeInMillis(pTimeInMillis);
    }

}
