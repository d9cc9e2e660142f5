/*
 * Starts the consultant-info request through RestService, checks that the fetched first name and
 * the auto-send flag reached the local provider, then flips the flag through the preference
 * updater and checks that the stub server and the local copy both follow. Each step that starts a
 * RestService intent must be followed by runStartedServices, which is what actually runs the
 * started intents.
 */
package com.garmedor.android.model.net;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.android.ui.fragment.preference.UpdateAutoSendImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConsultantInfoTest extends ServerTest {

    @Test
    public void consultantInfoIsReadAndAutoSendUpdated() {
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, RestService.class).setAction(ConsultantInfoProcessor.NAME));
        runStartedServices();
        // The flag is read from the server before the flip, so the test holds whichever value the
        // stub starts with.
        boolean autoSend = server.isAutoSend();
        try (Cursor c = app.getContentResolver().query(ModelDescriptor.getUri("ConsultantInfo"), new String[] {"firstName"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("Dana", c.getString(0));
        }
        assertEquals(autoSend, ConsultantInfo.getAutoSendReceipt(app.getContentResolver()));

        // Negating the current value makes sure the update is a real change in either starting
        // state.
        new UpdateAutoSendImpl(app).update(!autoSend);
        runStartedServices();

        assertEquals(!autoSend, server.isAutoSend());
        assertEquals(!autoSend, ConsultantInfo.getAutoSendReceipt(app.getContentResolver()));
    }
}
