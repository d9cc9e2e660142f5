/*
 * Exercises the show URL editor's remote save through ServiceRemoteSave. In the first test a
 * synced show's slug is saved on the server, and the local row stores the base prefix joined with
 * the slug. The second test gives every other server show the wanted slug and then saves it in
 * different letter case; it expects a DuplicateUrl result broadcast and the show's own URL left
 * empty.
 */
package com.garmedor.android.model.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.logic.editShowUrl.RemoteSave;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.ui.delegate.ActivityContextWrapper;
import com.garmedor.android.ui.delegate.ServiceRemoteSave;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SaveShowUrlTest extends ServerTest {

    @Test
    public void editedShowUrlIsKeptOnTheServerAndLocally() {
        Application app = RuntimeEnvironment.getApplication();
        long showId = makeShow("Kitchen Party");
        // Syncing first gives the show the server uid that the save is addressed by.
        process(new Intent(ShowSyncProcessor.NAME).putExtra("showId", showId));
        long uid = Show.getUidFromId(app, showId);

        // The server keeps only the slug, while the local showUrl column gets the base prefix and
        // the slug joined.
        new ServiceRemoteSave(new ActivityContextWrapper(app), Long.toString(uid)).save("https://shows.example/party/", "kitchen-party");
        drain();

        assertEquals("kitchen-party", server.show(uid).getAsJsonObject("header").get("showUrl").getAsString());
        try (Cursor c = app.getContentResolver().query(ModelDescriptor.getUri("Show", showId), new String[] {"showUrl"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("https://shows.example/party/kitchen-party", c.getString(0));
        }
    }

    @Test
    public void urlTakenByAnotherShowIsRefusedAsDuplicate() {
        Application app = RuntimeEnvironment.getApplication();
        long showId = makeShow("Kitchen Party");
        process(new Intent(ShowSyncProcessor.NAME).putExtra("showId", showId));
        long uid = Show.getUidFromId(app, showId);
        for (long other : server.showUids()) {
            // This show is blanked so that an empty URL afterwards shows the save did not land.
            server.changeShow(other, "showUrl", other == uid ? "" : "kitchen-party");
        }

        // The capitalised slug differs from the stored one only in case, yet the test expects it
        // to count as taken.
        new ServiceRemoteSave(new ActivityContextWrapper(app), Long.toString(uid)).save("https://shows.example/party/", "Kitchen-Party");
        drain();

        Intent result = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.garmedor.SAVE_SHOW_URL".equals(i.getAction())).findFirst().get();
        // The outcome arrives as a serializable extra on the SAVE_SHOW_URL broadcast.
        assertEquals(RemoteSave.Result.DuplicateUrl, result.getSerializableExtra("result"));
        assertEquals("", server.show(uid).getAsJsonObject("header").get("showUrl").getAsString());
    }
}
