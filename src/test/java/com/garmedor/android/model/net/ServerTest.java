package com.garmedor.android.model.net;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;

import com.garmedor.android.Config;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.scheduler.ProcessorScheduler;
import com.garmedor.android.treadmill.TreadmillJobService;

import static org.robolectric.Shadows.shadowOf;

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

    /** Writes a show to the local database as the new show form does; returns its row id. */
    protected long makeShow(String name) {
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        values.put("typeUID", 1);
        values.put("number", 1);
        values.put("name", name);
        values.put("startDate", now);
        values.put("endDate", now + 3600000);
        values.put("closeDate", now + 86400000);
        values.put("status", Show.ShowStatus.NO_ACTIVITY.ordinal());
        for (String part : new String[] {"show", "shipTo"}) {
            values.put(part + "FirstName", "Ann");
            values.put(part + "LastName", "Lee");
            values.put(part + "Address1", "1 Elm St");
            values.put(part + "City", "Springfield");
            values.put(part + "State", "IL");
            values.put(part + "Zip", "62701");
            values.put(part + "Country", "US");
        }
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        return ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("Show"), values));
    }

    /** Queues a processor intent as the app does and works the processor and treadmill queues until both are empty. */
    protected void process(Intent intent) {
        ProcessorScheduler.get(RuntimeEnvironment.getApplication()).highPriorityProcessor(intent);
        drain();
    }

    /** Works the processor and treadmill queues until both are empty. */
    public static void drain() {
        ProcessorTreadmill processors = Robolectric.setupService(ProcessorTreadmill.class);
        TreadmillJobService machines = Robolectric.setupService(TreadmillJobService.class);
        boolean worked = true;
        while (worked) {
            worked = processors.onStartJob(null) | machines.onStartJob(null);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Runs the RestService intents the app started, as RestService does on its worker thread. */
    protected void runStartedServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (RestService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.setupService(RestService.class).onHandleIntent(started);
            }
        }
    }

    /** Writes a guest of the show with an empty order as the guest form does; returns the guest's row id. */
    protected long makeGuest(long showId, String firstName) {
        ContentValues guest = new ContentValues();
        guest.put("showUID", showId);
        guest.put("firstName", firstName);
        guest.put("lastName", "Cole");
        guest.put("email", firstName.toLowerCase() + "@mail.example");
        guest.put("state", "IL");
        guest.put("preferredPhone", 0);
        Application app = RuntimeEnvironment.getApplication();
        long guestId = ContentUris.parseId(app.getContentResolver().insert(ModelDescriptor.getUri("ShowGuest"), guest));
        Order.createNewOrder(app, guestId);
        return guestId;
    }
}
