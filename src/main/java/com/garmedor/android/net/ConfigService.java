/*
 * Fetches the remote app configuration and stores its sync intervals and accepted app versions in
 * preferences. get builds a fresh Dagger graph from BaseHttpConfig plus Setup, which swaps in a
 * pass-through AuthInterceptor and supplies a Retrofit ConfigEndpoint, then asks that graph for a
 * ConfigService. fetchConfig runs the request synchronously on the calling thread. On an
 * IOException or a non-success status it only logs and leaves the stored preferences untouched.
 */
package com.garmedor.android.net;

import android.content.Context;
import android.util.Log;

import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.entity.config.Config;
import com.garmedor.android.model.net.BaseHttpConfig;

import dagger.ObjectGraph;
import dagger.Provides;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public class ConfigService {

    private static final String TAG = "ConfigService";

    public static ConfigService get(Context context) {
        // A new graph is built on every call, so separate instances share no bindings.
        return ObjectGraph.create(new BaseHttpConfig(context), Setup.class).get(ConfigService.class);
    }

    private Context context;

    private ConfigEndpoint endpoint;

    @Inject
    ConfigService(ConfigEndpoint endpoint, Context context) {
        this.context = context;
        this.endpoint = endpoint;
    }

    public void fetchConfig() {

        Response<Config> response = null;
        try {
            // execute blocks the calling thread until the response or an IOException arrives.
            response = endpoint.getConfig().execute();
        } catch (IOException ex) {
            Log.e(TAG, "Issue getting config", ex);
            return;
        }

        if (!response.isSuccessful()) {
            Log.e(TAG, "Issue getting config");
        } else {
            // The intervals and accepted versions are written only on a successful response, each
            // through its own preference setter.
            Config config = response.body();
            TPCPreferenceManager.setContactsInterval(context, config.getContactsInterval());
            TPCPreferenceManager.setContactGroupsInterval(context, config.getContactGroupsInterval());
            TPCPreferenceManager.setCalendarEventsInterval(context, config.getCalendarEventsInterval());
            TPCPreferenceManager.setShowListInterval(context, config.getShowListInterval());
            TPCPreferenceManager.setGlobalDataInterval(context, config.getGlobalDataInterval());
            TPCPreferenceManager.setAcceptedVersions(context, config.getAndroidAcceptedVersions());
        }
    }

    interface ConfigEndpoint {

        /**
         * The path is relative, so Retrofit resolves it against the base URL from BaseHttpConfig;
         * the query fixes version 0.
         */
        @GET("mobile/config?version=0")
        Call<Config> getConfig();
    }

    @dagger.Module(
            addsTo = BaseHttpConfig.class,
            injects = ConfigService.class,
            overrides = true
    )
    public static class Setup {

        @Provides
        @Singleton
        public AuthInterceptor getRequestInterceptor() {
            return new AuthInterceptor() {
                @Override
                public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                    // Forwards the request unchanged, so this interceptor adds nothing to config
                    // requests.
                    return chain.proceed(chain.request());
                }
            };
        }

        @Provides
        public ConfigEndpoint endpoint(Retrofit retrofit) {
            return retrofit.create(ConfigEndpoint.class);
        }
    }
}
