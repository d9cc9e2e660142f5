package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.garmedor.android.R;
import com.garmedor.android.model.net.ProcessorTreadmill;
import com.garmedor.android.treadmill.TreadmillJobService;
import com.garmedor.android.ui.widget.FormDateTime;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormHintSpinner;
import com.garmedor.android.ui.widget.TitleBar;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest extends LoggedInScreenTest {

    /** Opens the add form and fills it as the consultant does, start an hour ahead. */
    private EventActivity fillNewEvent(long pStart, long pEnd) {
        EventActivity aScreen = Robolectric.buildActivity(EventActivity.class, new Intent().putExtra("add", true)).setup().get();
        ((FormEditText) aScreen.findViewById(R.id.title)).setText("Open house");
        ((FormHintSpinner) aScreen.findViewById(R.id.typeSpinner)).setSelection(0);
        ((FormHintSpinner) aScreen.findViewById(R.id.makeThisEventSpinner)).setSelection(1);
        ((FormDateTime) aScreen.findViewById(R.id.startDateAndTime)).setTimeInMillis(pStart);
        ((FormDateTime) aScreen.findViewById(R.id.endTime)).setTimeInMillis(pEnd);
        ((EditText) aScreen.findViewById(R.id.notes)).setText("Bring samples");
        return aScreen;
    }

    private static void done(EventActivity pScreen) {
        ((TitleBar) pScreen.findViewById(R.id.titleBar)).getRightView().performClick();
    }

    /** Works the processor and treadmill queues until both are empty. */
    private static void drain() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ProcessorTreadmill aProcessors = Robolectric.setupService(ProcessorTreadmill.class);
        TreadmillJobService aMachines = Robolectric.setupService(TreadmillJobService.class);
        while (aProcessors.onStartJob(null) | aMachines.onStartJob(null)) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aNewEventIsStoredAndSyncedUp() {
        long aStart = System.currentTimeMillis() + 3600000;
        EventActivity aScreen = fillNewEvent(aStart, aStart + 3600000);
        done(aScreen);
        assertTrue(aScreen.isFinishing());
        drain();

        List<JsonObject> aKept = server.collection("calendarEvents");
        assertEquals(1, aKept.size());
        assertEquals("Open house", aKept.get(0).get("title").getAsString());
        assertEquals("Bring samples", aKept.get(0).get("notes").getAsString());
    }
}
