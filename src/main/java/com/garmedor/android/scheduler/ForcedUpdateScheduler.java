/*
 * Hands forced-update requests to the app scheduler. get(Context) builds an ObjectGraph from
 * GarmeDorScheduler.SchedulerModule and takes from it an instance with its three dependencies
 * injected. getForcedUpdate logs the incoming intent's extras when it has any, appends the intent
 * to the ServiceData forced-update queue and then signals the scheduler.
 */
package com.garmedor.android.scheduler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;
import com.garmedor.android.util.ExtrasUtil;

import dagger.ObjectGraph;

import javax.inject.Inject;

public class ForcedUpdateScheduler {
    private static final String TAG = "ForcedUpdateScheduler";

    private GarmeDorScheduler scheduler;
    private ServiceData serviceData;
    private ExtrasUtil extrasUtil;

    @Inject
    ForcedUpdateScheduler(GarmeDorScheduler scheduler, ServiceData serviceData, ExtrasUtil extrasUtil) {
        this.scheduler = scheduler;
        this.serviceData = serviceData;
        this.extrasUtil = extrasUtil;
    }

    /**
     * A new ObjectGraph is created on every call, so each call yields a separate scheduler
     * instance.
     */
    public static ForcedUpdateScheduler get(Context context) {
        ObjectGraph graph = ObjectGraph.create(new GarmeDorScheduler.SchedulerModule(context));
        return graph.get(ForcedUpdateScheduler.class);
    }

    public void getForcedUpdate(Intent pIntent) {
        if(pIntent.getExtras() != null) {
            Log.i(TAG, "GetForcedUpdate " + extrasUtil.formatExtras(pIntent));
        }

        // The intent is queued before the request so that it is already in the queue when the
        // scheduler is asked to act.
        serviceData.getForcedUpdateQueue().add(pIntent);
        scheduler.requestForcedUpdate();
    }
}
