package com.garmedor.android.model.net;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonObject;
import com.garmedor.android.Config;
import com.garmedor.android.Constants;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.encryption.SecureAccess;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.PersistModule;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.net.ConfigService;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.util.UserManager;
import com.garmedor.android.util.Utils;

import dagger.ObjectGraph;

import java.io.InputStream;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Authenticate an email-password pair with the web server and/or device database.
 */
public class LoginService extends IntentService {

  public static final String NAME = "com.garmedor.android.LoginService";

  public static final String EXTRA_USERNAME = "username";
  public static final String EXTRA_PASSWORD = "password";

  public static final String EXTRA_COUNTRY = "country";

  private static final String TAG = "LoginService";

  public static final String ACTION_LOGIN_COMPLETE = "com.garmedor.android.LOGIN_COMPLETE";
  @Inject public WebServices webServices;
  @Inject public UserManager userManager;
  private boolean appOutOfDate = false;
  /** Cached duplicates of the request parameters. */
  private String username, password, country;

  public LoginService() {
    super(TAG);
    GarmeDorApplication.getInstance().inject(this);
    access = ObjectGraph.create(new PersistModule(this)).get(SecureAccess.class);
  }

  private final WebServices.ResponseHandler loginHandler = new WebServices.ResponseHandler() {
    private String getAuthentication() {
      return userManager.getUserName() + ':' + userManager.getUserPassword();
    }

    @Override
    public void handleSuccess(int code, InputStream content) {
      /* Store the credentials of the newly logged in user. */

      access.store(userManager.getUserName(), userManager.getUserPassword());
      if (MaintenanceServices.get(getApplicationContext()).isMaintenanceActive()) {
        /* If there is a maintenance window attemptLocalLogin, if unsuccessful, return an error */
        if (attemptLocalLogin()) {
          sendBroadcast(2, null);
        } else {
          sendBroadcast(4, null);
        }
      } else {
        /* Refresh the cached credentials so people can change their Password. */
        addCachedUser(userManager.getUserName(), userManager.getUserPassword(),
            userManager.getCountry());
        TPCPreferenceManager.setLogoutDisplayed(getApplicationContext(), false);
        sendBroadcast(1, null);
      }
    }

    @Override
    public void handleError(int responseCode, InputStream content) {
      /* Pass the server's response code on to the listeners. */
      sendBroadcast(responseCode, null);
    }

    @Override
    public void handleFailedConnection() {
      if (attemptLocalLogin()) {
        /* The server could not be reached but the cached login matches. */
        sendBroadcast(2, null);
      } else {
        // determine what the unknown error is
        ConnectivityManager connectManager =
            (ConnectivityManager) getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
            && activeNetwork.isConnected();

        if (isConnected) {
          sendBroadcast(3, getResources().getString(
              R.string.message_unknown_server_error));
        } else {
          sendBroadcast(3, null);
        }
      }
    }
  };

  /**
   * The API Security layer.
   */
  private final SecureAccess access;

  @Override
  protected void onHandleIntent(Intent intent) {
    username = intent.getStringExtra(EXTRA_USERNAME);
    password = intent.getStringExtra(EXTRA_PASSWORD);
    country = intent.getStringExtra(EXTRA_COUNTRY);

    JsonObject data = new JsonObject();
    data.addProperty("version", Constants.VERSION);
    data.addProperty("platform", "ANDROID");
    // the config is kept in the preference file of the user logging in, which is read once logged in
    String lastUser = TPCPreferenceManager.getLastLoggedUserPrefKey(getBaseContext());
    TPCPreferenceManager.setLastLoggedUserPrefKey(getBaseContext(), username);
    ConfigService.get(getBaseContext()).fetchConfig();
    TPCPreferenceManager.setLastLoggedUserPrefKey(getBaseContext(), lastUser);
    if (!appOutOfDate) {
      try {
        userManager.setCurrentUser(username, password, country);
        webServices.doRequest(getLoginUri().toString(), "POST", new JSONObject().toString(),
            loginHandler);
      } catch (WebServices.UrlAuthenticationException e) {
        sendBroadcast(e.buildIntent(username));
      } catch (WebServices.AuthenticationException e) {
        /* Authentication failed. Drop the cached credentials. */
        removeCachedUser(username);
        sendBroadcast(e.buildIntent(username));
      }
    }
  }

  protected Uri getLoginUri() {
    Uri.Builder uri = Uri.parse(Config.get().getUrl() + "mobile/login").buildUpon();
    uri.appendQueryParameter("version", Constants.VERSION_LOGIN);
    return uri.build();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Describes the result of the authentication (e.g, credentials correct)
   */
  private void sendBroadcast(int responseType, String serverMessage) {
    if (responseType != 1 && responseType != 2) {
      userManager.logout();
    }
    userManager.setAuthenticatedOrError(responseType);
    userManager.setErrorMessage(serverMessage);

    Intent intent = new Intent();
    intent.putExtra(LoginService.EXTRA_USERNAME, username);
    intent.putExtra("Error", serverMessage);
    intent.putExtra("ResponseCode", responseType);
    intent.setAction(ACTION_LOGIN_COMPLETE);
    sendBroadcast(intent);
  }

  /**
   * Drops any current or cached credentials with the given username and removes it from offline
   * access.
   *
   * @param username The deactivated email.
   */
  private void removeCachedUser(final String username) {
    Log.d(TAG, "Removing cached user: " + username);
    final String selection = "Username = ?";
    final String[] selectionArgs = new String[] { username };
    getContentResolver().delete(ModelDescriptor.getLocalUri("AppUser"), selection, selectionArgs);
  }

  private boolean attemptLocalLogin() {
    Cursor userResult = null;
    Log.d(TAG, "Querying for username: " + username);
    boolean result = false;
    try {
      userResult = getContentResolver().query(ModelDescriptor.getLocalUri("AppUser"), null,
          "Username = ? AND Password = ?", new String[] { username, password }, null);
      if (userResult != null && userResult.moveToFirst()) {
        userManager.setCurrentUser(username, password, country);
        result = true;
      }
    } finally {
      Utils.closeQuietly(userResult);
    }
    return result;
  }

  /**
   * Stores/overwrites the current local credentials for the given user for offline access.
   *
   * @param username The active email.
   * @param password The corresponding Password.
   */
  private void addCachedUser(final String username, final String password, final String country) {
    Log.d(TAG, "Adding cached user: " + username);
    final ContentValues values = new ContentValues();
    values.put("Username", username);
    values.put("Password", password);
    values.put("Country", country);
    getContentResolver().insert(ModelDescriptor.getLocalUri("AppUser"), values);
  }
}
