/*
 * A get call builds a new instance from the scheduler for the context and the application's
 * service data; getSyviVia adds an empty intent to that service data's queue, then asks for the
 * job.
 */
package com.garmedor.android.scheduler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;

/**
 * Queues a card reader configuration request on ServiceData and asks the scheduler to run
 * SyviViaJobService.
 */
public class SyviViaScheduler {
    private static final String TAG = SyviViaScheduler.class.getSimpleName();

    private GarmeDorScheduler scheduler;
    private ServiceData serviceData;

    SyviViaScheduler(GarmeDorScheduler scheduler, ServiceData serviceData) {
        this.scheduler = scheduler;
        this.serviceData = serviceData;
    }

    public static SyviViaScheduler get(Context context) {
        return new SyviViaScheduler(GarmeDorScheduler.get(context), GarmeDorApplication.getInstance().getServiceData());
    }

    public void getSyviVia() {
        Log.i(TAG, "GetSyviVia");
        // The intent has no action or extras. It is queued before scheduleSyviVia, so it is
        // already there when the scheduler is asked.
        serviceData.getSyviViaQueue().add(new Intent());
        scheduler.scheduleSyviVia();
    }
}
