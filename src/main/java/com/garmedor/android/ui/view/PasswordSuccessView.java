/*
 * Shows the success screen after a password reset, filling its header and message from Flow
 * services. On timeout it replaces itself with the login screen.
 */
package com.garmedor.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.garmedor.android.ui.screen.LoginScreen;

import flow.Direction;
import flow.Flow;
import flow.History;

public class PasswordSuccessView extends SuccessView {

    public PasswordSuccessView(Context context) {
        // Delegates with a null attribute set, so both constructors reach the same superclass
        // setup.
        this(context, null);
    }

    public PasswordSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setResources() {
        // The layout editor has no Flow context, so the service lookups are skipped in edit mode
        // and the preview keeps the default texts.
        if (!isInEditMode()) {
            Integer headerRes = Flow.getService("SUCCESS_HEADER", getContext());
            Integer messageRes = Flow.getService("SUCCESS_MESSAGE", getContext());
            // A null or zero resource id leaves the existing text untouched, so passing 0 means
            // "keep the layout's default".
            if (headerRes != null && !headerRes.equals(0)) {
                headerText.setText(headerRes);
            }
            if (messageRes != null && !messageRes.equals(0)) {
                messageText.setText(messageRes);
            }
        }
    }

    @Override
    protected void onTimeout() {
        History.Builder history = Flow.get(getContext()).getHistory().buildUpon();
        // The success screen is popped before LoginScreen is pushed, so Back from login does not
        // return here.
        history.pop();
        history.push(new LoginScreen());
        Flow.get(getContext()).setHistory(history.build(), Direction.FORWARD);
    }
}
