package com.garmedor.android.model.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.Constants;
import com.garmedor.android.model.CreditCard;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.util.UserManager;
import com.garmedor.android.util.Utils;
import com.garmedor.android.util.version.ForcedUpdater;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.inject.Inject;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WebServices {
    /**
     * The read timeout limits each blocking read, not the whole request.
     */
    private static final int DEFAULT_TIMEOUT = 120000; // two minutes
    private static final int CONNECTION_TIMEOUT = 3000; // three seconds
    private static final String TAG = "WebServices";

    /**
     * Enum controlling the return of the {@link WebServices#doRequest} which
     * identifies success, no connection, and error types
     */
    public enum ResponseType {
        /**
         * SUCCESS means a status below 400 was given to handleSuccess. ERROR means a code was read
         * and the error stream went to handleError. NO_CONNECTION means not even a code was read.
         * LOCAL_ERROR means a bad URL or an unreadable 401 body, with no handler call.
         */
        SUCCESS, NO_CONNECTION, ERROR, LOCAL_ERROR;
    }

    /**
     * Delegate interface that allows specific processing at different stages of
     * the connection
     */
    public static interface ResponseHandler {
        /**
         * Exactly one method runs per request, except when doRequest returns LOCAL_ERROR or
         * throws; then none does.
         */
        public void handleSuccess(int responseCode, InputStream stream);
        public void handleError(int responseCode, InputStream errorStream);
        public void handleFailedConnection();
    }

    private final Context context;
    private final UserManager userManager;

    @Inject
    public WebServices(Context context, UserManager userManager) {
        this.context = context;
        this.userManager = userManager;
    }


    /**
     * General method for requesting data from the web backend and then
     * processing the data
     * 
     * @param destinationUrl the URL to send the request to
     * @param method the HTTP request method
     * @param postbody the body of the request, if applicable
     * @param handler the {@link ResponseHandler} that controls the processing
     * @return a {@link ResponseType} indicating the type of success or failure
     * @throws AuthenticationException
     */
    public ResponseType doRequest(String destinationUrl, String method, String postbody, ResponseHandler handler) throws AuthenticationException {
        // Basic credentials are sent by default.
        return doRequest(destinationUrl, method, postbody, handler, true);
    }

    /**
     * Sets the custom header values for 'tpc-platform', 'tpc-version',
     * and 'tpc-install-id' on the specified {@link HttpURLConnection} connection param
     * 
     * @param connnection the {@link HttpURLConnection} where the properties will be added
     */
    private void setTPCCustomHeaders(HttpURLConnection connnection) {
        // A failure while building the headers is only logged, so the request still goes out
        // without them.
        try {
            connnection.addRequestProperty("tpc-platform", "android");
            connnection.addRequestProperty("tpc-version", Constants.VERSION);
            connnection.addRequestProperty("tpc-install-id", TPCPreferenceManager.getInstallerID(context));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Request the data from the URL passed in using the method specified and
     * delegating the handling of the data to the {@link ResponseHandler} provided
     * using the specified timeouts
     * 
     * @param destinationUrl The url that you are sending the request to
     * @param method The HTTP method that you are going to use to send the data.
     * @param postbody The body of the message you are sending if applicable. The may be null
     * @param handler The {@link ResponseHandler} object that maybe specific to the data that is being sent.
     * @param useCredentials True if the credential verification is to be attempted on the request, false otherwise.
     * @return {@link ResponseType}
     * @throws AuthenticationException
     */
    public ResponseType doRequest(String destinationUrl, String method, String postbody, ResponseHandler handler, boolean useCredentials) throws AuthenticationException {
        HttpURLConnection connection = null;
        try {
            if (!"prod".equals("prod")) {
                Log.w(TAG, "Currently configured to allow unsigned certificates!");
                allowUnsignedCerts();
            }

            URL url = new URL(destinationUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Headers must be added before connecting, because request properties cannot be
            // changed once the connection is made.
            setTPCCustomHeaders(connection);

            connection.setConnectTimeout(CONNECTION_TIMEOUT);
            connection.setReadTimeout(DEFAULT_TIMEOUT);

            if (useCredentials) {
                String authentication = getAuthentication();
                // NO_WRAP keeps the Base64 text on one line, since a line break would end the
                // header. For example, "user:pw" becomes "Basic dXNlcjpwdw==".
                connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(authentication.getBytes("UTF-8"), Base64.NO_WRAP));
            }
            // This asks the server to close the connection after this response, so no connection
            // is kept open for the next request.
            connection.setRequestProperty("Connection", "close");

            connection.setRequestMethod(method);

            // A null or empty body sends no payload and no Content-type header.
            if (!TextUtils.isEmpty(postbody)) {
                connection.setDoOutput(true);
                connection.addRequestProperty("Content-type", "application/json");
                byte[] bytes = postbody.getBytes("utf8");
                // The length counts encoded bytes, not characters. "é" is one char but two UTF-8
                // bytes.
                connection.setFixedLengthStreamingMode(bytes.length);
                InstrumentationCallbacks.requestAboutToBeSent(connection);
                OutputStream os;
                try {
                    // Getting the output stream opens the connection, so the connect() below adds
                    // nothing when a body was sent.
                    os = connection.getOutputStream();
                    InstrumentationCallbacks.requestSent(connection);
                }
                catch (IOException e5) {

                    InstrumentationCallbacks.networkError(connection, e5);

                    throw e5;
                }
                os.write(bytes);
                os.close();
            }

            Log.d(TAG, "connecting to: " + url + "\n using method: " + method);

            // Each network step reports to InstrumentationCallbacks before and after it runs. On
            // IOException it reports and rethrows, so the outer catch still decides the
            // ResponseType.
            InstrumentationCallbacks.requestAboutToBeSent(connection);
            // Starts the query
            try {
                connection.connect();
                InstrumentationCallbacks.requestSent(connection);
            }
            catch (IOException e4) {

                InstrumentationCallbacks.networkError(connection, e4);

                throw e4;
            }
            // HttpURLConnection throws here for status 400 and above. Only non-error responses
            // reach handleSuccess. Error codes go to the IOException branch, which reads the code
            // again and passes the error stream to handleError.
            InputStream urlStream = new BufferedInputStream(InstrumentationCallbacks.getInputStream(connection));

            InstrumentationCallbacks.requestAboutToBeSent(connection);
            int code;
            try {
                code = connection.getResponseCode();
                InstrumentationCallbacks.requestSent(connection);
            }
            catch (IOException e) {
                InstrumentationCallbacks.networkError(connection, e);
                throw e;
            }

            InstrumentationCallbacks.requestHarvestable(connection);
            // The stream is usable only while this call runs. The finally block disconnects as
            // soon as the handler returns, so the handler must read it fully before returning.
            handler.handleSuccess(code, urlStream);
            return ResponseType.SUCCESS;
        }
        catch (MalformedURLException e) {
            // this is a local error, it would be in your control
            Log.e(TAG, "MalformedURL can't execute request");
            // This returns without calling the handler.
            return ResponseType.LOCAL_ERROR;
        }
        catch (IOException e) {
            // it's not likely that getInputStream is the problem here since we
            // already got it; the error seems to come on the getResponseCode()
            // and likely points to unsuccessful connections
            try {
                InstrumentationCallbacks.requestAboutToBeSent(connection);
                int code;
                try {
                    code = connection.getResponseCode();
                    InstrumentationCallbacks.requestSent(connection);
                }

                catch (IOException e3) {

                    InstrumentationCallbacks.networkError(connection, e3);

                    throw e3;
                }

                InstrumentationCallbacks.requestHarvestable(connection);


                // This runs for every error response, before the 401 branch, so it also sees
                // responses that end in an AuthenticationException.
                ForcedUpdater.checkStatus(context, connection);

                if (code == 401) {
                    InputStream errorStream = InstrumentationCallbacks.getErrorStream(connection);
                    byte[] body = errorStream == null ? null : readBody(errorStream);
                    JSONObject response = body == null ? null : getResponseObject(new ByteArrayInputStream(body));
                    // An unreadable 401 body returns without calling any handler method.
                    if (response == null) {
                        return ResponseType.LOCAL_ERROR;
                    }
                    try {
                        // The server's errorType must match an AuthenticationErrorType name
                        // exactly. An unknown name is reported as UNKNOWN.
                        AuthenticationException.AuthenticationErrorType errorType;
                        try {
                            errorType = AuthenticationException.AuthenticationErrorType.valueOf(response.getString("errorType"));
                        }
                        catch (IllegalArgumentException e2) {
                            errorType = AuthenticationException.AuthenticationErrorType.UNKNOWN;
                        }
                        if (response.has("url")) {
                            throw new UrlAuthenticationException(response.getString("error"), response.getString("url"), errorType);
                        }
                        else {
                            throw new AuthenticationException(response.getString("error"), errorType);
                        }
                    }
                    catch (JSONException e1) {
                        // A 401 body without errorType or error goes to handleError like any
                        // other error code, with the body read above.
                        e1.printStackTrace();
                        handler.handleError(code, new ByteArrayInputStream(body));
                        return ResponseType.ERROR;
                    }
                }

                // hand the error stream to the handler
                InputStream urlStream = InstrumentationCallbacks.getErrorStream(connection);
                handler.handleError(code, urlStream);
                return ResponseType.ERROR;
            }
            catch (IOException e1) {
                // This is reached when even the response code cannot be read. The exception logged
                // is the original one, not e1.
                Log.e(TAG, "Unable to complete request", e);
            }

            handler.handleFailedConnection();
            return ResponseType.NO_CONNECTION;
        }
        finally {
            if (connection != null) {
                // This runs on every path, including a thrown AuthenticationException.
                connection.disconnect();
            }
        }
    }

    /**
     * if the error stream follows the pattern for applicable errors output,
     * then return the JSONObject of the error object
     * 
     * @param errorStream
     * @return JSONObject
     */

    public static JSONObject getResponseObject(InputStream errorStream) {
        // errorStream must not be null, since InputStreamReader rejects null with a
        // NullPointerException. The stream is not closed here.
        InputStreamReader errorStreamReader = new InputStreamReader(errorStream);
        BufferedReader buffReader = new BufferedReader(errorStreamReader);
        StringBuilder sb = new StringBuilder();
        JSONObject errorObject = null;
        try {
            String nextLine;
            while ((nextLine = buffReader.readLine()) != null) {

                sb.append(nextLine);
            }

            // Lines are joined without separators, which JSON allows between tokens. An empty body
            // fails to parse and yields null, as does any IOException.
            errorObject = new JSONObject(sb.toString());


        }
        catch (IOException e) {
        }
        catch (JSONException e) {

            e.printStackTrace();
        }
        return errorObject;
    }

    private static byte[] readBody(InputStream stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            int b;
            while ((b = stream.read()) != -1) {
                out.write(b);
            }
        }
        catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /**
     * Reads the error message if the error stream holds a JSON object with
     * an 'error' key, otherwise returning null
     * 
     * @param errorStream result of calling connection.getErrorStream()
     * @return null if not the expected error stream type otherwise the string
     *         of the 'error' param
     */
    private String getErrorMessage(InputStream errorStream) {
        InputStreamReader errorStreamReader = new InputStreamReader(errorStream);
        BufferedReader buffReader = new BufferedReader(errorStreamReader);
        StringBuffer sb = new StringBuffer();
        String nextLine;
        try {
            while ((nextLine = buffReader.readLine()) != null) {
                sb.append(nextLine);
            }
        }
        catch (IOException e) {
            return null;
        }


        try {
            JSONObject errorObject = new JSONObject(sb.toString());
            return errorObject.getString("error");
        }
        catch (JSONException e) {

        }
        return null;
    }

    public boolean isOnline(Context cont) {
        return Utils.isUserOnline(context);
    }

    /**
     * generates the authentication string from the stored user name and password
     * 
     * @return the authentication string
     */
    private String getAuthentication() {
        // The Basic scheme splits at the first colon, so a colon in the user name would move where
        // the server separates name from password.
        return userManager.getUserName() + ":" + userManager.getUserPassword();
    }

    private static void allowUnsignedCerts() {
        try {

            HostnameVerifier hv = new HostnameVerifier() {
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    return true;
                }
            };
            HttpsURLConnection.setDefaultHostnameVerifier(hv);

            X509TrustManager fullTrust = new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String s) throws CertificateException {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String s) throws CertificateException {
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            };

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new X509TrustManager[] { fullTrust }, new SecureRandom());

            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        }
        catch (KeyManagementException e) {
            Log.e(TAG, "SSL error", e);
        }
        catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "SSL error", e);
        }
    }

    

    public static class AuthenticationException extends Exception {
        private static final long serialVersionUID = 8580923894185422400L;
        public static final String EXTRA_USERNAME = "username";
        public static final String ACTION_LOGIN_COMPLETE = "com.garmedor.android.LOGIN_COMPLETE";

        private String authenticationExceptionMessage;
        private AuthenticationErrorType type = AuthenticationErrorType.UNKNOWN;

        /**
         * The message is kept in its own field and not passed to Exception, so getMessage()
         * returns null; use getAuthenticationExceptionMessage(). This constructor leaves the type
         * as UNKNOWN.
         */
        public AuthenticationException(String errorMessage) {
            this.authenticationExceptionMessage = errorMessage;
        }

        public AuthenticationException(String errorMessage, AuthenticationErrorType type) {
            this.authenticationExceptionMessage = errorMessage;
            this.type = type;
        }

        public String getAuthenticationExceptionMessage() {
            return authenticationExceptionMessage;
        }

        public void setAuthenticationExceptionMessage(String authenticationExceptionMessage) {
            this.authenticationExceptionMessage = authenticationExceptionMessage;
        }

        /**
         * Creates the intent to be broadcast on failed login including various extras that would travel with the intent,
         * among them the {@link AuthenticationErrorType}.
         * 
         * @param username the user name of the failed login
         * @return the login complete broadcast intent
         */
        public Intent buildIntent(String username) {
            // notify the login activity that the login is complete but failed
            Intent broadcastIntent = new Intent();
            broadcastIntent.putExtra(EXTRA_USERNAME, username);
            broadcastIntent.putExtra("Error", this.authenticationExceptionMessage);
            // The enum travels as a Serializable extra. ResponseCode is always 401, whatever the
            // caller saw.
            broadcastIntent.putExtra("typeId", this.type);
            broadcastIntent.putExtra("ResponseCode", 401);
            broadcastIntent.setAction(ACTION_LOGIN_COMPLETE);
            return broadcastIntent;
        }

        /**
         * Enum that differentiates between various types of authentication
         * error so they can be handled accordingly.
         */
        public enum AuthenticationErrorType {
            /**
             * These names double as the server's errorType values, read through valueOf in
             * doRequest, so renaming a constant breaks the match.
             */
            PASSWORD, MISSING_ADDRESS, INACTIVE_PWS, CONSUMER_LOGIN, UNKNOWN
        }
    }

    public static class UrlAuthenticationException extends AuthenticationException {
        private String mUrl;

        public UrlAuthenticationException(String pErrorMessage, String pUrl, AuthenticationErrorType errorType) {
            super(pErrorMessage, errorType);
            mUrl = pUrl;
        }

        @Override
        public Intent buildIntent(String username) {
            Intent aIntent = super.buildIntent(username);
            // The URL is added to the same login-complete intent the parent builds.
            aIntent.putExtra("DisplayUrl", this.mUrl);
            return aIntent;
        }
    }

    public static JSONObject createSubmitShowJsonRequest(Double balanceDue, CreditCard creditCard, int paymentType, long showId, String token) {
        JSONObject result = new JSONObject();
        // JSONObject.put with a null value removes the key, so a null balanceDue is simply absent.
        // A NaN or infinite balanceDue makes put throw; the exception is only printed, and the
        // returned object holds only the keys put before it.
        try {
            // fill in json request
            result.put("balanceDue", balanceDue);
            if (creditCard != null) {
                result.put("creditCard", creditCard.getJSONObject());
            }
            result.put("paymentType", paymentType);
            result.put("language", "en-US");
            result.put("showUID", showId);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }
}
