/*
 * Sends a password reset for an email address, with PasswordResetPresenter register and unregister
 * calls.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.PasswordResetPresenter;

public interface PasswordResetProvider {
    public void sendReset(String pEmail);
    public void register(PasswordResetPresenter pPresenter);
    public void unregister(PasswordResetPresenter pPresenter);
}
