/*
 * A form field for a card security code that masks its input except while it has focus. The
 * constructor applies the mask and installs an internal focus listener. On gaining focus the
 * listener clears the text and unmasks it; on losing focus it masks it again. In both cases it
 * notifies the optional callback.
 */
package com.garmedor.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;

import com.garmedor.android.R;

public class SecurityCodeFormEditText extends FormEditText {

    /**
     * May stay null, and the focus listener checks for that before each call.
     */
    private SecurityCodeCallback securityCodeCallback;

    public interface SecurityCodeCallback {
        void onHasFocus();

        void onHasLostFocus();
    }

    public SecurityCodeFormEditText(Context pContext) {
        this(pContext, null);
    }

    public SecurityCodeFormEditText(Context pContext, AttributeSet pAttribs) {
        this(pContext, pAttribs, 0);
    }

    public SecurityCodeFormEditText(Context pContext, AttributeSet pAttribs, int pStyle) {
        super(pContext, pAttribs, pStyle);

        TypedArray attrs = pContext.obtainStyledAttributes(pAttribs, R.styleable.FormWidget);

        attrs.recycle();

        inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The listener is an instance field initialized before this constructor body runs, so it
        // is already non-null here.
        super.setOnFocusChangeListener(onFocusChangeListener);
    }

    public CharSequence getSecurityCode() {
        return inputEditText.getText();
    }

    public void setSecurityCode(CharSequence number) {
        inputEditText.setText(number);
    }

    // We maintain the FocusChangeListener inside to show the security code when the user wants to edit it
    private final OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(hasFocus){
                // Gaining focus discards the existing code, so the user types it afresh in plain
                // view rather than seeing the old value.
                inputEditText.setText("");
                inputEditText.setTransformationMethod(null);
                if (securityCodeCallback != null) {
                    securityCodeCallback.onHasFocus();
                }
            } else {
                inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                if (securityCodeCallback != null) {
                    securityCodeCallback.onHasLostFocus();
                }
            }
        }
    };

    public void setSecurityCodeCallback(SecurityCodeCallback securityCodeCallback) {
        this.securityCodeCallback = securityCodeCallback;
    }
}
