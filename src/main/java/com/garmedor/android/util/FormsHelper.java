/*
 * Validates form input and reports problems as strings. Static regex checks cover email, zip,
 * phone, and name or address text, and helpers zero the time of day on calendars and dates so
 * comparisons work by day. Nested Validator classes wrap these checks for form rows: each returns
 * null when the value is acceptable and otherwise an error text, either a formatted resource
 * string or the row name itself. MultipleValidator chains validators, OverpaymentValidator
 * compares money amounts at two decimal places, and CheckDuplicatesEmailValidator also looks the
 * email up in show data and the ConsultantInfo table.
 */
package com.garmedor.android.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.ui.adapters.forms.Validator;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormsHelper {
    /**
     * The minimum length we must have for phone numbers.
     */
    public static final int MIN_PHONE_NUMBER_LENGTH = 10;
    /**
     * Requires dot-separated runs of letters, digits and the listed symbols, then '@', then one or
     * more dot-terminated labels and a final label of at least two characters;
     * validateEmailAddress lowercases its input first, so the uppercase ranges never matter there.
     */
    static final String emailRegEx = "[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9]{2,}(?:[a-zA-Z0-9-]*[a-zA-Z0-9])?";
    static final Pattern emailPattern = Pattern.compile(emailRegEx);
    /**
     * The whole string must be one or more letters, digits, spaces, apostrophes or hyphens, and
     * the '+' makes an empty string fail; for example "O'Neil-Smith 2" passes and "Ann." fails.
     */
    static final String nameTextRegEx = "^[\\p{Alpha}\\p{Digit}\\x20'-]+$";
    static final Pattern nameTextPattern = Pattern.compile(nameTextRegEx);
    /**
     * Uses the same character set as names, so "12 Main St" passes while "12 Main St." or "Apt #4"
     * fails.
     */
    static final String addressAndCityTextRegEx = "^[\\p{Alpha}\\p{Digit}\\x20'-]+$";
    static final Pattern addressAndCityTextPattern = Pattern.compile(addressAndCityTextRegEx);
    /**
     * These are templates whose %s is filled with a digit count by String.format; for example,
     * zipLongRegEx with 5 and 4 becomes [0-9]{5}-[0-9]{4}.
     */
    static final String zipRegEx = "[0-9]{%s}";
    static final String zipLongRegEx = "[0-9]{%s}-[0-9]{%s}";
    /**
     * Filled with MIN_PHONE_NUMBER_LENGTH this becomes [0-9]{10}, and String.matches needs the
     * whole string to fit, so exactly ten digits are required.
     */
    static final String phoneNumberRegEx = "[0-9]{%s}";
    /**
     * The required length for basic zip codes.
     */
    public static final int REQUIRED_ZIP_LENGTH = 5;
    /**
     * The required length for the extension of extended zip codes, used to validate
     * zip codes in a format like 94100-1234
     */
    public static final int REQUIRED_ADD_ZIP_LENGTH = 4;

    public static int getRequiredZipLength() {
        return REQUIRED_ZIP_LENGTH;
    }

    /**
     * Lowercases with Locale.US so that locale case rules cannot change the letters, then requires
     * the full string to match emailPattern, and an empty string returns false. The argument must
     * be non-null, because toLowerCase runs before the emptiness check.
     */
    public static boolean validateEmailAddress (String emailAddress) {
        emailAddress = emailAddress.toLowerCase(Locale.US);

        boolean result = false;
        if (!TextUtils.isEmpty(emailAddress)) {
            Matcher m = emailPattern.matcher(emailAddress);
            result = m.matches();
        }

        return result;
    }

    /**
     * The length picks the format. More than 5 characters must be 5 digits, a hyphen and 4 digits,
     * so "94100-1234" passes and "941001234" fails. Five or fewer must be exactly 5 digits, so
     * "94100" passes and "9410" fails.
     */
    public static boolean validateZip(String zip) {
        return zip.length() > getRequiredZipLength()
                ? zip.matches(String.format(zipLongRegEx, REQUIRED_ZIP_LENGTH, REQUIRED_ADD_ZIP_LENGTH))
                : zip.matches(String.format(zipRegEx, REQUIRED_ZIP_LENGTH));
    }

    /**
     * For example, "1234567890" passes, while "123-456-7890" and "12345678901" fail.
     */
    public static boolean validatePhoneNumber(String phoneNumber) {
        return phoneNumber.matches(String.format(phoneNumberRegEx, MIN_PHONE_NUMBER_LENGTH));
    }

    public static boolean validateAddressOrCityText(String address) {
        Matcher m = addressAndCityTextPattern.matcher(address);
        return m.matches();
    }

    public static boolean validateNameText(String name) {
        Matcher m = nameTextPattern.matcher(name);
        return m.matches();
    }

    /**
     * Truncate a time represented in milliseconds to its date value,
     * ignoring the time values (hours:minutes:seconds).
     *
     * @param creationDateLong  the date time as milliseconds
     *
     * @return  a truncated date represented in milliseconds
     */
    public static long truncateToDate(long creationDateLong) {
        // Calendar.getInstance uses the device's default time zone, so the result is local
        // midnight of that day rather than UTC midnight.
        Calendar creationDateCal = Calendar.getInstance();
        creationDateCal.setTimeInMillis(creationDateLong);

        setTimeToMidnight(creationDateCal);

        return creationDateCal.getTimeInMillis();
    }

    /**
     * Returns a new Date and only reads the argument through Calendar.setTime.
     */
    public static Date setTimeToMidnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setTimeToMidnight(calendar);
        return calendar.getTime();
    }

    /**
     * Mutates the given Calendar and returns that same object, so callers may chain the call or
     * ignore the return value; the date fields keep their values.
     */
    public static Calendar setTimeToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * True only when the time lies before the start of today in local time. A moment earlier
     * today, such as 08:00 when it is now 15:00, returns false.
     */
    public static boolean isTimePast(long creationDateLong) {
        Calendar today = Calendar.getInstance();
        today = setTimeToMidnight(today);

        Calendar creationDateCal = Calendar.getInstance();
        creationDateCal.setTimeInMillis(creationDateLong);

        return today.after(creationDateCal);
    }

    /**
     * Both dates are cut to midnight first, so only calendar days count: the same day at 23:00
     * against 01:00 gives false, and the next day against the day before gives true.
     */
    public static boolean isSourceDateAfterDestDate(Date source, Date dest) {
        Date realSource = setTimeToMidnight(source);
        Date realDest = setTimeToMidnight(dest);
        return realSource.after(realDest);
    }

    /**
     * Handles an optional address or city field. Null or empty text is valid; any other text must
     * match the address pattern, and otherwise the error is message_invalid_field formatted with
     * the row name.
     */
    public static class AddressValidator implements Validator {
        private final Context context;

        public AddressValidator(Context context) {
            this.context = context;
        }

        @Override
        public String validate(Object obj, String rowName) {
            String text = (String) obj;

            if (TextUtils.isEmpty(text) || FormsHelper.validateAddressOrCityText(text)) { // accept empty values
                rowName = null;
            } else {
                rowName = String.format(context.getString(R.string.message_invalid_field), rowName);
            }

            return rowName;
        }
    }

    /**
     * Required variant. Null, empty or whitespace-only text returns the unchanged row name as the
     * error; otherwise the same pattern check and message as AddressValidator apply.
     */
    public static class AddressValidatorRequired implements Validator {
        private final Context context;

        public AddressValidatorRequired(Context context) {
            this.context = context;
        }

        @Override
        public String validate(Object obj, String rowName) {
            String text = (String) obj;

            if (text == null || TextUtils.isEmpty(text.trim())) {  // error if no value
                // the row name is returned as the error
            } else if (!FormsHelper.validateAddressOrCityText(text)) {
                rowName = String.format(context.getString(R.string.message_invalid_field), rowName);
            } else {
                rowName = null;
            }

            return rowName;
        }
    }

    /**
     * Handles an optional name field with the same rules as AddressValidator, but the check uses
     * the name pattern.
     */
    public static class NameValidator implements Validator {
        private final Context context;

        public NameValidator(Context context) {
            this.context = context;
        }

        @Override
        public String validate(Object obj, String rowName) {
            String text = (String) obj;

            if (TextUtils.isEmpty(text) || FormsHelper.validateNameText(text)) { // accept empty values
                rowName = null;
            } else {
                rowName = String.format(context.getString(R.string.message_invalid_field), rowName);
            }

            return rowName;
        }
    }

    /**
     * Values for CheckDuplicatesEmailValidator's infoType, which selects the message shown when
     * the email belongs to a consultant.
     */
    public static class EmailType {
        // differentiates individual email types for context purposes
        public static final int HOST = 0;
        public static final int GUEST = 1;
        public static final int INDIVIDUAL = 2;
    }
    /**
     * Required variant. Only null or empty text returns the row name; whitespace-only text goes on
     * to the name pattern, which accepts spaces.
     */
    public static class NameValidatorRequired implements Validator {
        private final Context context;

        /**
         * Uses the application instance as the Context.
         */
        public NameValidatorRequired() {
            this(GarmeDorApplication.getInstance());
        }

        public NameValidatorRequired(Context context) {
            this.context = context;
        }

        @Override
        public String validate(Object obj, String rowName) {
            String text = (String) obj;

            if (TextUtils.isEmpty(text)) {  // error if no value
                // the row name is returned as the error
            } else if (!FormsHelper.validateNameText(text)) {
                // getString with a format argument does the same substitution as formatting the
                // resource string with String.format.
                rowName = context.getString(R.string.message_invalid_field, rowName);
            } else {
                rowName = null;
            }

            return rowName;
        }
    }

    /**
     * Treats "---" the same as an empty value, and both give message_invalid_credit_card_number;
     * any other text passes without further checks.
     */
    public static class CCTypeValidator implements Validator {
        private final Context context;

        public CCTypeValidator(Context context) {
            this.context = context;
        }

        @Override
        public String validate(Object obj, String rowName) {
            String text = (String) obj;

            if (TextUtils.isEmpty(text) || text.equals("---")) {  // error if no value
                rowName = context.getString(R.string.message_invalid_credit_card_number);
            } else {
                rowName = null;
            }

            return rowName;
        }
    }

    /**
     * Empty text is accepted; any other text must be exactly ten digits. The error is formatted
     * with MIN_PHONE_NUMBER_LENGTH, not with the row name.
     */
    public static class PhoneValidator implements Validator {
        private final Context context;

        public PhoneValidator(Context context) {
            this.context = context;
        }

        @Override
        public String validate(Object obj, String rowName) {
            String text = (String) obj;

            if (TextUtils.isEmpty(text) || FormsHelper.validatePhoneNumber(text)) {
                // accept empty values
                rowName = null;
            } else {
                rowName = String.format(context.getString(R.string.message_invalid_phone_number), MIN_PHONE_NUMBER_LENGTH);
            }

            return rowName;
        }
    }

    /**
     * Handles an optional zip field: empty text passes, otherwise validateZip decides, and the
     * error text does not include the row name.
     */
    public static class ZipValidator implements Validator {
        private final Context context;

        public ZipValidator(Context context) {
            this.context = context;
        }

        @Override
        public String validate(Object obj, String rowName) {
            String text = (String) obj;

            if (TextUtils.isEmpty(text) || FormsHelper.validateZip(text)) { // accept empty values
                rowName = null;
            } else {
                rowName = String.format(context.getString(R.string.message_invalid_zip));
            }

            return rowName;
        }
    }

    public static class ZipValidatorRequired implements Validator {
        private final Context context;

        public ZipValidatorRequired(Context context) {
            this.context = context;
        }

        @Override
        public String validate(Object obj, String rowName) {
            String text = (String) obj;

            if (text == null || TextUtils.isEmpty(text.trim())) {  // error if no value
                // the row name is returned as the error
            } else {
                // Removes a single trailing hyphen before validation, so "94100-" counts as the
                // 5-digit form. "94100--" loses only one hyphen, becomes 6 characters, and fails
                // the long format.
                if (text.length() > 0) {
                    // strip off last char '-'
                    if (text.charAt(text.length() - 1) == '-') {
                        text = text.substring(0, text.length() - 1);
                    }
                }

                if (!FormsHelper.validateZip(text)) {
                    rowName = String.format(context.getString(R.string.message_invalid_zip));
                } else {
                    rowName = null;
                }
            }

            return rowName;
        }
    }

    /**
     * Runs the validators in array order and returns the first non-null error, skipping the rest.
     * If all of them pass, or the array is empty, it returns null.
     */
    public static class MultipleValidator implements Validator {
        protected final Validator[] mValidators;

        public MultipleValidator(Validator[] pValidators) {
            mValidators = pValidators;
        }

        @Override
        public String validate(Object pValue, String pRowName) {
            String lString = null;
            for (Validator aTarget : mValidators) {
                lString = aTarget.validate(pValue, pRowName);
                if (lString != null) {
                    return lString;
                }
            }

            return lString;
        }
    }

    /**
     * Empty text, or exactly "0.00", returns the row name as the error; other zero spellings such
     * as "0" or "0.000" pass.
     */
    public static class RequiredValidator implements Validator {
        public RequiredValidator(Context context) {
        }

        @Override
        public String validate(Object obj, String rowName) {
            String text = (String) obj;

            if (TextUtils.isEmpty(text) || text.equalsIgnoreCase("0.00")) { // error if no value
                rowName = rowName;
            } else {
                rowName = null;
            }

            return rowName;
        }
    }

    /**
     * Flags a payment amount above the allowed maximum by returning message_overpayment; it
     * returns null when the amount is acceptable.
     */
    public static class OverpaymentValidator implements Validator {

        private final Context context;
        private final double maxPay;
        private final boolean isNewPayment;
        private final OverpaymentValidatorInterface delegate;

        public OverpaymentValidator(Context context, double maxPayment, OverpaymentValidatorInterface delegate, boolean isNewPayment) {
            this.context = context;
            this.maxPay = maxPayment;
            this.delegate = delegate;
            this.isNewPayment = isNewPayment;
        }

        @Override
        public String validate(Object obj, String rowName) {
            String error = null;
            // Both amounts round half-up to two decimals before comparison, so "10.005" becomes
            // 10.01 and exceeds a maximum of 10.00, while "10.004" becomes 10.00 and passes. The
            // value must parse as a BigDecimal, or a NumberFormatException is thrown.
            final BigDecimal payAmt = new BigDecimal((String) obj).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal maxPayment = BigDecimal.valueOf(maxPay).setScale(2, BigDecimal.ROUND_HALF_UP);

            // New payments use the maximum passed to the constructor; edits of an existing payment
            // recompute the limit from the delegate.
            if (isNewPayment) {
                // max returns payAmt itself when payAmt compares greater than or equal, so
                // together with the equals test this holds only when payAmt is strictly greater.
                // Both values have scale 2, so equals matches numeric equality.
                if (!payAmt.equals(maxPayment) && payAmt.max(maxPayment) == payAmt) {
                    error = context.getString(R.string.message_overpayment);
                }
            } else {
                final BigDecimal toBePaid = BigDecimal.valueOf(delegate.getToBePaidAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);
                // A negative outstanding amount limits the edit to the original amount. Otherwise
                // the limit is outstanding plus original: an original of 20.00 with 5.00 still to
                // pay allows up to 25.00, so 25.01 is an overpayment.
                if (toBePaid.compareTo(BigDecimal.ZERO) == -1) {
                    maxPayment = BigDecimal.valueOf(delegate.getOriginalAmount()).setScale(2, BigDecimal.ROUND_HALF_UP);
                } else {
                    maxPayment = toBePaid.add(BigDecimal.valueOf(delegate.getOriginalAmount()).setScale(2, BigDecimal.ROUND_HALF_UP));
                }
                if (!payAmt.equals(maxPayment) && payAmt.max(maxPayment) == payAmt) {
                    error = context.getString(R.string.message_overpayment);
                }

            }

            return error;
        }


        /**
         * Supplies the amounts for editing an existing payment; it is consulted only when
         * isNewPayment is false.
         */
        public interface OverpaymentValidatorInterface {
            public double getOriginalAmount();
            public double getToBePaidAmount();
        }
    }

    /**
     * Checks the email format, then rejects an address already used in the show or stored in
     * consultant info; it returns null when the email passes every check.
     */
    public static class CheckDuplicatesEmailValidator implements Validator {
        protected final Context context;
        /**
         * -1 means no show is set, which turns off the show lookup in validate.
         */
        protected long showUid = -1;
        protected long showGuestId = -1;
        protected final int infoType;

        public CheckDuplicatesEmailValidator(Context context, int infoType) {
            this.context = context;
            this.infoType = infoType;
        }

        public CheckDuplicatesEmailValidator(Context context, long showUid, long showGuestId, int infoType) {
            this.context = context;
            this.showUid = showUid;
            this.infoType = infoType;
            this.showGuestId = showGuestId;
        }

        @Override
        public String validate(Object obj, String rowName) {
            String text = (String) obj;

            if (!FormsHelper.validateEmailAddress(text)) {
                rowName = context.getString(R.string.message_invalid_email_address);
            } else {
                if (showUid != -1) { // if we have no showUid to check on, skip this check
                    /* ensures email does not match host or any guest */
                    String hostName = Show.doesEmailAddressAlreadyExist(context, showUid, showGuestId, text);
                    // A non-empty result is the name of whoever already holds the address. That
                    // name goes into the message, which is returned at once, so the consultant
                    // check is skipped.
                    if (!TextUtils.isEmpty(hostName)) {
                        return String.format(context.getString(R.string.dialog_message_email_in_use), hostName);
                    }
                }
                // Cleared here so the email counts as valid unless the consultant query below
                // finds a row.
                rowName = null;

                /* ensure email does not match consultant info */
                Cursor cursor = context.getContentResolver().query(ModelDescriptor.getUri("ConsultantInfo"), null, "email = ?",
                        new String[]{text}, null);
                // Any matching row triggers an error chosen by infoType. An infoType outside the
                // three EmailType values leaves the result null, so the email passes.
                if (cursor != null && cursor.getCount() > 0) {
                    switch (infoType) {
                        case EmailType.GUEST: // prevent guest from using consultant's email address
                            rowName = context.getString(R.string.dialog_message_consultant_not_guest);
                            break;
                        case EmailType.HOST: // prevent host from using consultant's email address
                            rowName = context.getString(R.string.dialog_message_consultant_as_host);
                            break;
                        case EmailType.INDIVIDUAL:  // prevent consultant end user from using consultant's email address
                            rowName = context.getString(R.string.dialog_message_consultant_individual);
                            break;
                    }
                }
                // Closes the cursor on every path through this branch, whether or not a consultant
                // row matched.
                Utils.closeQuietly(cursor);
            }

            return rowName;
        }

        /**
         * Lets a validator built without a show turn on the show lookup later; passing -1 turns it
         * off again.
         */
        public void setShowId(long oldShowId){
            this.showUid = oldShowId;
        }

        public void setShowGuestId(long guestId){
            this.showGuestId = guestId;
        }
    }

    /**
     * Returns the row name as the error when the text is null, empty or only whitespace; any other
     * text gives null, meaning valid.
     */
    public static class EmptyValidator implements Validator {

        public EmptyValidator() {}

        @Override
        public String validate(Object obj, String rowName) {
            String text = (String) obj;

            if (text != null && !TextUtils.isEmpty(text.trim())) {
                rowName = null;
            }

            return rowName;

        }
    }

}
