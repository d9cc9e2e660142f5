/*
 * Checks a forced logout after a real login. A fresh FlowActivity started with the logout and
 * forced extras must clear the login, show the credentials-logout message and present the username
 * field again.
 */
package com.garmedor.android.ui.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.ui.FlowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogoutFlowTest extends FlowTestBase {

    @Test
    public void forcedLogoutComesBackToLoginWithTheMessage() throws Exception {
        startAtLogin();
        login("consultant@mail.example", "Garden123");
        assertTrue(GarmeDorApplication.getUserManager().isUserLoggedIn());
        Intent logout = new Intent().putExtra("logout", true).putExtra("forced", true);
        // The new activity replaces the shared field, so the later findViewById and getString
        // calls read the screen the logout intent opened.
        activity = Robolectric.buildActivity(FlowActivity.class, logout).setup().get();
        idle();
        assertFalse(GarmeDorApplication.getUserManager().isUserLoggedIn());
        assertEquals(activity.getString(R.string.message_credentials_logout), shownMessage());
        assertNotNull(activity.findViewById(R.id.usernameText));
    }
}
