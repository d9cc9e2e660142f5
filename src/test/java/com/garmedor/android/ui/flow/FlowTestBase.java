package com.garmedor.android.ui.flow;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garmedor.android.Config;
import com.garmedor.android.ui.FlowActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.BackendServer;

/** Starts stubs/server, points the app at it and starts FlowActivity as the launcher does. */
@RunWith(RobolectricTestRunner.class)
public abstract class FlowTestBase {
    protected BackendServer server;
    protected FlowActivity activity;

    @Before
    public void startServer() throws Exception {
        com.garmedor.android.start.Host.install();
        server = BackendServer.start();
        System.setProperty(Config.URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected FlowActivity start() {
        activity = Robolectric.buildActivity(FlowActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Starts FlowActivity and accepts the terms a new user sees first. */
    protected void startAtLogin() {
        start();
        click(com.garmedor.android.R.id.accept);
    }

    protected void login(String user, String password) throws Exception {
        type(com.garmedor.android.R.id.usernameText, user);
        type(com.garmedor.android.R.id.passwordText, password);
        click(com.garmedor.android.R.id.loginButton);
        runJobs(com.garmedor.android.model.net.LoginJobService.class);
    }

    /** Runs the scheduled jobs of the given JobService as the system would, and lets their work finish. */
    protected void runJobs(Class<? extends android.app.job.JobService> type) throws Exception {
        android.app.job.JobScheduler scheduler = activity.getSystemService(android.app.job.JobScheduler.class);
        for (android.app.job.JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(type.getName())) {
                scheduler.cancel(job.getId());
                Robolectric.buildService(type).create().get().onStartJob(null);
            }
        }
        settle();
    }

    /** Lets the app's AsyncTasks finish and the main looper run what they post, animations included. */
    protected void settle() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0, i = 0; quiet < 5 && i < 600; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
        }
    }

    /** The message of the alert dialog shown last. */
    protected String shownMessage() {
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
