// Stand-in for the AppDynamics Android agent's com.appdynamics.eumagent.runtime.InstrumentationCallbacks
// (a monitoring service, not served). The agent's build step rewrote the app's own calls into these:
// each one here does the call it replaced (set the listener, open the stream) and reports nothing.
package com.appdynamics.eumagent.runtime;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;

public final class InstrumentationCallbacks {

	private InstrumentationCallbacks() {
	}

	public static void onCreateCalled(Activity activity) {
	}

	public static void onStartCalled(Activity activity) {
	}

	public static void onRestartCalled(Activity activity) {
	}

	public static void onResumeCalled(Activity activity) {
	}

	public static void onPauseCalled(Activity activity) {
	}

	public static void onStopCalled(Activity activity) {
	}

	public static void onDestroyCalled(Activity activity) {
	}

	public static void setOnClickListenerCalled(View view, View.OnClickListener listener) {
		view.setOnClickListener(listener);
	}

	public static void setOnFocusChangeListenerCalled(View view, View.OnFocusChangeListener listener) {
		view.setOnFocusChangeListener(listener);
	}

	public static void setOnItemClickListenerCalled(AdapterView<?> view, AdapterView.OnItemClickListener listener) {
		view.setOnItemClickListener(listener);
	}

	public static void requestAboutToBeSent(URLConnection connection) {
	}

	public static void requestSent(URLConnection connection) {
	}

	public static void requestHarvestable(URLConnection connection) {
	}

	public static void networkError(URLConnection connection, IOException e) {
	}

	public static InputStream getInputStream(URLConnection connection) throws IOException {
		return connection.getInputStream();
	}

	public static InputStream getErrorStream(HttpURLConnection connection) {
		return connection.getErrorStream();
	}
}
