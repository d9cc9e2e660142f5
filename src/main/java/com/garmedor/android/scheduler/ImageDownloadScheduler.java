/*
 * Asks the app scheduler for an image download. getImageDownload adds a new Intent to
 * ServiceData's image-download queue and then calls requestImageDownload. get(Context) supplies
 * the instance by building an ObjectGraph from GarmeDorScheduler.SchedulerModule, which injects
 * the scheduler, ServiceData and ExtrasUtil through the constructor.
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

public class ImageDownloadScheduler {
    private static final String TAG = ImageDownloadScheduler.class.getSimpleName();

    private GarmeDorScheduler scheduler;
    private ServiceData serviceData;
    private ExtrasUtil extrasUtil;

    @Inject
    ImageDownloadScheduler(GarmeDorScheduler scheduler, ServiceData serviceData, ExtrasUtil extrasUtil) {
        this.scheduler = scheduler;
        this.serviceData = serviceData;
        this.extrasUtil = extrasUtil;
    }

    /**
     * A new graph, and so a new scheduler instance, is made on every call.
     */
    public static ImageDownloadScheduler get(Context context) {
        ObjectGraph graph = ObjectGraph.create(new GarmeDorScheduler.SchedulerModule(context));
        return graph.get(ImageDownloadScheduler.class);
    }

    public void getImageDownload() {
        Intent intent = new Intent();

        if(intent.getExtras() != null) {
            Log.i(TAG, "GetImageDownload " + extrasUtil.formatExtras(intent));
        }

        // The intent is queued before the request so that it is waiting when requestImageDownload
        // is made.
        serviceData.getImageDownloadQueue().add(intent);
        scheduler.requestImageDownload();
    }
}
