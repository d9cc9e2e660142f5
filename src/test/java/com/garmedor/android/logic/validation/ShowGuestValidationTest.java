/*
 * Checks which form items ShowGuestValidation and IOGuestValidation reject and with which error.
 * data answers each form item from the form map and the preferred phone from the preferred field.
 * errors flattens a result into "item errorType" strings, so whole lists can be compared.
 */
package com.garmedor.android.logic.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garmedor.android.logic.validation.ShowGuestValidation.FormItem;
import com.garmedor.android.logic.validation.ShowGuestValidation.FormItemError;
import com.garmedor.android.view.PreferredPhone;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ShowGuestValidationTest {
    /**
     * Items never put in the map answer null, which stands for a field left empty, as FirstName
     * shows.
     */
    final Map<FormItem, String> form = new EnumMap<>(FormItem.class);
    PreferredPhone preferred = PreferredPhone.None;

    final ShowGuestValidation.ShowGuestData data = new ShowGuestValidation.ShowGuestData() {
        @Override public String getFormItem(FormItem pItem) { return form.get(pItem); }
        @Override public PreferredPhone getPreferredPhone() { return preferred; }
    };

    /**
     * Keeps the order in which getInvalidItems returns the errors.
     */
    static List<String> errors(ShowGuestValidation.ValidationResult pResult) {
        List<String> aErrors = new ArrayList<>();
        for (FormItemError aError : pResult.getInvalidItems()) {
            aErrors.add(aError.getItem() + " " + aError.getErrorType());
        }
        return aErrors;
    }

    @Test public void missingNameBadEmailAndBadZipAreRefused() {
        form.put(FormItem.LastName, "Lee");
        // The domain has no dot, which the validator rejects as InvalidText.
        form.put(FormItem.Email, "ann@mail");
        form.put(FormItem.Address1, "12 Main Street");
        form.put(FormItem.City, "Addison");
        form.put(FormItem.State, "IL");
        // Nine digits without a separator are rejected as WRONG_ZIP.
        form.put(FormItem.Zip, "601011234");

        ShowGuestValidation.ValidationResult aResult = new ShowGuestValidation(data).validate();
        assertEquals(List.of("Email InvalidText", "FirstName Empty", "Zip WRONG_ZIP"), errors(aResult));
        // The zip error also sets the address error flag.
        assertTrue(aResult.displayAddressError());
    }

    @Test public void individualOrdersNeedAPreferredPhoneAndAValidNumber() {
        form.put(FormItem.FirstName, "Ann");
        form.put(FormItem.LastName, "Lee");
        form.put(FormItem.Email, "ann@mail.example");
        // The seven-digit number is rejected as InvalidText by both validators.
        form.put(FormItem.CellPhone, "555-1234");

        // With preferred left at None, IOGuestValidation also demands a preferred phone.
        assertEquals(List.of("CellPhone InvalidText", "PreferredPhone PhoneMustBeSelected"),
                errors(new IOGuestValidation(data).validate()));

        // The guest form asks no phone of a guest with a valid email.
        assertEquals(List.of("CellPhone InvalidText"), errors(new ShowGuestValidation(data).validate()));
    }
}
