/*
 * Checks two server notices. Maintenance mode keeps the global data run from filling the catalog.
 * A minimum version above the installed app makes the forced-update job open its dialog.
 */
package com.garmedor.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.ui.ForcedUpdateDialogActivity;
import com.garmedor.android.util.version.ForcedUpdateJobService;

import org.junit.Test;

public class NoticesJobTest extends BackendJobTest {

    @Test
    public void maintenanceIsReportedAndHoldsBackTheGlobalDataRun() throws Exception {
        server.setMaintenance(true);
        runGlobalData();
        MaintenanceServices maintenance = MaintenanceServices.get(app);
        assertTrue(maintenance.isMaintenanceActive());
        assertEquals("The service is down for maintenance. Please try again later.", maintenance.getMaintenanceMessage());
        // No Product rows means the catalog was not loaded while maintenance was on.
        assertEquals(0, count("Product"));
    }

    @Test
    public void anAppOlderThanTheServersMinimumOpensTheForcedUpdateDialog() throws Exception {
        server.setMinVersion("2.5");
        login("consultant@mail.example", "Garden123");
        // runJob fails unless the job is pending, so this also checks that the login scheduled the
        // forced-update job.
        runJob(ForcedUpdateJobService.class);
        // The dialog is checked through the next activity started on the application, by its class
        // and its MESSAGE extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ForcedUpdateDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("This version of the app is no longer supported. Please update to version 2.5 or later.",
                started.getStringExtra(ForcedUpdateDialogActivity.MESSAGE));
    }
}
