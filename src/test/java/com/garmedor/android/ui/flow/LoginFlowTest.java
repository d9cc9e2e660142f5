/*
 * Drives the flow screen's terms and login steps through helpers inherited from FlowTestBase,
 * reading the shared activity field after each step. Good credentials must start HomeActivity, a
 * refused password must show the expected text and start nothing, and an empty password must be
 * stopped with no job left pending.
 */
package com.garmedor.android.ui.flow;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;

import com.garmedor.android.R;
import com.garmedor.android.ui.HomeActivity;

import org.junit.Test;

public class LoginFlowTest extends FlowTestBase {

    @Test
    public void termsAcceptedThenLoginScreenShows() {
        start();
        assertNotNull(activity.findViewById(R.id.termsURL));
        click(R.id.accept);
        // Accepting must take the terms view out of the hierarchy, not just hide it, because
        // findViewById still finds hidden views and has to return null here.
        assertNull(activity.findViewById(R.id.termsURL));
        assertNotNull(activity.findViewById(R.id.usernameText));
    }

    @Test
    public void goodLoginGoesHome() throws Exception {
        startAtLogin();
        login("consultant@mail.example", "Garden123");
        // Robolectric records each activity the app starts, and this pops the next one, so null
        // means none was started.
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        startAtLogin();
        login("consultant@mail.example", "Weeds456");
        assertEquals("The email address or password you entered is incorrect.", shownMessage());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsRefusedWithoutAsking() throws Exception {
        startAtLogin();
        login("consultant@mail.example", "");
        assertEquals("Password\n", shownMessage());
        assertTrue(activity.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
    }
}
