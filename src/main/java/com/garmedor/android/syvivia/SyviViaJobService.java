/*
 * Runs one queued configuration request per job. onStartJob takes the next Intent from the
 * application's shared SyviVia queue and runs a SyviViaTask on the thread pool. When the task
 * finishes, the job is reported done; if the task returned true, another job is scheduled, so runs
 * repeat until the task reports false. Stopping a job cancels the running task, and its cancel
 * hook puts the Intent back on the queue.
 */
package com.garmedor.android.syvivia;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;

public class SyviViaJobService extends JobService {

    static String TAG = SyviViaJobService.class.getSimpleName();

    AsyncTask<Void, Void, Boolean> runner;

    private ServiceData serviceData;
    private GarmeDorScheduler scheduler;

    public SyviViaJobService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        scheduler = GarmeDorScheduler.get(this);
        serviceData = GarmeDorApplication.getInstance().getServiceData();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {

        Log.i(TAG, "Current Count " + serviceData.getSyviViaQueue().size());

        // Returning false tells JobScheduler no work is running, so an empty queue finishes the
        // job at once.
        boolean processingWork = false;

        if (!serviceData.getSyviViaQueue().isEmpty()) {
            // Run another queue thread
            processingWork = true;

            runner = new SyviViaTask((Intent) serviceData.getSyviViaQueue().remove(), this) {
                @Override
                protected void onCancelled(Boolean aBoolean) {
                    super.onCancelled(aBoolean);

                    Log.i(TAG, "Jobs Cancelled");
                    if (intent != null) {
                        serviceData.getSyviViaQueue().add(intent);
                    }
                }

                @Override
                protected void onPostExecute(Boolean more) {
                    super.onPostExecute(more);

                    runner = null;
                    Log.i(TAG, "Jobs Done");
                    // false means this finished job is not retried; any follow-up run comes only
                    // from scheduleSyviVia below.
                    jobFinished(jobParameters, false);
                    if (more) {
                        scheduler.scheduleSyviVia();
                    }
                }
            };

            runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return processingWork;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.i(TAG, "Stopping " + serviceData.getSyviViaQueue().size());

        if (runner != null) {
            runner.cancel(true);
            // true asks JobScheduler to reschedule the stopped job; the cancelled task has already
            // re-queued its Intent.
            return true;
        }

        return false;
    }
}
