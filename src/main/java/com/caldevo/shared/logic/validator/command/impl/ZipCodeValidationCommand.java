/*
 * Validates a postal code against the format for its country and accepts only US and CA country
 * codes, in any case. A missing zip is reported before the country is looked at, and an unknown
 * country skips the format check. Exactly one status is returned in every case.
 */
package com.caldevo.shared.logic.validator.command.impl;

import com.caldevo.shared.logic.validator.ValidationConstants;
import com.caldevo.shared.logic.validator.ValidationStatus;
import com.caldevo.shared.logic.validator.command.ValidationCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ZipCodeValidationCommand implements ValidationCommand {
    /**
     * matches() requires the whole string, so '12345' and '12345-6789' pass while '1234' and
     * '12345 6789' fail.
     */
    Pattern usZipCodePattern = Pattern.compile("^\\d{5}(-\\d{4})?");
    /**
     * Letter, digit, letter, a single space, then digit, letter, digit, with case ignored and a
     * restricted set of first letters. 'k1a 0b1' passes, but 'K1A0B1' fails because the space is
     * missing.
     */
    Pattern canadaZipCodePattern = Pattern.compile("^[ABCEGHJKLMNPRSTVXY]\\d[A-Z][ ]\\d[A-Z]\\d$", Pattern.CASE_INSENSITIVE);
    private final String zip;
    private final String countryCode;

    public ZipCodeValidationCommand(String zip, String countryCode) {
        this.zip = zip;
        this.countryCode = countryCode;
    }

    @Override
    public List<ValidationStatus> validate() {
        List<ValidationStatus> statuses = new ArrayList<>();
        if (zip == null || zip.trim().isEmpty()) {
            statuses.add(ValidationStatus.ZIP_CANNOT_BE_MISSING);
        } else {
            if (countryCode == null || countryCode.trim().isEmpty() || !ValidationConstants.ACCEPTABLE_COUNTRIES.contains(countryCode.toUpperCase())) {
                statuses.add(ValidationStatus.COUNTRY_NOT_RECOGNIZED);
            } else {
                if (countryCode.equalsIgnoreCase(ValidationConstants.US) && !usZipCodePattern.matcher(zip).matches()) {
                    statuses.add(ValidationStatus.WRONG_ZIP);
                }
                if (countryCode.equalsIgnoreCase(ValidationConstants.CANADA) && !canadaZipCodePattern.matcher(zip).matches()) {
                    statuses.add(ValidationStatus.WRONG_ZIP);
                }
                if (statuses.size() < 1) {
                    statuses.add(ValidationStatus.OK);
                }
            }
        }
        return statuses;
    }
}
