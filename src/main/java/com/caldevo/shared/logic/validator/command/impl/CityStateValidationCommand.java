/*
 * Checks a city and state pair and returns every problem found, or a single OK. A null or blank
 * city or state stops all other checks. Only the city's first and last characters are tested for
 * formatting. The state drives the military-city rule and, for host addresses in Canada, the
 * unsupported-province rule. The two-argument constructor fixes the country to US and host to
 * false, so that rule cannot fire through it.
 */
package com.caldevo.shared.logic.validator.command.impl;

import com.caldevo.shared.logic.validator.ValidationConstants;
import com.caldevo.shared.logic.validator.ValidationStatus;
import com.caldevo.shared.logic.validator.command.ValidationCommand;

import java.util.ArrayList;
import java.util.List;

public class CityStateValidationCommand implements ValidationCommand {
    private final String state;
    private final String city;
    private final String countryCode;
    private final boolean isHostAddress;

    public CityStateValidationCommand(String city, String state) {
        this.state = state;
        this.city = city;
        this.countryCode = ValidationConstants.US;
        this.isHostAddress = false;
    }

    public CityStateValidationCommand(String city, String state, String countryCode, boolean isHostAddress) {
        this.state = state;
        this.city = city;
        this.countryCode = countryCode;
        this.isHostAddress = isHostAddress;
    }

    @Override
    public List<ValidationStatus> validate() {
        List<ValidationStatus> statuses = new ArrayList<>();
        if (city == null || city.trim().isEmpty() || state == null || state.trim().isEmpty()) {
            statuses.add(ValidationStatus.CITY_STATE_CANNOT_BE_MISSING);
        } else {
            if (Character.toString(city.charAt(0)).equals(" "))
                statuses.add(ValidationStatus.WHITE_SPACE_FRONT);

            if (Character.toString(city.charAt(city.length() - 1)).equals(" "))
                statuses.add(ValidationStatus.WHITE_SPACE_END);

            if (Character.toString(city.charAt(0)).equals("!"))
                statuses.add(ValidationStatus.CITY_EXCLAMATION_START);

            // Military states need the city to be exactly APO, FPO or DPO, case ignored: 'Apo'
            // with 'ae' passes, while 'Norfolk' with 'AE' adds NON_MILITARY_CITY.
            if(ValidationConstants.MILITARY_STATES.contains(state.toUpperCase()) && !ValidationConstants.MILITARY_STATES_CITIES.contains(city.toUpperCase())){
                statuses.add(ValidationStatus.NON_MILITARY_CITY);
            }

            // The state must be in the same 'CA-QC' form as the list, case ignored, so a bare 'QC'
            // is not caught.
            if (this.isHostAddress && ValidationConstants.CANADA.equalsIgnoreCase(countryCode)
                    && ValidationConstants.CANADA_PROVINCE_NOTSUPPORTED.contains(state.toUpperCase())) {
                statuses.add(ValidationStatus.PROVINCE_NOTSUPPORTED);
            }

            if (statuses.size() < 1) {
                statuses.add(ValidationStatus.OK);
            }
        }
        return statuses;
    }
}
