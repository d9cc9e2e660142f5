/*
 * Robolectric tests of the guest and show forms. They type into the forms, press the title bar's
 * right button to save, and read the results back through guest(). guest() queries one column
 * expression of ShowGuest and returns the first row's value, or null when no row matches. One test
 * checks the fake server's copy of a synced show. showFormWithHost inserts a cooking show type and
 * a show with a host, then opens the show form on that show.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.garmedor.android.R;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.ui.widget.LabeledEditText;
import com.garmedor.android.ui.widget.LabeledSpinner;
import com.garmedor.android.ui.widget.TitleBar;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class GuestScreensTest extends ServerTest {

    /**
     * Each field id names a wrapper view, so the text is set on the formEditText inside it.
     */
    private static void type(Activity pScreen, int pId, String pText) {
        ((EditText) pScreen.findViewById(pId).findViewById(R.id.formEditText)).setText(pText);
    }

    private static void done(Activity pScreen) throws Exception {
        ((TitleBar) pScreen.findViewById(R.id.titleBar)).getRightView().performClick();
        // Settles after the press so the save and any dialog it raises have happened before the
        // caller checks.
        LoggedInScreenTest.settle();
    }

    private String guest(String pColumn, String pWhere) {
        Cursor aRows = RuntimeEnvironment.getApplication().getContentResolver().query(ModelDescriptor.getUri("ShowGuest"), new String[]{pColumn}, pWhere, null, null);
        // Returns only the first row's value, and null when the query matches no row.
        String aValue = aRows.moveToFirst() ? aRows.getString(0) : null;
        aRows.close();
        return aValue;
    }

    @Test
    public void aGuestIsAddedThenEdited() throws Exception {
        // The form is opened with only the show id, so it adds a new guest to that show.
        long aShow = makeShow("Spring Show");
        UpdatedGuestActivity aScreen = Robolectric.buildActivity(UpdatedGuestActivity.class, new Intent().putExtra("showId", aShow)).setup().get();
        LoggedInScreenTest.settle();
        type(aScreen, R.id.firstName, "Gail");
        type(aScreen, R.id.lastName, "Guest");
        type(aScreen, R.id.editEmail, "gail@mail.example");
        type(aScreen, R.id.editDayPhone, "(555) 123-4567");
        ((LabeledSpinner) aScreen.findViewById(R.id.preferredPhone)).setSelection(1);
        type(aScreen, R.id.editAddress1, "2 Oak St");
        type(aScreen, R.id.editCity, "Springfield");
        ((LabeledSpinner) aScreen.findViewById(R.id.editState)).setSelection(13);
        // A four-digit ZIP is refused with a message saying it does not match the city and state.
        // The alert is dismissed before the full ZIP is typed.
        type(aScreen, R.id.editZip, "6270");
        done(aScreen);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("The ZIP code does not match the city and state."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        type(aScreen, R.id.editZip, "62701");
        done(aScreen);
        // A finishing screen shows the guest was saved.
        assertTrue(aScreen.isFinishing());
        // Spinner position 13 is stored as state 'IL', and preferredPhone position 1 as 0. The
        // query finds the guest only if both hold.
        String aGuest = guest("_id", "email = 'gail@mail.example' AND state = 'IL' AND preferredPhone = 0");

        // Passing the saved guest's id opens the same form on that guest for editing.
        aScreen = Robolectric.buildActivity(UpdatedGuestActivity.class, new Intent().putExtra("showId", aShow)
                .putExtra("showGuestId", Long.parseLong(aGuest))).setup().get();
        LoggedInScreenTest.settle();
        assertEquals("Gail", ((LabeledEditText) aScreen.findViewById(R.id.firstName)).getText());
        // The stored preferredPhone 0 is shown as "Day".
        assertEquals("Day", ((Spinner) aScreen.findViewById(R.id.preferredPhone).findViewById(R.id.selected)).getSelectedItem());
        type(aScreen, R.id.lastName, "Grant");
        type(aScreen, R.id.editCellPhone, "5559876543");
        done(aScreen);
        assertTrue(aScreen.isFinishing());
        // The SQL concatenation checks both edited columns with one query.
        assertEquals("Grant 5559876543", guest("lastName || ' ' || cellPhone", "_id = " + aGuest));
    }

    /** Opens the show form of a cooking show "Host Show" whose host has the given first name and values. */
    private NewShowActivity showFormWithHost(String pFirstName, ContentValues pHost) throws Exception {
        // The show type row with _id 1 and COOKING logic must exist before the form opens.
        ContentValues aType = new ContentValues();
        aType.put("_id", 1);
        aType.put("logicType", Show.LogicType.COOKING.ordinal());
        aType.put("name", "Cooking Show");
        RuntimeEnvironment.getApplication().getContentResolver().insert(ModelDescriptor.getLocalUri("ShowType"), aType);
        long aShow = makeShow("Host Show");
        long aHost = makeGuest(aShow, pFirstName);
        // The host flag is set together with the caller's values, which the test methods use to
        // set up the host row.
        pHost.put("host", true);
        RuntimeEnvironment.getApplication().getContentResolver().update(ModelDescriptor.getUri("ShowGuest"), pHost, "_id = " + aHost, null);

        NewShowActivity aForm = Robolectric.buildActivity(NewShowActivity.class,
                AddEditShowActivity.getIntentForShow(RuntimeEnvironment.getApplication(), aShow)).setup().get();
        LoggedInScreenTest.settle();
        return aForm;
    }

    @Test
    public void theHostIsEditedOnTheShowForm() throws Exception {
        ContentValues aFlag = new ContentValues();
        aFlag.put("canChangeEmail", true);
        aFlag.put("address1", "1 Elm St");
        aFlag.put("city", "Springfield");
        aFlag.put("zip", "62701");
        NewShowActivity aForm = showFormWithHost("Hanna", aFlag);
        assertEquals("Hanna", ((EditText) aForm.findViewById(R.id.firstName).findViewById(R.id.formEditText)).getText().toString());
        type(aForm, R.id.lastName, "Hill");
        type(aForm, R.id.editDayPhone, "5552223333");
        // doneButton is called directly with the title bar. The settle and drain that follow push
        // the show up to the fake server.
        aForm.doneButton(aForm.findViewById(R.id.titleBar));
        LoggedInScreenTest.settle();
        drain();
        // Finds the synced show by looking for "Host Show" in each server show's JSON. The first
        // entry in its guests array is taken as the host.
        for (long aUid : server.showUids()) {
            if (server.show(aUid).toString().contains("Host Show")) {
                JsonObject aKept = server.show(aUid).getAsJsonArray("guests").get(0).getAsJsonObject();
                assertEquals("Hill 5552223333", aKept.get("lastName").getAsString() + " " + aKept.get("dayPhone").getAsString());
                return;
            }
        }
        // Reached only if no server show contains the title.
        fail("the show was not synced");
    }

    @Test
    public void theHostsStoredGenderIsShownOnTheShowForm() throws Exception {
        ContentValues aFlag = new ContentValues();
        // Stored icon 1 is shown with the male radio button checked.
        aFlag.put("icon", 1);
        NewShowActivity aForm = showFormWithHost("Hank", aFlag);
        // The host's fields sit in the host fragment, so they are looked up in that fragment's
        // view.
        View aHostForm = aForm.getSupportFragmentManager().findFragmentById(R.id.hostFragment).getView();
        assertEquals("Hank", ((EditText) aHostForm.findViewById(R.id.firstName).findViewById(R.id.formEditText)).getText().toString());
        assertEquals(R.id.maleRadioButton, ((RadioGroup) aHostForm.findViewById(R.id.genderRadioGroup)).getCheckedRadioButtonId());
    }

    @Test
    public void aGuestsInterestsAreStored() throws Exception {
        long aShow = makeShow("Interest Show");
        long aGuest = makeGuest(aShow, "Ida");
        UpdatedCustomerInterests aScreen = Robolectric.buildActivity(UpdatedCustomerInterests.class,
                new Intent().putExtra("showId", aShow).putExtra("showGuestId", aGuest)).setup().get();
        LoggedInScreenTest.settle();
        // The learn-more row opens a date picker. Here it is set to 5 March 2030 and confirmed.
        aScreen.findViewById(R.id.learnMoreContainer).performClick();
        DatePickerDialog aPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        aPicker.updateDate(2030, Calendar.MARCH, 5);
        aPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the potential-booking alert stores the current month, which is why the
        // expected text uses today's yyyy-MM.
        aScreen.findViewById(R.id.potentialBookingContainer).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Tapping send-letter stores wantsNewsletter as 1 and shows its check mark.
        aScreen.findViewById(R.id.sendLetterContainer).performClick();
        LoggedInScreenTest.settle();
        String aMonth = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        assertEquals("2030-03-05 " + aMonth + " 1", guest("learnMoreDate || ' ' || potentialBookingDate || ' ' || wantsNewsletter", "_id = " + aGuest));
        // The chosen learn-more date is shown on the row as "3/05/2030".
        assertEquals("3/05/2030", ((TextView) aScreen.findViewById(R.id.learnMoreContainer).findViewById(R.id.displayDate)).getText().toString());
        assertEquals(View.VISIBLE, aScreen.findViewById(R.id.sendLetterCheck).getVisibility());
    }
}
