package com.garmedor.android.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;

import com.garmedor.android.GarmeDorApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

/**
 * A consultant logged in as LoginTask leaves one, with the backend replacement running for the
 * calls the screens make; screens' loaders are waited for.
 */
abstract class LoggedInScreenTest {
    ContentResolver resolver;
    BackendServer server;

    @Before
    public void logIn() throws Exception {
        server = BackendServer.start();
        System.setProperty(com.garmedor.android.Config.URL_PROPERTY, server.url());
        GarmeDorApplication.getUserManager().setCurrentUser("consultant@mail.example", "Garden123", "US");
        GarmeDorApplication.getUserManager().setAuthenticatedOrError(1);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Loaders run on background threads and deliver on the main looper. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
