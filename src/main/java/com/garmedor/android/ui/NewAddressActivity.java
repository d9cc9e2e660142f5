/*
 * Collects a name, a phone number and an address, checks them in validateForm, and returns them to
 * the caller as an android.location.Address under the "address" extra. When the requestCode extra
 * equals REQUEST_NEW_SHOW_ADDRESS, the phone field is hidden and skipped in validation. doneButton
 * sets RESULT_OK and finishes only when validation passes; otherwise the validation alert is shown
 * and the form stays open for correction.
 */
package com.garmedor.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garmedor.android.Constants;
import com.garmedor.android.R;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormStateZipPicker;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.util.AddressValidationHelper;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.ZipLongWatcher;

import java.util.Locale;

/**
 * Simple activity for entering in a new address.
 */
public class NewAddressActivity extends BaseActivity {

    private FormEditText mFirstName;
    private FormEditText mLastName;
    private FormEditText mPhone;
    private FormEditText mAddress1;
    private FormEditText mAddress2;
    private FormEditText mAddress3;
    private FormEditText mCity;
    private FormStateZipPicker mStateZipPicker;
    /**
     * Set once in onCreate. It hides the phone field and skips its checks, but doneButton still
     * copies whatever phone text the field holds.
     */
    private boolean isShowAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_address);

        TitleBar tb = (TitleBar) findViewById(R.id.titleBar);
        tb.setRightView(getLayoutInflater().inflate(R.layout.but_done, tb, false));

        // A missing extras bundle or a missing requestCode leaves the flag false, so the phone
        // field stays required.
        if (getIntent().getExtras() != null && getIntent().getExtras().getInt(
                "requestCode", -1) == Constants.REQUEST_NEW_SHOW_ADDRESS) {
            isShowAddress = true;
        }

        mFirstName = (FormEditText) findViewById(R.id.editFirstName);
        mLastName = (FormEditText) findViewById(R.id.editLastName);
        mPhone = (FormEditText) findViewById(R.id.editPhoneNumber);
        if (isShowAddress) {
            mPhone.setVisibility(View.GONE);
        }

        mAddress1 = (FormEditText) findViewById(R.id.editAddress1);
        mAddress2 = (FormEditText) findViewById(R.id.editAddress2);
        mAddress3 = (FormEditText) findViewById(R.id.editAddress3);
        mCity = (FormEditText) findViewById(R.id.editCity);
        mStateZipPicker = (FormStateZipPicker) findViewById(R.id.stateZipPicker);
        mStateZipPicker.addZipTextWatcher(new ZipLongWatcher());
    }

    /**
     * v supplies the window token used to hide the soft keyboard once the form is valid.
     */
    public void doneButton(View v) {
        if (validateForm()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            Address result = new Address(Locale.getDefault());
            result.setAddressLine(0, mFirstName.getText());
            result.setAddressLine(1, mLastName.getText());
            result.setAddressLine(2, mAddress1.getText());
            result.setAddressLine(3, mAddress2.getText());
            result.setAddressLine(4, mAddress3.getText());
            result.setSubAdminArea(mCity.getText());
            result.setAdminArea(mStateZipPicker.getSelectedState());
            result.setPostalCode(mStateZipPicker.getZip());
            result.setPhone(mPhone.getText());
            Intent data = new Intent();
            data.putExtra("address", result);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private boolean validateForm() {
        // Each failing field adds one line: the bare label when the field is empty, or
        // message_invalid_field formatted with the label when the text is present but rejected.
        // For example, an empty first name and a malformed phone number give two lines.
        StringBuilder builder = new StringBuilder();
        Resources resources = getResources();
        if (TextUtils.isEmpty(mFirstName.getText())) {
            builder.append(resources.getString(R.string.label_first_name)).append("\n");
        } else if (!FormsHelper.validateNameText(mFirstName.getText())) {
            String temp = resources.getString(R.string.message_invalid_field);
            builder.append(String.format(temp, resources.getString(R.string.label_first_name)))
                    .append("\n");
        }
        if (TextUtils.isEmpty(mLastName.getText())) {
            builder.append(resources.getString(R.string.label_last_name)).append("\n");
        } else if (!FormsHelper.validateNameText(mLastName.getText())) {
            String temp = resources.getString(R.string.message_invalid_field);
            builder.append(String.format(temp, resources.getString(R.string.label_last_name)))
                    .append("\n");
        }
        if (!isShowAddress) {
            if (TextUtils.isEmpty(mPhone.getText())) {
                builder.append(resources.getString(R.string.label_phone)).append("\n");
            } else if (!FormsHelper.validatePhoneNumber(mPhone.getText())) {
                String temp = resources.getString(R.string.message_invalid_field);
                builder.append(String.format(temp, resources.getString(R.string.label_phone)))
                        .append("\n");
            }
        }
        // The address checks use a fixed country of "us". The returned text is appended as is, so
        // an empty result adds nothing.
        String errorMsg = AddressValidationHelper.validateAddressFields(
                mAddress1.getText(), mAddress2.getText(), mAddress3.getText(),
                mCity.getText(), mStateZipPicker.getSelectedState(), mStateZipPicker.getZip(), "us",
                getResources());
        builder.append(errorMsg);
        boolean valid = false;
        // The form is valid exactly when no line was appended. Otherwise every problem is shown
        // together in one alert under the missing-fields title.
        if (TextUtils.isEmpty(builder.toString())) {
            valid = true;
        } else {
            String title = getResources().getString(R.string.message_missing_required_fields);
            AlertHelper.showAlertMessage(this, title, builder.toString());
        }

        return valid;
    }
}
