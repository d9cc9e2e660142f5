/*
 * Returns an unbuilt OkHttp client builder with two-minute connect and read timeouts, so callers
 * can still add interceptors.
 */
package com.garmedor.android.config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpConfig {
    public static OkHttpClient.Builder getDefaultClient() {
        final OkHttpClient.Builder aClient = new OkHttpClient.Builder();
        aClient.connectTimeout(2, TimeUnit.MINUTES);
        aClient.readTimeout(2, TimeUnit.MINUTES);
        return aClient;
    }
}
