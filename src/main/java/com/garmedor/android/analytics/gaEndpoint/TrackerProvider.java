/*
 * Supplies Google Analytics trackers built from the global_tracker XML resource.
 */
package com.garmedor.android.analytics.gaEndpoint;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.garmedor.android.R;

public class TrackerProvider
{

	protected String gaProperty;
	protected Context context;

	public static TrackerProvider getProvider(Context context, String gaProvider)
	{
		return new TrackerProvider(context, gaProvider);
	}

	private TrackerProvider(Context context, String gaProperty)
	{
		this.gaProperty = gaProperty;
		this.context = context;
	}

	/**
	 * newTracker is called on every request, so repeated calls do not hand back one shared
	 * Tracker.
	 */
	public Tracker getTracker()
	{
		return GoogleAnalytics.getInstance(this.context).newTracker(R.xml.global_tracker);
	}
}
