/*
 * Checks one phone string against a fixed pattern and returns PHONE_CANNOT_BE_MISSING for null or
 * blank input, PHONE_NOT_VALID for a mismatch, or otherwise OK.
 */
package com.caldevo.shared.logic.validator.command.impl;

import com.caldevo.shared.logic.validator.ValidationStatus;
import com.caldevo.shared.logic.validator.command.ValidationCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PhoneValidationCommand implements ValidationCommand {
    /**
     * An optional '+' with one or two digits and a space, then 3-3-4 digits with optional
     * parentheses and one space, dot or hyphen between groups. '(555) 123-4567' and '+1
     * 555.123.4567' match, but '5551234' does not.
     */
    Pattern phonePattern = Pattern.compile("^(\\+\\d{1,2}\\s)?\\(?\\d{3}\\)?[\\s.-]?\\d{3}[\\s.-]?\\d{4}$");
    private final String phone;

    public PhoneValidationCommand(String phone) {
        this.phone = phone;
    }

    @Override
    public List<ValidationStatus> validate() {
        List<ValidationStatus> statuses = new ArrayList<>();
        if (phone == null || phone.trim().isEmpty()) {
            statuses.add(ValidationStatus.PHONE_CANNOT_BE_MISSING);
        } else {
            if (!phonePattern.matcher(phone).matches()) {
                statuses.add(ValidationStatus.PHONE_NOT_VALID);
            }
            if (statuses.size() < 1) {
                statuses.add(ValidationStatus.OK);
            }
        }
        return statuses;
    }

    public String getPhone() {
        return phone;
    }
}
