package com.garmedor.android;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.garmedor.android.model.net.ServiceData;
import com.garmedor.android.scheduler.ForcedUpdateScheduler;
import com.garmedor.android.scheduler.HostPlanScheduler;
import com.garmedor.android.scheduler.ImageDownloadScheduler;
import com.garmedor.android.scheduler.LoginScheduler;

import dagger.Provides;

/**
 * Schedules the job services that work the ServiceData queues. Each queue has one job id, and
 * JobScheduler replaces a pending job with the same id, so any number of requests made before a
 * job runs collapse into one run; a job that finds more work left schedules itself again.
 */
public class GarmeDorScheduler {

    static final int JOB_PROCESSOR = 1, JOB_LOGIN = 2, JOB_IMAGE_DOWNLOAD = 3, JOB_NEWS_PDF = 4,
            JOB_FORCED_UPDATE = 5, JOB_HOST_PLAN = 6, JOB_TREADMILL = 7, JOB_SYVIVIA = 8;

    @dagger.Module(injects = {ForcedUpdateScheduler.class, HostPlanScheduler.class,
            ImageDownloadScheduler.class, LoginScheduler.class})
    public static class SchedulerModule {
        private final Context context;

        public SchedulerModule(Context context) {
            this.context = context;
        }

        @Provides GarmeDorScheduler getScheduler() {
            return GarmeDorScheduler.get(context);
        }

        @Provides ServiceData getServiceData() {
            return GarmeDorApplication.getInstance().getServiceData();
        }
    }

    private final Context context;

    GarmeDorScheduler(Context context) {
        this.context = context;
    }

    public static GarmeDorScheduler get(Context context) {
        return new GarmeDorScheduler(context.getApplicationContext());
    }

    public void requestLogin() {
        scheduleLogin();
    }

    public void requestForcedUpdate() {
        scheduleForcedUpdate();
    }

    public void requestHostPlan() {
        scheduleHostPlan();
    }

    public void requestImageDownload() {
        scheduleImageDownload();
    }

    /** ProcessorTreadmill works the high and normal priority processor queues. */
    public void scheduleProcessor() {
        schedule(JOB_PROCESSOR, "com.garmedor.android.model.net.ProcessorTreadmill", false);
    }

    /** Login falls back to the cached credentials offline, so it runs without a network. */
    public void scheduleLogin() {
        schedule(JOB_LOGIN, "com.garmedor.android.model.net.LoginJobService", false);
    }

    public void scheduleImageDownload() {
        schedule(JOB_IMAGE_DOWNLOAD, "com.garmedor.android.model.downloadservices.ImageDownloadJobService", true);
    }

    public void scheduleNewsPdf() {
        schedule(JOB_NEWS_PDF, "com.garmedor.android.model.downloadservices.NewsPdfDownloadJobService", true);
    }

    public void scheduleForcedUpdate() {
        schedule(JOB_FORCED_UPDATE, "com.garmedor.android.util.version.ForcedUpdateJobService", true);
    }

    public void scheduleHostPlan() {
        schedule(JOB_HOST_PLAN, "com.garmedor.android.net.hostplanservices.HostPlanJobService", true);
    }

    /** The treadmill machines check the connection themselves and answer offline. */
    public void scheduleTreadmill() {
        schedule(JOB_TREADMILL, "com.garmedor.android.treadmill.TreadmillJobService", false);
    }

    /** The card reader configuration is read from the device. */
    public void scheduleSyviVia() {
        schedule(JOB_SYVIVIA, "com.garmedor.android.syvivia.SyviViaJobService", false);
    }

    private void schedule(int jobId, String jobService, boolean needsNetwork) {
        JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, jobService));
        if (needsNetwork) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        } else {
            builder.setOverrideDeadline(0);
        }
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }
}
