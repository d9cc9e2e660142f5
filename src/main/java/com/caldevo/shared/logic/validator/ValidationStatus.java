/*
 * Status codes the commands return in lists; each command adds OK only when it found nothing else,
 * so OK never appears beside another status from the same command.
 */
package com.caldevo.shared.logic.validator;

public enum ValidationStatus {
    OK,
    ADDRESS1_CANNOT_BE_MISSING,
    CITY_STATE_CANNOT_BE_MISSING,
    ZIP_CANNOT_BE_MISSING,
    WHITE_SPACE_FRONT,
    WHITE_SPACE_END,
    EXCLAMATION_START,
    CITY_EXCLAMATION_START,
    MAX_LENGH_30,
    PO_BOX,
    NON_PRINTABLE_CHARACTER,
    CARE_OF,
    NON_MILITARY_CITY,
    WRONG_ZIP,
    COUNTRY_NOT_RECOGNIZED,
    PHONE_CANNOT_BE_MISSING,
    PHONE_NOT_VALID,
    PROVINCE_NOTSUPPORTED
}
