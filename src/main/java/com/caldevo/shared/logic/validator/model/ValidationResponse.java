/*
 * Contract for validation results: a flat list of every status and a single pass/fail verdict.
 */
package com.caldevo.shared.logic.validator.model;

import com.caldevo.shared.logic.validator.ValidationStatus;

import java.util.List;

/**
 *
 * A TPC Validator Response Object
 *
 */
public interface ValidationResponse {
    List<ValidationStatus> allStatuses();
    boolean validationPassed();
}
