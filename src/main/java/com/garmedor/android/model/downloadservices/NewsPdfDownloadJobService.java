/*
 * Runs one queued news PDF request per scheduled job. onStartJob takes the head of the shared
 * ServiceData queue and runs a NewsPdfDownloadTask on the thread pool. The task's callbacks either
 * end the job or put the request back, and onStopJob cancels the running task.
 */
package com.garmedor.android.model.downloadservices;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.AsyncTask;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.model.net.ServiceData;

public class NewsPdfDownloadJobService extends JobService {

	static String TAG = NewsPdfDownloadJobService.class.getSimpleName();
	private ServiceData serviceData;
	/**
	 * Set only while a task is in flight, so onStopJob can tell whether there is work to cancel.
	 */
	AsyncTask<Void, Void, Boolean> runner;
	private GarmeDorScheduler scheduler;

	@Override
	public void onCreate() {
		super.onCreate();
		scheduler = GarmeDorScheduler.get(this);
		serviceData = GarmeDorApplication.getInstance().getServiceData();
	}

	@Override
	public boolean onStartJob(final JobParameters jobParameters) {

		Log.i(TAG, "Current Count " + serviceData.getNewsPdfQueue().size());
		// With an empty queue, false tells the system the job is already done.
		if (!serviceData.getNewsPdfQueue().isEmpty()) {

			runner = new NewsPdfDownloadTask(serviceData.getNewsPdfQueue().remove(), this) {
				@Override
				protected void onCancelled(Boolean more) {
					super.onCancelled(more);
					Log.i(TAG, "Jobs Cancelled");
					// put the unfinished request back so it can be retried
					if(intent != null)
						serviceData.getNewsPdfQueue().add(intent);
				}
				@Override
				protected void onPostExecute(Boolean more) {
					super.onPostExecute(more);
					runner = null;
					Log.i(TAG, "Jobs Done");
					// The job ends without a system reschedule; when the task reports true, a new
					// job is queued through GarmeDorScheduler instead.
					jobFinished(jobParameters, false);
					if(more)
						scheduler.scheduleNewsPdf();
				}

			};

			Void[] params = {};
			runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			// True keeps the job alive until onPostExecute calls jobFinished.
			return true;
		}
		else
			return false;
	}

	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		Log.i(TAG, "Stopping " + serviceData.getNewsPdfQueue().size());
		if(runner != null) {
			runner.cancel(true);
			// True asks the system to reschedule the stopped job.
			return true;
		}
		else return false;
	}
}
