package com.garmedor.android.scheduler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;

/**
 * Queues a news PDF download request on ServiceData and asks the scheduler to run
 * NewsPdfDownloadJobService.
 */
public class NewsPdfDownloadScheduler {
    private static final String TAG = NewsPdfDownloadScheduler.class.getSimpleName();

    private GarmeDorScheduler scheduler;
    private ServiceData serviceData;

    NewsPdfDownloadScheduler(GarmeDorScheduler scheduler, ServiceData serviceData) {
        this.scheduler = scheduler;
        this.serviceData = serviceData;
    }

    public static NewsPdfDownloadScheduler get(Context context) {
        return new NewsPdfDownloadScheduler(GarmeDorScheduler.get(context), GarmeDorApplication.getInstance().getServiceData());
    }

    /**
     * The request carries no extras: the task downloads every news PDF not yet on the device.
     */
    public void getNewsPdf() {
        Log.i(TAG, "GetNewsPdf");
        serviceData.getNewsPdfQueue().add(new Intent());
        scheduler.scheduleNewsPdf();
    }
}
