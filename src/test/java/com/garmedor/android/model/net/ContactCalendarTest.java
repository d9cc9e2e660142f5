/*
 * Checks that contacts and calendar events inserted through the local provider are uploaded to the
 * stub server by drain(). It also checks that a server-side change made while a contact sync is
 * storing its results is fetched by the following sync. The put helper plays another device: it
 * writes straight to the server over HTTP with the same credentials ServerTest logs in with.
 */
package com.garmedor.android.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;

import com.garmedor.android.model.ModelDescriptor;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ContactCalendarTest extends ServerTest {

    @Test
    public void contactAddedOnTheAppIsSyncedUp() {
        ContentValues contact = new ContentValues();
        contact.put("firstName", "Cara");
        contact.put("lastName", "Diaz");
        contact.put("email", "cara@mail.example");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ModelDescriptor.getUri("Contact"), contact);
        // drain works the processor and treadmill queues until both are empty, so the upload has
        // finished before the server is inspected.
        drain();

        List<JsonObject> kept = server.collection("contacts");
        // Exactly one record shows that the insert was uploaded once and not repeated by later
        // drain passes.
        assertEquals(1, kept.size());
        assertEquals("cara@mail.example", kept.get(0).get("email").getAsString());
    }

    @Test
    public void contactChangedOnTheServerDuringASyncIsFetchedByTheNextOne() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues contact = new ContentValues();
        contact.put("firstName", "Cara");
        contact.put("lastName", "Diaz");
        contact.put("email", "cara@mail.example");
        resolver.insert(ModelDescriptor.getUri("Contact"), contact);
        drain();
        // The server uid is needed both to address the PUT and to find the local row through
        // getLocalUri.
        long uid = server.collection("contacts").get(0).get("uid").getAsLong();

        // While the next sync stores the contacts it fetched, the contact is renamed on the server.
        resolver.query(ModelDescriptor.getLocalUri("Contact"), null, null, null, null).close();
        // The observer fires on the first change notification for the Contact uri during the next
        // sync's store step. It unregisters itself before sending, so the rename is sent only
        // once.
        resolver.registerContentObserver(ModelDescriptor.getUri("Contact"), false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                resolver.unregisterContentObserver(this);
                put("mobile/contacts/" + uid, "{\"firstName\":\"Cara\",\"lastName\":\"Ruiz\",\"email\":\"cara@mail.example\"}");
            }
        });
        // The contact sync already ran during drain. Resetting the scheduler clears its recorded
        // attempt so the throttle does not skip this run; the same reset comes before the second
        // run for the same reason.
        Processor contacts = new RestService().processors.get(ContactProcessor.NAME);
        contacts.scheduler.reset();
        process(new Intent(ContactProcessor.NAME));
        contacts.scheduler.reset();
        // This second run is the one expected to fetch the rename made during the first.
        process(new Intent(ContactProcessor.NAME));

        Cursor stored = resolver.query(ModelDescriptor.getLocalUri("Contact", uid), new String[] {"lastName"}, null, null, null);
        assertTrue(stored.moveToFirst());
        // A stored last name of Ruiz shows that the server copy written by put replaced the one
        // the first sync stored.
        assertEquals("Ruiz", stored.getString(0));
        stored.close();
    }

    /** Sends a change to the server as another of the consultant's devices does. */
    private void put(String path, String json) {
        try {
            // The path is relative, so it is joined to the stub server's base url.
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
            connection.setRequestMethod("PUT");
            // HTTP Basic auth carries the Base64 of user and password joined by a colon, for the
            // same consultant ServerTest sets as the current user.
            connection.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString("consultant@mail.example:Garden123".getBytes(StandardCharsets.UTF_8)));
            connection.setDoOutput(true);
            connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            // Any status other than 200 fails the test here.
            assertEquals(200, connection.getResponseCode());
        } catch (IOException e) {
            // The IOException is wrapped as unchecked so that put can be called from onChange,
            // which cannot throw checked exceptions.
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void calendarEventAddedOnTheAppIsSyncedUp() {
        long now = System.currentTimeMillis();
        ContentValues event = new ContentValues();
        event.put("title", "Team meeting");
        event.put("type", 0);
        event.put("startDate", now);
        // The event ends one hour after it starts (3,600,000 ms).
        event.put("endDate", now + 3600000);
        event.put("isPublic", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ModelDescriptor.getUri("CalendarEvent"), event);
        drain();

        List<JsonObject> kept = server.collection("calendarEvents");
        assertEquals(1, kept.size());
        assertEquals("Team meeting", kept.get(0).get("title").getAsString());
    }
}
