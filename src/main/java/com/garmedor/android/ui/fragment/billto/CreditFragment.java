/*
 * Collects and shows a credit card payment for a guest's bill, as a form whose rows come from
 * MyRows and whose views are wired up in initializeViews. Card data arrives either by typing or by
 * a swipe. For a swipe, the card reader notifies MapUpdate, which posts to a main-thread Handler
 * and passes names, number, expiration and type to mUpdateDelegate; the delegate fills the fields
 * and locks them. WarningRegister registers that observer on each resume, after a headset check
 * and an optional warning, and unregisters it on pause. CreditCardDuplicatesValidator may point
 * billToId at a matching saved payment; onSave then writes either only the summed amount or the
 * encrypted number, last four digits, type and 1-based expiration month.
 */
package com.garmedor.android.ui.fragment.billto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.cardreader.TPCCardReader;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.entity.BillTo;
import com.garmedor.android.model.entity.BillTo.BillToCol;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.ui.PaymentInformationActivity;
import com.garmedor.android.ui.adapters.forms.Validator;
import com.garmedor.android.ui.fragment.FormFragment;
import com.garmedor.android.ui.widget.CCNumberFormEditText;
import com.garmedor.android.ui.widget.CCNumberFormEditText.CCNumberCallback;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.MonthYearDialog;
import com.garmedor.android.ui.widget.MonthYearDialog.OnMonthYearSetListener;
import com.garmedor.android.ui.widget.NewFormEditText;
import com.garmedor.android.ui.widget.NewFormTextView;
import com.garmedor.android.util.FormAdapterRow;
import com.garmedor.android.util.FormsHelper;
import com.garmedor.android.util.LocalizationManager;
import com.garmedor.android.util.TPCEncryptor;
import com.garmedor.android.util.Utils;
import com.garmedor.android.util.Utils.CreditCardType;
import com.garmedor.android.util.ZipLongWatcher;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

/**
 * Used for entering and viewing credit card information.
 */
public class CreditFragment extends BillToFragment {

    /**
     * Log tag; toString on a Class gives the text "class " followed by the fully qualified name.
     */
    private static final String TAG = CreditFragment.class.toString();

    /**
     * Twelve mask characters put in front of the stored last four digits in onLoadComplete, so a
     * saved card shows a masked number instead of its encrypted value.
     */
    private final String maskedCCNumberPart = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022";
    private CCNumberFormEditText ccNumberForm;
    /**
     * Set true when the number field gets focus or a swipe fills it. onSave encrypts and stores
     * the number, last four, type and reader data only when this is true; otherwise it drops the
     * number column, so the masked text loaded for a saved card is not written back.
     */
    private boolean ccNumberHasBeenEdited = false;
    /**
     * Card type from auto-detection or a swipe; null while the typed number is not recognised. Its
     * ordinal is what is stored and queried in the CCTYPE column.
     */
    private CreditCardType ccType;
    private NewFormTextView ccTypeForm;
    /**
     * Expiration month and year used for saving, validation and the expiring-this-month check,
     * with Calendar.MONTH 0-based. expirationDateForDialog seeds the month/year picker. After a
     * swipe both fields refer to the same Calendar object; after the other setters they are
     * separate instances.
     */
    private Calendar expirationDate;
    private Calendar expirationDateForDialog;

    /**
     * Stored amount of previously saved credit card payment with same values.
     */
    private double originalBillToAmount;

    /**
     * Used to determine if a payment is being added to an existing credit card payment.
     */
    private boolean isDuplicateCC;

    /**
     * Used to determine if a duplicate credit card has the same expiration date.
     */
    private boolean isDuplicateExpDate;

    /**
     * billToId as it was before a duplicate match replaced it.
     */
    private long billToIdBeforeDuplicate;

    // Readers
    private String cardReaderData;
    /**
     * True only while mUpdateDelegate.setCreditCard fills fields from a swipe, so the callbacks
     * fired by those programmatic text changes keep cardReaderData.
     */
    private boolean cardIsSwiping;
    /**
     * Set by lockFields after a swipe or a load; while true, swipe updates are ignored.
     */
    private boolean mCardLocked;
    /**
     * Cleared once a saved payment is loaded, so clearIfNeeded only unlocks fields that a swipe
     * locked.
     */
    private boolean mCardUnlockable = true;

    // Manager
    protected AudioManager mAudioManager;

    /**
     * Created in onCreate around mUpdateDelegate and handed to each WarningRegister; the same
     * instance goes to both the register and the unregister calls.
     */
    protected MapUpdate mObserver;
    /**
     * Replaced with a new instance on every onResume; onPause calls the instance made by the
     * latest resume.
     */
    protected WarningRegister mWarning;

    /**
     * Attached to the zip field only when the guest's name and address record is found.
     */
    private ZipLongWatcher mZipWatcher;

    /**
     * Builds the fragment with its argument bundle; the payment type is stored as its enum ordinal
     * under "type" instead of as the enum itself.
     */
    public static CreditFragment newInstance(long guestGuid, long showGuid, double initialAmount,
            double toBePaidAmount, BillTo.BillToType paymentType) {
        CreditFragment fragment = new CreditFragment();
        Bundle args = new Bundle();
        args.putLong("showGuid", showGuid);
        args.putLong("guestGuid", guestGuid);
        args.putDouble("initialAmount", initialAmount);
        args.putDouble("toBePaidAmount", toBePaidAmount);
        args.putInt("type", paymentType.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    public CreditFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager.screen(AnalyticsReference.CREDIT_CARD);
        // A Handler created with no arguments is bound to the thread running onCreate, the main
        // thread. MapUpdate therefore runs its field updates there even if update is called from
        // another thread.
        mObserver = new MapUpdate(new Handler(), mUpdateDelegate);

        // Used by WarningRegister to check whether a wired headset is plugged in.
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mZipWatcher = new ZipLongWatcher();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh WarningRegister on each resume. It registers for swipes right away, after a
        // warning, or once a headset with a microphone is plugged in.
        mWarning = new WarningRegister(mAudioManager, getActivity(), mObserver);
        mWarning.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the swipe observer and any headset receiver set up by the matching onResume.
        mWarning.onPause();
    }

    /**
     * Unlocks a card filled by a swipe. It re-runs initializeViews, which sets the names and zip
     * again from the guest record when one is found, then re-enables the locked rows and blanks
     * the expiration text. For an unlocked form, or for a payment loaded from the database
     * (mCardUnlockable false), it does nothing and returns false.
     */
    public boolean clearIfNeeded() {
        boolean cleared = false;
        if (mCardLocked && mCardUnlockable) {
            initializeViews(layout);
            unlockFields();
            TextView text = (TextView) adapter.getView(MyRows.Expiration.ordinal(), null, null);
            text.setText("");

            mCardLocked = false;
            cleared = true;
        }
        return cleared;
    }

    /**
     * Form rows in display order. Each constant's ordinal is the position passed to
     * adapter.getView and setEnabled, so reordering or inserting constants shifts every lookup.
     * The first number is the row type returned by getType: 3 for section labels, 6 for amount,
     * card type and expiration, 0 for the rest. The key is the BillTo column for the row. CardType
     * and Expiration have none because onSave writes those columns from ccType and expirationDate.
     */
    public enum MyRows implements FormAdapterRow {
        AmountLabel(3, R.string.label_amount, R.layout.formrow_label_payment,
                null), Amount(6, R.string.label_amount,
                R.layout.formrow_decimal_required, BillToCol.AMOUNT.toString()), InformationLabel(
                3, R.string.label_credit_card_information,
                R.layout.formrow_label_payment, null), FirstName(0,
                R.string.label_first_name, R.layout.formrow_text_required, BillToCol.FIRSTNAME
                        .toString()), MiddleName(0, R.string.label_middle_name,
                R.layout.formrow_text, BillToCol.MIDDLENAME.toString()), LastName(
                0, R.string.label_last_name, R.layout.formrow_text_required,
                BillToCol.LASTNAME.toString()), CardNumber(0,
                R.string.label_card_number, R.layout.formrow_cc_number, BillToCol.CCNUMBER
                        .toString()), CardType(6, R.string.label_card_type,
                R.layout.formrow_new_textview, null), Expiration(6,
                R.string.label_expiration, R.layout.formrow_new_textview, null), Zip(
                0, R.string.label_zip, R.layout.formrow_number_required,
                BillToCol.ZIP.toString());

        private final int type, titleResource;
        /**
         * layoutId stays 0 for rows built without a layout; containerId is set only by the
         * fragment-row constructor.
         */
        private int layoutId = 0, containerId;
        private String key;
        private Class<? extends FormFragment> fragment;

        private MyRows(int rowType, int string, int layout, String aKey) {
            type = rowType;
            titleResource = string;
            layoutId = layout;
            key = aKey;
        }

        private MyRows(int rowType, int string, String aKey) {
            type = rowType;
            titleResource = string;
            key = aKey;
        }

        /**
         * Fragment-hosting row form, always given type 2; none of the constants above use it.
         */
        private MyRows(Class<? extends FormFragment> fragmentClass, int fragmentContainer,
                int string) {
            type = 2;
            fragment = fragmentClass;
            titleResource = string;
            containerId = fragmentContainer;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public int getTitleResource() {
            return titleResource;
        }

        @Override
        public int getLayout() {
            return layoutId;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public Class<? extends FormFragment> getFragmentClass() {
            return fragment;
        }

        @Override
        public int getFragmentContainerId() {
            return containerId;
        }
    }

    /**
     * Returns every MyRows constant in declaration order as the form's rows.
     */
    @Override
    protected FormAdapterRow[] getRows() {
        return MyRows.values();
    }

    /**
     * Wires listeners to the row views: the amount watcher, the number callback for type
     * detection, the expiration picker, and name watchers that drop swipe data on manual edits. It
     * then pre-fills names and zip from the guest's record. A billToId of -1 marks a new payment,
     * which gets "---" as its type placeholder.
     */
    @Override
    protected void initializeViews(View root) {
        // Format our amount to money
        NewFormEditText amountText = (NewFormEditText) adapter.getView(MyRows.Amount.ordinal(),
                null, null);
        amountText.addTextChangedListener(moneyWatcher);

        ccNumberForm = (CCNumberFormEditText) adapter.getView(MyRows.CardNumber.ordinal(), null,
                null);
        ccNumberForm.setCCNumberCallback(ccNumberCallback);

        ccTypeForm = (NewFormTextView) adapter.getView(MyRows.CardType.ordinal(), null, null);
        if (billToId == -1) {
            ccTypeForm.setText("---");
        }

        NewFormTextView tv = (NewFormTextView) adapter.getView(MyRows.Expiration.ordinal(), null,
                null);
        tv.setOnClickListener(onExpirationClickListener);
        tv.setHint(R.string.hint_required);

        FormEditText last = (FormEditText) adapter.getView(MyRows.LastName.ordinal(), null, null);
        last.addTextChangedListner(ccFieldWatcher);

        FormEditText first = (FormEditText) adapter.getView(MyRows.FirstName.ordinal(), null, null);
        first.addTextChangedListner(ccFieldWatcher);

        FormEditText mid = (FormEditText) adapter
                .getView(MyRows.MiddleName.ordinal(), null, null);
        mid.addTextChangedListner(ccFieldWatcher);

        // Deal with auto populated fields

        Cursor c = ShowGuest.getNameAndAddress(getActivity(), guestId);
        // When no guest record comes back, the name and zip fields keep their current text and the
        // zip field gets no mZipWatcher.
        if (c != null) {
            String firstName = c.getString(c.getColumnIndex("firstName"));
            String lastName = c.getString(c.getColumnIndex("lastName"));
            String middleName = c.getString(c.getColumnIndex("middleName"));
            String zip = c.getString(c.getColumnIndex("zip"));

            FormEditText lastNameEditText = (FormEditText) adapter.getView(
                    MyRows.LastName.ordinal(), null, null);
            lastNameEditText.setText(lastName);

            FormEditText firstNameEditText = (FormEditText) adapter.getView(
                    MyRows.FirstName.ordinal(), null, null);
            firstNameEditText.setText(firstName);

            FormEditText middleNameEditText = (FormEditText) adapter.getView(
                    MyRows.MiddleName.ordinal(), null, null);
            middleNameEditText.setText(middleName);

            FormEditText zipEditText = (FormEditText) adapter.getView(MyRows.Zip.ordinal(), null,
                    null);
            zipEditText.setText(zip);
            zipEditText.addTextChangedListner(mZipWatcher);

            // Don't forget to close the cursor!
            Utils.closeQuietly(c);
        }
    }

    /**
     * Disables the cardholder name, number, type and expiration rows, leaving amount and zip
     * editable, and marks the card locked so later swipes are ignored. notifyDataSetChanged
     * redraws the list with the new enabled states.
     */
    protected void lockFields() {
        mCardLocked = true;
        adapter.setEnabled(MyRows.FirstName.ordinal(), false);
        adapter.setEnabled(MyRows.MiddleName.ordinal(), false);
        adapter.setEnabled(MyRows.LastName.ordinal(), false);
        adapter.setEnabled(MyRows.CardNumber.ordinal(), false);
        adapter.setEnabled(MyRows.CardType.ordinal(), false);
        adapter.setEnabled(MyRows.Expiration.ordinal(), false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Re-enables the same six rows; mCardLocked is reset by clearIfNeeded, not here.
     */
    protected void unlockFields() {
        adapter.setEnabled(MyRows.FirstName.ordinal(), true);
        adapter.setEnabled(MyRows.MiddleName.ordinal(), true);
        adapter.setEnabled(MyRows.LastName.ordinal(), true);
        adapter.setEnabled(MyRows.CardNumber.ordinal(), true);
        adapter.setEnabled(MyRows.CardType.ordinal(), true);
        adapter.setEnabled(MyRows.Expiration.ordinal(), true);
        adapter.notifyDataSetChanged();
    }

    /**
     * The card number row uses CreditCardDuplicatesValidator, which also switches billToId when
     * the card matches a saved payment. ExpirationValidator reads expirationDate rather than the
     * shown text.
     */
    @Override
    protected Map<FormAdapterRow, Validator> initializeValidators() {
        HashMap<FormAdapterRow, Validator> validators = new HashMap<FormAdapterRow, Validator>();
        Validator textRequired = new FormsHelper.RequiredValidator(getActivity());
        Validator name = new FormsHelper.NameValidator(getActivity());
        Validator nameRequired = new FormsHelper.NameValidatorRequired(getActivity());
        Validator ccType = new FormsHelper.CCTypeValidator(getActivity());
        Validator expiration = new ExpirationValidator();
        Validator zipRequired = new FormsHelper.ZipValidatorRequired(getActivity());
        Validator creditCard = new CreditCardDuplicatesValidator();
        validators.put(MyRows.FirstName, nameRequired);
        validators.put(MyRows.MiddleName, name);
        validators.put(MyRows.LastName, nameRequired);
        validators.put(MyRows.CardNumber, creditCard);
        validators.put(MyRows.CardType, ccType);
        validators.put(MyRows.Expiration, expiration);
        validators.put(MyRows.Zip, zipRequired);

        // two validators for amount
        Validator aValidator = new FormsHelper.MultipleValidator(new Validator[] {
                new FormsHelper.RequiredValidator(getActivity()),
                new FormsHelper.OverpaymentValidator(getActivity(), initialAmount, this,
                        (billToId == -1)) });

        // The amount must be present and pass the overpayment check. That check gets initialAmount
        // and whether this is a new payment (billToId of -1).
        validators.put(MyRows.Amount, aValidator);

        return validators;
    }

    /**
     * Runs with a saved payment's values, or null when there is none. A loaded card is locked for
     * good: its fields are disabled and mCardUnlockable is cleared. The expiration and type labels
     * are set by a Runnable on the UI thread; its init method copies month, year and values into
     * the Runnable's own fields before posting. CCTYPE holds a CreditCardType ordinal and indexes
     * values().
     */
    @Override
    public void onLoadComplete(ContentValues values) {
        if (values != null) {
            // The database has expirationMonth 1 to 12 and here we need 0
            // to 11 We fix it here!
            lockFields();
            mCardUnlockable = false;

            // Example: a stored month of 3 becomes 2 here, which is Calendar's value for March.
            final int month = values.getAsInteger(BillToCol.CC_EXPIRATION_MONTH.toString()) - 1;
            final int year = values.getAsInteger(BillToCol.CC_EXPIRATION_YEAR.toString());

            getActivity().runOnUiThread(new Runnable() {
                int month = 0;
                int year = 0;
                ContentValues values;

                @Override
                public void run() {
                    setExpirationDate(month, year);
                    ccTypeForm.setText(CreditCardType.values()[values
                            .getAsInteger(BillToCol.CCTYPE.toString())]
                            .getDisplayName(getActivity()));
                }

                public Runnable init(int newMonth, int newYear, ContentValues newValues) {
                    month = newMonth;
                    year = newYear;
                    values = newValues;
                    return this;
                }
            }.init(month, year, values));

            // Replaces the number with the mask plus the last four digits; for example, last four
            // "1234" becomes twelve mask characters then 1234. This runs before
            // super.onLoadComplete, so that call receives the masked text instead of the stored
            // number.
            if (values.getAsString(BillToCol.CCNUMBERLASTFOUR.toString()) != null) {
                values.put(
                        BillToCol.CCNUMBER.toString(),
                        maskedCCNumberPart
                                + values.getAsString(BillToCol.CCNUMBERLASTFOUR.toString()));
            }
        }
        super.onLoadComplete(values);
    }

    /**
     * Adjusts the values collected from the form. When the validator found a duplicate card,
     * everything is dropped except AMOUNT, which becomes the entered amount plus the matched
     * payment's amount. Otherwise the expiration, card data and user's country are added.
     */
    @Override
    protected void onSave(ContentValues values) {
        // Remove the last "-" character if it exists.
        if( values.containsKey( BillToCol.ZIP.toString() ) ) {
            String aZip = values.getAsString(BillToCol.ZIP.toString() );
            // Example: "60601-" becomes "60601"; an empty zip is left as is.
            if( aZip.length() > 0 && aZip.charAt( aZip.length() - 1 ) == '-' ) {
                values.put( BillToCol.ZIP.toString(), aZip.substring( 0, aZip.length() - 1 ) );
            }
        }

        if (isDuplicateCC) {
            // AMOUNT is cast to String and parsed, so it must be a numeric string here. Example:
            // entering 25.00 against a matched saved amount of 40.00 stores 65.0.
            double currentAmount = Double.parseDouble((String) values.get(BillToCol.AMOUNT
                    .toString()));
            values.clear();
            double newAmount = currentAmount + originalBillToAmount;
            values.put(BillToCol.AMOUNT.toString(), newAmount);
        } else {
            // Converts back to the stored 1 to 12 month; for example, Calendar month 11 is stored
            // as 12.
            values.put(BillToCol.CC_EXPIRATION_MONTH.toString(), expirationDate.get(Calendar.MONTH) + 1);
            values.put(BillToCol.CC_EXPIRATION_YEAR.toString(), expirationDate.get(Calendar.YEAR));

            // The number comes from the field's getter and the last four digits from its end; a
            // number ending in 1234 stores "1234". If encryption fails, the error is logged and
            // none of these four columns is set, but the country is still added.
            try {
                String ccNumber = ccNumberForm.getCreditCardNumber().toString();
                if (ccNumberHasBeenEdited) {
                    values.put(BillToCol.CCNUMBER.toString(),
                            TPCEncryptor.encryptString(getActivity(), ccNumber));
                    values.put(BillToCol.CCNUMBERLASTFOUR.toString(), ccNumber.substring(ccNumber
                            .length() - 4));
                    values.put(BillToCol.CCTYPE.toString(), ccType.ordinal());
                    values.put(BillToCol.CARD_READER_DATA.toString(), cardReaderData);
                } else {
                    // An unedited number is the masked text from onLoadComplete, so it is removed
                    // instead of saved.
                    values.remove(BillToCol.CCNUMBER.toString());
                }
            } catch (GeneralSecurityException e) {
                Log.e("CreditFragment", "Error encrypting credit card information.");
                e.printStackTrace();
            }
            values.put(BillToCol.COUNTRY.toString(),
                    LocalizationManager.getUserLocale().getCountry());
        }
    }

    /**
     * Looks up the type from the digits. An unrecognised number sets ccType to null and shows
     * "---", and the duplicate check then skips its lookup.
     */
    private void autoDetectCardType(String ccNumber) {
        ccType = Utils.getCardTypeIndex(ccNumber);
        if (ccType != null) {
            NewFormTextView ccTypeLabel = ccTypeForm;
            ccTypeLabel.setText(ccType.getDisplayName(getActivity()));
        } else {
            NewFormTextView ccTypeLabel = ccTypeForm;
            ccTypeLabel.setText("---");
        }
    }

    /**
     * Used for swiped dates. Both fields take the same Calendar object, the label shows it as
     * MM/yy (month 0 of a year ending in 27 shows "01/27"), and the amount label warning is
     * refreshed.
     */
    private void updateExpirationDate(Calendar pCalendar) {
        expirationDate = pCalendar;
        expirationDateForDialog = pCalendar;
        SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");
        NewFormTextView textView = (NewFormTextView) adapter.getView(MyRows.Expiration.ordinal(),
                null, null);
        textView.setText(sdf.format(expirationDate.getTime()));
        updateAmountText();
    }

    /**
     * Within this class it is called only after a swipe sets the date. It compares the month and
     * year with expirationDate in the America/Chicago time zone. On a match it stores a TextRunner
     * as the amount label view's tag; otherwise it clears the tag with null.
     */
    protected void updateAmountText() {
        Calendar aCurrentDate = Calendar.getInstance();
        aCurrentDate.setTimeZone(TimeZone.getTimeZone("America/Chicago"));

        // if the current month and the entered month are the same send text
        if (aCurrentDate.get(Calendar.MONTH) == expirationDate.get(Calendar.MONTH)
                && aCurrentDate.get(Calendar.YEAR) == expirationDate.get(Calendar.YEAR)) {
            View aView = adapter.getView(MyRows.AmountLabel.ordinal(), null, null);
            aView.setTag(new TextRunner() {
                @Override
                public void run(TextView pView) {
                    String aAmountTitle = getResources().getString(R.string.label_amount);
                    String aAmountString = String.format("%s - %s", aAmountTitle,
                            "This card expires this month");
                    Spannable wordSpan = new SpannableString(aAmountString);
                    // The LightRed span starts at the title length plus 2. For a title "Amount" (6
                    // characters) it starts at index 8, the space after the dash, and runs to the
                    // end.
                    wordSpan.setSpan(new ForegroundColorSpan(getResources().getColor(
                            R.color.LightRed)), aAmountTitle.length() + 2, aAmountString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pView.setText(wordSpan);
                }
            });
        } else {
            View aView = adapter.getView(MyRows.AmountLabel.ordinal(), null, null);
            aView.setTag(null);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Store the credit card expiration date.
     * 
     * @param month
     *            Integer for display month.
     * @param year
     *            Integer for display year.
     */
    private void setExpirationDate(int month, int year) {
        // Takes 0-based months, as onLoadComplete subtracts one first. It builds two separate
        // Calendar instances whose day of month is reset to 1 and which keep the current time of
        // day.
        expirationDate = Calendar.getInstance();
        expirationDate.set(Calendar.MONTH, month);
        expirationDate.set(Calendar.YEAR, year);
        expirationDate.set(Calendar.DAY_OF_MONTH, 1);

        expirationDateForDialog = Calendar.getInstance();
        expirationDateForDialog.set(Calendar.MONTH, month);
        expirationDateForDialog.set(Calendar.YEAR, year);
        expirationDateForDialog.set(Calendar.DAY_OF_MONTH, 1);

        SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");
        NewFormTextView textView = (NewFormTextView) adapter.getView(MyRows.Expiration.ordinal(),
                null, null);
        textView.setText(sdf.format(expirationDate.getTime()));

        expirationDate.set(Calendar.MONTH, month);
    }

    /**
     * Receives the picker's 0-based month and year and builds the same two separate Calendars.
     * Unlike updateExpirationDate, it does not refresh the amount label warning.
     */
    private void setExpirationDateFromDialog(int month, int year) {
        expirationDate = Calendar.getInstance();
        expirationDate.set(Calendar.MONTH, month);
        expirationDate.set(Calendar.YEAR, year);
        expirationDate.set(Calendar.DAY_OF_MONTH, 1);

        expirationDateForDialog = Calendar.getInstance();
        expirationDateForDialog.set(Calendar.MONTH, month);
        expirationDateForDialog.set(Calendar.YEAR, year);
        expirationDateForDialog.set(Calendar.DAY_OF_MONTH, 1);

        SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");
        NewFormTextView textView = (NewFormTextView) adapter.getView(MyRows.Expiration.ordinal(),
                null, null);
        textView.setText(sdf.format(expirationDate.getTime()));
    }

    /**
     * Fires from the card number field. Focus marks the number as edited and, outside a swipe,
     * discards reader data, so a retyped number is not saved with data from an earlier swipe. Text
     * changes re-detect the type only once the number is edited, so the masked text set when
     * loading a saved card leaves ccType alone.
     */
    private final CCNumberCallback ccNumberCallback = new CCNumberCallback() {
        @Override
        public void onHasFocus() {
            ccNumberHasBeenEdited = true;
            if (!cardIsSwiping && cardReaderData != null) {
                cardReaderData = null;
                Log.d(TAG, "Nulling out cardReaderData");
            }
        }

        @Override
        public void onHasLostFocus() {
        }

        @Override
        public void onTextChanged(CharSequence ccNumber) {
            if (ccNumberHasBeenEdited) {
                autoDetectCardType(ccNumber.toString());
            }
        }
    };

    /**
     * Attached to the three name fields. A name edit made outside a swipe, after a swipe supplied
     * reader data, discards that data and clears the card number, so the card has to be typed or
     * swiped again.
     */
    private TextWatcher ccFieldWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!cardIsSwiping && cardReaderData != null) {
                cardReaderData = null;
                Log.d(TAG, "Nulling out cardReaderData");
                ccNumberForm.setText("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * The dialog reports year and then month; the order is swapped for
     * setExpirationDateFromDialog.
     */
    private final OnMonthYearSetListener onMonthYearSetListener = new OnMonthYearSetListener() {

        @Override
        public void onOnMonthYearSet(int year, int monthOfYear) {
            setExpirationDateFromDialog(monthOfYear, year);
        }
    };

    /**
     * Receives swipe results from MapUpdate on the main thread; both methods do nothing while the
     * card is locked.
     */
    MapUpdate.CardUpdate mUpdateDelegate = new MapUpdate.CardUpdate() {

        @Override
        public void setName(String pFirstName, String pMiddleName, String pLast) {
            if (!mCardLocked) {
                FormEditText aEditText = (FormEditText) adapter.getView(MyRows.FirstName.ordinal(),
                        null, null);
                aEditText.setText(pFirstName);

                aEditText = (FormEditText) adapter.getView(MyRows.MiddleName.ordinal(), null, null);
                aEditText.setText(pMiddleName);

                aEditText = (FormEditText) adapter.getView(MyRows.LastName.ordinal(), null, null);
                aEditText.setText(pLast);
            }

        }

        @Override
        public void setCreditCard(String pCardNumber, Calendar pDate, String pCardData,
                CreditCardType pType) {
            if (!mCardLocked) {
                // cardIsSwiping stays true around the programmatic updates, so the number callback
                // and name watchers keep cardReaderData. The reader data is assigned only after
                // the number is set. ccNumberHasBeenEdited is then set so onSave encrypts the
                // swiped number.
                cardIsSwiping = true;
                ccNumberForm.setCreditCardNumber(pCardNumber);
                cardReaderData = pCardData;
                updateExpirationDate(pDate);
                ccType = pType;
                if (pType != null) {
                    ccTypeForm.setText(pType.getDisplayName(getActivity()));
                } else {
                    ccTypeForm.setText("---");
                }

                FormEditText aZipForm = (FormEditText) adapter.getView(MyRows.Zip.ordinal(), null,
                        null);
                // The swipe supplies no zip, so any earlier zip is blanked for the user to enter.
                aZipForm.setText("");

                ccNumberHasBeenEdited = true;
                cardIsSwiping = false;

                // Locking ignores later swipes until clearIfNeeded. The host activity must be a
                // PaymentInformationActivity, or the cast below throws ClassCastException.
                lockFields();

                ((PaymentInformationActivity) getActivity()).displayClearPayment();
            }
        }

    };

    // Observer

    public static class MapUpdate implements Observer {
        /**
         * Handler whose thread runs every field update; mUpdate receives the parsed card data.
         */
        protected Handler mHandler;
        protected CardUpdate mUpdate;

        public MapUpdate(Handler pHandler, CardUpdate pUpdate) {
            mHandler = pHandler;
            mUpdate = pUpdate;
        }

        /**
         * Called when the observed object notifies with a Map of card fields, and posts the work
         * to mHandler. The map must hold "ccType", "ccExpirationYear" and "ccExpirationMonth" as
         * Integers, because unboxing a missing one throws NullPointerException. A ccType of -1
         * means no type; any other value indexes CreditCardType.values(). setName always runs
         * before setCreditCard.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void update(Observable pObservable, Object pData) {
            final Map<String, Object> cardMap = (Map<String, Object>) pData;
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    String aFirstName = (String) cardMap.get("firstName");
                    String aMiddleName = (String) cardMap.get("middleName");
                    String aLastName = (String) cardMap.get("lastName");
                    int aTypeID = (Integer) cardMap.get("ccType");

                    mUpdate.setName(aFirstName, aMiddleName, aLastName);

                    CreditCardType aType = null;
                    if (aTypeID != -1) {
                        aType = CreditCardType.values()[aTypeID];
                    }

                    Calendar aExpiration = getExpiration(cardMap);

                    String aCardNumber = (String) cardMap.get("ccNumber");
                    String aReaderData = (String) cardMap.get("cardReaderData");
                    mUpdate.setCreditCard(aCardNumber, aExpiration, aReaderData, aType);
                }
            });
        }

        /**
         * Year and month are used unchanged, so the month is taken as Calendar's 0-based value.
         * The day is set to 1 and the current time of day remains.
         */
        protected Calendar getExpiration(Map<String, Object> pMap) {
            Calendar aExpiration = Calendar.getInstance();
            aExpiration.set(Calendar.YEAR, (Integer) pMap.get("ccExpirationYear"));
            aExpiration.set(Calendar.MONTH, (Integer) pMap.get("ccExpirationMonth"));
            aExpiration.set(Calendar.DAY_OF_MONTH, 1);
            return aExpiration;
        }

        // Observer Delegate

        public interface CardUpdate {
            /**
             * Called second for each swipe, with the number, expiration, raw reader data and a
             * type that may be null.
             */
            public void setCreditCard(String pCardNumber, Calendar pDate, String pCardData,
                    CreditCardType pType);

            /**
             * Called first for each swipe.
             */
            public void setName(String pFirstName, String pMiddleName, String pLast);
        }
    }

    /**
     * Opens the month/year picker. With no date yet it uses the dialog's defaults; otherwise it
     * starts at expirationDateForDialog's year and 0-based month.
     */
    private final OnClickListener onExpirationClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog dialog;
            if (expirationDate == null) {
                dialog = new MonthYearDialog(getActivity(), onMonthYearSetListener);
            } else {
                dialog = new MonthYearDialog(getActivity(), onMonthYearSetListener,
                        expirationDateForDialog.get(Calendar.YEAR),
                        expirationDateForDialog.get(Calendar.MONTH));
            }
            dialog.show();
        }
    };

    /**
     * Deferred styling step for a row's TextView, stored as that view's tag by updateAmountText.
     */
    public static abstract class TextRunner {
        abstract public void run(TextView pView);
    }

    // Headset Listeners

    public static class WarningRegister {
        /**
         * Holds what is needed to decide when to register mObserver for swipes: the audio manager
         * for the headset check, and the activity for contexts, dialogs and the receiver.
         */
        protected AudioManager mAudioManager;
        protected Activity mActivity;
        protected HeadsetDetection mHeadsetDetection;
        protected Observer mObserver;

        public WarningRegister(AudioManager pManager, Activity pActivity, Observer pObserver) {
            mAudioManager = pManager;
            mActivity = pActivity;
            mObserver = pObserver;
        }

        /**
         * needWarning is read once per resume. If a wired headset is already plugged in,
         * registration happens right away or after the warning dialog. Otherwise a headset-plug
         * receiver makes the same choice when a headset with a microphone is plugged in.
         * ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver may get the last plug state
         * right after registering.
         */
        public void onResume() {
            final boolean needWarning = TPCPreferenceManager.needsWarning(mActivity);
            if (mAudioManager.isWiredHeadsetOn()) {
                if (needWarning) {
                    displayWarningAndRegister();
                } else {
                    TPCCardReader.getInstance().registerForCardSwipe(
                            mActivity.getApplicationContext(), mObserver);
                }
            } else {
                mHeadsetDetection = new HeadsetDetection(new Runnable() {

                    @Override
                    public void run() {
                        if (!needWarning) {
                            TPCCardReader.getInstance().registerForCardSwipe(
                                    mActivity.getApplicationContext(), mObserver);
                        } else {
                            displayWarningAndRegister();
                        }
                    }
                });
                mActivity.registerReceiver(mHeadsetDetection, new IntentFilter(
                        Intent.ACTION_HEADSET_PLUG));
            }
        }

        /**
         * Unregisters the observer whether or not it was registered, and removes the receiver only
         * if onResume created one. Nulling it keeps a second onPause from unregistering it twice.
         */
        public void onPause() {
            TPCCardReader.getInstance().unregisterForCardSwipe(mActivity.getApplicationContext(),
                    mObserver);

            if (mHeadsetDetection != null) {
                mActivity.unregisterReceiver(mHeadsetDetection);
                mHeadsetDetection = null;
            }
        }

        /**
         * The dialog cannot be dismissed with Back or an outside tap, so Continue is the way out.
         * It registers for swipes and then calls TPCPreferenceManager.updateWarning.
         */
        protected void displayWarningAndRegister() {
            new AlertDialog.Builder(mActivity).setTitle(R.string.title_audio_device_detected)
                    .setMessage(R.string.message_audio_warning).setCancelable(false)
                    .setPositiveButton(R.string.button_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            TPCCardReader
                                    .getInstance()
                                    .registerForCardSwipe(mActivity.getApplicationContext(),
                                            mObserver);
                            TPCPreferenceManager.updateWarning(mActivity);
                            dialogInterface.dismiss();

                        }
                    }).show();
        }

        /**
         * Runs its Runnable only for headset-plug intents reporting state 1 and microphone 1.
         * Missing extras default to 0 and are ignored, as are unplug events.
         */
        public static class HeadsetDetection extends BroadcastReceiver {
            public static final int HAS_MICROPHONE = 1;
            public static final int PLUGGED = 1;
            public static final String STATE = "state";
            public static final String MICROPHONE = "microphone";
            protected Runnable mRunnable;

            public HeadsetDetection(Runnable pRunnable) {
                mRunnable = pRunnable;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.compareTo(Intent.ACTION_HEADSET_PLUG) == 0) {
                    // 0 for unplugged. 1 for plugged.
                    int headSetState = intent.getIntExtra(STATE, 0);
                    // 0 for no mic. 1 for mic on headset.
                    int hasMicrophone = intent.getIntExtra(MICROPHONE, 0);

                    if ((headSetState == PLUGGED) && (hasMicrophone == HAS_MICROPHONE)) {
                        mRunnable.run();
                    }
                }
            }
        }
    }

    /**
     * Checks whether this guest already has a payment with the same last four digits, card type
     * and expiration. Each run first restores billToId from any earlier match. On a match it keeps
     * the original id in billToIdBeforeDuplicate, points billToId at the found row and stores its
     * amount. It also sets isDuplicateCC, which makes onSave keep only the summed amount.
     */
    private class CreditCardDuplicatesValidator implements Validator {
        @Override
        public String validate(Object data, String rowName) {
            String error = null;
            String value = (String) data;

            if (isDuplicateCC) {
                billToId = billToIdBeforeDuplicate;
                isDuplicateCC = false;
            }

            if (!TextUtils.isEmpty(value)) {
                // Make sure that the credit card is not already on the guest's bill
                // Use the last 4 digits to search
                String lastFour = null;
                // Needs more than four characters; a value of exactly four characters gives no
                // lastFour and skips the lookup.
                if (value.length() > 4) {
                    lastFour = value.substring(value.length() - 4);
                }

                // The lookup also needs a detected type, a chosen expiration and a known guest (-1
                // means none). The month is sent 1-based; for example, Calendar month 0 is queried
                // as "1".
                if (lastFour != null && ccType != null && expirationDate != null
                        && guestId != -1) {
                    String[] columns = { BillToCol.ID.toString(), BillToCol.AMOUNT.toString(),
                            BillToCol.CC_EXPIRATION_MONTH.toString(),
                            BillToCol.CC_EXPIRATION_YEAR.toString() };
                    String selection = "ccNumberLastFour = ? AND ccType = ? AND guestUID = ? AND ccExpirationMonth = ? AND ccExpirationYear = ?";
                    String[] selectionArgs = {
                            lastFour,
                            Integer.toString(ccType.ordinal()),
                            Long.toString(guestId),
                            Integer.toString(expirationDate.get(Calendar.MONTH) + 1),
                            Integer.toString(expirationDate.get(Calendar.YEAR)) };

                    Cursor c = getActivity().getContentResolver().query(
                            ModelDescriptor.getUri("BillTo"), null, selection, selectionArgs, null);

                    if (c != null && c.moveToFirst()) {
                        billToIdBeforeDuplicate = billToId;
                        billToId = c.getLong(c.getColumnIndex(BillToCol.ID.toString()));
                        originalBillToAmount = c.getDouble(c.getColumnIndex(BillToCol.AMOUNT
                                .toString()));
                        // Back to Calendar's 0-based month, for comparison with expirationDate.
                        int expMonth = c.getInt(c
                                .getColumnIndex(BillToCol.CC_EXPIRATION_MONTH.toString()))
                                - 1;
                        int expYear = c.getInt(c.getColumnIndex(BillToCol.CC_EXPIRATION_YEAR
                                .toString()));

                        isDuplicateCC = true;

                        // Credit card matches entry in database
                        // Is expiration date the same?
                        isDuplicateExpDate = (expMonth == expirationDate.get(Calendar.MONTH) && expYear == expirationDate
                                .get(Calendar.YEAR));
                        if (!isDuplicateExpDate) {
                            error = getString(R.string.message_credit_card_needs_different_exp);
                        }
                    }
                    Utils.closeQuietly(c);
                }
                // For non-empty input the result is the error message, or null for no error; empty
                // input returns the rowName argument unchanged.
                rowName = error;
            }
            return rowName;
        }
    }

    /**
     * Rejects an expiration month earlier than the current one; the current month itself passes.
     * It runs only when the row has text and expirationDate is set; otherwise it returns rowName
     * unchanged.
     */
    private class ExpirationValidator implements Validator {
        @Override
        public String validate(Object data, String rowName) {
            String value = (String) data;
            if (!TextUtils.isEmpty(value) && expirationDate != null) {
                // Builds the first day of this month near midnight. Calendar.HOUR is the 12-hour
                // field, so the AM/PM half and the milliseconds stay as they are now. The card
                // date keeps the current time of day on its 1st, so a card expiring this month is
                // not before it. Example: in May, an expiration of May passes and April fails.
                Calendar currentMonth = Calendar.getInstance();
                currentMonth.set(Calendar.DAY_OF_MONTH, 1);
                currentMonth.set(Calendar.HOUR, 0);
                currentMonth.set(Calendar.MINUTE, 0);
                currentMonth.set(Calendar.SECOND, 0);

                Calendar ccExpirationDate = Calendar.getInstance();
                ccExpirationDate.set(Calendar.YEAR, expirationDate.get(Calendar.YEAR));
                ccExpirationDate.set(Calendar.MONTH, expirationDate.get(Calendar.MONTH));
                ccExpirationDate.set(Calendar.DAY_OF_MONTH, 1);

                if (ccExpirationDate.before(currentMonth)) {
                    rowName = getString(R.string.message_invalid_expiration_date);
                } else {
                    rowName = null;
                }
            }
            return rowName;
        }
    }
}
