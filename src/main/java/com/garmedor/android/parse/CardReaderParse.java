/*
 * Turns raw card-reader fields into a display-ready result. parseData pulls the cardholder name,
 * masked number, card-type code and expiration from a DataAccess and packs them into a
 * SolidReturn, which callers see through DataReturn. Name handling goes through parseName, which
 * splits the "LAST/FIRST MIDDLE" form on the slash and falls back to parseFullName for a
 * space-separated "FIRST MIDDLE LAST" string. getPadded, getCardType and getExpirationDate are
 * stateless helpers, each fed one accessor value. No state is kept between calls, and each result
 * is a new object.
 */
package com.garmedor.android.parse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

public class CardReaderParse {
    /**
     * A null card name stops the whole parse and returns null, so no other accessor is read. If
     * parseName returns null, for example for a single-word name, the three name fields stay null
     * while number, type and date are still filled. mMonth holds the zero-based Calendar month, so
     * a date of "2412" gives mYear 2024 and mMonth 11.
     */
    public static DataReturn parseData(DataAccess pAccess) {
        // extract cardName, lastFour, and paymentCardType
        SolidReturn aReturn = new SolidReturn();
        if(pAccess.getCardName() != null) {
            NameReturn aRet = parseName(pAccess.getCardName());
            if(aRet != null) {
                aReturn.mFirst = aRet.getFirstName();
                aReturn.mMiddle = aRet.getMiddleName();
                aReturn.mLast = aRet.getLastName();
            }

            aReturn.mDisplayNumber = getPadded(pAccess.getLastFourDigits(), pAccess.getPanLength());
            aReturn.mCCType = getCardType(pAccess.getIIN());
            // Only the year and the zero-based month of this Calendar are kept in the result.
            Calendar aCal = getExpirationDate(pAccess.getCardDate());
            aReturn.mYear = aCal.get(Calendar.YEAR);
            aReturn.mMonth = aCal.get(Calendar.MONTH);
        } else {
            aReturn = null;
        }

        return aReturn;
    }

    /**
     * The date string is "YYMM": "2507" gives year 2025 and month index 6. It needs at least four
     * digit characters, or substring or valueOf throws. The day is the first of the month and the
     * time stays at the current instant.
     */
    protected static Calendar getExpirationDate(String pDateString){
        Calendar aCal = Calendar.getInstance();
        aCal.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        // Pinning the day to 1 keeps a current day such as the 31st from spilling into the next
        // month when the card's month is shorter.
        aCal.set(Calendar.DAY_OF_MONTH, 1);
        // A month of "00" gives -1, which the default lenient Calendar turns into December of the
        // previous year.
        aCal.set(Calendar.MONTH, Integer.valueOf(pDateString.substring(2,4)).intValue() - 1); // get and set month is months since beginning of the year
        // Two-digit years are read as 2000 to 2099.
        aCal.set(Calendar.YEAR, Integer.valueOf(pDateString.substring(0,2)).intValue() + 2000);
        return aCal;
    }

    /**
     * Returns (pLength - pString.length()) asterisks followed by pString, so "1234" with length 16
     * gives "************1234". Equal lengths return the string unchanged. A pLength shorter than
     * the string makes the array size negative, and the constructor throws
     * NegativeArraySizeException.
     */
    protected static String getPadded(String pString, int pLength) {
        char[] aSource = new char[pLength - pString.length()];
        Arrays.fill(aSource, '*');
        return new String(aSource) + pString;
    }

    /**
     * Tries the patterns in order and returns the code of the first match. matches() must cover
     * the whole string, so any non-digit character or an empty string falls through to -1. For
     * example, "55" gives 0, "4111" gives 1, "6011" gives 2 and "371" gives 3.
     */
    protected static int getCardType(String pIIN) {
        if (pIIN.matches("^5[0-5]\\d*"))
            return 0;
        else if (pIIN.matches("^6(?:011|5|22(1(2[6-9]|[3-9][0-9])|[2-8][0-9]{2}|9([01][0-9]|2[0-5]))|4[4-9])\\d*$"))
            return 2;
        else if (pIIN.matches("^3[47]\\d*"))
            return 3;
        else if (pIIN.matches("^4\\d*"))
            return 1;

        // Reached for any prefix outside the four patterns, such as "60" or "2221".
        return -1;
    }

    /**
     * Splits on "/" and treats the part before the slash as the last name. If either side is
     * blank, the other side is parsed as a full name, so "/JOHN SMITH" gives first JOHN and last
     * SMITH. split drops trailing empty strings, so "DOE/" has length 1, takes the no-slash path
     * and ends as null.
     */
    protected static NameReturn parseName(String pName) {
        NameReturn nr;
        String[] aNameSplit = pName.split("/");
        if(aNameSplit.length > 1) {
            // Segments after a second slash are discarded.
            if(aNameSplit.length > 2) aNameSplit = new String[] { aNameSplit[0], aNameSplit[1] };

            if(aNameSplit[0].trim().equals("")) {
                nr = parseFullName(aNameSplit[1].trim());
            } else if(aNameSplit[1].trim().equals("")) {
                nr = parseFullName(aNameSplit[0].trim());
            } else {
                StringBuilder aMiddle = new StringBuilder();

                // Last name is the string before the slash.
                String aLast = aNameSplit[0];

                // Temporary array to hold split elements
                String[] aStringHolder = aNameSplit[1].trim().split(" ");

                // First name is always the first element after the slash.
                String aFirst = aStringHolder[0];

                // Middle name is optional.
                int aIterator;
                String aAddition;
                // Tokens after the first become the middle name. Runs of spaces give empty tokens
                // that add nothing and no space, so "DOE/JOHN A  B" gives first JOHN, middle "A B"
                // and last DOE. With only a first name, the middle name is empty.
                for (aIterator = 1; aIterator < aStringHolder.length; aIterator++) {
                    aAddition = aStringHolder[aIterator].trim();
                    aMiddle.append(aAddition);

                    // If the string addition length is 0, don't append a space.
                    if (aIterator + 1 != aStringHolder.length && aAddition.length() > 0) {
                        aMiddle.append(" ");
                    }
                }
                // The constructor trims each part, which removes the space before the slash in an
                // input like "DOE /JOHN".
                nr = new SolidNameReturn(aFirst, aMiddle.toString(), aLast);
            }
        } else {
            // No slash at all: "JOHN Q PUBLIC" is read as first, middle and last.
            nr = parseFullName(aNameSplit[0]);
        }

        return nr;
    }

    // Splits "FIRST MIDDLE LAST"; returns null when there are fewer than two words
    protected static NameReturn parseFullName(String pName) {
        NameReturn nr;
        // Splitting on a single space turns runs of spaces into empty tokens, which the middle
        // loop skips without adding a space.
        String[] aSplit = pName.trim().split(" ");

        if (aSplit.length < 2) {
            nr = null;
        } else {
            StringBuilder aMiddle = new StringBuilder();
            String aFirst = aSplit[0];
            String aLast = aSplit[aSplit.length - 1];

            int aIterator;
            String aAddition;
            int aMiddleLength = aSplit.length - 1;
            // Only indices 1 to length-2 form the middle name, so "JOHN SMITH" gives an empty
            // middle and "JOHN PAUL Q SMITH" gives "PAUL Q".
            for (aIterator = 1; aIterator < aMiddleLength; aIterator++) {
                aAddition = aSplit[aIterator].trim();
                aMiddle.append(aAddition);

                // If the string addition length is 0, don't append a space.
                if (aIterator + 1 != aMiddleLength && aAddition.length() > 0) {
                    aMiddle.append(" ");
                }
            }
            nr = new SolidNameReturn(aFirst, aMiddle.toString(), aLast);
        }

        return nr;
    }

    /**
     * getCardDate must supply at least four "YYMM" digits, and getPanLength must be at least the
     * length of getLastFourDigits, or parseData throws.
     */
    public interface DataAccess {
        String getCardDate();
        String getCardName();
        String getIIN();
        String getLastFourDigits();
        int getPanLength();
    }

    /**
     * getMonth is zero-based, as it comes straight from Calendar.MONTH.
     */
    public interface DataReturn {
        Integer getCCType();
        String getDisplayNumber();
        String getFirstName();
        String getLastName();
        String getMiddleName();
        Integer getMonth();
        Integer getYear();
    }

    protected interface NameReturn {
        String getFirstName();
        String getMiddleName();
        String getLastName();
    }

    /**
     * The constructor calls trim on each argument, so all three must be non-null. Both parse
     * methods only pass strings.
     */
    protected static class SolidNameReturn implements NameReturn{
        protected String mFirst;
        protected String mMiddle;
        protected String mLast;

        protected SolidNameReturn(String pFirst, String pMiddle, String pLast) {
            mFirst = pFirst.trim();
            mMiddle = pMiddle.trim();
            mLast = pLast.trim();
        }

        @Override
        public String getFirstName() {
            return mFirst;
        }

        @Override
        public String getMiddleName() {
            return mMiddle;
        }

        @Override
        public String getLastName() {
            return mLast;
        }
    }

    protected static class SolidReturn implements DataReturn{
        protected String mFirst;
        protected String mMiddle;
        protected String mLast;
        protected String mDisplayNumber;
        protected Integer mCCType;
        protected Integer mYear;
        protected Integer mMonth;

        @Override
        public String getFirstName() {
            return mFirst;
        }

        @Override
        public String getMiddleName() {
            return mMiddle;
        }

        @Override
        public String getLastName() {
            return mLast;
        }

        @Override
        public Integer getCCType() {
            return mCCType;
        }

        @Override
        public String getDisplayNumber() {
            return mDisplayNumber;
        }

        @Override
        public Integer getYear() {
            return mYear;
        }

        @Override
        public Integer getMonth() {
            return mMonth;
        }
    }
}
