/*
 * Combines a state or province spinner and a postal-code field into one inflated form row. The
 * country decides which region list and which labels the two fields show. Most calls are forwarded
 * to the two children, and validation and the required zip length come from the shared forms
 * helper. In edit mode the constructor stops before inflating, so the child fields stay null.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.LocalizationManager;

import java.util.Locale;

public class FormStateZipPicker extends LinearLayout {

	private FormHintSpinner mStateSpinner;
	private FormEditText mZipEdit;

	public FormStateZipPicker(final Context context) {
		this(context, null);
	}

	public FormStateZipPicker(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// Returning here skips inflation in the layout editor, so any later call that reaches the
		// children would hit null fields.
		if (isInEditMode()) {
			return;
		}
		LayoutInflater.from(context).inflate(R.layout.form_statezip_picker, this);
		mStateSpinner = (FormHintSpinner) findViewById(R.id.stateSpinner);
		mZipEdit = (FormEditText) findViewById(R.id.zipEdit);
		mStateSpinner.setPrompt(context.getString(R.string.label_select));
		// The initial list and labels follow the user's locale, and they can be changed later
		// through either setLocale overload.
		setLocale(LocalizationManager.getUserLocale());
	}

	@Override
	public void setVisibility(final int visibility) {
		super.setVisibility(visibility);
		mStateSpinner.setVisibility(visibility);
		mZipEdit.setVisibility(visibility);
	}

	public boolean validateZip() {
		return FormsHelper.validateZip(getZip());
	}

	public int getRequiredZipLength() {
		return FormsHelper.getRequiredZipLength();
	}

	/**
	 * When required, both fields show the required hint; otherwise the zip hint is cleared and the
	 * spinner shows the select hint.
	 */
	public void setFieldsRequired(final boolean required) {
		final Context context = getContext();
		if (required) {
			final String req = context.getString(R.string.hint_required);
			mZipEdit.setHint(req);
			// TODO associate a label representing a required field for this spinner.
			mStateSpinner.setHint(req);
		} else {
			mZipEdit.setHint("");
			// TODO associate a label representing an optional field for this spinner.
			mStateSpinner.setHint(context.getString(R.string.hint_select));
		}
	}

	public void setOnStateSelectedListener(final FormHintSpinner.OnItemSelectedListener listener) {
		mStateSpinner.setOnItemSelectedListener(listener);
	}

	/**
	 * Returns the localized label used with the state spinner.
	 */
	public String getLocalizedStateLabel() {
		return mStateSpinner.getTitle();
	}

	/**
	 * Returns the localized label used with the zip edit.
	 */
	public String getLocalizedZipLabel() {
		return mZipEdit.getTitle().toString();
	}

	public String getSelectedState() {
		return mStateSpinner.getSelectedItem();
	}

	public void setSelectedState(final String state) {
		mStateSpinner.setSelection(state);
	}

	public void setSelectedState(final int position) {
		mStateSpinner.setSelection(position);
	}

	public void setZipHint(final String hint) {
		mZipEdit.setHint(hint);
	}

	public void setStateHint(final String hint) {
		mStateSpinner.setHint(hint);
	}

	public void addZipTextWatcher(final TextWatcher pWatcher) {
		mZipEdit.addTextChangedListner(pWatcher);

	}

	/**
	 * Only the two child fields receive the new state; the layout's own enabled flag is not
	 * changed here.
	 */
	@Override
	public void setEnabled(final boolean enabled) {
		mZipEdit.setEnabled(enabled);
		mStateSpinner.setEnabled(enabled);
	}

	/**
	 * Locale.equals compares language and country, so only en_CA and en_US match the first two
	 * branches; fr_CA falls through to the lookup branch. Mexico is matched on the country code
	 * alone, so es_MX takes the third branch.
	 */
	public void setLocale(final Locale locale) {
		if (Locale.CANADA.equals(locale)) {
			setLocale(R.array.provinces_array, getString(R.string.label_postal_code),
					getString(R.string.label_province_territory));
		} else if (Locale.US.equals(locale)) {
			setLocale(R.array.states_array, getString(R.string.label_zip), getString(R.string.label_state));
		} else if ("MX".equalsIgnoreCase(locale.getCountry()) || "MEX".equalsIgnoreCase(locale.getCountry())) {
			setLocale(R.array.mexican_states_array, getString(R.string.label_postal_code),
					getString(R.string.label_state));
		} else {
			final int array = LocalizationManager.getStateArrayForCountryCode(locale.getCountry());
			setLocale(array, getString(R.string.label_zip), getString(R.string.label_state_province_region));
		}
	}

	/**
	 * Set locale by TPC country code
	 * 
	 * @param tpcCountryCode
	 */
	public void setLocale(final String tpcCountryCode) {
		final int array = LocalizationManager.getStateArrayForCountryCode(tpcCountryCode);
		setLocale(array, getString(R.string.label_zip), getString(R.string.label_state_province_region));
	}

	public void setZip(final CharSequence zip) {
		mZipEdit.setText(zip);
	}

	/**
	 * A single trailing dash is dropped, so "12345-" becomes "12345", while "12345-6789" is
	 * returned as typed.
	 */
	public String getZip() {
		// strip trailing dash
		if (mZipEdit.getText().length() > 0 && mZipEdit.getText().charAt(mZipEdit.getText().length() - 1) == '-') {
			return mZipEdit.getText().substring(0, mZipEdit.getText().length() - 1);
		} else {
			return mZipEdit.getText();
		}

	}

	private String getString(final int id) {
		return getContext().getResources().getString(id);
	}

	public void setStateVisibility(final int visible) {
		mStateSpinner.setVisibility(visible);
	}

	@Override
	public void setOnFocusChangeListener(final View.OnFocusChangeListener onFocusChangeListener) {

		// The listener goes to the instrumentation callback together with the zip field, not to
		// this layout.
		InstrumentationCallbacks.setOnFocusChangeListenerCalled(mZipEdit, onFocusChangeListener);
	}

	/**
	 * Replaces the spinner's values with the given array, so a selection made earlier is not kept
	 * across a locale change.
	 */
	private void setLocale(final int arrayId, final String zipLabel, final String stateLabel) {
		mStateSpinner.setTitle(stateLabel);
		mStateSpinner.setValues(arrayId);
		mZipEdit.setTitle(zipLabel);
	}

}
