package com.caldevo.shared.logic.validator.model;

/**
 * A TPC Validator Request
 *
 */
public interface ValidationRequest {
}
