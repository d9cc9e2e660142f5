/*
 * Collects the consultant's name, a credit card and a billing address, then submits a show with a
 * charge of the consultant balance. Creation finds the views, reads the balance and the show id
 * from the intent extras, and prefills the names and address from the first ConsultantInfo row.
 * Card details come either from typing, where a number callback sets the card type and a
 * month/year dialog sets the expiration, or from a card reader, whose callback fills those fields
 * and then locks them. The submit button checks connectivity and runs validateForm, then builds a
 * CreditCard and hands a JSON request to startSubmit; a successful submit opens the show
 * dashboard.
 */
package com.garmedor.android.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.garmedor.android.R;
import com.garmedor.android.model.CreditCard;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.net.WebServices;
import com.garmedor.android.ui.fragment.billto.CreditFragment;
import com.garmedor.android.ui.widget.CCNumberFormEditText;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormStateZipPicker;
import com.garmedor.android.ui.widget.FormTextView;
import com.garmedor.android.ui.widget.MonthYearDialog;
import com.garmedor.android.ui.widget.SecurityCodeFormEditText;
import com.garmedor.android.util.AlertHelper;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.Utils;
import com.garmedor.android.util.ZipLongWatcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class SubmitShowActivity extends BaseActivity
{
    @SuppressWarnings("unused")
    private static final String TAG = SubmitShowActivity.class.getSimpleName();

    private FormStateZipPicker stateZipPicker;

    private FormEditText firstNameFormEditText;
    private FormEditText middleNameFormEditText;
    private FormEditText lastNameFormEditText;

    private FormEditText firstNameBillingFormEditText;
    private FormEditText lastNameBillingFormEditText;

    private FormEditText address1BillingFormEditText;
    private FormEditText address2BillingFormEditText;
    private FormEditText address3BillingFormEditText;
    private FormEditText cityBillingFormEditText;

    private FormTextView chargeAmountTextView;

    private FormTextView expirationFormTextView;
    private FormTextView cardTypeFormTextView;

    private CCNumberFormEditText cardNumberFormEditText;
    private SecurityCodeFormEditText securityCodeFormEditText;

    /**
     * Amount shown as the charge and sent in the submit request; it stays 0 when the extras lack
     * "consultantBalance".
     */
    private double consultantBalance;

    /**
     * Set by the typed-number callback or by the reader. It is null while the number matches no
     * known card type; the type label is then blank and validateForm rejects the card.
     */
    private Utils.CreditCardType ccType;
    /**
     * Null until the user picks a month or the reader supplies a date. While it is null,
     * validateForm reports it missing, so createCreditCard can safely read it.
     */
    private Calendar expirationDate;

    /**
     * Local show id, used to check the submitted state, to look up the request uid and as the
     * dashboard extra.
     */
    private long showId = -1;
    private long guestId = -1;

    protected CreditFragment.WarningRegister mWarning;
    protected AudioManager mAudioManager;
    protected CreditFragment.MapUpdate mObserver;
    /**
     * Raw reader data sent with the card; it stays null when the card is typed in.
     */
    private String cardReaderData = null;

    /**
     * Set by lockFields after a reader fills the card, and from then on the reader callbacks
     * change nothing. This class never clears it.
     */
    private boolean mLocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.submit_show);

        mAudioManager = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);

        // mUpdateDelegate is a field initializer, so it is already set here. The same observer is
        // handed to each WarningRegister created in onResume.
        mObserver = new CreditFragment.MapUpdate(new Handler(), mUpdateDelegate);

        // The views must be looked up first, because initialize and fillConsultantInfo write into
        // them.
        getViews();
        initialize();

        fillConsultantInfo();
    }

    private void fillConsultantInfo()
    {
        // Only the first row is read; with no row or a null cursor, every field stays as inflated.
        Cursor consultantInfoCursor = getContentResolver().query(ModelDescriptor.getUri(this, "ConsultantInfo"), null, null, null, null);

        if (consultantInfoCursor != null && consultantInfoCursor.moveToFirst()) {
            String firstName = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("firstName"));
            String lastName = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("lastName"));
            String middleName = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("middleName"));
            String addr1 = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("address1"));
            String addr2 = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("address2"));
            String addr3 = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("address3"));
            String city = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("city"));
            String state = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("state"));
            String zip = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("zip"));

            firstNameFormEditText.setText(firstName);
            middleNameFormEditText.setText(middleName);
            lastNameFormEditText.setText(lastName);

            // The consultant's first and last names also prefill the billing names, which the user
            // may still change.
            firstNameBillingFormEditText.setText(firstName);
            lastNameBillingFormEditText.setText(lastName);

            address1BillingFormEditText.setText(addr1);
            address2BillingFormEditText.setText(addr2);
            address3BillingFormEditText.setText(addr3);
            cityBillingFormEditText.setText(city);
            stateZipPicker.setZip(zip);
            stateZipPicker.setSelectedState(state);
        }
        // Runs on both branches, so the cursor is released whether or not a row was found.
        Utils.closeQuietly(consultantInfoCursor);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // mWarning is created in onResume, which runs before every onPause, so it is set here.
        mWarning.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new register is made on each resume, reusing the same audio manager and observer.
        mWarning = new CreditFragment.WarningRegister(mAudioManager, this, mObserver);
        mWarning.onResume();
        if (! Utils.isUserOnline(this)){
            AlertHelper.showUserOfflineAlert(this);
        }

        // Leaves the screen when the show is already submitted, for example on returning here
        // after a successful submit.
        if(Show.isShowSubmitted(this, showId) == true){
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.signOut) {
            logout();
        }
        // Sign-out still falls through to the superclass, so the base activity also sees the item.
        return super.onOptionsItemSelected(item);
    }

    public void openNewShow(View v)
    {
        startActivity(new Intent(SubmitShowActivity.this, NewShowActivity.class));
    }

    @Override
    protected void onSyncFinished(String error)
    {
        super.onSyncFinished(error);
        // A null error means the sync ended without error, and nothing is shown.
        if(error != null) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_error)
                    .setMessage(error)
                    .setPositiveButton(R.string.button_okay, null)
                    .show();
        }
    }

    public void submitShowButton(View v)
    {
        // Offline users get the alert without validation. When online, a failing validateForm
        // shows its own alert and nothing is sent.
        if(Utils.isUserOnline(this)) {
            if (validateForm()) {
                submitShowWebServiceCall();
            }
        }else{
            AlertHelper.showUserOfflineAlert(this);
        }
    }

    /**
     * Needs ccType and expirationDate to be non-null, which a passing validateForm ensures,
     * because an empty card type label or a null expiration is reported. Holder names come from
     * the upper name fields; billing names and address come from the billing fields.
     */
    private CreditCard createCreditCard(){
        CreditCard creditCard = new CreditCard(this);
        creditCard.setFirstName(firstNameFormEditText.getText());
        creditCard.setMiddleName(middleNameFormEditText.getText());
        creditCard.setLastName(lastNameFormEditText.getText());

        // The enum position is sent, so reordering Utils.CreditCardType would change the
        // transmitted values.
        creditCard.setCcType(ccType.ordinal());
        creditCard.setCcNumber(cardNumberFormEditText.getCreditCardNumber().toString());
        // Calendar.MONTH is zero-based; the month is sent counted from 1, e.g. March (2) as 3.
        creditCard.setCcExpirationMonth(expirationDate.get(Calendar.MONTH) + 1);
        creditCard.setCcExpirationYear(expirationDate.get(Calendar.YEAR));
        creditCard.setCcSecurityCode(securityCodeFormEditText.getSecurityCode().toString());
        creditCard.setCardReader(cardReaderData);

        creditCard.setBillingFirstName(firstNameBillingFormEditText.getText());
        creditCard.setBillingLastName(lastNameBillingFormEditText.getText());

        creditCard.setAddress1(address1BillingFormEditText.getText());
        creditCard.setAddress2(address2BillingFormEditText.getText());
        creditCard.setAddress3(address3BillingFormEditText.getText());

        creditCard.setCity(cityBillingFormEditText.getText().toString());
        // The selected state is sent in lower case; the country is read separately by
        // getConsultantCountry.
        creditCard.setState(stateZipPicker.getSelectedState().toLowerCase());
        creditCard.setZip(stateZipPicker.getZip());

        creditCard.setCountry(getConsultantCountry());

        return creditCard;
    }

    private void submitShowWebServiceCall()
    {
        CreditCard creditCard = createCreditCard();
        // The request carries the show's uid, looked up from the local showId.
        long showUid = Show.getUidFromId(getApplicationContext(), showId);
        String signature = "";
        JSONObject requestObject = WebServices.createSubmitShowJsonRequest(consultantBalance, creditCard, 2, showUid, signature);

        startSubmit(showId, requestObject.toString(), true);
    }

    @Override
    protected void onShowSubmitSuccessful(String email, String orderNo, long date)
    {
        startShowDashboard(email, orderNo, date);
    }

    private void startShowDashboard(String email, String orderNo, long date)
    {
        Intent intent = new Intent(this, ShowListDashboardActivity.class);
        intent.putExtra(ShowListDashboardActivity.SHOW_ID, showId);
        intent.putExtra("orderNumber", orderNo);
        intent.putExtra("date", date);
        intent.putExtra("email", email);
        // If a dashboard is already in the task, CLEAR_TOP closes the activities above it, this
        // one included, instead of stacking a new screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void expirationOnClick(View v)
    {
        AlertDialog dialog;
        // Without an earlier pick the dialog's own default is used. Otherwise it reopens on the
        // stored year and zero-based month, the same form the listener receives.
        if(expirationDate == null) {
            dialog = new MonthYearDialog(this, onMonthYearSetListener);
        } else {
            dialog = new MonthYearDialog(this, onMonthYearSetListener, expirationDate.get(Calendar.YEAR), expirationDate.get(Calendar.MONTH));
        }
        dialog.show();
    }

    private final MonthYearDialog.OnMonthYearSetListener onMonthYearSetListener = new MonthYearDialog.OnMonthYearSetListener() {
        @Override
        public void onOnMonthYearSet(int year, int monthOfYear) {
            // Builds the first day of the picked month and shows it as MM/yy.
            expirationDate = Calendar.getInstance();
            expirationDate.set(Calendar.YEAR, year);
            expirationDate.set(Calendar.MONTH, monthOfYear);
            // The rest of the time keeps the current time of day. Day 1 at that time is never
            // before day 1 at midnight of the same month, so a pick of the current month passes
            // validateForm.
            expirationDate.set(Calendar.DAY_OF_MONTH, 1);

            SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");
            expirationFormTextView.setText(sdf.format(expirationDate.getTime()));
        }
    };

    private void initialize() {

        Bundle extras = getIntent().getExtras();
        // Intent extras are read whether or not the user is online.
        {
            // Only present keys are applied; a missing balance leaves consultantBalance at 0 and
            // the charge label unset.
            if (extras.containsKey("consultantBalance")) {
                consultantBalance = extras.getDouble("consultantBalance");
                chargeAmountTextView.setText(Utils.getMoneyString(consultantBalance));
            }

            // Both ids are taken together or not at all, so showId stays -1 if either key is
            // missing.
            if (extras.containsKey("showId") && extras.containsKey("showGuestId")) {
                showId = extras.getLong("showId");
                guestId = extras.getLong("showGuestId");
            }
        }
        if(! Utils.isUserOnline(this)) {
            AlertHelper.showUserOfflineAlert(this);
        }

        // Hooks the number field so that each edit recomputes ccType and the card type label.
        cardNumberFormEditText.setCCNumberCallback(ccNumberCallback);
    }

    /**
     * Returns the country column of the first ConsultantInfo row, or the initial value when there
     * is no row.
     */
    private String getConsultantCountry()
    {
        String countryCode = "";
        Cursor consultantInfoCursor = getContentResolver().query(ModelDescriptor.getUri("ConsultantInfo"), null, null, null, null);

        if (consultantInfoCursor != null && consultantInfoCursor.moveToFirst()) {
            countryCode = consultantInfoCursor.getString(consultantInfoCursor.getColumnIndex("country"));
        }
        Utils.closeQuietly(consultantInfoCursor);

        return countryCode;
    }

    private boolean validateForm()
    {
        boolean result = true;
        Resources resources = getResources();
        StringBuilder builder = new StringBuilder();

        if (TextUtils.isEmpty(firstNameFormEditText.getText())) {
            builder.append(resources.getString(R.string.label_first_name)).append("\n");
        } else if (!FormsHelper.validateNameText(firstNameFormEditText.getText().toString())) {
            builder.append(String.format(resources.getString(R.string.message_invalid_field), resources.getString(R.string.label_first_name))).append("\n");
        }

        if (!TextUtils.isEmpty(middleNameFormEditText.getText()) && !FormsHelper.validateNameText(middleNameFormEditText.getText().toString())) {
            builder.append(String.format(resources.getString(R.string.message_invalid_field), resources.getString(R.string.label_middle_name))).append("\n");
        }

        if (TextUtils.isEmpty(lastNameFormEditText.getText())) {
            builder.append(resources.getString(R.string.label_last_name)).append("\n");
        } else if (!FormsHelper.validateNameText(lastNameFormEditText.getText().toString())) {
            builder.append(String.format(resources.getString(R.string.message_invalid_field), resources.getString(R.string.label_last_name))).append("\n");
        }

        // A number that Utils.getCardTypeIndex does not recognize leaves the type label blank,
        // which is reported as an invalid number.
        if (TextUtils.isEmpty(cardNumberFormEditText.getCreditCardNumber())) {
            builder.append(resources.getString(R.string.label_card_number)).append("\n");
        } else {

            if (TextUtils.isEmpty(cardTypeFormTextView.getText())) {
                builder.append(resources.getString(R.string.message_invalid_credit_card_number)).append("\n");
            }
        }

        if (expirationDate == null) {
            builder.append(resources.getString(R.string.label_expiration)).append("\n");
        }

        if (expirationDate != null) {
            // Builds the first moment of the current month. A pick of the current month is not
            // before it and passes; a pick of the previous month is before it and is rejected.
            Calendar currentMonth = Calendar.getInstance();
            currentMonth.set(Calendar.DAY_OF_MONTH, 1);
            currentMonth.set(Calendar.HOUR_OF_DAY, 0);
            currentMonth.set(Calendar.MINUTE, 0);
            currentMonth.set(Calendar.SECOND, 0);
            currentMonth.set(Calendar.MILLISECOND, 0);

            if (expirationDate.before(currentMonth)) {
                builder.append(resources.getString(R.string.message_invalid_expiration_date)).append("\n");
            }
        }

        if (TextUtils.isEmpty(securityCodeFormEditText.getSecurityCode())) {
            builder.append(resources.getString(R.string.label_security_code)).append("\n");
        }

        if (TextUtils.isEmpty(firstNameBillingFormEditText.getText())) {
            builder.append(resources.getString(R.string.label_billing_first_name)).append("\n");
        } else if (!FormsHelper.validateNameText(firstNameBillingFormEditText.getText())) {
            builder.append(String.format(resources.getString(R.string.message_invalid_field), resources.getString(R.string.label_billing_first_name))).append("\n");
        }

        if (TextUtils.isEmpty(lastNameBillingFormEditText.getText())) {
            builder.append(resources.getString(R.string.label_billing_last_name)).append("\n");
        } else if (!FormsHelper.validateNameText(lastNameBillingFormEditText.getText())) {
            builder.append(String.format(resources.getString(R.string.message_invalid_field), resources.getString(R.string.label_billing_last_name))).append("\n");
        }

        if (TextUtils.isEmpty(address1BillingFormEditText.getText())) {
            builder.append(resources.getString(R.string.label_address_1)).append("\n");
        }

        if (!TextUtils.isEmpty(address2BillingFormEditText.getText()) && !FormsHelper.validateAddressOrCityText(address2BillingFormEditText.getText())) {
            builder.append(String.format(resources.getString(R.string.message_invalid_field), resources.getString(R.string.label_address_2))).append("\n");
        }

        if (!TextUtils.isEmpty(address3BillingFormEditText.getText()) && !FormsHelper.validateAddressOrCityText(address3BillingFormEditText.getText())) {
            builder.append(String.format(resources.getString(R.string.message_invalid_field), resources.getString(R.string.label_address_3))).append("\n");
        }

        if (TextUtils.isEmpty(cityBillingFormEditText.getText())) {
            builder.append(resources.getString(R.string.label_city)).append("\n");
        } else if (!FormsHelper.validateAddressOrCityText(cityBillingFormEditText.getText())) {
            builder.append(String.format(resources.getString(R.string.message_invalid_field), resources.getString(R.string.label_city))).append("\n");
        }

        // A null state means none is selected. The picker supplies the localized labels for both
        // state and zip.
        if (stateZipPicker.getSelectedState() == null) {
            builder.append(stateZipPicker.getLocalizedStateLabel()).append("\n");
        }

        if (TextUtils.isEmpty(stateZipPicker.getZip())) {
            builder.append(stateZipPicker.getLocalizedZipLabel()).append("\n");
        } else if (! stateZipPicker.validateZip()) {
            builder.append(String.format(getString(R.string.message_invalid_zip))).append("\n");
        }

        String errors = builder.toString();
        // Any appended line makes errors non-empty, so one alert lists every problem.
        if (!TextUtils.isEmpty(errors)) {
            AlertHelper.showAlertMessage(this, resources.getString(R.string.message_missing_required_fields), errors);
            result = false;
        }

        return result;
    }

    /**
     * Keeps ccType in step with the typed number; the focus events do nothing.
     */
    private final CCNumberFormEditText.CCNumberCallback ccNumberCallback = new CCNumberFormEditText.CCNumberCallback() {
        @Override
        public void onHasFocus() {
        }

        @Override
        public void onHasLostFocus() {
        }

        @Override
        public void onTextChanged(CharSequence ccNumber) {

            // Recomputed on every change, so editing the number can turn a known type back to
            // null.
            ccType = Utils.getCardTypeIndex(ccNumber.toString());

            if (ccType != null) {
                cardTypeFormTextView.setText(ccType.getDisplayName(SubmitShowActivity.this));
            } else {
                cardTypeFormTextView.setText("");
            }
        }
    };

    private void getViews()
    {
        stateZipPicker = (FormStateZipPicker)findViewById(R.id.stateZipPicker);
        // Added once at lookup, so the watcher sees every later change of the zip text.
        stateZipPicker.addZipTextWatcher(new ZipLongWatcher());

        firstNameFormEditText = (FormEditText)findViewById(R.id.firstNameFormEditText);
        middleNameFormEditText = (FormEditText)findViewById(R.id.middleNameFormEditText);
        lastNameFormEditText = (FormEditText)findViewById(R.id.lastNameFormEditText);

        firstNameBillingFormEditText = (FormEditText)findViewById(R.id.firstNameBillingFormEditText);
        lastNameBillingFormEditText = (FormEditText)findViewById(R.id.lastNameBillingFormEditText);

        address1BillingFormEditText = (FormEditText)findViewById(R.id.address1BillingFormEditText);
        address2BillingFormEditText = (FormEditText)findViewById(R.id.address2BillingFormEditText);
        address3BillingFormEditText = (FormEditText)findViewById(R.id.address3BillingFormEditText);

        cityBillingFormEditText = (FormEditText)findViewById(R.id.cityBillingFormEditText);

        cardNumberFormEditText = (CCNumberFormEditText)findViewById(R.id.cardNumberFormEditText);
        securityCodeFormEditText = (SecurityCodeFormEditText)findViewById(R.id.securityCodeFormEditText);

        chargeAmountTextView = (FormTextView)findViewById(R.id.chargeAmountTextView);
        expirationFormTextView = (FormTextView)findViewById(R.id.expirationFormDate);
        cardTypeFormTextView = (FormTextView)findViewById(R.id.creditCardEntryCardType);

    }

    /**
     * Receives the card reader results. Both methods do nothing once mLocked is set, so after one
     * card has been read, further reads cannot overwrite the fields.
     */
    CreditFragment.MapUpdate.CardUpdate mUpdateDelegate = new CreditFragment.MapUpdate.CardUpdate() {

        @Override
        public void setName(String pFirstName, String pMiddleName, String pLast) {
            // Fills the holder names and the billing names alike from the reader.
            if (!mLocked) {
                firstNameBillingFormEditText.setText(pFirstName);
                firstNameFormEditText.setText(pFirstName);
                middleNameFormEditText.setText(pMiddleName);
                lastNameFormEditText.setText(pLast);
                lastNameBillingFormEditText.setText(pLast);
            }
        }

        @Override
        public void setCreditCard(String pCardNumber, Calendar pDate, String pCardData, Utils.CreditCardType pType) {
            if (!mLocked) {
                // The card number, type and expiration are taken from the reader. The expiration
                // is stored as pDate, as a dialog pick is.
                cardNumberFormEditText.setText(pCardNumber);

                // Kept for createCreditCard, which sends it with the card.
                cardReaderData = pCardData;

                ccType = pType;

                // When pType is null, the card type label is cleared.
                if (pType != null) {
                    cardTypeFormTextView.setText(ccType.getDisplayName(SubmitShowActivity.this));
                } else {
                    cardTypeFormTextView.setText("");
                }
                expirationDate = pDate;

                SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");
                // Uses the same MM/yy label that a dialog pick produces.
                expirationFormTextView.setText(sdf.format(expirationDate.getTime()));

                // Locking comes last, so the next reader callback sees mLocked and is ignored.
                lockFields();
            }
        }
    };

    /**
     * Disables the names and the card number, type and expiration, so reader values cannot be
     * edited. The billing address, the security code and the state/zip picker stay editable.
     */
    protected void lockFields() {
        firstNameBillingFormEditText.setEnabled(false);
        firstNameFormEditText.setEnabled(false);
        middleNameFormEditText.setEnabled(false);
        lastNameFormEditText.setEnabled(false);
        lastNameBillingFormEditText.setEnabled(false);

        cardNumberFormEditText.setEnabled(false);
        cardTypeFormTextView.setEnabled(false);
        expirationFormTextView.setEnabled(false);
        mLocked = true;
    }
}
