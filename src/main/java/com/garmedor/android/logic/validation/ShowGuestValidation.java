package com.garmedor.android.logic.validation;

import com.garmedor.android.logic.Patterns;
import com.garmedor.android.view.PreferredPhone;
import com.caldevo.shared.logic.validator.ValidationStatus;
import com.caldevo.shared.logic.validator.impl.TPCAddressValidator;
import com.caldevo.shared.logic.validator.model.request.TPCAddressValidationRequest;
import com.caldevo.shared.logic.validator.model.response.TPCAddressValidationResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This class is used to determine if a show guest's information needs to be corrected or filled in. If the information is invalid the information should be specified
 * in a manner the system can communicate to the user what is wrong.
 * 
 *
 */
public class ShowGuestValidation
{
    /**
     * Patterns are fetched once per instance and shared by every validate() call.
     */
    protected final Pattern mNameMatcher = Patterns.getNamePattern();
    protected final Pattern mEmailMatcher = Patterns.getEmailPattern();
    protected final Pattern mPhoneMatcher = Patterns.getPhonePattern();

    protected ValidationResult mResult;
    protected ShowGuestData mData;

    /**
     * Constructor
     * @param pDate Interface to the show guest infomation that needs validation.
     */
    public ShowGuestValidation(ShowGuestData pDate)
    {
        mData = pDate;
    }

    /**
     * This method validates all information in the one page guest editing page.
     * @return Results of the form
     */
    public ValidationResult validate()
    {
        List<FormItem> aValidItems = new ArrayList<FormItem>();
        List<FormItemError> aInvalidItems = new ArrayList<FormItemError>();
        List<FormItemError> aEmptyItems = new ArrayList<FormItemError>();

        // process the default form items
        for (FormItem aItem : FormItem.values())
        {
            // Items run in FormItem declaration order. That order sets the order of the valid list
            // and puts the field errors ahead of any address and phone errors.
            Validation isValid = validate(aItem);
            switch (isValid)
            {
                case Invalid:
                    ValidationError aError = ValidationError.InvalidText;
                    aInvalidItems.add(new ValidationErrorSolid(aError, aItem));
                    break;
                case Valid:
                    aValidItems.add(aItem);
                    break;
                case Empty:
                    aEmptyItems.add(new ValidationErrorSolid(ValidationError.Empty, aItem));
                    break;
            }
        }

        // add empty items as errors.  Some fields fields are allowed to be empty
        for (FormItemError aError : aEmptyItems)
        {
            // Only FirstName and LastName are required. Other blank fields are dropped and appear
            // in neither the valid nor the invalid list.
            switch (aError.getItem())
            {
                case FirstName:
                case LastName:
                    aInvalidItems.add(aError);
                    break;

            }
        }
        // process the validation of the address if needed
        TPCAddressValidationResponse validationResponse = this.validateAddress(aInvalidItems);

        // Process phone - differences in TPR and IO
        validatePhone(aInvalidItems);

        // Must run after validateAddress because it reads that response. It receives only the
        // items that matched their pattern, so a blank Email counts as not valid.
        boolean aShouldDisplayAddressError = shouldDisplayAddressError(aValidItems, validationResponse);

        // build the SolidvalidationResult for return
        mResult = new SolidvalidationResult(aValidItems, aInvalidItems, aShouldDisplayAddressError);
        return mResult;
    }

    /**
     * Method to validate phone field - different for TPR and IO
     * @param aInvalidItems List of FormItems to add to if issues found
     */
    protected void validatePhone(List<FormItemError> aInvalidItems)
    {
      // Do nothing, require phone only by IO
    }
    
    /**
     * Validation logic for the US address form and services using it.
     * @param aInvalidItems  The object used to capture an error related to address entry.
     * @return Validation response object for US addresses.
     */
    public TPCAddressValidationResponse validateAddress(List<FormItemError> aInvalidItems)
    {
        // Stays null only when all six fields are empty and an error list was given. With a null
        // list the validator always runs, and a response is always returned.
        TPCAddressValidationResponse response = null;

        // pull the address fields.
        String address1 = mData.getFormItem(FormItem.Address1);
        // Null fields become empty strings so the request never gets a null. Nothing is trimmed
        // here, so a field of spaces counts as entered.
        if (address1 == null)
        {
            address1 = "";
        }

        String address2 = mData.getFormItem(FormItem.Address2);
        if (address2 == null)
        {
            address2 = "";
        }

        String address3 = mData.getFormItem(FormItem.Address3);
        if (address3 == null)
        {
            address3 = "";
        }

        String city = mData.getFormItem(FormItem.City);
        if (city == null)
        {
            city = "";
        }

        String state = mData.getFormItem(FormItem.State);
        if (state == null)
        {
            state = "";
        }

        String zip = mData.getFormItem(FormItem.Zip);
        if (zip == null)
        {
            zip = "";
        }

        // can the addresses be considered validation testable
        if (address1.equals("") && address2.equals("") && address3.equals("") && city.equals("") && state.equals("") && zip.equals("") && aInvalidItems != null)
        {
            // no address entered, nothing to validate
        }
        else
        {
            TPCAddressValidationRequest request = new TPCAddressValidationRequest(address1, address2, address3, city, state, zip, "us");

            TPCAddressValidator validator = TPCAddressValidator.getAndroid(request);
            response = (TPCAddressValidationResponse)validator.validate();

            // process the error responses if any
            if (!response.validationPassed() && aInvalidItems != null)
            {

                // enum the statuses on report issues
                for (ValidationStatus aError : response.allStatuses())
                {
                    // transform the status

                    switch (aError)
                    {
                        
                        
                    // error is declared in this case and reused by the cases below, since a switch
                    // shares one scope, so keep this case first or move the declaration. Statuses
                    // without a case add no form error.
                    case WHITE_SPACE_FRONT:
                        ValidationErrorSolid error = new ValidationErrorSolid(ValidationError.WHITE_SPACE_FRONT, FormItem.Address1);
                        aInvalidItems.add(error);
                        break;
                    case WHITE_SPACE_END:
                        error = new ValidationErrorSolid(ValidationError.WHITE_SPACE_END, FormItem.Address1);
                        aInvalidItems.add(error);
                        break;
                        
                    case PO_BOX:
                        error = new ValidationErrorSolid(ValidationError.PO_BOX, FormItem.Address1);
                        aInvalidItems.add(error);
                        break;
                        
                    case NON_PRINTABLE_CHARACTER:
                        error = new ValidationErrorSolid(ValidationError.NON_PRINTABLE_CHARACTER, FormItem.Address1);
                        aInvalidItems.add(error);
                        break;
                        
                    case NON_MILITARY_CITY:
                        error = new ValidationErrorSolid(ValidationError.NON_MILITARY_CITY, FormItem.City);
                        aInvalidItems.add(error);
                        break;
                       
                    case WRONG_ZIP:
                        error = new ValidationErrorSolid(ValidationError.WRONG_ZIP, FormItem.Zip);
                        aInvalidItems.add(error);
                        break;
                        
                    case CARE_OF:
                        error = new ValidationErrorSolid(ValidationError.CareOf, FormItem.Address1);
                        aInvalidItems.add(error);

                        break;
                        
                    case MAX_LENGH_30:
                        error = new ValidationErrorSolid(ValidationError.MAXLength30, FormItem.Address1);
                        aInvalidItems.add(error);
                        break;
                    case EXCLAMATION_START:
                        error = new ValidationErrorSolid(ValidationError.EXCLAMATION_START, FormItem.Address1);
                        aInvalidItems.add(error);
                        break;
                    case CITY_EXCLAMATION_START:
                        error = new ValidationErrorSolid(ValidationError.CITY_EXCLAMATION_START, FormItem.City);
                        aInvalidItems.add(error);
                        break;

                    }
                }
            }
        }

        return response;
    }

    /**
     * Determine if we should display an address error.
     * @param pValidItems List of valid items.
     * @param response The address validation response.
     * @return True if we should display the address error false otherwize.
     */
    protected boolean shouldDisplayAddressError(List<FormItem> pValidItems, TPCAddressValidationResponse response)
    {
        boolean aShouldDisplayAddressError = true;

        // Without a valid email, the address error is hidden only when the validator ran, passed,
        // and a preferred phone is properly selected. With a valid email, it is hidden when no
        // address was entered or the address passed.
        if (!pValidItems.contains(FormItem.Email))
        {
            if (response != null)
            {
                // check the address validation result
                List<ValidationStatus> aStatus = response.allStatuses();
                if (response.validationPassed())
                {
                    if (isPreferredPhoneSelected())
                    {
                        aShouldDisplayAddressError = false;
                    }
                }
            }
        }
        else
        {
            // No address was found 
            if (response == null)
            {
                aShouldDisplayAddressError = false;
            }
            else
            {
                // check the address validation result
                List<ValidationStatus> aStatus = response.allStatuses();
                if (response.validationPassed())
                {
                    aShouldDisplayAddressError = false;
                }
            }
        }

        return aShouldDisplayAddressError;
    }

    /**
     * Validate the FormItem specified
     * @param pItem the FormItem to validate
     * @return the result of the validation
     */
    protected Validation validate(FormItem pItem)
    {
        Validation aResult;
        // Address fields have no type, so they are always Valid here without reading their data.
        // They are checked only by validateAddress.
        if (pItem.mType == null)
        {
            aResult = Validation.Valid;
        }
        else
        {
            // generically validate the empty fields
            if (areAnyItemsEmpty(pItem))
            {
                // The blank check trims, so a value of only spaces is Empty, not Invalid. For
                // PreferredPhone this reads that item's own form value before the selection is
                // checked.
                aResult = Validation.Empty;
            }
            else
            {
                boolean aValid = false;
                switch (pItem.mType)
                {
                    case Email:
                        aValid = areItemsValidEmail(pItem);
                        break;
                    case Phone:
                        aValid = areValidPhone(pItem);
                        break;
                    case Name:
                        aValid = areValidNames(pItem);
                        break;
                    case PreferredPhone:
                        aValid = isPreferredPhoneSelected();
                        break;
                    case NotEmpty:
                        return Validation.Valid;
                }
                // phones, names and emails
                if (aValid)
                {
                    aResult = Validation.Valid;
                }
                else
                {
                    aResult = Validation.Invalid;
                }
            }
        }
        return aResult;
    }

    /**
     * This method determines if the preferred phone was properly selected.
     * @return True if the preferred phone is selected false otherwise
     */
    protected boolean isPreferredPhoneSelected()
    {

        boolean aSelected = true;
        FormItem aTarget = null;

        // Called both for the PreferredPhone item and by shouldDisplayAddressError. It calls
        // validate() only on Email and phone items, which do not call back here.
        switch (mData.getPreferredPhone())
        {
            case Cell:
                aTarget = FormItem.CellPhone;
                break;
            case Evening:
                aTarget = FormItem.EveningPhone;
                break;

            case Day:
                aTarget = FormItem.DayPhone;
                break;

            case None:
                // Without a chosen phone, a valid email is enough. Otherwise any non-blank phone
                // field passes, even one that does not match the phone pattern, because
                // areAllItemsEmpty only checks for text.
                if (validate(FormItem.Email) == Validation.Valid)
                {
                    return true;
                }
                else
                {
                    // without a valid email at least one phone number must be entered
                    if (areAllItemsEmpty(FormItem.CellPhone, FormItem.DayPhone, FormItem.EveningPhone))
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
        }

        // The chosen phone must be non-blank and match the phone pattern. A blank chosen phone
        // fails the selection even if other phones are filled.
        if (validate(aTarget) != Validation.Valid)
        {
            aSelected = false;
        }
        return aSelected;
    }

    /**
     * This method determines if all items are empty
     * @param pItems the items to check
     * @return True if all items are empty false otherwise.
     */
    protected boolean areAllItemsEmpty(FormItem... pItems)
    {
        // Nothing is trimmed here, so a value of spaces counts as content. With no items the
        // result is true.
        boolean aAllEmpty = false;

        for (FormItem aItem : pItems)
        {
            String aTarget = mData.getFormItem(aItem);
            if (aTarget != null && !aTarget.equals(""))
            {
                return aAllEmpty;
            }
        }
        aAllEmpty = true;
        return aAllEmpty;
    }

    /**
     * This method determines if any of the form items specified are empty
     * @param pItems The FormItems to check.
     * @return True if any are empty false otherwise
     */
    protected boolean areAnyItemsEmpty(FormItem... pItems)
    {
        // With no items the result is false. Values are trimmed, so a value of spaces counts as
        // empty.
        boolean aAnyEmpty = false;

        for (FormItem aItem : pItems)
        {
            String aTarget = mData.getFormItem(aItem);
            if (aTarget == null || aTarget.trim().equals(""))
            {
                aAnyEmpty = true;
                break;
            }
        }
        return aAnyEmpty;
    }

    /**
     * This method determines if all of the form items specified are valid email addresses
     * @param pNames The FormItems to check.
     * @return True if all are valid false otherwise
     */
    protected boolean areItemsValidEmail(FormItem... pNames)
    {
        boolean aAllValid = false;
        for (FormItem aSet : pNames)
        {
            String aTarget = mData.getFormItem(aSet);
            // Values go straight to the matcher, so a null would throw. validate() calls this only
            // after areAnyItemsEmpty has ruled out null and blank. matches() needs the whole value
            // to fit the pattern.
            if (!mEmailMatcher.matcher(aTarget).matches())
            {
                return aAllValid;
            }
        }
        aAllValid = true;
        return aAllValid;
    }

    /**
     * This method determines if the name forms passed are valid names.
     * @param pNames The FormItems to check.
     * @return True if all are valid false otherwise
     */
    protected boolean areValidNames(FormItem... pNames)
    {
        boolean aAllValid = false;
        for (FormItem aSet : pNames)
        {
            String aTarget = mData.getFormItem(aSet);
            // As with email, validate() rules out null and blank values before this runs.
            if (!mNameMatcher.matcher(aTarget).matches())
            {
                return aAllValid;
            }
        }
        aAllValid = true;
        return aAllValid;
    }

    /**
     * This method determines if the form items specified are valid phone numbers
     * @param pNames The FormItems to check.
     * @return True if any is a valid phone number false otherwise
     */
    protected boolean areValidPhone(FormItem... pNames)
    {
        // Unlike the name and email checks, one matching item is enough. With no items the result
        // is false.
        boolean aValid = false;

        for (FormItem aSet : pNames)
        {
            String aTarget = mData.getFormItem(aSet);
            if (aTarget != null && !aTarget.equals("") && mPhoneMatcher.matcher(aTarget).matches())
            {
                aValid = true;
                break;
            }
        }
        return aValid;
    }

    /**
     * True when every string is null or exactly empty. Spaces count as content, and no arguments
     * gives true.
     */
    public static boolean isEmpty(String... pString)
    {
        boolean aValid = false;
        for (String aTarget : pString)
        {
            if (aTarget != null && !aTarget.equals(""))
            {
                return aValid;
            }
        }
        aValid = true;
        return aValid;
    }

    /****
     * ******************************************************************
     * 
     * Internal solid validation results
     *
     ***********************************************************************/

    protected static class SolidvalidationResult implements ValidationResult
    {
        protected List<FormItem> mValidItems;
        protected List<FormItemError> mInvalidItems;
        protected boolean mDisplayAddressError;

        /**
         * Constructor
         * @param pValidItems List of FormItems that are valid
         * @param pInvalidItems List of FormItems that are invalid.
         * @param pDisplayAddress True if the address failed false otherwise
         */
        public SolidvalidationResult(List<FormItem> pValidItems, List<FormItemError> pInvalidItems, boolean pDisplayAddress)
        {
            // Keeps the given lists themselves, not copies, so later changes to them show through
            // the getters.
            mValidItems = pValidItems;
            mInvalidItems = pInvalidItems;
            mDisplayAddressError = pDisplayAddress;
        }

        /**
         * Get the list of valid items
         * @return the valid items
         */
        @Override
        public List<FormItem> getValidItems()
        {
            return mValidItems;
        }

        /**
         * The list of invalid items
         * @return the list of invalid items
         */
        @Override
        public List<FormItemError> getInvalidItems()
        {
            return mInvalidItems;
        }

        /**
         * Does the address error need to be presented to the user.
         * @return True if the address is presented, false otherwise
         */
        @Override
        public boolean displayAddressError()
        {
            return mDisplayAddressError;
        }

    }

    public static class ValidationErrorSolid implements FormItemError
    {
        protected ValidationError mError;
        protected FormItem mItem;

        /**
         * Constructor
         * @param pError  A validation error
         * @param pItem the item that failed.
         */
        protected ValidationErrorSolid(ValidationError pError, FormItem pItem)
        {
            mError = pError;
            mItem = pItem;
        }

        /**
         * Get the error type of the validation error.
         * @return the error type.
         */
        @Override
        public ValidationError getErrorType()
        {
            return mError;
        }

        /**
         * Get the FormItem error
         * @return The FormItem error
         */
        @Override
        public FormItem getItem()
        {
            return mItem;
        }

    }

    /****
     * ******************************************************************
     * 
     * Interfaces
     *
     ***********************************************************************/

    /**
     * This interface defines the result of a validation operation
     * 
     *
     */
    public interface ValidationResult
    {
        /**
         * List of items that passed validation
         * @return list of items that are valid.
         */
        List<FormItem> getValidItems();

        /**
         * The list of items that failed and their respective error.
         * @return list of invalid entries.
         */
        List<FormItemError> getInvalidItems();

        /**
         * This validation includes the address in the results. This means the address failed.
         * @return True if the address failed false otherwise;
         */
        boolean displayAddressError();
    }

    /**
     * This interface defines an error assigned to the relevant FormItem from a validation operation.
     *
     */
    public interface FormItemError
    {
        /**
         * This is the error for the FormItem in the result of a validation
         * @return the specific FormItem
         */
        ValidationError getErrorType();

        /**
         * This is the FormItem related to the failed validation.
         * @return the form item.
         */
        FormItem getItem();
    }

    /**
     * This interface provides validation operations with the data to be validated.
     * 
     *
     */
    public interface ShowGuestData
    {
        /**
         * This is a raw key/value pair accessor returning the string value associated
         * with the form item specified.
         * @param pItem Requested form item
         * @return the string value
         */
        String getFormItem(FormItem pItem);

        /**
         * Retrieve the preferred phone selected from the form.
         * @return The internal enum representation of the phone selected.
         */
        PreferredPhone getPreferredPhone();
    }

    /****
     * ******************************************************************
     * 
     * Enumerations
     *
     ***********************************************************************/

    /**
     * The response category of a validation operation.
     * 
     *
     */
    public enum ValidationType
    {
        Name, Phone, Email, PreferredPhone, NotEmpty,
    }

    /**
     * The form items that are part of validation.  Every field of a form being validated should have an element specified if it is part of the FormItem list.
     *
     */
    public enum FormItem
    {
        /**
         * validate() processes and reports items in the order declared here. A null type marks a
         * field that is checked only through the address validator.
         */
        FirstName(ValidationType.Name), MiddleName(ValidationType.Name), LastName(ValidationType.Name), PreferredName(ValidationType.Name), Email(ValidationType.Email), DayPhone(
                        ValidationType.Phone), EveningPhone(ValidationType.Phone), CellPhone(ValidationType.Phone), Address1(null), Address2(
                        null), Address3(null), City(null), Zip(null), State(
                        null), PreferredPhone(ValidationType.PreferredPhone);

        public ValidationType mType;

        /**
         * Constructor
         * @param pType The form item type
         */
        FormItem(ValidationType pType)
        {
            mType = pType;
        }
    }

    /**
     * The error typing of a match failure to the validation type or a validation rule failure
     * 
     *
     */
    public enum ValidationError
    {
       Empty, InvalidText, NoMatch, CareOf,WHITE_SPACE_FRONT, WHITE_SPACE_END, PO_BOX, NON_PRINTABLE_CHARACTER, NON_MILITARY_CITY, WRONG_ZIP, EXCLAMATION_START, CITY_EXCLAMATION_START,MAXLength30, PhoneMustBeSelected;
    }

    /**
     * Enum to define the result of an internal comparison operation associated to the ValidationType being checked.
     * 
     *
     */
    protected enum Validation
    {
        /**
         * Empty is kept apart from Invalid so that blank optional fields can be skipped rather
         * than reported.
         */
        Valid, Invalid, Empty
    }
}
