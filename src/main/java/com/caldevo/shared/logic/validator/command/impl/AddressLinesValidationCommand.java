package com.caldevo.shared.logic.validator.command.impl;

import com.caldevo.shared.logic.validator.ValidationConstants;
import com.caldevo.shared.logic.validator.ValidationStatus;
import com.caldevo.shared.logic.validator.command.ValidationCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AddressLinesValidationCommand implements ValidationCommand {
    protected static final String PRINTABLE_ANDROID_REGEX = "[ -~\\p{Alpha}]+";
    protected static final String PRINTABLE_REGEX = "[ -~\\p{IsAlphabetic}]+";
    // Matches care-of prefixes such as "%", "c/o", "c.o." or "careof" at the start of a line
    private final Pattern careOfPattern = Pattern.compile("^%|c(are|\\.|/) ?o(\\.|f)?");
    private final String addressLine1;
    private final String addressLine2;
    private final String addressLine3;
    private final String state;
    private final Pattern printableCharPattern;

    /**
     * Compiles the chosen regex once, and callers reach it through getAndroid or the public
     * four-argument constructor.
     */
    AddressLinesValidationCommand(String address1, String addressLine2, String addressLine3, String state, String pRegex) {
        this.addressLine1 = address1;
        this.addressLine2 = addressLine2;
        this.addressLine3 = addressLine3;
        this.state = state;
        this.printableCharPattern = Pattern.compile(pRegex);
    }

    public static AddressLinesValidationCommand getAndroid(String address1, String addressLine2, String addressLine3, String state) {
        return new AddressLinesValidationCommand(address1, addressLine2, addressLine3, state, PRINTABLE_ANDROID_REGEX);
    }

    public AddressLinesValidationCommand(String address1, String addressLine2, String addressLine3, String state) {
        this(address1, addressLine2, addressLine3, state, PRINTABLE_REGEX);
    }

    @Override
    public List<ValidationStatus> validate() {
        List<ValidationStatus> statuses = new ArrayList<>();
        if (addressLine1 == null) {
            statuses.add(ValidationStatus.ADDRESS1_CANNOT_BE_MISSING);
        } else if (addressLine1.trim().isEmpty()) {
            statuses.add(ValidationStatus.ADDRESS1_CANNOT_BE_MISSING);
        } else {
            if (Character.toString(addressLine1.charAt(0)).equals(" ")
                    || addressLine2 != null && addressLine2.length() > 0 && Character.toString(addressLine2.charAt(0)).equals(" ")
                    || addressLine3 != null && addressLine3.length() > 0 && Character.toString(addressLine3.charAt(0)).equals(" ")
            ) {
                statuses.add(ValidationStatus.WHITE_SPACE_FRONT);
            }
            if (Character.toString(addressLine1.charAt(addressLine1.length() - 1)).equals(" ")
                    || addressLine2 != null && addressLine2.length() > 0 && Character.toString(addressLine2.charAt(addressLine2.length() - 1)).equals(" ")
                    || addressLine3 != null && addressLine3.length() > 0 && Character.toString(addressLine3.charAt(addressLine3.length() - 1)).equals(" ")
            ) {
                statuses.add(ValidationStatus.WHITE_SPACE_END);
            }
            if (Character.toString(addressLine1.charAt(0)).equals("!")
                    || addressLine2 != null && addressLine2.length() > 0 && Character.toString(addressLine2.charAt(0)).equals("!")
                    || addressLine3 != null && addressLine3.length() > 0 && Character.toString(addressLine3.charAt(0)).equals("!")
            ) {
                statuses.add(ValidationStatus.EXCLAMATION_START);
            }
            // A PO box on line 2 is only rejected when line 1 is a care-of or PO box line
            if ((this.addressLineIsPOBOX(addressLine1) || this.addressLineIsPOBOX(addressLine3)) && !this.isPoBoxAllowedForState(this.state)
                    || (this.addressLineIsPOBOX(addressLine2) && !this.isPoBoxAllowedForState(this.state)
                    && (this.addressLineIsCareOf(addressLine1) || this.addressLineIsPOBOX(addressLine1)))) {
                statuses.add(ValidationStatus.PO_BOX);
            }
            if (addressLine1.length() > ValidationConstants.MAX_LENGTH
                    || (addressLine2 != null && addressLine2.length() > ValidationConstants.MAX_LENGTH)
                    || (addressLine3 != null && addressLine3.length() > ValidationConstants.MAX_LENGTH)) {
                statuses.add(ValidationStatus.MAX_LENGH_30);
            }
            if (!printableCharPattern.matcher(addressLine1).matches()
                    || (addressLine2 != null && addressLine2.length() > 0 && !printableCharPattern.matcher(addressLine2).matches())
                    || (addressLine3 != null && addressLine3.length() > 0 && !printableCharPattern.matcher(addressLine3).matches())) {
                statuses.add(ValidationStatus.NON_PRINTABLE_CHARACTER);
            }
            if (this.addressLineIsCareOf(addressLine1)
                    && (addressLine2 == null || addressLine2.trim().isEmpty()
                    || (!this.isPoBoxAllowedForState(this.state) && this.addressLineIsPOBOX(addressLine2))
                    || this.addressLineIsCareOf(addressLine2))) {
                statuses.add(ValidationStatus.CARE_OF);
            }
            if (statuses.size() < 1) {
                statuses.add(ValidationStatus.OK);
            }
        }
        return statuses;
    }

    /**
     * Keeps only ASCII letters and digits, lowercases, then searches anywhere for 'pobox'. 'P.O.
     * Box 5' becomes 'pobox5' and matches, while 'Post Office Box' does not.
     */
    private boolean addressLineIsPOBOX(String addressLine) {
        return addressLine != null && !addressLine.trim().isEmpty()
                ? addressLine.replaceAll("[^a-zA-Z0-9]", "").toLowerCase().replaceAll("\\s", "").contains(ValidationConstants.POBOX)
                : false;
    }

    /**
     * Removes whitespace and anchors the match at the start: 'C / O Smith' becomes 'c/osmith' and
     * matches, while 'Coral St' fails because 'c' must be followed by 'are', '.' or '/'.
     */
    private boolean addressLineIsCareOf(String addressLine) {
        boolean lookingAt;
        if (addressLine != null && !addressLine.trim().isEmpty()) {
            String temp = addressLine.replaceAll("\\s", "").trim().toLowerCase();
            lookingAt = careOfPattern.matcher(temp).lookingAt();
        } else {
            lookingAt = false;
        }
        return lookingAt;
    }

    private boolean isPoBoxAllowedForState(String stateCode) {
        return stateCode != null && ValidationConstants.PO_BOX_ALLOWED_STATES.contains(stateCode.toUpperCase());
    }
}
