/*
 * Narrow contract for reading the launch intent, registering a broadcast receiver and starting a
 * REST call that replies through a callback intent.
 */
package com.garmedor.android.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface ContextWrapper {
	Intent getIntent();
	
	void registerReceiver(BroadcastReceiver receiver, IntentFilter filter);
		
	void startRestService(String url, Intent callbackIntent);
}
