/*
 * Walks a password reset from the login screen. The typed address must be on the fake server once
 * the TreadmillJobService jobs have run, and the header must then read the email-sent label.
 */
package com.garmedor.android.ui.flow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.treadmill.TreadmillJobService;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class PasswordResetFlowTest extends FlowTestBase {

    @Test
    public void resetRequestReachesTheServerAndSuccessShows() throws Exception {
        startAtLogin();
        type(R.id.usernameText, "consultant@mail.example");
        click(R.id.password_help);
        // Picks the first entry of the most recent alert dialog, the one the password help button
        // is expected to open.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        click(R.id.buttonSend);
        runJobs(TreadmillJobService.class);
        assertEquals(List.of("consultant@mail.example"), server.resetRequests());
        assertEquals(activity.getString(R.string.label_email_sent), ((TextView) activity.findViewById(R.id.headerText)).getText().toString());
    }
}
