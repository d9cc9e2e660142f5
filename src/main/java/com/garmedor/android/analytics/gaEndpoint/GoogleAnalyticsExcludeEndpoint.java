/*
 * Suppresses every kind of tracking while the signed-in user name starts with "750". Each tracking
 * call is skipped, and trackRevenue() returns a collector whose flush() does nothing.
 */
package com.garmedor.android.analytics.gaEndpoint;

import android.util.Pair;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.logic.analytics.RevenueAnalytics;

import java.util.List;
import java.util.Map;

public class GoogleAnalyticsExcludeEndpoint extends GoogleAnalyticsEndpoint
{

	public GoogleAnalyticsExcludeEndpoint(TrackerProvider trackerProvider)
	{
		super(trackerProvider);
	}


	@Override public void trackEvent(Map<String, Object> eventData)
	{
		if (!shouldExclude())
		{
			super.trackEvent(eventData);
		}
	}


	@Override public void trackScreen(String screenTitle)
	{
		if (!shouldExclude())
		{
			super.trackScreen(screenTitle);
		}
	}


	@Override public void trackDimensions(List<Pair<Integer, String>> dimensionValues,
			List<Pair<Integer, Float>> metricValues)
	{
		if (!shouldExclude())
		{
			super.trackDimensions(dimensionValues, metricValues);
		}
	}


	@Override public RevenueAnalytics trackRevenue()
	{
		return shouldExclude() ? new GARevenueExclude() : super.trackRevenue();
	}

	/**
	 * The user name is checked again on every call, so a change of user takes effect at once. A
	 * null user name is never excluded.
	 */
	private boolean shouldExclude()
	{
		String user = GarmeDorApplication.getUserManager().getUserName();
		return user != null && user.startsWith("750");
	}

}
