/*
 * Validates an address request by running three independent checks, address lines, city and state,
 * then zip, each through a new command object, and packing the three status lists into one
 * TPCAddressValidationResponse. The request is held from construction, so validate() can be called
 * more than once and reads the request's getters each time. The Android flag is fixed at
 * construction and only changes how the address-lines command is built; the city/state and zip
 * commands are created the same way in either mode. The protected helpers are the hooks a subclass
 * reuses when it adds further checks.
 */
package com.caldevo.shared.logic.validator.impl;

import com.caldevo.shared.logic.validator.ValidationStatus;
import com.caldevo.shared.logic.validator.Validator;
import com.caldevo.shared.logic.validator.command.impl.AddressLinesValidationCommand;
import com.caldevo.shared.logic.validator.command.impl.CityStateValidationCommand;
import com.caldevo.shared.logic.validator.command.impl.ZipCodeValidationCommand;
import com.caldevo.shared.logic.validator.model.ValidationResponse;
import com.caldevo.shared.logic.validator.model.request.TPCAddressValidationRequest;
import com.caldevo.shared.logic.validator.model.response.TPCAddressValidationResponse;

import java.util.List;

/**
 * Validator.Impl for TPC Business Rules for validating Addresses.
 */
public class TPCAddressValidator implements Validator {
    /**
     * Set to true only through getAndroid(); the public constructor always leaves it false.
     */
    private final boolean mAndroid;
    private final TPCAddressValidationRequest target;

    public static TPCAddressValidator getAndroid(TPCAddressValidationRequest target) {
        return new TPCAddressValidator(target, true);
    }

    public TPCAddressValidator(TPCAddressValidationRequest target) {
        this(target, false);
    }

    /**
     * Package-private, so outside the package the Android flag can only be set through
     * getAndroid().
     */
    TPCAddressValidator(TPCAddressValidationRequest target, boolean isAndroid) {
        mAndroid = isAndroid;
        this.target = target;
    }


    @Override
    public ValidationResponse validate() {

        // The state is passed to the address-lines check as well as to the city/state check, so
        // the address-lines command receives it alongside the three lines.
        List<ValidationStatus> addressLineStatuses = validateAddressFields(target.getAddress1(), target.getAddress2(),
                target.getAddress3(), target.getState());
        List<ValidationStatus> cityStateStatuses = validateCityAndState(target.getCity(), target.getState(),
                target.getCountryCode(), target.isHostAddress());
        List<ValidationStatus> zipStatuses = validateZip(target.getZip(), target.getCountryCode());

        return new TPCAddressValidationResponse(addressLineStatuses, cityStateStatuses, zipStatuses);
    }

    protected List<ValidationStatus> validateAddressFields(String address1, String address2, String address3, String state) {
        AddressLinesValidationCommand command;

        if (mAndroid) {
            command = AddressLinesValidationCommand.getAndroid(address1, address2, address3, state);

        } else {
            command = new AddressLinesValidationCommand(address1, address2, address3, state);
        }

        return command.validate();
    }

    protected List<ValidationStatus> validateZip(String zip, String countryCode) {
        ZipCodeValidationCommand command = new ZipCodeValidationCommand(zip, countryCode);
        return command.validate();
    }

    protected List<ValidationStatus> validateCityAndState(String city,
                                                          String state,
                                                          String countryCode,
                                                          boolean isHostAddress) {
        CityStateValidationCommand command = new CityStateValidationCommand(city, state, countryCode, isHostAddress);
        return command.validate();
    }
}
