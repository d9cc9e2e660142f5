/*
 * Requests a host-plan fetch. getHostPlan places a new Intent on ServiceData's host-plan queue and
 * then calls requestHostPlan on GarmeDorScheduler. Instances come from get(Context), which builds
 * an ObjectGraph around SchedulerModule and lets it inject the three constructor dependencies.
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

public class HostPlanScheduler {
    private static final String TAG = HostPlanScheduler.class.getSimpleName();

    private GarmeDorScheduler scheduler;
    private ServiceData serviceData;
    private ExtrasUtil extrasUtil;

    @Inject
    HostPlanScheduler(GarmeDorScheduler scheduler, ServiceData serviceData, ExtrasUtil extrasUtil) {
        this.scheduler = scheduler;
        this.serviceData = serviceData;
        this.extrasUtil = extrasUtil;
    }

    /**
     * Builds a new graph on every call. LoginReceiver.startServices calls this on each successful
     * login.
     */
    public static HostPlanScheduler get(Context context) {
        ObjectGraph graph = ObjectGraph.create(new GarmeDorScheduler.SchedulerModule(context));
        return graph.get(HostPlanScheduler.class);
    }

    public void getHostPlan() {
        Intent intent = new Intent();

        if(intent.getExtras() != null) {
            Log.i(TAG, "HostPlan Machine " + extrasUtil.formatExtras(intent));
        }

        // The entry is queued before requestHostPlan so that the queue already holds it when the
        // request is made.
        serviceData.getHostPlanQueue().add(intent);
        scheduler.requestHostPlan();
    }
}
