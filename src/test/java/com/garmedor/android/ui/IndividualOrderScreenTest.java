/*
 * Drives the individual-order screen against the test server. It seeds a stored contact and an
 * individual show type with id 2, then types only the guest's name. The screen refuses with an
 * "Email" message until the email is given. It then shows the contact's city and preferred phone
 * in the create view, and the order is saved. After the worker and the sync finish, the last show
 * the server holds must have type 2 and carry the guest's email, address and preferred phone.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.view.View;

import com.garmedor.android.R;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormHintSpinner;
import com.garmedor.android.ui.widget.TitleBar;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class IndividualOrderScreenTest extends ServerTest {

    /**
     * Sets text on the FormEditText with the given id inside a step view; the cast fails if the id
     * names another widget.
     */
    private static void type(View pStep, int pId, String pText) {
        ((FormEditText) pStep.findViewById(pId)).setText(pText);
    }

    @Test
    public void anOrderIsMadeForAGuestFoundByEmail() throws Exception {
        ContentValues aContact = new ContentValues();
        aContact.put("firstName", "Carla");
        aContact.put("lastName", "Cook");
        aContact.put("email", "carla@mail.example");
        aContact.put("cellPhone", "5553334444");
        aContact.put("preferredPhone", 2);
        aContact.put("address1", "3 Pine St");
        aContact.put("city", "Springfield");
        aContact.put("state", "IL");
        aContact.put("zip", "62701");
        // The contact goes in through the synced URI, while the show type below goes to the local
        // URI; the email set here is what the screen later matches on.
        RuntimeEnvironment.getApplication().getContentResolver().insert(ModelDescriptor.getUri("Contact"), aContact);
        ContentValues aType = new ContentValues();
        // Id 2 must match the type id passed to getIntentForShow below and the typeUID asserted at
        // the end.
        aType.put("_id", 2);
        aType.put("logicType", Show.LogicType.INDIVIDUAL.ordinal());
        aType.put("name", "Individual Order");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ModelDescriptor.getLocalUri("ShowType"), aType);

        NewIOCreateActivity aScreen = Robolectric.buildActivity(NewIOCreateActivity.class, AddEditShowActivity.getIntentForShow(
                RuntimeEnvironment.getApplication(), Show.LogicType.INDIVIDUAL.ordinal(), 2)).setup().get();
        View aDone = ((TitleBar) aScreen.findViewById(R.id.titleBar)).getRightView();
        View aEntry = aScreen.mView;
        type(aEntry, R.id.firstName, "Carla");
        type(aEntry, R.id.lastName, "Cook");
        aDone.performClick();
        // With only the names typed, Done raises a dialog whose message is "Email", so the email
        // is required before the contact lookup.
        assertEquals("Email", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim());
        type(aEntry, R.id.email, "carla@mail.example");
        aDone.performClick();
        // Lets the lookup by email deliver on the main looper, which fills and shows the create
        // view checked next.
        LoggedInScreenTest.settle();
        View aAddress = aScreen.mCreateView;
        assertEquals(View.VISIBLE, aAddress.getVisibility());
        assertEquals("Springfield", ((FormEditText) aAddress.findViewById(R.id.city)).getText());
        assertEquals("Cell", ((FormHintSpinner) aAddress.findViewById(R.id.preferredPhone)).getSelectedItem());
        // The order's show is made on a worker that waits until the show is synced.
        ShadowPausedAsyncTask.overrideExecutor(pTask -> new Thread(pTask).start());
        // While the executor starts a real thread, the worker can block waiting for the sync
        // without blocking the test thread. Putting Runnable::run back afterwards makes later
        // tasks run inline again.
        aDone.performClick();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Up to 15 rounds of serving the queued server calls and settling, stopping as soon as the
        // screen finishes; the assertion after the loop fails if it never does.
        for (int i = 0; i < 15 && !aScreen.isFinishing(); i++) {
            drain();
            LoggedInScreenTest.settle();
        }
        assertTrue(aScreen.isFinishing());
        List<Long> aShows = server.showUids();
        // The last uid in showUids is taken as the show this order made.
        JsonObject aKept = server.show(aShows.get(aShows.size() - 1));
        assertEquals(2, aKept.getAsJsonObject("header").get("typeUID").getAsInt());
        JsonObject aGuest = aKept.getAsJsonArray("guests").get(0).getAsJsonObject();
        // Joins three guest fields with spaces so one assertion reports all of them; the phone
        // reads "CELL" here, while the spinner read "Cell" above.
        assertEquals("carla@mail.example 3 Pine St CELL", aGuest.get("email").getAsString() + " "
                + aGuest.get("address1").getAsString() + " " + aGuest.get("preferredPhone").getAsString());
    }
}
