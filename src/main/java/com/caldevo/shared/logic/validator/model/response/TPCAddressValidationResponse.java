/*
 * Holds the status lists from the address-lines, city/state and zip checks, stored as given
 * without copying, and derives a combined list and an overall pass/fail from them.
 */
package com.caldevo.shared.logic.validator.model.response;

import com.caldevo.shared.logic.validator.ValidationStatus;
import com.caldevo.shared.logic.validator.model.ValidationResponse;

import java.util.ArrayList;
import java.util.List;

public class TPCAddressValidationResponse implements ValidationResponse {

    private final List<ValidationStatus> addressLines;
    private final List<ValidationStatus> cityState;
    private final List<ValidationStatus> zip;

    public TPCAddressValidationResponse(List<ValidationStatus> addressLines,
                                        List<ValidationStatus> cityState,
                                        List<ValidationStatus> zip) {
        this.addressLines = addressLines;
        this.cityState = cityState;
        this.zip = zip;
    }

    @Override
    public List<ValidationStatus> allStatuses() {
        // Builds a new mutable list on each call, in address, city/state, zip order, and
        // subclasses append to it. A null stored list would make addAll throw.
        List<ValidationStatus> allStats = new ArrayList<>(6);

        allStats.addAll(addressLines);
        allStats.addAll(cityState);
        allStats.addAll(zip);

        return allStats;
    }

    @Override
    public boolean validationPassed() {
        boolean passed = true;

        // Calls the overridable allStatuses(), so subclass statuses count too. The result is true
        // only if every status is OK, and it is also true when there are no statuses at all.
        for (ValidationStatus stat : allStatuses()) {
            passed &= stat == ValidationStatus.OK;
        }

        return passed;
    }

    public List<ValidationStatus> getAddressLines() {
        return addressLines;
    }

    public List<ValidationStatus> getCityState() {
        return cityState;
    }

    public List<ValidationStatus> getZip() {
        return zip;
    }
}
