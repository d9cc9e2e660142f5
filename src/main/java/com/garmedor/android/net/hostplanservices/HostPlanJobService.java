/*
 * Runs one queued host-plan request per scheduled job. onStartJob takes the next intent from the
 * application-wide host-plan queue and runs a HostPlanTask on the thread pool. If cancelled, the
 * task puts its intent back on the queue. When it finishes, it ends the job and asks the scheduler
 * for another run if it returned true.
 */
package com.garmedor.android.net.hostplanservices;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;

public class HostPlanJobService extends JobService {



    static String TAG = "HostPlanJobService";

    /**
     * Set while a task is in flight and cleared when it finishes, so onStopJob knows whether there
     * is anything to cancel.
     */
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
        Log.i(TAG, "Current Count " + serviceData.getHostPlanQueue().size());
        boolean success = false;

        if (!serviceData.getHostPlanQueue().isEmpty()) {
            runner = new HostPlanTask(serviceData.getHostPlanQueue().remove(), this) {

                @Override
                protected void onCancelled(Boolean aBoolean) {
                    super.onCancelled(aBoolean);
                    Log.i(TAG, "Jobs Cancelled");
                    // Putting the intent back keeps a cancelled request from being lost from the
                    // shared queue.
                    if (intent != null) serviceData.getHostPlanQueue().add(intent);
                }

                @Override
                protected void onPostExecute(Boolean more) {
                    super.onPostExecute(more);
                    HostPlanJobService.this.runner = null;
                    Log.i(TAG, "Jobs Done");

                    // Passing false asks the system not to reschedule; the next run is requested
                    // explicitly below only when the task returned true.
                    jobFinished(jobParameters, false);
                    if ((more)) scheduler.scheduleHostPlan();
                }
            };

            runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            success = true;
        }

        return success;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        boolean running = true;
        Log.i(TAG, "Stopping " + serviceData.getHostPlanQueue().size());
        if (runner != null) {
            runner.cancel(true);
        } else {
            running = false;
        }
        return running;
    }


}
