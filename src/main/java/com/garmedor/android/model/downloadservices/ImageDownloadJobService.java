/*
 * A JobService that drains the shared image download queue held in ServiceData, one intent per
 * job. onStartJob removes the head intent and runs it as an ImageDownloadTask on the thread pool.
 * When the task finishes, the job is reported done, and a successful run schedules the next job so
 * the queue keeps draining. onStopJob cancels a running task, and the cancelled task puts its
 * intent back on the queue so it is not lost.
 */
package com.garmedor.android.model.downloadservices;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;

public class ImageDownloadJobService extends JobService {

    static String TAG = "ImageDownloadJobService";
    AsyncTask<Void, Void, Boolean> runner;
    private ServiceData serviceData;
    private GarmeDorScheduler scheduler;


    public ImageDownloadJobService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        scheduler = GarmeDorScheduler.get(this);
        serviceData = GarmeDorApplication.getInstance().getServiceData();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Log.i(TAG, "Current Count " + serviceData.getImageDownloadQueue().size());
        boolean isStarted = false;
        if (!serviceData.getImageDownloadQueue().isEmpty()) {
            // remove() takes the head of the queue; the element is cast to Intent.
            runner = new ImageDownloadTask((Intent) serviceData.getImageDownloadQueue().remove(), this) {

                @Override
                protected void onCancelled(Boolean aBoolean) {
                    super.onCancelled(aBoolean);
                    Log.i(ImageDownloadJobService.TAG, "Jobs Cancelled");
                    if (intent != null)
                        serviceData.getImageDownloadQueue().add(intent);
                }

                @Override
                protected void onPostExecute(Boolean isSuccessful) {
                    super.onPostExecute(isSuccessful);
                    runner = null;
                    Log.i(ImageDownloadJobService.TAG, "Jobs Done");
                    jobFinished(jobParameters, false);
                    if(isSuccessful){
                        scheduler.scheduleImageDownload();
                    }
                }

            };
            // THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting on
            // AsyncTask's default serial executor.
            runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            isStarted = true;
        }

        return isStarted;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.i(TAG, "Stopping " + serviceData.getImageDownloadQueue().size());
        boolean rescheduleJob = false;
        if (runner != null) {
            runner.cancel(true);
            rescheduleJob = true;
        }
        return rescheduleJob;
    }
}
