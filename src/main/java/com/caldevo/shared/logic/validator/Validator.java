/*
 * Contract for a validator that produces one ValidationResponse per call.
 */
package com.caldevo.shared.logic.validator;

import com.caldevo.shared.logic.validator.model.ValidationResponse;

public interface Validator {
    ValidationResponse validate();
}
