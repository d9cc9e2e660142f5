/*
 * Contract for a single validation step that returns a list of status codes.
 */
package com.caldevo.shared.logic.validator.command;

import com.caldevo.shared.logic.validator.ValidationStatus;

import java.util.List;

public interface ValidationCommand {

    List<ValidationStatus> validate();
}
