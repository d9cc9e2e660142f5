package com.garmedor.android.ui;

/**
 * Lets code outside an Activity finish the hosting Activity.
 */
public interface FinishDelegate {
    /**
     * Activity.finish already matches this signature, as FlowActivity shows.
     */
    void finish();
}
