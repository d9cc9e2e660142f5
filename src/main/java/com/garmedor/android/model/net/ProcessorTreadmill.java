/*
 * Runs one queued intent per scheduled job. Each job start takes the next intent from ServiceData,
 * high priority first, and hands it to ProcessorHandler on an AsyncTask thread. The fields are
 * filled in onCreate from a fresh object graph, before any job callback reads them. When the task
 * completes, it reports the job done and asks the scheduler for another run, so the queues drain
 * one job at a time. Stopping a job cancels the running task, and the task's cancel callback puts
 * the intent back on the high priority queue.
 */
package com.garmedor.android.model.net;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.GarmeDorScheduler;
import com.garmedor.android.util.ExtrasUtil;

import dagger.ObjectGraph;
import dagger.Provides;

import javax.inject.Inject;

public class ProcessorTreadmill extends JobService {

	private static final String TAG = "ProcessorTreadmill";

	@dagger.Module(injects = ProcessorTreadmill.class)
	static class ProcessorTreadmillModule {


		Context context;

		ProcessorTreadmillModule(Context context) {
			this.context = context;
		}

		@Provides ServiceData getServiceData(GarmeDorApplication application) {
			return application.getServiceData();
		}

		@Provides GarmeDorApplication getApplication() {
			return GarmeDorApplication.getInstance();
		}

		@Provides ProcessorHandler getHandle(GarmeDorApplication application) {
			return application.get(ProcessorHandler.class);
		}

		@Provides GarmeDorScheduler getScheduler() {
			return GarmeDorScheduler.get(context);
		}
	}

	@Inject ServiceData serviceData;
	@Inject ProcessorHandler handler;
	@Inject
	GarmeDorScheduler scheduler;

	@Inject ExtrasUtil extrasUtil;

	/**
	 * Sentinel value compared by identity in onStartJob; its action is never handled.
	 */
	private static final Intent NO_INTENT = new Intent("No_Intent_EXISTS");

	@Override
	public void onCreate() {
		super.onCreate();
		// Builds one graph per service instance with this service as the module context. inject
		// must finish before onStartJob uses serviceData, handler, scheduler or extrasUtil.
		ObjectGraph.create(new ProcessorTreadmillModule(this)).inject(this);
	}

	private boolean hasIntentAvailable() {
		return !serviceData.getHighPriority().isEmpty() || !serviceData.getNormalPriority().isEmpty();
	}

	private Intent getTargetIntent() {
		if (!serviceData.getHighPriority().isEmpty()) {
			return serviceData.getHighPriority().remove();
		}
		if (!serviceData.getNormalPriority().isEmpty()) {
			return serviceData.getNormalPriority().remove();
		}
		return NO_INTENT;
	}

	/**
	 * Holds the task for the job in flight so onStopJob can cancel it. onPostExecute resets it to
	 * null.
	 */
	private AsyncTask<Void, Void, Boolean> runner;

	@Override
	public boolean onStartJob(final JobParameters params) {
		boolean fired = false;
		Log.i(TAG, "Cycling Service " +
				"Normal: " + serviceData.getNormalPriority().size() +
				" PriorityItems: " + serviceData.getHighPriority().size());
		if (hasIntentAvailable()) {
			final Intent target = getTargetIntent();
			// Identity check against the sentinel, which getTargetIntent returns only when both
			// queues are empty.
			if (target != NO_INTENT) {
				Log.i(TAG, "Queueing " + target.getAction() + ": " + extrasUtil.formatExtras(target));
				fired = true;
				runner = new AsyncTask<Void, Void, Boolean>() {
					@Override
					protected Boolean doInBackground(Void ... p) {
						Log.i(TAG, "Executing " + target.getAction());
						handler.handleIntent(target);
						return true;
					}
					@Override
					protected void onCancelled(Boolean result) {
						super.onCancelled(result);
						// Put the intent back on the high priority queue
						serviceData.getHighPriority().add(target);
					}
					@Override
					protected void onPostExecute(Boolean result) {
						super.onPostExecute(result);
						runner = null;
						Log.i(TAG, "Finishing Job");
						// false tells JobScheduler not to reschedule this job. The next run comes
						// from scheduleProcessor, and since doInBackground returns true, that runs
						// after every completed task.
						jobFinished(params, false);
						if (result) {
							scheduler.scheduleProcessor();
						}
					}
				};
				runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
		// true keeps the job open until jobFinished is called. false, when no intent was taken,
		// ends the job at once.
		return fired;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		Log.i(TAG, "Stop Job");
		if (runner != null) {
			runner.cancel(true);
			// true asks JobScheduler to reschedule the stopped job.
			return true;
		} else {
			return false;
		}
	}
}
