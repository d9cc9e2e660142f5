package com.garmedor.android.util;

import android.text.TextUtils;

/**
 * Checks that an address is complete enough to ship an order to: the first address line, city,
 * state, zip, country, first and last name are filled in, the names and address read as text,
 * and a US zip has the 5-digit or ZIP+4 form.
 */
public class ShipToValidationHelper {

    public static class ShipToObject {
        final String address1, city, state, zip, country, firstName, lastName, middleName;

        /**
         * The second and third address lines, phone, title and address name take no part in the
         * check.
         */

        public ShipToObject(String address1, String address2, String address3, String city, String state,
                String zip, String country, String firstName, String lastName, String middleName,
                String phone, String title, String addressName) {
            this.address1 = address1;
            this.city = city;
            this.state = state;
            this.zip = zip;
            this.country = country;
            this.firstName = firstName;
            this.lastName = lastName;
            this.middleName = middleName;
        }
    }

    public static boolean validateShipTo(ShipToObject shipTo) {
        if (TextUtils.isEmpty(shipTo.address1) || TextUtils.isEmpty(shipTo.city) || TextUtils.isEmpty(shipTo.state)
                || TextUtils.isEmpty(shipTo.zip) || TextUtils.isEmpty(shipTo.country)
                || TextUtils.isEmpty(shipTo.firstName) || TextUtils.isEmpty(shipTo.lastName)) {
            return false;
        }
        if (!FormsHelper.validateNameText(shipTo.firstName) || !FormsHelper.validateNameText(shipTo.lastName)
                || (!TextUtils.isEmpty(shipTo.middleName) && !FormsHelper.validateNameText(shipTo.middleName))) {
            return false;
        }
        if (!FormsHelper.validateAddressOrCityText(shipTo.city)) {
            return false;
        }
        return !"us".equalsIgnoreCase(shipTo.country) || FormsHelper.validateZip(shipTo.zip);
    }
}
