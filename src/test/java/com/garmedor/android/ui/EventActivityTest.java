/*
 * Robolectric tests of the event form: add, refuse a bad time range, edit, and delete. They check
 * the fake server's calendarEvents collection after the queues drain. fillNewEvent opens an add
 * form and fills it. editStoredEvent saves one such event and reopens it by title through
 * openToEdit. done presses the title bar's right button, which saves. A local drain runs
 * AsyncTasks inline and then works the processor queues, so each change reaches the server before
 * the assertions.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class EventActivityTest extends LoggedInScreenTest {

    /** Opens the add form and fills it as the consultant does, start an hour ahead. */
    private EventActivity fillNewEvent(long pStart, long pEnd) {
        // The "add" extra opens an empty form. The fields are then filled directly, as a user
        // would type them.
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
        // AsyncTasks must run inline before draining, or work they hand to the queues would not
        // yet be there.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        com.garmedor.android.model.net.ServerTest.drain();
    }

    @Test
    public void aNewEventIsStoredAndSyncedUp() {
        // 3600000 ms is one hour, so the event starts an hour from now and lasts an hour.
        long aStart = System.currentTimeMillis() + 3600000;
        EventActivity aScreen = fillNewEvent(aStart, aStart + 3600000);
        done(aScreen);
        // A finishing screen shows the form was accepted. The drain then pushes the new event up.
        assertTrue(aScreen.isFinishing());
        drain();

        List<JsonObject> aKept = server.collection("calendarEvents");
        assertEquals(1, aKept.size());
        assertEquals("Open house", aKept.get(0).get("title").getAsString());
        assertEquals("Bring samples", aKept.get(0).get("notes").getAsString());
    }

    @Test
    public void anEndBeforeItsStartIsRefused() {
        long aStart = System.currentTimeMillis() + 7200000;
        // Starts two hours ahead and ends one hour ahead. The end is still in the future, so only
        // the end being before the start can cause the refusal.
        EventActivity aScreen = fillNewEvent(aStart, aStart - 3600000);
        done(aScreen);

        // The refused form stays open and shows the invalid-end-time message.
        assertFalse(aScreen.isFinishing());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains(aScreen.getString(R.string.message_invalid_end_time)));
        // Draining after the refusal shows that nothing was queued for upload.
        drain();
        assertEquals(0, server.collection("calendarEvents").size());
    }

    /** The app's event with the title, opened on the edit form. */
    private EventActivity openToEdit(String pTitle) {
        // Finds the event by exact title and takes the _id of the first match. The assertion fails
        // the test if no row has that title.
        Cursor aRows = resolver.query(ModelDescriptor.getUri("CalendarEvent"), null, "title = ?", new String[] {pTitle}, null);
        assertTrue(aRows.moveToFirst());
        long aId = aRows.getLong(aRows.getColumnIndex("_id"));
        aRows.close();
        // The "edit" extra with calendarEventId opens the stored event on the edit form.
        return Robolectric.buildActivity(EventActivity.class,
                new Intent().putExtra("edit", true).putExtra("calendarEventId", aId)).setup().get();
    }

    /** An event already synced up, opened on the edit form (the calendar also holds the server's show). */
    private EventActivity editStoredEvent() {
        long aStart = System.currentTimeMillis() + 3600000;
        // Saves a new event and drains so it is on the server before it is reopened.
        done(fillNewEvent(aStart, aStart + 3600000));
        drain();
        return openToEdit("Open house");
    }

    @Test
    public void aShowsEventEditedInTheAppKeepsItsTitleAndTheServerHoldsIt() throws Exception {
        // the calendar's query starts the calendar sync, which brings the data file's show down as its event
        Robolectric.buildActivity(MyCalendarActivity.class).setup();
        // Settles so the calendar's query, and the sync it starts, are queued. Draining then
        // stores the server's show as a local event.
        settle();
        drain();
        // "Spring Cooking Show" is the event that the sync brought down from the server's data.
        EventActivity aScreen = openToEdit("Spring Cooking Show");
        ((FormEditText) aScreen.findViewById(R.id.title)).setText("Spring Cooking Show - bring aprons");
        done(aScreen);
        drain();
        // Opening the calendar again runs the sync a second time. This checks that the sync
        // neither overwrites the local edit nor adds a second row.
        Robolectric.buildActivity(MyCalendarActivity.class).setup();
        settle();
        drain();

        Cursor aRows = resolver.query(ModelDescriptor.getUri("CalendarEvent"), null, "title LIKE ?", new String[] {"Spring Cooking Show%"}, null);
        // The LIKE prefix would match both the old and the new title, so a count of 1 rules out a
        // duplicate.
        assertEquals(1, aRows.getCount());
        aRows.moveToFirst();
        assertEquals("Spring Cooking Show - bring aprons", aRows.getString(aRows.getColumnIndex("title")));
        aRows.close();
        List<JsonObject> aKept = server.collection("calendarEvents");
        assertEquals(1, aKept.size());
        assertEquals("Spring Cooking Show - bring aprons", aKept.get(0).get("title").getAsString());
    }

    @Test
    public void anEditedEventIsSyncedUp() {
        // The reopened form must show the saved title before it is changed.
        EventActivity aScreen = editStoredEvent();
        FormEditText aTitle = aScreen.findViewById(R.id.title);
        assertEquals("Open house", aTitle.getText().toString());
        aTitle.setText("Open house moved");
        done(aScreen);
        drain();

        List<JsonObject> aKept = server.collection("calendarEvents");
        assertEquals(1, aKept.size());
        assertEquals("Open house moved", aKept.get(0).get("title").getAsString());
    }

    @Test
    public void aDeletedEventLeavesTheServer() {
        EventActivity aScreen = editStoredEvent();
        // Delete asks for confirmation. After the positive button is clicked, the main looper is
        // idled so the posted delete and finish run.
        aScreen.findViewById(R.id.deleteEvent).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(aScreen.isFinishing());
        drain();

        // After draining, the deleted event is gone from the server's collection.
        assertEquals(0, server.collection("calendarEvents").size());
    }
}
