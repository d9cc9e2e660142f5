/*
 * OkHttp interceptor that adds an HTTP Basic Authorization header to every request, built from the
 * user manager's name and password. The user manager comes from the constructor or is fetched from
 * the application on first use and then kept.
 */
package com.garmedor.android.config;

import android.util.Base64;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.util.UserManager;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    private UserManager userManager;

    @Inject
    public AuthInterceptor() {
    }

    public AuthInterceptor(UserManager pUserManager) {
        userManager = pUserManager;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String userPass = "";
        // Fall back to the application's user manager when none was injected
        if (userManager == null) {
            userManager = GarmeDorApplication.getUserManager();
        }
        // The credentials are read again on every request, so a changed login applies to the next
        // call.
        userPass = userManager.getUserName() + ":" + userManager.getUserPassword();
        final Request.Builder requestBuilder = chain.request().newBuilder();
        // NO_WRAP keeps line breaks out of the encoded value, which a header value cannot contain.
        final String basicAuth = "Basic " + Base64.encodeToString(userPass.getBytes(), Base64.NO_WRAP);
        requestBuilder.addHeader("Authorization", basicAuth);
        final Request authRequest = requestBuilder.build();
        return chain.proceed(authRequest);
    }
}
