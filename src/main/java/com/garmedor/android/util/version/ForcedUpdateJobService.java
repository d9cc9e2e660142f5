/*
 * Runs as a scheduled job that takes one forced-update intent per run from the shared ServiceData
 * queue. onStartJob removes the head intent and runs a ForcedUpdateTask on the thread pool,
 * staying active until onPostExecute calls jobFinished. onStopJob cancels the running task, and
 * that cancellation puts the intent back on the queue.
 */
package com.garmedor.android.util.version;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;

public class ForcedUpdateJobService extends JobService {

    static String TAG = "ForcedUpdateJobService";

    AsyncTask<Void, Void, Boolean> runner;

    private GarmeDorScheduler scheduler;
    private ServiceData serviceData;

    @Override
    public void onCreate() {
        super.onCreate();
        scheduler = GarmeDorScheduler.get(this);
        serviceData = GarmeDorApplication.getInstance().getServiceData();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // Returning false with an empty queue tells the system no work is in progress.
        boolean ret = false;

        Log.i(TAG, "Current Count " + serviceData.getForcedUpdateQueue().size());

        if (!serviceData.getForcedUpdateQueue().isEmpty()) {
            ret = true;

            runner = new ForcedUpdateTask((Intent) serviceData.getForcedUpdateQueue().remove(), ForcedUpdateJobService.this) {
                @Override
                protected void onCancelled(Boolean aBoolean) {
                    super.onCancelled(aBoolean);
                    Log.i(TAG, "Jobs Cancelled");
                    if (intent != null) {
                        serviceData.getForcedUpdateQueue().add(intent);
                    }
                }

                @Override
                protected void onPostExecute(Boolean more) {
                    super.onPostExecute(more);
                    runner = null;
                    Log.i(TAG, "Jobs Done");
                    // Passing false means the system does not reschedule the job; any follow-up
                    // run comes from scheduleForcedUpdate.
                    jobFinished(jobParameters, false);
                    // ForcedUpdateTask always returns true, so every completed run schedules
                    // another job.
                    if (more) {
                        scheduler.scheduleForcedUpdate();
                    }
                }
            };

            runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return ret;
    }

    @Override
    public boolean onStopJob(final JobParameters jobParameters) {
        boolean ret = false;
        Log.i(TAG, "Stopping " + serviceData.getForcedUpdateQueue().size());
        if (runner != null) {
            ret = true;
            runner.cancel(true);
        }
        return ret;
    }

}
