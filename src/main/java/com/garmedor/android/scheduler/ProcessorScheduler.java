/*
 * Hands processor work to a background job in two steps: the intent goes onto one of ServiceData's
 * two queues, then the scheduler is asked to run the processor job. The queue step comes first, so
 * the job finds the intent when it starts.
 */
package com.garmedor.android.scheduler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;

/**
 * Queues processor intents (the action names the processor) on ServiceData and asks the scheduler
 * to run ProcessorTreadmill, which works the high priority queue first.
 */
public class ProcessorScheduler {
    private static final String TAG = ProcessorScheduler.class.getSimpleName();

    private GarmeDorScheduler scheduler;
    private ServiceData serviceData;

    ProcessorScheduler(GarmeDorScheduler scheduler, ServiceData serviceData) {
        this.scheduler = scheduler;
        this.serviceData = serviceData;
    }

    /**
     * Makes a new scheduler object on each call, backed by the ServiceData that the application
     * instance returns.
     */
    public static ProcessorScheduler get(Context context) {
        return new ProcessorScheduler(GarmeDorScheduler.get(context), GarmeDorApplication.getInstance().getServiceData());
    }

    /**
     * Both methods schedule the same job; only the queue differs.
     */
    public void highPriorityProcessor(Intent pIntent) {
        Log.i(TAG, "HighPriority " + pIntent.getAction());
        serviceData.getHighPriority().add(pIntent);
        scheduler.scheduleProcessor();
    }

    public void normalProcessor(Intent pIntent) {
        Log.i(TAG, "NormalPriority " + pIntent.getAction());
        serviceData.getNormalPriority().add(pIntent);
        scheduler.scheduleProcessor();
    }
}
