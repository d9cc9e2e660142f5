/*
 * Supplies the endpoint and the online check that AnalyticsManager uses when it first builds its
 * shared instance; both draw on the application's context.
 */
package com.garmedor.android.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.analytics.gaEndpoint.GoogleAnalyticsExcludeEndpoint;
import com.garmedor.android.analytics.gaEndpoint.TrackerProvider;

import java.util.concurrent.Callable;

public class AnalyticsModule {

    /**
     * Wraps a tracker for the given property id in GoogleAnalyticsExcludeEndpoint; the application
     * instance must already exist when this runs.
     */
    public static AnalyticsManager.AnalyticsEndpoint getEndpoint() {
        TrackerProvider tracker = TrackerProvider.getProvider(GarmeDorApplication.getInstance().getApplicationContext(), "UA-XXXXXXXX-X");
        return new GoogleAnalyticsExcludeEndpoint(tracker);
    }

    public static Callable<Boolean> getOnlineCheck() {
        return new Callable<Boolean>() {
            // The context is captured once, when the callable is created, and reused for every
            // check.
            protected Context context = GarmeDorApplication.getInstance().getApplicationContext();

            @Override
            public Boolean call() throws Exception {
                ConnectivityManager connMgr = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // No active network counts as offline, and so does an active network that is not
                // yet connected.
                return (networkInfo != null && networkInfo.isConnected());
            }
        };
    }
}
