/*
 * Checks login end to end through the job the app schedules. Before each test the login screen's
 * receiver is registered, and its presenter keeps the last LoginEvent, so tests can read both the
 * event and the stored user. The cases are a good login and what it schedules, the intervals
 * stored on a first login, a login with the server stopped after an earlier success, and a refused
 * password.
 */
package com.garmedor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.data.event.LoginEvent;
import com.garmedor.android.datasource.hostplan.HostPlanDataSource;
import com.garmedor.android.logic.FrontDoorLoginPresenter;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.net.hostplanservices.HostPlanJobService;
import com.garmedor.android.receiver.LoginReceiver;
import com.garmedor.android.syvivia.SyviViaJobService;
import com.garmedor.android.util.UserManager;

import com.garmedor.android.model.net.RestService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginJobTest extends BackendJobTest {
    /**
     * Stays null until a LOGIN_COMPLETE broadcast reaches the receiver, so a test that reads one
     * of its fields fails if none arrived.
     */
    private LoginEvent event;

    /** The login screen's receiver, as FrontDoorLoginView registers it; its presenter keeps the event. */
    @Before
    public void listen() {
        // The presenter is built with null collaborators, and only onLoginEvent is overridden.
        FrontDoorLoginPresenter presenter = new FrontDoorLoginPresenter(null, null, null, null, null) {
            @Override
            public void onLoginEvent(LoginEvent loginEvent) {
                event = loginEvent;
            }
        };
        IntentFilter filter = new IntentFilter("com.garmedor.android.LOGIN_COMPLETE");
        // An IntentFilter matches a broadcast only if it holds every category the broadcast
        // carries, so the default category is added to match broadcasts sent with it.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        app.registerReceiver(new LoginReceiver(presenter), filter);
    }

    private void loginAndDeliver(String password) throws InterruptedException {
        login("consultant@mail.example", password);
        // Broadcasts to registered receivers are delivered on the main looper, so the looper is
        // idled before the event is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goodLoginStoresTheUserAndStartsTheHostPlanAndCardReaderJobs() throws Exception {
        loginAndDeliver("Garden123");
        UserManager users = GarmeDorApplication.getUserManager();
        assertTrue(event.isLoggedIn);
        assertTrue(users.isUserLoggedIn());
        assertEquals("consultant@mail.example", users.getUserName());
        assertEquals("Garden123", read("AppUser", "Password", "Username=?", "consultant@mail.example"));
        // Both jobs must be pending after a good login. The host plan job is then run and must
        // leave a host plan hash behind.
        assertNotNull(pending(HostPlanJobService.class));
        assertNotNull(pending(SyviViaJobService.class));
        runJob(HostPlanJobService.class);
        assertNotNull(new HostPlanDataSource(app.getContentResolver()).getHostPlanDataHash());

        // After login the screen asks RestService for the consultant's details, sent with the
        // stored user's credentials (AuthInterceptor).
        Robolectric.buildService(RestService.class, new Intent("com.garmedor.android.ConsultantInfo")).create().startCommand(0, 1);
        // Polls for up to 200 × 50 ms, ten seconds in all, until a ConsultantInfo row appears.
        for (int i = 0; i < 200 && count("ConsultantInfo") == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, count("ConsultantInfo"));
        assertTrue(users.isUserLoggedIn());
    }

    @Test
    public void aFirstLoginKeepsTheConfigsIntervalsForTheUser() throws Exception {
        loginAndDeliver("Garden123");
        assertEquals(300L, TPCPreferenceManager.getShowListInterval(app));
    }

    @Test
    public void theCachedLoginLetsTheConsultantInWhenTheServerIsUnreachable() throws Exception {
        loginAndDeliver("Garden123");
        server.stop();
        // Clearing the event means the assertions below see only the second login, made with the
        // server stopped.
        event = null;
        loginAndDeliver("Garden123");
        assertTrue(event.isLoggedIn);
        assertTrue(GarmeDorApplication.getUserManager().isUserLoggedIn());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // This password differs from the good one only in the case of its first letter.
        loginAndDeliver("garden123");
        assertFalse(event.isLoggedIn);
        assertEquals(LoginEvent.ErrorType.FourOhOne, event.errorType);
        assertEquals("The email address or password you entered is incorrect.", event.error);
        assertFalse(GarmeDorApplication.getUserManager().isUserLoggedIn());
        // A refused login leaves no host plan job pending.
        assertEquals(null, pending(HostPlanJobService.class));
    }
}
