package com.garmedor.android.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.garmedor.android.Config;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.net.LoginJobService;
import com.garmedor.android.scheduler.LoginScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/** Starts the backend replacement and runs the jobs the app schedules, as JobScheduler would. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendJobTest {
    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        com.garmedor.android.start.Host.install();
        server = BackendServer.start();
        System.setProperty(Config.URL_PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The pending job the app scheduled for this service, if any. */
    protected JobInfo pending(Class<? extends JobService> type) {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(type.getName())) {
                return job;
            }
        }
        return null;
    }

    /** Runs the job the app scheduled for this service until it calls jobFinished. */
    protected void runJob(Class<? extends JobService> type) throws InterruptedException {
        JobInfo job = pending(type);
        assertNotNull(type.getSimpleName() + " was not scheduled", job);
        ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(job.getId());
        JobService service = Robolectric.setupService(type);
        if (!service.onStartJob(null)) {
            fail(type.getSimpleName() + " found no work");
        }
        for (int i = 0; i < 600 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!shadowOf(service).getIsJobFinished()) {
            fail(type.getSimpleName() + " did not finish");
        }
    }

    /** A global data run as the app starts it: a catalog query through the provider. */
    protected void runGlobalData() throws InterruptedException {
        app.getContentResolver().query(ModelDescriptor.getUri("Product"), null, null, null, null).close();
        runJob(com.garmedor.android.model.net.ProcessorTreadmill.class);
    }

    /** A login as the login screen's provider queues it, run by the job the app schedules. */
    protected void login(String user, String password) throws InterruptedException {
        Intent intent = new Intent();
        intent.putExtra("username", user);
        intent.putExtra("password", password);
        intent.putExtra("country", "US");
        LoginScheduler.get(app).getLogin(intent);
        runJob(LoginJobService.class);
    }

    /** The first column of the first matching row of a local table, read through the provider. */
    protected String read(String table, String column, String selection, String... args) {
        Uri uri = ModelDescriptor.getLocalUri(table);
        try (Cursor c = app.getContentResolver().query(uri, new String[] { column }, selection, args, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    protected int count(String table) {
        try (Cursor c = app.getContentResolver().query(ModelDescriptor.getLocalUri(table), null, null, null, null)) {
            return c.getCount();
        }
    }
}
