/*
 * Implements the guest-information form as a presenter-driven view: it binds form widgets, fills
 * them from presenter data and reports edits back. Text edits flow through UpdateWatcher, and
 * spinner and radio changes flow through this class's listener methods, to the
 * GuestInformationPresenter given by setPresenter. The presenter in turn calls the display
 * methods, which raise dialogs on the UpdatedGuestActivity and end steps with unlock, setResult or
 * finish. Button states are forwarded to the ContainerSettings, and the submit-order dialog keeps
 * its widgets in fields that submitListener reads later.
 */
package com.garmedor.android.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.melnetro.utils.MiscUtils;
import com.garmedor.android.R;
import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.logic.GuestInformationPresenter.OrderSubmitStatus;
import com.garmedor.android.logic.validation.ShowGuestValidation.FormItem;
import com.garmedor.android.logic.validation.ShowGuestValidation.FormItemError;
import com.garmedor.android.ui.NewsActivity;
import com.garmedor.android.ui.UpdatedGuestActivity;
import com.garmedor.android.ui.WebviewActivity;
import com.garmedor.android.ui.widget.LabeledEditText;
import com.garmedor.android.ui.widget.LabeledSpinner;
import com.garmedor.android.util.ZipLongWatcher;
import com.garmedor.android.validation.ErrorBuilder;
import com.garmedor.android.view.Gender;
import com.garmedor.android.view.PreferredPhone;

import java.util.List;

import javax.inject.Inject;

public class CustomerInformationView implements GuestInformationPresenter.View, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Implemented by the hosting container; it receives the edit mode and the state of the
     * convert, submit and delete buttons, each forwarded unchanged from the matching presenter
     * call below.
     */
    public interface ContainerSettings {
        public void setEditable(boolean pValue);

        public void convertToIO(ButtonState pValue);

        public void submitOrder(ButtonState pValue);

        public void deleteGuest(ButtonState pValue);
    }

    @Inject
    CustomerInformationView(View pView, FragmentActivity pActivity, ContainerSettings pContainer) {
        this.mContainer = pContainer;
        // The cast throws ClassCastException unless the injected activity is an
        // UpdatedGuestActivity, whose unlockDone, scrollToPhone and finish are used throughout.
        this.mActivity = (UpdatedGuestActivity) pActivity;
        // Binding must come first: every @BindView field used below is null until then.
        ButterKnife.bind(this, pView);

        // When resources are null, the spinners get no values and no listeners are registered, so
        // the form never reports edits.
        if (pView.getResources() != null) {
            mPhoneType = pView.getResources().getStringArray(R.array.phone_type_none);
            mStateTypes = pView.getResources().getStringArray(R.array.states_array);

            mPhoneSpinner.setValues(mPhoneType);
            mStateSpinner.setValues(mStateTypes);

            mZip.addTextChangedListner(new ZipLongWatcher());
            setupStringUpdates();

            // Listeners are attached before setPresenter runs, which is why UpdateWatcher and
            // onItemSelected check mPresenter for null.
            mPhoneSpinner.setOnItemSelectedListener(this);
            mStateSpinner.setOnItemSelectedListener(this);
            mGenderGroup.setOnCheckedChangeListener(this);

            mTodayDate.setOnCheckedChangeListener(mDateChangeListener);
            mShowDate.setOnCheckedChangeListener(mDateChangeListener);
        }
    }

    @Override
    public void setName(String pFirstName, String pMiddleName, String pLastName) {
        mFirstName.setText(pFirstName);
        mMiddleName.setText(pMiddleName);
        mLastName.setText(pLastName);
    }

    @Override
    public void setEmail(String pEmail) {
        mEmail.setText(pEmail);
    }

    @Override
    public void setEmailMessage(final String pMessage) {
        // The email field becomes read-only; tapping it shows pMessage in a dialog instead of
        // allowing edits.
        mEmail.setEditTextEnabled(false);
        mEmail.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity).setMessage(pMessage).setPositiveButton(
                        R.string.button_okay, null).show();
            }
        });
    }

    @Override
    public void setPreferredName(String pName) {
        mPreferredName.setText(pName);
    }

    @Override
    public void setGender(Gender pGender) {
        // Any value other than Female, including null, selects the male button; when the selection
        // changes, check fires onCheckedChanged, which reports the gender back to the presenter.
        int aRadioID = (pGender == Gender.Female) ? R.id.femaleRadioButton : R.id.maleRadioButton;
        mGenderGroup.check(aRadioID);
    }

    @Override
    public void setPhone(String pDay, String pEvening, String pCell, PreferredPhone pPhone) {
        mDayPhone.setText(pDay);
        mEveningPhone.setText(pEvening);
        mCellPhone.setText(pCell);

        // The spinner position is the enum ordinal shifted by one, so the last PreferredPhone
        // value wraps to position 0; pPhone must be non-null.
        int aOffset = pPhone.ordinal() + 1;
        if (aOffset >= PreferredPhone.values().length) {
            aOffset = 0;
        }

        mPhoneSpinner.setSelection(aOffset);
    }

    @Override
    public void setAddress(String pAddress1, String pAddress2, String pAddress3) {
        mAddress1.setText(pAddress1);
        mAddress2.setText(pAddress2);
        mAddress3.setText(pAddress3);
    }

    @Override
    public void setCity(String pCity) {
        mCity.setText(pCity);
    }

    @Override
    public void setState(String pState) {
        // Selects the first entry equal to pState; an unmatched non-null value leaves the spinner
        // unchanged, while null selects position 0.
        if (pState != null) {
            for (int mStateOffset = 0; mStateOffset < mStateTypes.length; ++mStateOffset) {
                if (mStateTypes[mStateOffset].equals(pState)) {
                    mStateSpinner.setSelection(mStateOffset);
                    return;
                }
            }
        } else {
            mStateSpinner.setSelection(0);
        }
    }

    @Override
    public void setZip(String pZip) {
        mZip.setText(pZip);
    }

    @Override
    public void setPresenter(GuestInformationPresenter pPresenter) {
        this.mPresenter = pPresenter;
    }

    @Override
    public void displayError(List<FormItemError> pItem, FormError pState) {
        // The builder starts from the per-field errors; IOValidation and AddressPhone each append
        // one extra message, and other states add nothing before the text is shown through
        // displayError(String).
        ErrorBuilder aBuilder = ErrorBuilder.getErrors(pItem, mActivity);
        switch (pState) {
            case IOValidation:
                aBuilder.addIOAddressError();
                break;
            case AddressPhone:
                aBuilder.addAddressPhoneError();
                break;
        }
        displayError(aBuilder.toString());
    }

    @Override
    public void displayError(MessageError pState, String pMessage) {
        // Duplicate and Consultant unlock on both OK and cancel; the two sync cases first dismiss
        // the conversion progress dialog started by displayUpdate.
        switch (pState) {
            case Duplicate:
                new AlertDialog.Builder(mActivity).setTitle(R.string.message_duplicate_information)
                        .setPositiveButton(R.string.button_okay, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                unlock();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                unlock();
                            }
                        }).setMessage(pMessage).show();
                break;
            case IOSync:
                if (mUpdateDialog != null) {
                    mUpdateDialog.dismiss();
                }
                // Conversion dialogs use a hard-coded title rather than a string resource.
                new AlertDialog.Builder(mActivity).setTitle("Convert To IO").setMessage(pMessage).setPositiveButton(
                        R.string.button_okay, null).show();
                break;
            case IOSyncFailure:
                if (mUpdateDialog != null) {
                    mUpdateDialog.dismiss();
                }
                new AlertDialog.Builder(mActivity).setTitle("Convert To IO").setMessage(pMessage).setPositiveButton(
                        R.string.button_okay, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the OK button finishes the activity; cancelling with back
                                // just closes the dialog.
                                dialog.dismiss();
                                mActivity.finish();
                            }
                        }).show();
                break;
            case Consultant: {
                new AlertDialog.Builder(mActivity).setPositiveButton(R.string.button_okay,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                unlock();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                unlock();
                            }
                        }).setMessage(R.string.message_consultant_as_guest).show();
            }
            break;
        }
    }

    @Override
    public void displayIOConfirm() {
        // Cancel does nothing; OK hands the conversion to the presenter's onConvertToIO.
        new AlertDialog.Builder(mActivity).setTitle(R.string.label_convert_to_io)
                .setMessage(R.string.message_confirm_io).setNegativeButton(R.string.label_cancel, null)
                .setPositiveButton(R.string.button_okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.onConvertToIO();
                    }
                }).show();
    }

    @Override
    public void displayItemsAndSpecials(boolean pDisplay) {
        // The date group and its title are shown or removed together; GONE also frees their layout
        // space.
        mShowDateGroup.setVisibility((pDisplay) ? View.VISIBLE : View.GONE);
        mShowDateTitle.setVisibility((pDisplay) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setItemsAndSpecialsToday(boolean pTrue) {
        // When the checked state changes, checking a button fires mDateChangeListener, so this
        // also calls the presenter's onTodayDate or onShowDate.
        if (pTrue) {
            mTodayDate.setChecked(true);
        } else {
            mShowDate.setChecked(true);
        }
    }

    @Override
    public void displayFullAddressWarning() {
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.title_guest_add_full_address)
                .setMessage(R.string.message_guest_add_full_address)
                .setPositiveButton(R.string.label_add_address, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The add-address path unlocks input and scrolls toward the phone field;
                        // the continue path instead calls the presenter's onDone without
                        // unlocking.
                        unlock();
                        mPresenter.onAddAddress();
                        mActivity.scrollToPhone();
                    }
                }).setNegativeButton(R.string.button_continue, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.onDone();
            }
        }).show();
    }

    protected void displayError(String pMessage) {
        // Used for validation failures; OK and cancel both call unlock, so either way out of the
        // dialog releases the activity.
        new AlertDialog.Builder(mActivity).setTitle(R.string.message_missing_required_fields).setPositiveButton(
                R.string.button_okay, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        unlock();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                unlock();
            }
        }).setMessage(pMessage).show();
    }

    protected void unlock() {
        // Delegates to the activity's unlockDone; the blocking error dialogs in this class call
        // this on both OK and cancel.
        this.mActivity.unlockDone();
    }

    @Override
    public void close(long... pGuestID) {
        // The result tells the caller to sync; only the first guest ID is used, and with no
        // argument the showGuestId extra is omitted.
        Intent aIntent = new Intent();
        aIntent.putExtra("needToSync", true);
        if (pGuestID.length > 0) {
            aIntent.putExtra("showGuestId", pGuestID[0]);
        }

        mActivity.setResult(Activity.RESULT_OK, aIntent);

        // Dismissing and clearing the update dialog before finish keeps a shown dialog from
        // staying attached to the finishing activity.
        if (mUpdateDialog != null) {
            mUpdateDialog.dismiss();
        }
        mUpdateDialog = null;
        mActivity.finish();
    }

    @Override
    public void displayUpdate(Processing pType) {
        // Any non-Complete stage opens a new indeterminate progress dialog with the message from
        // getResource; Complete dismisses it and offers to open the new order or just finish.
        if (pType != Processing.Complete) {
            mUpdateDialog = new ProgressDialog(mActivity);
            mUpdateDialog.setMessage(mActivity.getString(getResource(pType)));
            mUpdateDialog.setIndeterminate(true);
            mUpdateDialog.show();
        } else {
            if (mUpdateDialog != null) {
                mUpdateDialog.dismiss();
            }
            new AlertDialog.Builder(mActivity).setMessage(R.string.message_convert_succeeded).setPositiveButton(
                    R.string.button_see_order, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.onMoveToNewIO();
                        }
                    }).setNegativeButton(R.string.button_okay, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mActivity.finish();
                }
            }).show();

        }
    }

    @Override
    public void convertToIO(ButtonState pValue) {
        mContainer.convertToIO(pValue);

        // mDisplayDialog is true only for Disabled, which later makes the convert button show the
        // offline notice instead of validating; Gone and every other state clear it.
        if (pValue == ButtonState.Gone) {
            mDisplayDialog = false;
        } else {
            mDisplayDialog = (pValue == ButtonState.Disabled);
        }
    }

    @Override
    public void submitOrder(ButtonState pValue) {
        mContainer.submitOrder(pValue);
    }

    @Override
    public void deleteGuest(ButtonState pValue) {
        mContainer.deleteGuest(pValue);
    }

    @Override
    public void displaySubmitRequest(String pValue) {
        // A non-null value shows the payment line with that amount; null falls back to the plain
        // dialog.
        if (pValue != null) {
            displaySubmitRequestInternal(pValue, true);
        } else {
            displaySubmitRequest();
        }
    }

    @Override
    public void displaySubmitRequest() {
        displaySubmitRequestInternal(null, false);
    }

    @SuppressLint("InflateParams")
    private void displaySubmitRequestInternal(String pValue, boolean pShouldDisplayOPAMessage) {
        // Rejects the one invalid combination: asking for the payment line without an amount.
        if (pShouldDisplayOPAMessage && pValue == null) {
            throw new IllegalArgumentException("pShouldDisplayOPAMessage is passed-in as true, but pValue is null.  You are using this method incorrectly.");
        }

        View aDialog = mActivity.getLayoutInflater().inflate(R.layout.order_submission, null);
        TextView aOPADue = (TextView) aDialog.findViewById(R.id.submit_order_opa_due);
        // Kept in fields because setTermsSpans and submitListener read them; each call replaces
        // them with the new dialog's views.
        termsText = (TextView) aDialog.findViewById(R.id.submit_order_terms_and_conditions);
        setTermsSpans();


        if (pShouldDisplayOPAMessage) {
            String aDue = mActivity.getResources().getString(R.string.message_submit_order_opa_payment, pValue);
            SpannableStringBuilder aBuilder = new SpannableStringBuilder(aDue);
            // Bolds the first occurrence of pValue in the formatted text; e.g. with pValue "25.00"
            // found at index 10, the span covers 10 to 15. If the formatted text lacked pValue,
            // indexOf would return -1 and setSpan would throw.
            int aStart = aDue.indexOf(pValue);
            int aEnd = aStart + pValue.length();
            aBuilder.setSpan(new StyleSpan(Typeface.BOLD), aStart, aEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            aOPADue.setText(aBuilder);
        } else {
            // Without an amount, the payment line is removed entirely.
            aOPADue.setVisibility(View.GONE);
        }
        termsCheckbox = (CheckBox) aDialog.findViewById(R.id.orderTermsCheck);
        termsErrorLayout = aDialog.findViewById(R.id.termsError);

        // The positive button gets a null listener here and its real handler in onShow, because
        // getButton returns the button only once the dialog is shown. A listener set directly on
        // the button replaces the dialog's default dismiss, so the dialog stays open when the
        // terms box is unchecked.
        submitDialogue = new AlertDialog.Builder(mActivity).setView(aDialog).setPositiveButton(R.string.label_submit,
                null).setNegativeButton(R.string.label_cancel, null).create();
        submitDialogue.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                InstrumentationCallbacks.setOnClickListenerCalled(button, submitListener);
            }
        });
        submitDialogue.show();
    }

    private void setTermsSpans() {
        SpannableString baseText = new SpannableString(getString(R.string.message_agree_to_terms_and_conditions));
        ClickableSpan mTermsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The terms and agreement phrases both open the same bundled HTML asset.
                showWeb("file:///android_asset/conditions.html");
            }
        };
        ClickableSpan mAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showWeb("file:///android_asset/conditions.html");
            }
        };
        ClickableSpan mPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Checks for a PDF viewer first; showPDF still catches ActivityNotFoundException
                // in case the launch fails anyway.
                if (MiscUtils.canDisplayPdf(mActivity)) {
                    showPDF();
                } else {
                    showPdfError();
                }
            }
        };
        // Character ranges of the linked phrases within the terms string
        baseText.setSpan(mTermsSpan, 15, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each range must lie within the resource text; setSpan throws IndexOutOfBoundsException
        // if an end exceeds the length, so changing the string means updating all three pairs.
        baseText.setSpan(mAgreementSpan, 41, 61, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        baseText.setSpan(mPolicySpan, 70, 93, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsText.setText(baseText);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showPdfError() {
        // Shown when no app can display PDFs, either before or during the launch.
        new AlertDialog.Builder(mActivity).setTitle(R.string.no_pdfreader_title).setMessage(R.string.no_pdfreader_message).setPositiveButton(
                android.R.string.ok, null).create().show();
    }

    private void showPDF() {
        // The PDF is served by the news content provider under the path segment policyPDF and
        // opened with ACTION_VIEW and the PDF MIME type.
        Uri path = Uri.withAppendedPath(Uri.parse(NewsActivity.NEWS_PROVIDER_URI), "policyPDF");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showPdfError();
        }
    }

    private void showWeb(String url) {
        // Opens WebviewActivity with the address in the "url" extra.
        Intent intent = new Intent(mActivity, WebviewActivity.class);
        intent.putExtra("url", url);
        mActivity.startActivity(intent);
    }


    @Override
    public void displaySubmittingOrder() {
        // Kept in mDialog so displaySubmitOrderResult can dismiss it; the message is a literal,
        // not a string resource.
        mDialog = new ProgressDialog(mActivity);
        mDialog.setMessage("Submitting Order");
        mDialog.setIndeterminate(true);
        mDialog.show();
    }

    @Override
    public void displaySubmitOrderResult(OrderSubmitStatus pStatus, String pMessage) {
        // The progress dialog is dismissed.
        if (mDialog != null) {
            mDialog.dismiss();
        }

        // Only Success finishes the activity, and only after OK; SyncFailed shows a fixed message,
        // while the other cases show pMessage.
        switch (pStatus) {
            case SyncFailed:
                new AlertDialog.Builder(mActivity).setMessage(R.string.message_submit_order_sync_failed).setPositiveButton(
                        R.string.button_okay, null).show();
                break;
            case Success:
                new AlertDialog.Builder(mActivity).setMessage(pMessage).setPositiveButton(
                        R.string.button_okay, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mActivity.finish();
                            }
                        }).show();
                break;
            case FailedSubmission:
                new AlertDialog.Builder(mActivity).setMessage(pMessage).setPositiveButton(
                        R.string.button_okay, null).show();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> pParent, View pView, int pPosition, long pId) {
        // Ignores callbacks until setPresenter has run, and ignores position 0, so the spinner's
        // initial selection never reaches the presenter.
        if (pParent.getParent() != null && mPresenter != null) {
            if (pPosition != 0) {
                pPosition--;
                // The AdapterView's parent carries the widget ID, so the switch uses it to tell
                // the phone spinner from the state spinner.
                switch (((View) pParent.getParent()).getId()) {
                    case R.id.preferredPhone: {
                        // For the phone spinner, position p maps to PreferredPhone.values()[p -
                        // 2], wrapping to the last value when that index is negative.
                        pPosition = (--pPosition < 0) ? PreferredPhone.values().length - 1 : pPosition;
                        mPresenter.onPreferredPhone(PreferredPhone.values()[pPosition]);
                    }
                    break;
                    case R.id.editState: {
                        mPresenter.onFormUpdate(FormItem.State, mStateTypes[pPosition]);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void setEnabledInput(boolean pEnabled) {
        mFirstName.setEditTextEnabled(pEnabled);
        mMiddleName.setEditTextEnabled(pEnabled);
        mLastName.setEditTextEnabled(pEnabled);
        mPreferredName.setEditTextEnabled(pEnabled);
        mEmail.setEditTextEnabled(pEnabled);

        // RadioGroup.setEnabled does not reach its children, so each gender button is toggled
        // separately.
        for (int aOffset = 0; aOffset < mGenderGroup.getChildCount(); aOffset++) {
            mGenderGroup.getChildAt(aOffset).setEnabled(pEnabled);
        }

        mDayPhone.setEditTextEnabled(pEnabled);
        mEveningPhone.setEditTextEnabled(pEnabled);
        mCellPhone.setEditTextEnabled(pEnabled);
        mPhoneSpinner.setEnabled(pEnabled);

        mAddress1.setEditTextEnabled(pEnabled);
        mAddress2.setEditTextEnabled(pEnabled);
        mAddress3.setEditTextEnabled(pEnabled);
        mCity.setEditTextEnabled(pEnabled);
        mStateSpinner.setEnabled(pEnabled);
        mZip.setEditTextEnabled(pEnabled);
        mSearchButton.setEnabled(pEnabled);

        // The container switches its own editing controls along with the form.
        mContainer.setEditable(pEnabled);

        mTodayDate.setEnabled(pEnabled);
        mShowDate.setEnabled(pEnabled);
    }

    @Override
    public void onCheckedChanged(RadioGroup pGroup, int pCheckedID) {
        // Any checked ID other than the female button reports Male.
        mPresenter.onGenderSelect(((pCheckedID == R.id.femaleRadioButton) ? Gender.Female : Gender.Male));
    }

    /**
     * Callback function for the Delete button. This will prompt the user if
     * they're sure they want to delete (it can't be undone after all) and do
     * the framework work necessary to "do it".
     */
    public void onDelete() {
        // The name in the confirmation comes from the current field text, not from presenter data.
        String aFullName = mFirstName.getText() + " " + mLastName.getText();

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setMessage(getString(R.string.message_delete_guest, aFullName)).setCancelable(false)
                .setPositiveButton(R.string.label_continue, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mPresenter.onDelete();
                        Intent aReturn = new Intent();
                        // The result carries Position -1 and needToSync for the calling screen;
                        // the activity finishes right after the presenter's delete call.
                        aReturn.putExtra("Position", -1);
                        aReturn.putExtra("needToSync", true);
                        mActivity.setResult(Activity.RESULT_OK, aReturn);
                        mActivity.finish();
                    }
                }).setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog aAlert = builder.create();
        aAlert.show();
    }

    /**
     * Callback for the Done button; hands off to the presenter.
     */
    public void onDone() {
        mPresenter.onDone();
    }

    /**
     * Callback for the Convert to IO button. Shows an offline notice when
     * conversion isn't available, otherwise asks the presenter to validate
     * the conversion.
     */

    public void convertToIO() {
        // mDisplayDialog is set by convertToIO(ButtonState) when the button state is Disabled.
        if (mDisplayDialog) {
            new AlertDialog.Builder(mActivity).setTitle(R.string.title_not_available_offline).setMessage(
                    R.string.message_convert_offline_unavailable).setPositiveButton(R.string.button_okay, null).show();
        } else {
            mPresenter.validateConvertToIO();
        }
    }

    public void onOrderSubmit() {
        // This only requests a submit; the dialog's own Submit button later calls onOrderSubmit
        // instead.
        mPresenter.requestOrderSubmit();
    }

    protected int getResource(Processing pProcessing) {
        int aResource;
        // Complete is handled by displayUpdate before this is called; any other unlisted value
        // returns -1.
        switch (pProcessing) {
            case Guest:
                aResource = R.string.message_guest_update;
                break;
            case Show:
                aResource = R.string.message_guest_insert;
                break;
            case ConvertIO:
                aResource = R.string.message_processing;
                break;
            default:
                aResource = -1;
                break;
        }
        return aResource;
    }

    protected String getString(int pResourceId, String... pArgs) {
        // Resolves through mCity's resources, so it works only after binding; the varargs array is
        // passed as the format arguments.
        return mCity.getResources().getString(pResourceId, (Object[]) pArgs);
    }

    protected void setupStringUpdates() {
        // Array order must match FormItem declaration order: element i is paired with
        // FormItem.values()[i], so reordering either side sends edits under the wrong form item.
        // FormItem needs at least 13 constants for this loop.
        LabeledEditText[] aItems = new LabeledEditText[] { mFirstName, mMiddleName, mLastName, mPreferredName, mEmail,
                mDayPhone, mEveningPhone, mCellPhone, mAddress1, mAddress2, mAddress3, mCity, mZip };

        for (int aOffset = 0; aOffset < aItems.length; ++aOffset) {
            LabeledEditText aItem = aItems[aOffset];
            aItem.addTextChangedListner(new UpdateWatcher(FormItem.values()[aOffset]));
        }
    }

    /**
     * One watcher per field, tagged with its FormItem; after every change it sends the trimmed
     * text to the presenter.
     */
    protected class UpdateWatcher implements TextWatcher {
        /**
         * Set while the presenter handles an update, so if that handling rewrites the same field,
         * the nested afterTextChanged returns without reporting again.
         */
        protected boolean mSelfChange = false;

        protected FormItem mStringSet;

        public UpdateWatcher(FormItem pSet) {
            this.mStringSet = pSet;
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public synchronized void afterTextChanged(Editable pEdit) {
            if (mSelfChange == false) {
                if (mPresenter != null) {
                    this.mSelfChange = true;
                    String aTarget = pEdit.toString().trim();
                    switch (mStringSet) {
                        case DayPhone:
                        case EveningPhone:
                        case CellPhone:
                            // Phone fields drop separators, e.g. "(555) 123-4567" becomes
                            // "5551234567".
                            aTarget = PhoneNumberUtils.stripSeparators(aTarget);
                            break;
                    }

                    mPresenter.onFormUpdate(mStringSet, aTarget);
                    this.mSelfChange = false;
                }
            }
        }
    }

    /**
     * The submit dialog and its views are replaced on each displaySubmitRequestInternal call and
     * read by submitListener.
     */
    protected AlertDialog submitDialogue;
    protected CheckBox termsCheckbox;
    protected View termsErrorLayout;
    protected TextView termsText;

    /**
     * True when the convert button was set Disabled; it makes convertToIO() show the offline
     * notice.
     */
    protected boolean mDisplayDialog = false;
    /**
     * Progress dialog for order submission, separate from mUpdateDialog, which covers guest
     * updates and conversion.
     */
    ProgressDialog mDialog;

    private View.OnClickListener submitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Unchecked terms reveal the error row and keep the dialog open; only with the box
            // checked is the dialog dismissed and the order submitted.
            if (!termsCheckbox.isChecked()) {
                termsErrorLayout.setVisibility(View.VISIBLE);
            } else {
                submitDialogue.dismiss();
                mPresenter.onOrderSubmit();

            }
        }
    };

    protected UpdatedGuestActivity mActivity;
    /**
     * Set by displayUpdate and cleared by close; the sync and completion paths dismiss it.
     */
    protected ProgressDialog mUpdateDialog;

    protected GuestInformationPresenter mPresenter;
    protected ContainerSettings mContainer;

    protected CompoundButton.OnCheckedChangeListener mDateChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the newly checked button calls the presenter, so an uncheck event causes no
            // call.
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.guestTodayDate:
                        mPresenter.onTodayDate();
                        break;
                    case R.id.guestShowDate:
                        mPresenter.onShowDate();
                        break;
                }
            }
        }
    };
    /**
     * Loaded from resources in the constructor; mStateTypes also maps spinner positions to state
     * strings in setState and onItemSelected.
     */
    protected String[] mPhoneType;
    protected String[] mStateTypes;
    @BindView(R.id.firstName) protected LabeledEditText mFirstName;
    @BindView(R.id.middleName) protected LabeledEditText mMiddleName;
    @BindView(R.id.lastName) protected LabeledEditText mLastName;
    @BindView(R.id.preferredName) protected LabeledEditText mPreferredName;
    @BindView(R.id.editEmail) protected LabeledEditText mEmail;
    @BindView(R.id.genderRadioGroup) protected RadioGroup mGenderGroup;
    @BindView(R.id.editDayPhone) protected LabeledEditText mDayPhone;
    @BindView(R.id.editEveningPhone) protected LabeledEditText mEveningPhone;
    @BindView(R.id.editCellPhone) protected LabeledEditText mCellPhone;
    @BindView(R.id.preferredPhone) protected LabeledSpinner mPhoneSpinner;
    @BindView(R.id.editAddress1) protected LabeledEditText mAddress1;
    @BindView(R.id.editAddress2) protected LabeledEditText mAddress2;
    @BindView(R.id.editAddress3) protected LabeledEditText mAddress3;
    @BindView(R.id.editCity) protected LabeledEditText mCity;
    @BindView(R.id.editState) protected LabeledSpinner mStateSpinner;
    @BindView(R.id.editZip) protected LabeledEditText mZip;
    @BindView(R.id.searchContactsButton) protected ImageView mSearchButton;
    @BindView(R.id.guestTodayDate) protected RadioButton mTodayDate;
    @BindView(R.id.guestShowDate) protected RadioButton mShowDate;
    @BindView(R.id.guestShowDateGroup) protected View mShowDateGroup;

    @BindView(R.id.guestShowDateTitle) protected View mShowDateTitle;
}
