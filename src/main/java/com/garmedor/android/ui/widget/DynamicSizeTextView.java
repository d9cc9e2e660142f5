/*
 * A TextView whose setDisplayText picks a pixel text size from the text's length. By default, text
 * of 22 characters or fewer gets the max size, text of 60 or more gets the min size, and lengths
 * in between scale linearly. Changing the range or sizes does not resize text that is already
 * shown; only the next setDisplayText call uses the new values.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.garmedor.android.R;

public class DynamicSizeTextView extends TextView {

    private int minResizeLength = 22;
    private int maxResizeLength = 60;
    /**
     * getDimension returns pixels, which matches the COMPLEX_UNIT_PX unit used when the size is
     * applied.
     */
    private float minSize = getResources().getDimension(R.dimen.text_shrink_min);
    private float maxSize = getResources().getDimension(R.dimen.text_shrink_max);

    public DynamicSizeTextView(Context context) {
        this(context, null);
    }

    public DynamicSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextLengthResizeRange(int pMinLength, int pMaxLength) {

        minResizeLength = pMinLength;
        maxResizeLength = pMaxLength;
    }

    public void setTextMinMaxSize(float pMinSize, float pMaxSize) {

        minSize = pMinSize;
        maxSize = pMaxSize;
    }

    /**
     * Sets the text, shrinking the text size linearly from the max size to the min size as the text length
     * goes from the min resize length to the max resize length.
     */
    public void setDisplayText(CharSequence pText) {

        // Null text is shown as empty, and its length of 0 gives the max size.
        pText = pText == null ? "" : pText;
        float aNewSize = maxSize;
        int aLength = pText.length();

        // This test comes first, so it decides the size even if the min length is set above the
        // max length.
        if (aLength >= maxResizeLength) {
            aNewSize = minSize;
        }
        else if (aLength > minResizeLength) {
            float aRange = (maxSize - minSize);
            int aLengthRange = (maxResizeLength - minResizeLength);
            // For example, with sizes 10px to 20px and the default range, a length of 41 gives 1 -
            // 19/38 = 0.5, so the size is 10 * 0.5 + 10 = 15px. This branch is reached only when
            // the min length is below the length and the length is below the max length, so the
            // divisor is never zero here.
            float aPercent = 1 - ((float) (aLength - minResizeLength) / aLengthRange);
            aNewSize = aRange * aPercent + minSize;
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, aNewSize);
        setText(pText);
    }
}
