package com.garmedor.android.logic.validation;

import com.garmedor.android.view.PreferredPhone;
import com.caldevo.shared.logic.validator.ValidationStatus;
import com.caldevo.shared.logic.validator.model.response.TPCAddressValidationResponse;

import java.util.Arrays;
import java.util.List;

/**
 * This class is the IO equivalent of its parent class. The primary difference
 * is that the email is not required the phone nubmer should not be empty.
 *
 */
public class IOGuestValidation extends ShowGuestValidation
{
    /**
     * Constructor
     */
    public IOGuestValidation(ShowGuestData pData)
    {
        super(pData);
    }

    /**
     * Determine if we should display an address error. In IO we only display
     * an error if the address fields which are required are missing for forced address
     * validation or if the email is not valid.
     * 
     * @param pValidItems    List of valid items.
     * @param validationResponse The address validation response.
     * @return True if we should display the address error false otherwize.
     */
    @Override
    protected boolean shouldDisplayAddressError(List<FormItem> pValidItems, TPCAddressValidationResponse validationResponse)
    {
      // Stays true unless no blocking address status was returned and the email passed validation.
      boolean aShouldDisplayAddressError = true;

      // The address is validated again here with a null error list, so nothing is added to the
      // form errors and the validator runs even when every address field is blank.
      TPCAddressValidationResponse response = this.validateAddress(null);

      // get the list of statuses
      List<ValidationStatus> statuses = response.allStatuses();

      // only force address entry if it will be blocked
      if (!response.validationPassed() && (statuses.contains(ValidationStatus.ADDRESS1_CANNOT_BE_MISSING) || statuses.contains(ValidationStatus.CITY_STATE_CANNOT_BE_MISSING) || statuses.contains(ValidationStatus.ZIP_CANNOT_BE_MISSING) || statuses.contains(ValidationStatus.COUNTRY_NOT_RECOGNIZED)))
      {
        aShouldDisplayAddressError = true;
      }
      // see if the only error is the email is required
      else
      {
        FormItem[] aNeededItems = { FormItem.Email };
        List<FormItem> aRequiredItems = Arrays.asList(aNeededItems);
        // Email is in the valid list only when it matched the email pattern, so a blank email
        // keeps the address error shown.
        if (pValidItems.containsAll(aRequiredItems))
        {
          aShouldDisplayAddressError = false;
        }
      }

      return aShouldDisplayAddressError;
    }

    /**
     * Override phone validation for IO
     * Don't allow sending on no preferred phone, when preferred phone is empty
     */
    @Override
    protected void validatePhone(List<FormItemError> aInvalidItems)
    {
      PreferredPhone prefPhone = mData.getPreferredPhone();
      // Only the None choice is rejected here. Whether the chosen phone holds a valid number is
      // checked with the form items.
      if (prefPhone.equals(PreferredPhone.None))
      {
        aInvalidItems.add(new ValidationErrorSolid(ValidationError.PhoneMustBeSelected, FormItem.PreferredPhone));
      }
    }
}
