/*
 * Keeps an authentication cutoff in TPCPreferenceManager. setTimeout sets it to thirty days from
 * now, and getTimeout returns whatever was last stored.
 */
package com.garmedor.android.model.provider;

import android.content.Context;

import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.model.TPCPreferenceManager;

import java.util.Calendar;
import java.util.TimeZone;

public class AndroidAuthTimeoutProvder implements AuthTimeoutProvider {
    private Context context;

    public AndroidAuthTimeoutProvder(Context context) {
        this.context = context;
    }

    @Override
    public void setTimeout() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
        // Days are added in the fixed zone's wall-clock time, so a span that crosses a
        // daylight-saving change is an hour longer or shorter than 30 × 24 hours in milliseconds.
        cal.add(Calendar.DATE, 30);
        long time = cal.getTimeInMillis();
        TPCPreferenceManager.setAuthCutoff(this.context, time);
    }

    @Override
    public long getTimeout() {
        return TPCPreferenceManager.getAuthCutoff(this.context);
    }
}
