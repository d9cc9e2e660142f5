package com.garmedor.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garmedor.android.data.PersistenceManager;
import com.garmedor.android.encryption.PasswordManager;
import com.garmedor.android.model.TPCPreferenceManager;

/**
 * The logged in consultant. The user name, country and the last login result are kept in the
 * "userManager" preferences, so they survive a restart of the app; the password is only kept in
 * memory, and after a restart it comes back from the encrypted credentials of the persistence
 * manager while those are still valid (the auth cutoff).
 */
public class UserManager {
    private static final String PREFS = "userManager";
    private static final String KEY_USER = "userName";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_RESPONSE = "authenticatedOrError";

    /** Login response types that mean the user is logged in: online (1) or offline (2). */
    private static final int LOGGED_IN_ONLINE = 1, LOGGED_IN_OFFLINE = 2;

    private final PersistenceManager persistenceManager;
    private final Context context;
    private final SharedPreferences prefs;

    private String userName;
    private String password;
    private String country;
    private int authenticatedOrError;
    private String errorMessage;

    /**
     * The password manager's key is kept on logout: fingerprint login reads the stored
     * credentials after a logout.
     */
    public UserManager(Context context, PersistenceManager persistenceManager, PasswordManager passwordManager) {
        this.persistenceManager = persistenceManager;
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        userName = prefs.getString(KEY_USER, null);
        country = prefs.getString(KEY_COUNTRY, null);
        authenticatedOrError = prefs.getInt(KEY_RESPONSE, 0);
    }

    /**
     * Sets the user a login is attempted for; the user is logged in once the login result is
     * set through setAuthenticatedOrError.
     */
    public synchronized void setCurrentUser(String userName, String password, String country) {
        this.userName = userName;
        this.password = password;
        this.country = country;
        prefs.edit().putString(KEY_USER, userName).putString(KEY_COUNTRY, country).apply();
    }

    public synchronized String getUserName() {
        return userName;
    }

    /**
     * After a restart the password is read back from the persisted credentials, when they belong
     * to this user and have not timed out; null otherwise.
     */
    public synchronized String getUserPassword() {
        if (password == null && userName != null) {
            String[] creds = persistenceManager.getPersistedCreds();
            if (creds != null && userName.equals(creds[0])) {
                password = creds[1];
            }
        }
        return password;
    }

    public synchronized String getCountry() {
        return country;
    }

    /**
     * @param responseType the login result: 1 logged in online, 2 logged in offline, any other
     *                     value an error
     */
    public synchronized void setAuthenticatedOrError(int responseType) {
        authenticatedOrError = responseType;
        prefs.edit().putInt(KEY_RESPONSE, responseType).apply();
        // The logged in user's own settings (calendar filters, fingerprint, ...) are kept in a
        // preference file named after the user.
        if (isUserLoggedIn()) {
            TPCPreferenceManager.setLastLoggedUserPrefKey(context, userName);
        }
    }

    /** The server's message for the last failed login, if any; kept for this run only. */
    public synchronized void setErrorMessage(String message) {
        errorMessage = message;
    }

    public synchronized boolean isUserLoggedIn() {
        return (authenticatedOrError == LOGGED_IN_ONLINE || authenticatedOrError == LOGGED_IN_OFFLINE)
                && userName != null && getUserPassword() != null;
    }

    public synchronized void logout() {
        userName = null;
        password = null;
        country = null;
        authenticatedOrError = 0;
        errorMessage = null;
        prefs.edit().clear().apply();
    }
}
