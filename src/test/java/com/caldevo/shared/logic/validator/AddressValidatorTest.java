/*
 * Runs address and shipping-address validation end to end. Each helper builds a request, calls
 * validate() and casts the result to its concrete response type so the per-field status lists can
 * be checked. A failure shows up as a one-element status list on the failing field, while the
 * other fields stay OK.
 */
package com.caldevo.shared.logic.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caldevo.shared.logic.validator.impl.TPCAddressValidator;
import com.caldevo.shared.logic.validator.impl.TPCShippingAddressValidator;
import com.caldevo.shared.logic.validator.model.request.TPCAddressValidationRequest;
import com.caldevo.shared.logic.validator.model.request.TPCShippingAddressValidationRequest;
import com.caldevo.shared.logic.validator.model.response.TPCAddressValidationResponse;
import com.caldevo.shared.logic.validator.model.response.TPCShippingAddressValidationResponse;

import java.util.Collections;

import org.junit.Test;

public class AddressValidatorTest {

    private static TPCAddressValidationResponse address(String city, String zip) {
        // The country is given in lower case here and as "US" in shipping(), and both pass in the
        // first test.
        return (TPCAddressValidationResponse) TPCAddressValidator.getAndroid(new TPCAddressValidationRequest(
                "12 Main Street", "", "", city, "IL", zip, "us")).validate();
    }

    private static TPCShippingAddressValidationResponse shipping(String phone) {
        // The shipping fields are fixed, including the nine-digit zip with a hyphen, so only the
        // phone varies.
        return (TPCShippingAddressValidationResponse) new TPCShippingAddressValidator(
                new TPCShippingAddressValidationRequest(phone, "12 Main Street", "", "", "Addison", "IL",
                        "60101-1234", "US")).validate();
    }

    @Test
    public void goodUsAddressPasses() {
        assertTrue(address("Addison", "60101").validationPassed());
        assertTrue(shipping("(630) 555-1234").validationPassed());
    }

    @Test
    public void aStreetStartingLikeCareOfPasses() {
        assertTrue(TPCAddressValidator.getAndroid(new TPCAddressValidationRequest(
                "Clover Lane 5", "", "", "Addison", "IL", "60101", "us")).validate().validationPassed());
    }

    @Test
    public void badZipFailsWithWrongZip() {
        // The same nine digits that pass as 60101-1234 in shipping() fail here without the hyphen,
        // and only the zip field reports an error.
        TPCAddressValidationResponse response = address("Addison", "601011234");
        assertFalse(response.validationPassed());
        assertEquals(Collections.singletonList(ValidationStatus.WRONG_ZIP), response.getZip());
    }

    @Test
    public void missingCityFails() {
        // A city of a single space counts as missing.
        TPCAddressValidationResponse response = address(" ", "60101");
        assertFalse(response.validationPassed());
        assertEquals(Collections.singletonList(ValidationStatus.CITY_STATE_CANNOT_BE_MISSING), response.getCityState());
    }

    @Test
    public void badPhoneFailsOnlyTheShippingCheck() {
        TPCShippingAddressValidationResponse response = shipping("555-1234");
        assertFalse(response.validationPassed());
        assertEquals(Collections.singletonList(ValidationStatus.PHONE_NOT_VALID), response.getPhone());
        // The zip still reports OK, so a phone failure does not spill onto the other fields.
        assertEquals(Collections.singletonList(ValidationStatus.OK), response.getZip());
    }
}
