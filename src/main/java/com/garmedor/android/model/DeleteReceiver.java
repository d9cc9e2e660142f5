/*
 * Turns a broadcast into a DeleteShow event on the injected Otto bus, and posts nothing while the
 * bus field is unset.
 */
package com.garmedor.android.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmedor.android.data.event.show.DeleteShow;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class DeleteReceiver extends BroadcastReceiver {
    @Inject protected Bus mEventBus;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(mEventBus != null) {
            // Missing extras default to show ID -1 and success false.
            long aShowID = intent.getLongExtra("showId", -1);
            boolean aSuccess = intent.getBooleanExtra("success", false);
            mEventBus.post(DeleteShow.create(aShowID, aSuccess));
        }
    }
}
