package com.garmedor.android.logic;

import java.util.regex.Pattern;

/**
 * The patterns the presenters validate form text with, used with matches(): the same rules as
 * the form validators of util.FormsHelper.
 */
public final class Patterns {
    private static final Pattern EMAIL = Pattern.compile(
            "[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9]{2,}(?:[a-zA-Z0-9-]*[a-zA-Z0-9])?");
    /** Letters, digits, spaces, apostrophes and hyphens. */
    private static final Pattern NAME = Pattern.compile("^[\\p{Alpha}\\p{Digit}\\x20'-]+$");
    /** Ten digits. */
    private static final Pattern PHONE = Pattern.compile("[0-9]{10}");

    private Patterns() {
    }

    public static Pattern getEmailPattern() {
        return EMAIL;
    }

    public static Pattern getNamePattern() {
        return NAME;
    }

    public static Pattern getPhonePattern() {
        return PHONE;
    }
}
