/*
 * Lookup lists and literals shared by the validation commands. Codes in the lists are upper case
 * and are matched against upper-cased input, while US and CANADA are lower case and compared with
 * equalsIgnoreCase.
 */
package com.caldevo.shared.logic.validator;

import java.util.ArrayList;
import java.util.Arrays;

public class ValidationConstants {
    public static final ArrayList PO_BOX_ALLOWED_STATES = new ArrayList(Arrays.asList("AK", "HI", "AA", "AP", "AE", "GU", "PR", "AS"));
    public static final ArrayList MILITARY_STATES = new ArrayList(Arrays.asList("AA", "AP", "AE"));
    public static final ArrayList MILITARY_STATES_CITIES = new ArrayList(Arrays.asList("APO", "FPO", "DPO"));
    public static final String CARE_OF_PERCENT = "%";
    public static final String CARE_OF = "c/o";
    public static final String POBOX = "pobox";
    public static final ArrayList ACCEPTABLE_COUNTRIES = new ArrayList(Arrays.asList("US", "CA"));
    public static final ArrayList CANADA_PROVINCE_NOTSUPPORTED = new ArrayList(Arrays.asList("CA-QC"));
    /**
     * Applies to each address line separately, so a 31-character line adds MAX_LENGH_30.
     */
    public static final int MAX_LENGTH = 30;
    public static final String US = "us";
    public static final String CANADA = "ca";
}
