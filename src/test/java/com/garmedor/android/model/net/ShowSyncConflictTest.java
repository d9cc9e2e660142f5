/*
 * Checks the conflict rule of show sync. When the app renames a synced show and the server copy is
 * renamed afterwards, the next sync keeps the server's name on both sides and leaves no sync error
 * on the local row.
 */
package com.garmedor.android.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShowSyncConflictTest extends ServerTest {

    @Test
    public void anOlderLocalChangeGivesWayToTheCopyTheServerKept() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long showId = makeShow("Kitchen Party");
        Intent sync = new Intent().setAction(ShowSyncProcessor.NAME).putExtra("showId", showId);
        process(sync);
        long uid = Show.getUidFromId(RuntimeEnvironment.getApplication(), showId);

        ContentValues values = new ContentValues();
        values.put("name", "Kitchen Party (app)");
        resolver.update(ModelDescriptor.getUri("Show", showId), values, null, null);
        // The 5 ms pause makes the server change strictly later than the local edit, so the local
        // change is the older of the two.
        Thread.sleep(5);
        server.changeShow(uid, "name", "Kitchen Party (server)");
        // The same intent is reused, so this sync meets the local edit and the server change
        // together.
        process(sync);

        assertEquals("Kitchen Party (server)", server.show(uid).getAsJsonObject("header").get("name").getAsString());
        try (Cursor c = resolver.query(ModelDescriptor.getUri("Show", showId), new String[] {"name", "syncError"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("Kitchen Party (server)", c.getString(0));
            // A null syncError means the conflict was settled without being flagged on the row.
            assertNull(c.getString(1));
        }
    }
}
