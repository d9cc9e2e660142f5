/*
 * Adds the phone check's status list to the address response, so both allStatuses() and the
 * inherited validationPassed() include the phone results.
 */
package com.caldevo.shared.logic.validator.model.response;

import com.caldevo.shared.logic.validator.ValidationStatus;

import java.util.List;

public class TPCShippingAddressValidationResponse extends TPCAddressValidationResponse {

    private final List<ValidationStatus> phone;

    public TPCShippingAddressValidationResponse(List<ValidationStatus> phone,
                                                List<ValidationStatus> addressLines,
                                                List<ValidationStatus> cityState,
                                                List<ValidationStatus> zip) {
        super(addressLines, cityState, zip);
        this.phone = phone;
    }

    public List<ValidationStatus> getPhone() {
        return phone;
    }

    @Override
    public List<ValidationStatus> allStatuses() {
        // Appends in place to the fresh list the parent returns. This gives address, city/state,
        // zip, then phone order, even though phone is the first constructor argument.
        List<ValidationStatus> allStats = super.allStatuses();
        allStats.addAll(phone);
        return allStats;
    }
}
