/*
 * Dagger 1 library module that builds the app's HTTP stack from a Context. It provides a headers
 * interceptor built from Constants.VERSION and the stored installer ID, a shared AuthInterceptor
 * and a BASIC logging interceptor. These three go into an OkHttpClient with 120-second timeouts,
 * which Retrofit uses together with a plain Gson, rooted at the configured URL. Everything except
 * the Context and the headers interceptor is @Singleton.
 */
package com.garmedor.android.model.net;

import android.content.Context;

import com.google.gson.Gson;
import com.garmedor.android.Config;
import com.garmedor.android.Constants;
import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.net.retrofit.request.interceptor.TPCCustomHeadersRequestInterceptor;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@dagger.Module(library = true)
public class BaseHttpConfig {
    private Context context;

    public BaseHttpConfig(Context context) {
        this.context = context;
    }

    @Provides
    public Context getContext() {
        return context;
    }

    @Provides
    TPCCustomHeadersRequestInterceptor headers(Context context) {
        return new TPCCustomHeadersRequestInterceptor(Constants.VERSION,
                TPCPreferenceManager.getInstallerID(context));
    }

    @Provides
    @Singleton
    public AuthInterceptor getRequestInterceptor() {
        return new AuthInterceptor();
    }

    @Provides @Singleton HttpLoggingInterceptor loggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        return interceptor;
    }

    @Provides
    @Singleton
    public OkHttpClient client(TPCCustomHeadersRequestInterceptor headers,
                               AuthInterceptor auth, HttpLoggingInterceptor loggingInterceptor) {
        // Interceptors run in the order they are added, so the auth and logging interceptors see
        // the request after the custom headers are attached. The 120-second limits apply
        // separately to connecting, reading and writing.
        return new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .addInterceptor(headers)
                .addInterceptor(auth)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    @Provides
    @Singleton
    public Gson gson() {
        return new Gson();
    }

    @Provides
    @Singleton
    public Retrofit retrofit(OkHttpClient client, Gson gson) {
        // Config.get().getUrl() is read once, when the singleton is first built; Retrofit 2
        // rejects a base URL whose path does not end in '/'.
        return new Retrofit.Builder().baseUrl(Config.get().getUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
