/*
 * Checks two text helpers: the card-number transformation that masks a number except its last four
 * digits, and the ZIP watcher that puts a dash after five digits.
 */
package com.garmedor.android.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardAndZipTextTest {

    @Test
    public void cardNumberShowsOnlyLastFour() {
        assertEquals("************1111",
                new LastFourTransformationMethod().getTransformation("4111111111111111", null).toString());
    }

    /**
     * Feeds the text to the watcher as if it had just been typed, and returns what the watcher
     * left in the editable.
     */
    private static String typed(String text) {
        SpannableStringBuilder editable = new SpannableStringBuilder(text);
        new ZipLongWatcher().afterTextChanged(editable);
        return editable.toString();
    }

    @Test
    public void zipGetsDashAfterFiveDigits() {
        assertEquals("12345-6", typed("123456"));
        // A dash in the wrong place is moved to after the fifth digit, and a bare trailing dash
        // after five digits is dropped.
        assertEquals("12345-6789", typed("1234-56789"));
        assertEquals("12345", typed("12345-"));
    }

    @Test
    public void postalCodeWithLettersIsLeftAlone() {
        assertEquals("K1A 0B1", typed("K1A 0B1"));
    }
}
