/*
 * Sends events, screen views, custom dimension and metric hits, and revenue transactions to Google
 * Analytics. Each call obtains a tracker from the TrackerProvider and sends one hit.
 */
package com.garmedor.android.analytics.gaEndpoint;

import android.util.Pair;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.garmedor.android.analytics.AnalyticsManager;
import com.garmedor.android.analytics.AnalyticsReference;
import com.garmedor.android.logic.analytics.RevenueAnalytics;

import java.util.List;
import java.util.Map;

public class GoogleAnalyticsEndpoint implements AnalyticsManager.AnalyticsEndpoint
{

	protected TrackerProvider trackerProvider;

	public GoogleAnalyticsEndpoint(TrackerProvider trackerProvider)
	{
		this.trackerProvider = trackerProvider;
	}


	@Override public void trackEvent(Map<String, Object> eventData)
	{
		// These casts throw ClassCastException if category, action or label is present but is not
		// a String.
		final String category = (String) eventData.get(AnalyticsReference.CATEGORY);
		final String action = (String) eventData.get(AnalyticsReference.ACTION);
		final String label = (String) eventData.get(AnalyticsReference.LABEL);
		final Object value = eventData.get(AnalyticsReference.VALUE);
		HitBuilders.EventBuilder data = new HitBuilders.EventBuilder()
				.setAction(action)
				.setCategory(category)
				.setLabel(label);

		// Only an Integer value is applied. A Long such as 5L, or any other type, is silently left
		// out of the hit.
		if (value instanceof Integer) {
			data.setValue((Integer) value);
		}
		trackerProvider.getTracker().send(data.build());
	}


	@Override public void trackScreen(String screenTitle)
	{
		Tracker tracker = trackerProvider.getTracker();
		// The screen name stays set on the tracker, so the empty screen-view hit is attributed to
		// it.
		tracker.setScreenName(screenTitle);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}


	@Override public void trackDimensions(List<Pair<Integer, String>> dimensionValues,
			List<Pair<Integer, Float>> metricValues)
	{
		// All dimensions and metrics go into a single event hit, each under the index given in the
		// pair's first element.
		HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
		for (Pair<Integer, String> pair : dimensionValues)
		{
			builder.setCustomDimension(pair.first, pair.second);
		}
		for (Pair<Integer, Float> pair : metricValues)
		{
			builder.setCustomMetric(pair.first, pair.second);
		}
		trackerProvider.getTracker().send(builder.build());
	}


	@Override public RevenueAnalytics trackRevenue()
	{
		// Each transaction gets its own collector and a tracker freshly obtained from the
		// provider.
		return new GARevenueAnalytics(trackerProvider.getTracker());
	}
}
