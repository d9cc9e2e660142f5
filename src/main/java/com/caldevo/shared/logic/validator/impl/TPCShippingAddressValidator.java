/*
 * Extends address validation with a phone check. validate() repeats the base class's three checks,
 * runs the phone command last, and returns a TPCShippingAddressValidationResponse that holds all
 * four status lists. Construction goes through the base class's public constructor, so the
 * address-lines check here always runs in non-Android mode.
 */
package com.caldevo.shared.logic.validator.impl;

import com.caldevo.shared.logic.validator.ValidationStatus;
import com.caldevo.shared.logic.validator.Validator;
import com.caldevo.shared.logic.validator.command.impl.PhoneValidationCommand;
import com.caldevo.shared.logic.validator.model.ValidationResponse;
import com.caldevo.shared.logic.validator.model.request.TPCShippingAddressValidationRequest;
import com.caldevo.shared.logic.validator.model.response.TPCShippingAddressValidationResponse;

import java.util.List;

/**
 * Validator.Impl for TPC Business Rules for validating TPCShippingAddresses.
 */
public class TPCShippingAddressValidator extends TPCAddressValidator implements Validator {

    /**
     * Typed as the shipping request, apart from the base class's private field, so that getPhone()
     * can be reached; both fields refer to the same object.
     */
    private final TPCShippingAddressValidationRequest target;

    public TPCShippingAddressValidator(TPCShippingAddressValidationRequest target) {
        super(target);
        this.target = target;
    }

    /**
     * Repeats the base sequence instead of calling super.validate(), so any change to the base
     * order or arguments must be copied here.
     */
    @Override
    public ValidationResponse validate() {
        List<ValidationStatus> addressLineStatuses = validateAddressFields(target.getAddress1(), target.getAddress2(),
                target.getAddress3(), target.getState());
        List<ValidationStatus> cityStateStatuses = validateCityAndState(target.getCity(), target.getState(),
                target.getCountryCode(), target.isHostAddress());
        List<ValidationStatus> zipStatuses = validateZip(target.getZip(), target.getCountryCode());
        List<ValidationStatus> phoneStatuses = validatePhone(target.getPhone());

        return new TPCShippingAddressValidationResponse(phoneStatuses,
                addressLineStatuses,
                cityStateStatuses,
                zipStatuses);
    }

    private List<ValidationStatus> validatePhone(String phone) {
        PhoneValidationCommand command = new PhoneValidationCommand(phone);
        return command.validate();
    }
}
