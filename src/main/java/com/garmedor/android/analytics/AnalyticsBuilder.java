/*
 * Collects one event's category, action, label and value into a map through chained calls, then
 * passes that map to the shared AnalyticsManager when done() is called.
 */
package com.garmedor.android.analytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsBuilder {

    protected Map<String, Object> eventMap;

    public AnalyticsBuilder() {
        eventMap = new HashMap<String, Object>();
    }

    public static AnalyticsBuilder start() {
        return new AnalyticsBuilder();
    }

    public AnalyticsBuilder action(final String action) {
        eventMap.put(AnalyticsReference.ACTION, action);
        return this;
    }

    public AnalyticsBuilder category(final String category) {
        eventMap.put(AnalyticsReference.CATEGORY, category);
        return this;
    }

    public AnalyticsBuilder label(final String label) {
        eventMap.put(AnalyticsReference.LABEL, label);
        return this;
    }

    /**
     * Both value overloads write the same key, so whichever is called last decides the value sent.
     */
    public AnalyticsBuilder value(final String value) {
        eventMap.put(AnalyticsReference.VALUE, value);
        return this;
    }

    public AnalyticsBuilder value(final Integer value) {
        eventMap.put(AnalyticsReference.VALUE, value);
        return this;
    }

    /**
     * Sends the builder's own map, which trackEvent may change in place; calling done() a second
     * time while offline appends the offline suffix to the category again.
     */
    public void done() {
        AnalyticsManager.getManager().trackEvent(eventMap);
    }
}
