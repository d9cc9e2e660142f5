/*
 * Robolectric test of the contact screens. It writes a contact straight into the content provider,
 * then walks the list, detail and edit screens. It checks that an empty required field is refused.
 * After the edit is saved and the sync queues are drained, it reads the contact back from the fake
 * server's contacts collection.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ListView;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.ui.widget.ContactListItemView;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.widget.FormHintSpinner;
import com.garmedor.android.ui.widget.TitleBar;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ContactScreensTest extends ServerTest {

    @Test
    public void aContactIsListedOpenedAndEdited() throws Exception {
        ContentValues aContact = new ContentValues();
        aContact.put("firstName", "Carla");
        aContact.put("lastName", "Cook");
        aContact.put("email", "carla@mail.example");
        aContact.put("dayPhone", "5551112222");
        // as a contact from the backend is stored: the PreferredPhone ordinal, DAY = 0
        aContact.put("preferredPhone", 0);
        // Inserts through the content resolver, so the contact appears as a stored contact would,
        // without any server round trip.
        RuntimeEnvironment.getApplication().getContentResolver().insert(ModelDescriptor.getUri("Contact"), aContact);

        MyContactsActivity aList = Robolectric.buildActivity(MyContactsActivity.class).setup().get();
        // Settles so the list's data loads before its adapter is read.
        LoggedInScreenTest.settle();
        ListView aRows = (ListView) aList.findViewById(android.R.id.list);
        // Builds the view for row 0 straight from the adapter and checks that it joins the first
        // and last names.
        assertEquals("Carla Cook", ((ContactListItemView) aRows.getAdapter().getView(0, null, aRows)).getNameTextView().getText().toString());
        // A row click starts the detail screen. That intent is taken from the list's shadow and
        // built by hand.
        aRows.performItemClick(null, 0, aRows.getAdapter().getItemId(0));
        Intent aOpen = shadowOf(aList).getNextStartedActivity();
        ContactDetailActivity aDetail = Robolectric.buildActivity(ContactDetailActivity.class, aOpen).setup().get();
        LoggedInScreenTest.settle();
        // The stored preferredPhone ordinal 0 is shown as "Day".
        assertEquals("Day", ((FormHintSpinner) aDetail.findViewById(R.id.preferredPhone)).getSelectedItem());

        ((TitleBar) aDetail.findViewById(R.id.titleBar)).getRightView().performClick();
        ContactDetailEditActivity aEdit = Robolectric.buildActivity(ContactDetailEditActivity.class, shadowOf(aDetail).getNextStartedActivity()).setup().get();
        LoggedInScreenTest.settle();
        ((FormEditText) aEdit.findViewById(R.id.lastName)).setText("");
        ((TitleBar) aEdit.findViewById(R.id.titleBar)).getRightView().performClick();
        // Saving with an empty last name raises an alert naming the field. trim() drops whitespace
        // around the message.
        assertEquals("Last Name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim());
        ((FormEditText) aEdit.findViewById(R.id.lastName)).setText("Cook");
        ((FormEditText) aEdit.findViewById(R.id.cellPhone)).setText("5553334444");
        ((FormHintSpinner) aEdit.findViewById(R.id.preferredPhone)).setSelection(3);
        ((TitleBar) aEdit.findViewById(R.id.titleBar)).getRightView().performClick();
        // Settles to finish the save, then drains so the upload reaches the fake server.
        LoggedInScreenTest.settle();
        drain();
        JsonObject aKept = server.collection("contacts").get(0);
        // Spinner position 3 reaches the server as the name CELL, while the local row holds the
        // ordinal.
        assertEquals("5553334444 CELL", aKept.get("cellPhone").getAsString() + " " + aKept.get("preferredPhone").getAsString());
    }
}
