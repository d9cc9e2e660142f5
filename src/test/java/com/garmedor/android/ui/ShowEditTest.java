/*
 * Edits a synced show through NewShowActivity and checks that the change reaches the inherited
 * test server. openEdit() loads global data and creates a show with a host and a show URL. It
 * syncs the show up and then opens the form in edit mode. The tests change the name or the URL,
 * run and drain the queued work, and read the server's copy of the show header. showId and uid are
 * set only by openEdit, so each test calls it first.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.entity.ShowGuest.GuestCol;
import com.garmedor.android.model.net.GlobalDataProcessor;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.model.net.ShowSyncProcessor;
import com.garmedor.android.model.provider.helper.IOCreateHelper;
import com.garmedor.android.ui.widget.TitleBar;
import com.garmedor.android.view.PreferredPhone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShowEditTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private long showId;
    private long uid;

    /** A cooking show with its host, synced up, opened for editing as the show list's edit does. */
    private NewShowActivity openEdit() throws Exception {
        process(new Intent(GlobalDataProcessor.NAME));
        showId = makeShow("Kitchen Party");
        ContentValues aHost = IOCreateHelper.getHost(GuestDetails.create(-1, "Hanna", null, "Host", null, "hanna@mail.example",
                true, null, null, GuestDetails.createPhone("5551234567", null, null, PreferredPhone.Day),
                GuestDetails.createAddress("1 Main St", null, null, "Springfield", "IL", "62701")));
        aHost.put(GuestCol.SHOW.toString(), showId);
        app.getContentResolver().insert(ModelDescriptor.getUri("ShowGuest"), aHost);
        // A starting URL is stored so the edit has an existing value with a host and path to
        // replace.
        ContentValues aUrl = new ContentValues();
        aUrl.put("showUrl", "https://shows.example/party/kitchen-party");
        app.getContentResolver().update(ModelDescriptor.getUri("Show", showId), aUrl, null, null);
        // Syncing the show up gives it a server uid, read back into uid so the tests can look up
        // the server's copy.
        process(new Intent(ShowSyncProcessor.NAME).putExtra("showId", showId));
        uid = Show.getUidFromId(app, showId);
        // The edit extra is added to the intent from getIntentForShow so the form opens on the
        // existing show for editing.
        NewShowActivity aForm = Robolectric.buildActivity(NewShowActivity.class,
                AddEditShowActivity.getIntentForShow(app, showId).putExtra("edit", true)).setup().get();
        LoggedInScreenTest.settle();
        return aForm;
    }

    @Test
    public void anEditedShowNameIsSavedAndSyncedUp() throws Exception {
        NewShowActivity aForm = openEdit();
        ((EditText) aForm.findViewById(R.id.editShowName).findViewById(R.id.formEditText)).setText("Garden Party");
        // doneButton is called directly with the title bar view. Settling and then draining pushes
        // the resulting sync to the server.
        aForm.doneButton(aForm.findViewById(R.id.titleBar));
        LoggedInScreenTest.settle();
        drain();
        assertEquals("Garden Party", server.show(uid).getAsJsonObject("header").get("name").getAsString());
    }

    @Test
    public void anEditedShowUrlIsKeptByTheServerAndShownOnTheForm() throws Exception {
        NewShowActivity aForm = openEdit();
        // The URL action starts its editor for a result. That recorded intent is used to build the
        // real EditShowUrlActivity.
        aForm.findViewById(R.id.editShowAction).performClick();
        Intent aAsked = shadowOf(aForm).getNextStartedActivityForResult().intent;
        EditShowUrlActivity aEdit = Robolectric.buildActivity(EditShowUrlActivity.class, aAsked).setup().get();
        ((EditText) aEdit.findViewById(R.id.showUrlEditable)).setText("garden-party");
        ((TitleBar) aEdit.findViewById(R.id.title_view)).getRightView().performClick();
        // Saving the URL starts a service, run here before queued work is drained, so the server
        // holds the new slug when read.
        runStartedServices();
        drain();
        LoggedInScreenTest.settle();

        assertEquals("garden-party", server.show(uid).getAsJsonObject("header").get("showUrl").getAsString());
        assertTrue(aEdit.isFinishing());
        // The edit screen hands the URL back to the form as its result.
        shadowOf(aForm).receiveResult(aAsked, shadowOf(aEdit).getResultCode(), shadowOf(aEdit).getResultIntent());
        assertEquals("shows.example/party/garden-party", ((TextView) aForm.findViewById(R.id.editShowUrl)).getText().toString().trim());
    }
}
