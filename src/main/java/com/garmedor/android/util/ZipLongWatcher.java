package com.garmedor.android.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats a US zip code as it is typed: once more than five digits are entered the dash of the
 * ZIP+4 form goes after the fifth ("123456" becomes "12345-6"), and a dash left with nothing after
 * it is dropped. Text that is not digits and dashes (a Canadian postal code) is left alone.
 */
public class ZipLongWatcher implements TextWatcher {

    private boolean mFormatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        String text = s.toString();
        String formatted = format(text);
        if (!formatted.equals(text)) {
            mFormatting = true;
            s.replace(0, s.length(), formatted);
            mFormatting = false;
        }
    }

    static String format(String text) {
        if (!text.matches("[0-9-]*")) {
            return text;
        }
        String digits = text.replace("-", "");
        int zipLength = 5;
        if (digits.length() > zipLength) {
            return digits.substring(0, zipLength) + "-" + digits.substring(zipLength);
        }
        return digits;
    }
}
