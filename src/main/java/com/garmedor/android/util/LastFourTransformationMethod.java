package com.garmedor.android.util;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows a card number with every character but the last four masked: "4111111111111111" shows as
 * "************1111". The text itself is unchanged.
 */
public class LastFourTransformationMethod implements TransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        int length = source.length();
        StringBuilder masked = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            masked.append(i < length - 4 ? '*' : source.charAt(i));
        }
        return masked.toString();
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
            Rect previouslyFocusedRect) {
    }
}
