/*
 * Collects numbered custom dimensions and metrics as ordered pairs and hands both lists to
 * AnalyticsManager, which passes them to the endpoint unchanged.
 */
package com.garmedor.android.analytics;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DimensionsBuilder {

    protected List<Pair<Integer, String>> dimensions;
    protected List<Pair<Integer, Float>> metrics;

    public DimensionsBuilder() {
        dimensions = new ArrayList<Pair<Integer, String>>();
        metrics = new ArrayList<Pair<Integer, Float>>();
    }

    public static DimensionsBuilder start() {
        return new DimensionsBuilder();
    }

    /**
     * Pairs are appended rather than keyed, so adding the same number twice keeps both entries, in
     * order.
     */
    public DimensionsBuilder dimension(final int number, final String name) {
        Pair<Integer, String> pair = new Pair<Integer, String>(number, name);
        dimensions.add(pair);
        return this;
    }

    public DimensionsBuilder metric(final int number, final Float value) {
        Pair<Integer, Float> pair = new Pair<Integer, Float>(number, value);
        metrics.add(pair);
        return this;
    }

    /**
     * The lists themselves are handed over and never reset, so a later done() sends the earlier
     * pairs again along with any new ones.
     */
    public void done() {
        AnalyticsManager.getManager().trackDimensions(dimensions, metrics);
    }

}
