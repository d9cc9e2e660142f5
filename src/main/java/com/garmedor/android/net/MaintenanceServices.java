/*
 * Reports whether the backend is in maintenance and, if so, its message in the user's locale,
 * caching both in a private SharedPreferences file. Both public queries first call shouldUpdate,
 * which allows a network fetch only when more than 60 seconds have passed since the last stored
 * success, and then read the cached values. updateMaintenance fetches synchronously through an
 * endpoint that the constructor injects from a fresh Dagger graph. It writes the flag, the
 * timestamp and the message only when a response body arrives. A failed fetch leaves the old
 * values and timestamp in place, so the next query tries again.
 */
package com.garmedor.android.net;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.android.model.net.BaseHttpConfig;
import com.garmedor.android.util.LocalizationManager;

import dagger.ObjectGraph;
import dagger.Provides;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public final class MaintenanceServices {

    private static final String LAST_UPDATE = "last_update";

    private static final String ACTIVE = "active";

    private static final String MESSAGE = "message";

    private final SharedPreferences mPreference;

    public static MaintenanceServices get(Context context) {
        return new MaintenanceServices(context);
    }

    @Inject
    protected MaintenanceMessageEndpoint endpoint;

    private MaintenanceServices(Context context) {
        mPreference = context.getSharedPreferences("maintenance", Context.MODE_PRIVATE);
        // Fills the endpoint field; it must be set before either public method can trigger an
        // update.
        ObjectGraph.create(new BaseHttpConfig(context), Setup.class).inject(this);

    }

    public boolean isMaintenanceActive() {
        if (shouldUpdate()) {
            updateMaintenance();
        }

        // Defaults to false until a fetch has succeeded.
        return mPreference.getBoolean(ACTIVE, false);
    }

    public String getMaintenanceMessage() {
        if (shouldUpdate()) {
            updateMaintenance();
        }

        // Returns null when maintenance is off, even if an older message is still stored.
        return !mPreference.getBoolean(ACTIVE, false) ? null : mPreference.getString(MESSAGE, "");
    }

    private void updateMaintenance() {
        Response<MaintenanceResponse> aResponse = null;
        try {
            // From SDK 11 on, a call on the main thread is caught and treated as no response.
            if (Build.VERSION.SDK_INT >= 11) {
                aResponse = getResponseAbove10(endpoint);
            } else {
                aResponse = getResponseBelow9(endpoint);
            }
        } catch (IOException ex) {
            Log.e("Maintenance", "Network getting maintenance status", ex);
        }
        // A null response, from an IOException or a main-thread call, or a null body writes
        // nothing. LAST_UPDATE then stays old and the next query retries.
        if (aResponse != null && aResponse.body() != null) {
            MaintenanceResponse maintenance = aResponse.body();
            Locale aCurrent = LocalizationManager.getUserLocale();
            SharedPreferences.Editor aEditor = mPreference.edit();
            aEditor.putBoolean(ACTIVE, maintenance.maintenance);
            // The timestamp is set only after a successful read, and that is what throttles
            // shouldUpdate.
            aEditor.putLong(LAST_UPDATE, System.currentTimeMillis());
            if (maintenance.maintenance) {
                // The message map is keyed by Locale.toString, for example en_US. When maintenance
                // is off, the previous message is kept but hidden by the ACTIVE check.
                aEditor.putString(MESSAGE, maintenance.message.get(aCurrent.toString()));
            }
            aEditor.commit();
        }
    }

    /**
     * Used below API 11, where NetworkOnMainThreadException does not exist, so this path makes the
     * call without catching it.
     */
    private Response<MaintenanceResponse> getResponseBelow9(MaintenanceMessageEndpoint pEndpoint) throws IOException {
        return pEndpoint.getMaintenance().execute();
    }

    @TargetApi(11)
    private Response<MaintenanceResponse> getResponseAbove10(MaintenanceMessageEndpoint pEndpoint) throws IOException {
        Response<MaintenanceResponse> response = null;
        try {
            response = pEndpoint.getMaintenance().execute();
        } catch (NetworkOnMainThreadException e) {
            // Called on the main thread: treated as no response.
        }

        return response;
    }

    private boolean shouldUpdate() {
        long aUpdate = mPreference.getLong(LAST_UPDATE, 0l);
        // Compares the time since the last stored success with 60000 ms. With nothing stored, the
        // default 0 makes the difference huge, so the first query always fetches.
        return System.currentTimeMillis() - aUpdate > 60000l;
    }

    public static class MaintenanceResponse {

        public boolean maintenance;

        /**
         * Maps locale strings to message text; it is read only when maintenance is true.
         */
        public Map<String, String> message;
    }

    public interface MaintenanceMessageEndpoint {

        /**
         * The leading slash makes Retrofit resolve this path against the host root, ignoring any
         * path in the base URL.
         */
        @GET("/mobile/maintenance.json")
        Call<MaintenanceResponse> getMaintenance();
    }

    @dagger.Module(
            addsTo = BaseHttpConfig.class,
            injects = MaintenanceServices.class,
            overrides = true
    )
    public static class Setup {

        @Provides
        @Singleton
        public AuthInterceptor getRequestInterceptor() {
            return new AuthInterceptor() {
                @Override
                public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                    return chain.proceed(chain.request());
                }
            };
        }

        /**
         * Singleton, so one Retrofit proxy serves the graph that injects this instance.
         */
        @Provides
        @Singleton
        public MaintenanceMessageEndpoint maintenanceMessageEndpoint(Retrofit retrofit) {
            return retrofit.create(MaintenanceMessageEndpoint.class);
        }
    }

}
