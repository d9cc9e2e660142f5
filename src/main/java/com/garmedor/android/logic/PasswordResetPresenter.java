/*
 * Handles the password reset screen: it checks the address the user enters, asks the reset
 * provider to send the reset, and turns the provider's response into completion or an error on the
 * view. takeView must be called before onSend or onComplete, because both use the view; takeView
 * also registers with the provider. dropView clears the view and unregisters.
 */
package com.garmedor.android.logic;

import com.garmedor.android.data.PasswordResetProvider;

import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

public class PasswordResetPresenter {
    public interface View {
        void setEmail(String pEmail);

        void complete();
        void displayError(ErrorType pType);
    }

    public enum ErrorType {
        INVALID_EMAIL, NOT_FOUND, UNKNOWN, OFFLINE
    }

    public enum ResponseType { FourOhFour, FourOhNine, Offline, Unknown, Success }

    protected View view;
    protected String email;

    protected PasswordResetProvider resetProvider;

    @Inject PasswordResetPresenter(@Named("email") String pEmail, PasswordResetProvider pResetProvider) {
        email = pEmail;
        resetProvider = pResetProvider;
    }

    public void takeView(View pView) {
        view = pView;

        resetProvider.register(this);

        // The injected address may be null, in which case the field isn't prefilled.
        if (email != null) {
            view.setEmail(email);
        }
    }

    public void dropView() {
        view = null;

        resetProvider.unregister(this);
    }

    public void onSend(String pEmail) {
        if (!isEmail(pEmail)) {
            view.displayError(ErrorType.INVALID_EMAIL);
        }
        else {
            resetProvider.sendReset(pEmail);
        }
    }

    public void onComplete(ResponseType pType) {
        switch (pType) {
            case Success:
                view.complete();
                break;

            case Offline:
                view.displayError(ErrorType.OFFLINE);
                break;

            case FourOhFour:
                view.displayError(ErrorType.NOT_FOUND);
                break;

            // FourOhNine is reported as NOT_FOUND, just like FourOhFour.
            case FourOhNine:
                view.displayError(ErrorType.NOT_FOUND);
                break;

            case Unknown:
                view.displayError(ErrorType.UNKNOWN);
                break;
        }
    }

    /**
     * Check if the email is a valid email address.
     *
     * @param pEmail String representing an email.
     *
     * @return true if it is a valid email, false otherwise.
     */
    private boolean isEmail(String pEmail) {
        Pattern emailPattern = Patterns.getEmailPattern();
        // Null is rejected before matching; any other string must match the whole pattern, not
        // just contain an address.
        return (null != pEmail && emailPattern.matcher(pEmail).matches());
    }
}
