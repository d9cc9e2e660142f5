/*
 * Walks FlowActivity's login flow with a Robolectric fingerprint sensor that reports hardware and
 * one enrolled print. The first test logs in by password, is offered the fingerprint and signs in
 * with it. It then logs out and signs in again by fingerprint after one failed scan. The second
 * test checks that choosing the password leaves no scan pending. FlowTestBase supplies the stub
 * server, the activity field and the click, idle and job helpers.
 */
package com.garmedor.android.ui.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import com.garmedor.android.R;
import com.garmedor.android.ui.FlowActivity;
import com.garmedor.android.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

public class FingerprintFlowTest extends FlowTestBase {

    @Test
    public void fingerprintOfferedAfterPasswordLoginThenSignsIn() throws Exception {
        ShadowFingerprintManager sensor = enrolledSensor();

        startAtLogin();
        login("consultant@mail.example", "Garden123");
        // After the password login the fingerprint offer shows its first message and no activity
        // has started yet, so the flow waits on the sensor.
        assertEquals(activity.getString(R.string.message_fingerprint_initial), text(R.id.fingerprint_message));
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
        // After this first successful scan, idling the main looper is all it takes for
        // HomeActivity to start.
        sensor.authenticationSucceeds();
        idle();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A new FlowActivity with logout set stands for returning after a logout. It replaces the
        // activity field, so the helpers now act on it.
        activity = Robolectric.buildActivity(FlowActivity.class,
                new Intent().putExtra("logout", true)).setup().get();
        idle();
        assertNotNull(activity.findViewById(R.id.usernameText));
        // A failed scan keeps the prompt up and changes its message to not recognized.
        sensor.authenticationFails();
        idle();
        assertEquals(activity.getString(R.string.message_fingerprint_not_recognized), text(R.id.fingerprint_message));
        sensor.authenticationSucceeds();
        idle();
        // This sign-in goes through a LoginJobService job, so the job is run before the
        // fingerprint view is gone and HomeActivity has started.
        runJobs(com.garmedor.android.model.net.LoginJobService.class);
        assertNull(activity.findViewById(R.id.fingerprint_message));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScanAfterChoosingThePasswordAtLoginIsNotListenedFor() throws Exception {
        ShadowFingerprintManager sensor = enrolledSensor();

        startAtLogin();
        login("consultant@mail.example", "Garden123");
        // Declines the fingerprint offer in favour of the password.
        click(R.id.fingerprint_password);
        activity = Robolectric.buildActivity(FlowActivity.class,
                new Intent().putExtra("logout", true)).setup().get();
        idle();
        click(R.id.fingerprint_password);
        assertNull(activity.findViewById(R.id.fingerprint_message));
        // The sensor has no scan left to answer: the one of the screen left was cancelled.
        assertThrows(IllegalStateException.class, sensor::authenticationSucceeds);
    }

    private ShadowFingerprintManager enrolledSensor() {
        // Sets both the system feature and the shadow's hardware flag, with one default
        // fingerprint, so the app sees a usable, enrolled sensor.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    /**
     * Reads the text of a TextView on the current activity, by id.
     */
    private String text(int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
