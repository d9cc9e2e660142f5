package com.garmedor.android.model.net;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.garmedor.android.model.ModelDescriptor;
import com.google.gson.JsonObject;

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
        drain();

        List<JsonObject> kept = server.collection("contacts");
        assertEquals(1, kept.size());
        assertEquals("cara@mail.example", kept.get(0).get("email").getAsString());
    }

    @Test
    public void calendarEventAddedOnTheAppIsSyncedUp() {
        long now = System.currentTimeMillis();
        ContentValues event = new ContentValues();
        event.put("title", "Team meeting");
        event.put("type", 0);
        event.put("startDate", now);
        event.put("endDate", now + 3600000);
        event.put("isPublic", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ModelDescriptor.getUri("CalendarEvent"), event);
        drain();

        List<JsonObject> kept = server.collection("calendarEvents");
        assertEquals(1, kept.size());
        assertEquals("Team meeting", kept.get(0).get("title").getAsString());
    }
}
