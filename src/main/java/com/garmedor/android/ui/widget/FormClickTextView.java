/*
 * A FormTextView that shows a clickable, underlined text taken from index 2 of the LabelWidget
 * styleable. The caller supplies the click behaviour through setClickableSpan, and the hint is
 * cleared when the view is built.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import com.garmedor.android.R;

public class FormClickTextView extends FormTextView {

    protected String mClickText;

    public FormClickTextView(Context context) {
        this(context, null);
    }

    public FormClickTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.formStyle);
    }

    public FormClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray aAttrsArray = context.obtainStyledAttributes(attrs, R.styleable.LabelWidget);
        mClickText = aAttrsArray.getString(2);
        aAttrsArray.recycle();

        setHint("");
    }

    public void setClickableSpan(ClickableSpan pClickSpan) {

        // This replaces the inner view's current text with the click text, so anything set earlier
        // is lost.
        getInnerTextView().setText(getSpan(pClickSpan));
        // LinkMovementMethod is what makes a ClickableSpan respond to taps. Here it is set in a
        // later message on the view's queue, not right away.
        getInnerTextView().post(new Runnable() {

            @Override
            public void run() {
                getInnerTextView().setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    protected SpannableString getSpan(ClickableSpan pClickable) {

        // With no click text, the result is an empty string with no spans, so nothing can be
        // clicked.
        SpannableString aSpan = new SpannableString(mClickText != null ? mClickText : "");
        if (mClickText != null) {

            // Both spans cover the whole text. INCLUSIVE_INCLUSIVE means they would also grow to
            // cover text inserted at either end.
            aSpan.setSpan(pClickable, 0, mClickText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            aSpan.setSpan(new UnderlineSpan(), 0, mClickText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return aSpan;
    }
}
