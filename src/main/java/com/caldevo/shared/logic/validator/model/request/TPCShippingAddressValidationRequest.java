/*
 * Address validation request that also carries a phone number. The seven address fields go to the
 * parent constructor, and the phone, which comes first in the argument list, is kept here for the
 * phone check.
 */
package com.caldevo.shared.logic.validator.model.request;

/**
 * Attempt to Model a Shipping Address Validation Request
 */
public class TPCShippingAddressValidationRequest extends TPCAddressValidationRequest {

    private final String phone;

    public TPCShippingAddressValidationRequest(String phone, String address1, String address2, String address3,
                                               String city, String state, String zip, String countryCode) {
        super(address1, address2, address3, city, state, zip, countryCode);
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
