/*
 * Routes events, screen views, dimensions and revenue tracking to one pluggable endpoint. A lazily
 * created shared instance holds that endpoint, and the static helpers and builders reach it
 * through getManager. Before an event or screen is sent, an online check runs; when it reports
 * offline or fails, the name gets an "_Offline" suffix. Dimensions and revenue pass through
 * unchanged.
 */
package com.garmedor.android.analytics;

import android.util.Pair;

import com.garmedor.android.logic.analytics.RevenueAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class AnalyticsManager {

    public interface AnalyticsEndpoint {
        public void trackEvent(final Map<String, Object> eventMap);
        public void trackScreen(final String screenName);
        public void trackDimensions(final List<Pair<Integer, String>> dimensions, final List<Pair<Integer, Float>> metrics);
        public RevenueAnalytics trackRevenue();
    }

    protected AnalyticsEndpoint endpoint;
    protected Callable<Boolean> isOnline;
    protected static volatile AnalyticsManager manager;

    public AnalyticsManager(final AnalyticsEndpoint endpoint, final Callable<Boolean> isOnline) {
        this.endpoint = endpoint;
        this.isOnline = isOnline;
    }

    /**
     * Double-checked locking on the volatile field builds the instance once, from
     * AnalyticsModule's endpoint and online check, on the first call from any thread; later calls
     * return that same instance.
     */
    public static AnalyticsManager getManager() {
        if (manager == null) {
            synchronized (AnalyticsManager.class) {
                if (manager == null) {
                    manager = new AnalyticsManager(AnalyticsModule.getEndpoint(), AnalyticsModule.getOnlineCheck());
                }
            }
        }
        return manager;
    }

    public static void event(final Map<String, Object> eventData) {
        getManager().trackEvent(eventData);
    }

    /**
     * Builds a fresh map on each call, so these helpers never share state between events.
     */
    public static void event(final String category, final String action) {
        Map<String, Object> eventMap = new HashMap<String, Object>();
        eventMap.put(AnalyticsReference.ACTION, action);
        eventMap.put(AnalyticsReference.CATEGORY, category);
        event(eventMap);
    }

    public static void event(final String category, final String action, final String label) {
        Map<String, Object> eventMap = new HashMap<String, Object>();
        eventMap.put(AnalyticsReference.ACTION, action);
        eventMap.put(AnalyticsReference.CATEGORY, category);
        eventMap.put(AnalyticsReference.LABEL, label);
        event(eventMap);
    }

    public static void screen(final String screenName) {
        getManager().trackScreen(screenName);
    }

    /**
     * The suffix is written back into the caller's map, and only when the category's class is
     * exactly String; for example, "Checkout" sent offline becomes "Checkout_Offline", while a map
     * with no category is sent unchanged.
     */
    public void trackEvent(final Map<String, Object> eventData) {
        if (!isOnline()) {
            if (eventData.containsKey(AnalyticsReference.CATEGORY)) {
                if (eventData.get(AnalyticsReference.CATEGORY).getClass() == String.class) {
                    eventData.put(AnalyticsReference.CATEGORY, eventData.get(AnalyticsReference.CATEGORY) + "_Offline");
                }
            }
        }

        endpoint.trackEvent(eventData);
    }

    public void trackDimensions(final List<Pair<Integer, String>> dimensions, final List<Pair<Integer, Float>> metrics) {
        endpoint.trackDimensions(dimensions, metrics);
    }

    /**
     * For example, "Cart_Screen" sent while offline reaches the endpoint as "Cart_Screen_Offline".
     */
    public void trackScreen(final String screenName) {
        String name = screenName;
        if (!isOnline()) {
            name += "_Offline";
        }

        endpoint.trackScreen(name);
    }

    public RevenueAnalytics getRevenue() {
        return this.endpoint.trackRevenue();
    }

    /**
     * Runs the callable on every call, so each event reflects connectivity at that moment rather
     * than a cached state.
     */
    protected boolean isOnline() {
        boolean result = false;
        try {
            result = isOnline.call();
        } catch (Exception e) {
            // treat a failed check as offline
        }

        return result;
    }
}
