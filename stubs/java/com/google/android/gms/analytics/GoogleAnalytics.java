// Stand-in for Google Play Services analytics' com.google.android.gms.analytics.GoogleAnalytics
// (not served). It sends nothing; it keeps the last trackers it made so their hits can be read.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalytics {

	private static final int KEPT_TRACKERS = 100;
	private static GoogleAnalytics sInstance;

	private final List<Tracker> mTrackers = new ArrayList<>();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	/** A new tracker; the configuration resource is not read. */
	public synchronized Tracker newTracker(int configResId) {
		Tracker tracker = new Tracker();
		mTrackers.add(tracker);
		if (mTrackers.size() > KEPT_TRACKERS) {
			mTrackers.remove(0);
		}
		return tracker;
	}

	/** The trackers made so far, oldest first. */
	public synchronized List<Tracker> getTrackers() {
		return new ArrayList<>(mTrackers);
	}
}
