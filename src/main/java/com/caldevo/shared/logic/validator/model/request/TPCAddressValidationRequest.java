/*
 * Carries one address to be validated. The seven address parts are final and set only by the
 * constructor, so they can only be read back. The host-address flag is the one mutable field and
 * starts false until setHostAddress changes it.
 */
package com.caldevo.shared.logic.validator.model.request;

import com.caldevo.shared.logic.validator.model.ValidationRequest;

/**
 * Attempt to Model an Address Validation Request
 */
public class TPCAddressValidationRequest implements ValidationRequest {

    private final String address1;
    private final String address2;
    private final String address3;
    private final String city;
    private final String state;
    private final String zip;
    private final String countryCode;
    private boolean hostAddress;

    /**
     * Stores each argument as given, with no null or empty checks, so a missing part reads back as
     * null from its getter.
     */
    public TPCAddressValidationRequest(String address1, String address2, String address3,
                                       String city, String state, String zip, String countryCode) {
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.countryCode = countryCode;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public boolean isHostAddress() {
        return hostAddress;
    }

    /**
     * Can be called any number of times; the last call decides what isHostAddress returns.
     */
    public void setHostAddress(boolean hostAddress) {
        this.hostAddress = hostAddress;
    }
}
