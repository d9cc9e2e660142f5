// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics (crash reporting, not served):
// a kit handed to Fabric.with; it reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
