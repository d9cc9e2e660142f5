/*
 * Job service that runs one request from the shared treadmill queue per job: onStartJob takes the
 * next intent from ServiceData and runs it in an IntentTask on the thread pool. When the task
 * finishes the job is ended without a retry and GarmeDorScheduler is asked to schedule the next
 * run; if the job is stopped, the task is cancelled and its intent goes back on the queue.
 */
package com.garmedor.android.treadmill;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;

public class TreadmillJobService extends JobService {
    static String TAG = "TreadmillJobService";
    private GarmeDorScheduler scheduler;
    private ServiceData serviceData;
    /**
     * Set when a task starts and cleared when it completes; onStopJob uses it to decide whether
     * there is work to cancel.
     */
    AsyncTask<Void, Void, Boolean> runner;

    @Override
    public void onCreate() {
        super.onCreate();
        scheduler = GarmeDorScheduler.get(this);
        serviceData = GarmeDorApplication.getInstance().getServiceData();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParams) {
        Log.i(TAG, "Current Count " + serviceData.getTreadmill().size());
        boolean result;
        if (!serviceData.getTreadmill().isEmpty()) {
            // The intent leaves the queue before it runs, and only onCancelled adds it back.
            runner = new IntentTask((Intent) serviceData.getTreadmill().remove(), this) {
                @Override
                protected void onCancelled(Boolean aBoolean) {
                    super.onCancelled(aBoolean);
                    Log.i(TAG, "Jobs Cancelled");
                    // Put the unfinished intent back on the queue
                    if (intent != null) {
                        serviceData.getTreadmill().add(intent);
                    }
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    super.onPostExecute(aBoolean);
                    runner = null;
                    Log.i(TAG, "Jobs Done");
                    // false tells JobScheduler not to retry this job; further work is started
                    // through scheduleTreadmill instead.
                    jobFinished(jobParams, false);
                    if (aBoolean) {
                        scheduler.scheduleTreadmill();
                    }
                }
            };
            runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // true keeps the job alive until jobFinished is called from onPostExecute.
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "Stopping " + serviceData.getTreadmill().size());
        boolean result;
        if (runner != null) {
            runner.cancel(true);
            // Returning true asks JobScheduler to reschedule the stopped job.
            result = true;
        } else {
            result = false;
        }

        return result;
    }

}
