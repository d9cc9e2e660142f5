/*
 * Sends one machine's work to TreadmillScheduler: start() builds the intent for name(), lets the
 * subclass add extras through populateIntent, then queues it.
 */
package com.garmedor.android.treadmill;

import android.content.Context;
import android.content.Intent;

import com.garmedor.android.scheduler.TreadmillScheduler;

public abstract class BaseRequest {
    protected Context context;

    protected BaseRequest(Context context) {
        this.context = context;
    }

    public TreadmillReceiver start(TreadmillReceiver receiver) {
        // Tagging the receiver with this request's machine makes it ignore results of other
        // machines; it is registered before start() so it is already listening when the result is
        // broadcast.
        receiver.machine = name();
        context.registerReceiver(receiver, TreadmillScheduler.treadMillFilter());
        start();
        return receiver;
    }

    public void start() {
        Intent intent = TreadmillScheduler.treadMillIntent(name(), context);
        populateIntent(intent);
        TreadmillScheduler.get(context).treadmillMachine(intent);
    }

    protected abstract void populateIntent(Intent intent);

    protected abstract TreadmillScheduler.Machines name();
}
