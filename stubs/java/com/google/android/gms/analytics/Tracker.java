// Stand-in for Google Play Services analytics' com.google.android.gms.analytics.Tracker
// (not served). It sends nothing: it keeps each hit it is sent, with the screen name set on it.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private String mScreenName;
	private final List<Map<String, String>> mHits = new ArrayList<>();

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public synchronized void send(Map<String, String> hit) {
		Map<String, String> kept = new HashMap<>(hit);
		if (mScreenName != null) {
			kept.put("&cd", mScreenName);
		}
		mHits.add(kept);
	}

	/** The hits sent so far, oldest first. */
	public synchronized List<Map<String, String>> getHits() {
		return new ArrayList<>(mHits);
	}
}
