/*
 * Turns the result of the shared address validator into one localized error text for display. The
 * fields are wrapped in a request and validated once. If validation fails, each reported status
 * adds its own message from the app resources. A passing address returns an empty string, so
 * callers can treat empty as valid.
 */
package com.garmedor.android.util;

import android.content.res.Resources;

import com.garmedor.android.R;
import com.caldevo.shared.logic.validator.ValidationStatus;
import com.caldevo.shared.logic.validator.impl.TPCAddressValidator;
import com.caldevo.shared.logic.validator.model.request.TPCAddressValidationRequest;
import com.caldevo.shared.logic.validator.model.response.TPCAddressValidationResponse;

import java.util.List;

public class AddressValidationHelper {

	public static String validateAddressFields(String addressLine1,
			String addressLine2, String addressLine3, String city,
			String state, String zipCode, String countryCode,
			Resources resources) {
		String aErrorMessage = "";
		StringBuilder errorMessage = new StringBuilder();
		TPCAddressValidationRequest request = new TPCAddressValidationRequest(
				addressLine1, addressLine2, addressLine3, city, state, zipCode,
				countryCode);
		// The validator is built for the request, and its response is cast to the address response
		// type to reach the list of statuses.
		TPCAddressValidator addressValidator = TPCAddressValidator
				.getAndroid(request);
		TPCAddressValidationResponse response = (TPCAddressValidationResponse) addressValidator.validate();
		// A failing response whose statuses are all OK still returns an empty string, since OK
		// adds nothing.
		if (!response.validationPassed()) {

			List<ValidationStatus> addressValidationStatuses = response
					.allStatuses();
			// Messages keep the order of the statuses. For example, ADDRESS1_CANNOT_BE_MISSING
			// followed by WRONG_ZIP gives the address-line message, a line break, the zip message
			// and another line break. A status reported twice adds its message twice.
			for (ValidationStatus status : addressValidationStatuses) {
				switch (status) {
				case OK:
					break;
				case ADDRESS1_CANNOT_BE_MISSING:
					errorMessage
							.append(resources
									.getString(R.string.error_validation_address1_cannot_be_missing));
					// Each message is followed by the new_line resource, so the messages stack one
					// per line in the returned text.
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case CITY_STATE_CANNOT_BE_MISSING:
					errorMessage
							.append(resources
									.getString(R.string.error_validation_city_state_cannot_be_missing));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case ZIP_CANNOT_BE_MISSING:
					// This case uses the same message as WRONG_ZIP, so a missing zip and a wrong
					// zip read the same to the user.
					errorMessage.append(resources
							.getString(R.string.error_validation_wrong_zip));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case MAX_LENGH_30:
					errorMessage
							.append(resources
									.getString(R.string.error_validation_max_length_30));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case WHITE_SPACE_FRONT:
					errorMessage
							.append(resources
									.getString(R.string.error_validation_white_space_front));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case WHITE_SPACE_END:
					errorMessage.append(resources
							.getString(R.string.error_validation_white_space_end));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case CARE_OF:
					errorMessage
							.append(resources
									.getString(R.string.error_validation_care_of));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;					
				case PO_BOX:
					errorMessage.append(resources
							.getString(R.string.error_validation_po_box));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case NON_PRINTABLE_CHARACTER:
					errorMessage
							.append(resources
									.getString(R.string.error_validation_non_printable_character));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case NON_MILITARY_CITY:
					errorMessage.append(resources
							.getString(R.string.error_validation_non_military_city));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case WRONG_ZIP:
					errorMessage.append(resources
							.getString(R.string.error_validation_wrong_zip));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case EXCLAMATION_START:
					errorMessage
							.append(resources
									.getString(R.string.error_validation_exclamation_front));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case CITY_EXCLAMATION_START:
					errorMessage
							.append(resources
									.getString(R.string.error_validation_city_exclamation_front));
					errorMessage.append(resources
							.getString(R.string.new_line));
					break;
				case COUNTRY_NOT_RECOGNIZED:
					errorMessage.append(resources
							.getString(R.string.error_validation_invalid_country));
					errorMessage.append(resources.getString(R.string.new_line));
					break;
				// A status without its own case adds a fixed English text with no line break after
				// it, so the next message continues on the same line.
				default:
					errorMessage.append("Invalid address line");
					break;
				}
			}
			aErrorMessage = errorMessage.toString();

		}
		return aErrorMessage;
	}
}
