/*
 * Adapts an Android Context to the ContextWrapper interface. startRestService sends the intent to
 * RestService through the scheduler's normal processor instead of starting the service directly,
 * and receiver registration goes straight to the wrapped context.
 */
package com.garmedor.android.ui.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garmedor.android.model.net.RestService;
import com.garmedor.android.scheduler.ProcessorScheduler;
import com.garmedor.android.ui.ContextWrapper;

public class ActivityContextWrapper implements ContextWrapper {

    private Context context;

    public ActivityContextWrapper(Context context) {
        this.context = context;
    }

    @Override
    public void startRestService(String str, Intent intent) {
        // setClass replaces any component already on the intent, so the caller's intent always
        // targets RestService.
        intent.setClass(context, RestService.class);
        intent.setAction(str);

        ProcessorScheduler.get(context).normalProcessor(intent);
    }

    @Override
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter intent) {
        context.registerReceiver(receiver, intent);
    }

    @Override
    public Intent getIntent() {
        // Each call returns a new empty Intent, so extras added for one request do not carry over
        // to the next.
        return new Intent();
    }

}
