/*
 * Covers both directions of show sync. ShowSyncProcessor uploads a show made locally, then
 * ShowListProcessor brings down a show added on the server and a rename of the uploaded one.
 * Server uids are listed before and after the upload, so shows the stub already holds are left out
 * of the check.
 */
package com.garmedor.android.model.net;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;

import com.garmedor.android.model.ModelDescriptor;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShowSyncTest extends ServerTest {

    @Test
    public void showMadeOnTheAppGoesUpAndServerAddsAndChangesComeDown() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long now = System.currentTimeMillis();
        long showId = makeShow("Kitchen Party");
        List<Long> before = server.showUids();
        process(new Intent().setAction(ShowSyncProcessor.NAME).putExtra("showId", showId));
        List<Long> added = server.showUids();
        // Removing the earlier uids leaves only the one the upload created.
        added.removeAll(before);
        assertEquals(1, added.size());
        assertEquals("Kitchen Party", server.show(added.get(0)).getAsJsonObject("header").get("name").getAsString());

        JsonObject header = new JsonObject();
        header.addProperty("name", "Garden Party");
        header.addProperty("typeUID", "1");
        // The server-side show starts two hours after now (7,200,000 ms).
        header.addProperty("startDate", now + 7200000);
        header.addProperty("showState", "IL");
        header.addProperty("shipToState", "IL");
        JsonObject request = new JsonObject();
        request.add("header", header);
        long uid = server.addShow(request);
        server.changeShow(added.get(0), "name", "Kitchen Party II");
        process(new Intent().setAction(ShowListProcessor.NAME));
        try (Cursor c = resolver.query(ModelDescriptor.getUri("Show"), new String[] {"uid"}, "name = ?", new String[] {"Garden Party"}, null)) {
            // Exactly one local row carries the new name, and it holds the uid the server
            // assigned.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(uid, c.getLong(0));
        }
    
        // The rename is looked up by the original local id, so it must land on the existing row.
        try (Cursor c = resolver.query(ModelDescriptor.getUri("Show", showId), new String[] {"name"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("Kitchen Party II", c.getString(0));
        }
    }
}
