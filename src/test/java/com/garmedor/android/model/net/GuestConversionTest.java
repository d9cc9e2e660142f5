/*
 * Drives the guest form's convert-to-individual-order action end to end. A show with one guest is
 * synced up, the app's dependency graph supplies the GuestProvider, and the conversion runs on its
 * own thread while the test keeps draining the queues so the show syncs it waits on can finish.
 * The test then checks that the stub server recorded one conversion and that the guest now sits
 * under the individual-order show and no longer under the original one.
 */
package com.garmedor.android.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.FragmentActivity;

import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.event.ConvertToIO;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.ui.fragment.module.BaseModule;
import com.garmedor.android.ui.fragment.module.ProviderModule;
import com.garmedor.android.view.Gender;
import com.garmedor.android.view.PreferredPhone;

import dagger.ObjectGraph;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class GuestConversionTest extends ServerTest {

    @Test
    public void aGuestsOrderMovesToAnIndividualOrderShow() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long showId = makeShow("Kitchen Party");
        long guestId = makeGuest(showId, "Bea");
        // Syncing first gives the show a server uid before the conversion refers to it.
        process(new Intent().setAction(ShowSyncProcessor.NAME).putExtra("showId", showId));

        // The guest provider as the app's screens get it, asked as the guest form's convert button asks it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GuestProvider guests = ObjectGraph.create(new BaseModule(activity), ProviderModule.class).get(GuestProvider.class);
        GuestDetails bea = GuestDetails.create(guestId, "Bea", null, "Cole", null, "bea@mail.example", true, null, Gender.Female,
                GuestDetails.createPhone(null, null, "6305551234", PreferredPhone.Cell),
                GuestDetails.createAddress("12 Main Street", "", "", "Addison", "IL", "60101"));
        // the task waits on its own thread for the show syncs it asks for
        Thread convert = new Thread(() -> guests.updateRequest(new ConvertToIO.Request(guestId, bea)));
        // As a daemon thread, a conversion that never ends does not keep the JVM alive after the
        // assertion below fails.
        convert.setDaemon(true);
        convert.start();
        // Allows up to 600 rounds of a drain and a 100 ms sleep, about 60 seconds, and stops early
        // once the thread has ended.
        for (int i = 0; i < 600 && convert.isAlive(); i++) {
            drain();
            Thread.sleep(100);
        }
        assertFalse(convert.isAlive());
        // This last drain runs work queued by the conversion's final steps.
        drain();

        assertEquals(1, server.conversions().size());
        long individualUid = server.conversions().get(0).get("individualOrderShowUID").getAsLong();
        // The server reports a uid, but makeGuest stores the local show row id in showUID, so the
        // queries below need the local id.
        long individualId = Show.getIdFromUid(RuntimeEnvironment.getApplication(), individualUid);
        try (Cursor c = resolver.query(ModelDescriptor.getUri("ShowGuest"), new String[] {"firstName"}, "showUID=?",
                new String[] {Long.toString(individualId)}, null)) {
            c.moveToFirst();
            assertEquals("Bea", c.getString(0));
        }
        try (Cursor c = resolver.query(ModelDescriptor.getUri("ShowGuest"), null, "showUID=?", new String[] {Long.toString(showId)}, null)) {
            // No rows left under the original show means the guest was moved, not copied.
            assertEquals(0, c.getCount());
        }
    }
}
