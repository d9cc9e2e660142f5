/*
 * Runs one queued login intent per job start on a LoginTask in the shared thread pool. onCreate
 * fetches the scheduler and the service data, and onStartJob injects dependencies only when the
 * login queue has work. When the task completes, the job is finished without a retry, and a new
 * login job is scheduled if the task reports more. A cancelled task puts its intent back on the
 * queue.
 */
package com.garmedor.android.model.net;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.util.UserManager;

import javax.inject.Inject;

public class LoginJobService extends JobService {

    static String TAG = "LoginJobService";
    private AsyncTask<Void,Void,Boolean> runner;
    private ServiceData serviceData;
    private GarmeDorScheduler scheduler;
    @Inject
    public UserManager userManager;
    @Inject
    public WebServices webServices;

    public LoginJobService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.scheduler = GarmeDorScheduler.get(this);
        this.serviceData = GarmeDorApplication.getInstance().getServiceData();
    }

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        Log.i(TAG,"Current Count "+serviceData.getLoginQueue().size());
        boolean running = false;
        if(!serviceData.getLoginQueue().isEmpty()){
            GarmeDorApplication.getInstance().inject(this);
            // The intent leaves the queue before the task starts, so a second start does not take
            // the same login, and onCancelled must re-add it.
            runner = new LoginTask((Intent) serviceData.getLoginQueue().remove(),this,userManager,webServices){
                @Override
                protected void onCancelled(Boolean aBoolean) {
                    super.onCancelled(aBoolean);
                    Log.i(TAG,"Jobs Cancelled");
                    // put the unfinished login back in the queue
                    if(intent != null){
                        LoginJobService.this.serviceData.getLoginQueue().add(intent);
                    }
                }

                @Override
                protected void onPostExecute(Boolean more) {
                    super.onPostExecute(more);
                    LoginJobService.this.runner = null;
                    Log.i(TAG,"Jobs Done");
                    // Passing false asks the system not to retry this job; any follow-up work goes
                    // through scheduleLogin instead.
                    LoginJobService.this.jobFinished(jobParameters,false);
                    if(more) LoginJobService.this.scheduler.scheduleLogin();
                }
            };
            runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            running = true;
        }
        // Returning true tells the system the work goes on in the background until jobFinished is
        // called; returning false for an empty queue ends the job at once.
        return running;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        boolean retry = true;
        Log.i(TAG,"Stopping " + serviceData.getLoginQueue().size());

        // A retry is requested only when a task was still running; onPostExecute clears runner, so
        // a finished job reports nothing to redo.
        if(runner != null) {
            runner.cancel(true);
        } else {
            retry = false;
        }
        return retry;
    }
}
