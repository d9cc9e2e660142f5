package com.garmedor.android.model.net;

import android.content.Intent;

import com.garmedor.android.Config;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.scheduler.ProcessorScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.BackendServer;

/** Runs against the backend replacement as the logged in consultant; the treadmill runs queued work in line. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        System.setProperty(Config.URL_PROPERTY, server.url());
        GarmeDorApplication.getUserManager().setCurrentUser("consultant@mail.example", "Garden123", "US");
        GarmeDorApplication.getUserManager().setAuthenticatedOrError(1);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Queues a processor intent as the app does and works the queues until empty. */
    protected void process(Intent intent) {
        ProcessorScheduler.get(RuntimeEnvironment.getApplication()).highPriorityProcessor(intent);
        ProcessorTreadmill treadmill = Robolectric.setupService(ProcessorTreadmill.class);
        while (treadmill.onStartJob(null)) {
            ShadowLooper.idleMainLooper();
        }
    }
}
