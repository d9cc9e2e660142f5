package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.garmedor.android.R;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.net.ConsultantInfoProcessor;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.ui.widget.FormCheckBox;
import com.garmedor.android.ui.widget.FormDateTime;
import com.garmedor.android.ui.widget.FormHintSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NewShowActivityTest extends LoggedInScreenTest {

    /**
     * The type row must exist before the form opens, because the intent names type id 1 with the
     * cooking logic type.
     */
    private NewShowActivity openForm() throws Exception {
        ContentValues aValues = new ContentValues();
        aValues.put(ShowType.ShowTypeColumns.ID.toString(), 1);
        aValues.put(ShowType.ShowTypeColumns.LOGIC_TYPE.toString(), Show.LogicType.COOKING.ordinal());
        aValues.put(ShowType.ShowTypeColumns.INDEX.toString(), 0);
        aValues.put("name", "Cooking Show");
        aValues.put(ShowType.ShowTypeColumns.PREFIX.toString(), "K");
        resolver.insert(ModelDescriptor.getLocalUri("ShowType"), aValues);
        NewShowActivity aForm = Robolectric.buildActivity(NewShowActivity.class, AddEditShowActivity.getIntentForShow(
                RuntimeEnvironment.getApplication(), Show.LogicType.COOKING.ordinal(), 1)).setup().get();
        // Lets the form's loaders deliver before fields are filled.
        settle();
        return aForm;
    }

    /**
     * Each form row is a container, so the text goes into its inner formEditText view.
     */
    private static void type(NewShowActivity pForm, int pId, String pText) {
        ((EditText) pForm.findViewById(pId).findViewById(R.id.formEditText)).setText(pText);
    }

    /** Fills the host (address line 1 left out unless given), a date and "not virtual", then taps done. */
    private NewShowActivity fillAndSave(String pAddress) throws Exception {
        NewShowActivity aForm = openForm();
        type(aForm, R.id.firstName, "Hanna");
        type(aForm, R.id.lastName, "Host");
        type(aForm, R.id.editEmail, "hanna@mail.example");
        type(aForm, R.id.editAddress1, pAddress);
        type(aForm, R.id.editCity, "Springfield");
        type(aForm, R.id.editZip, "62701");
        ((FormHintSpinner) aForm.findViewById(R.id.editState)).setSelection(12);
        type(aForm, R.id.editDayPhone, "5551234567");
        ((FormHintSpinner) aForm.findViewById(R.id.useOnInvitationsSpinner)).setSelection(0);
        ((FormDateTime) aForm.findViewById(R.id.startDateAndTimeTextView)).setTimeInMillis(System.currentTimeMillis() + 86400000L);
        aForm.findViewById(R.id.virtualNo).performClick();
        // Calls the Done handler directly with the title bar view instead of clicking it.
        aForm.doneButton(aForm.findViewById(R.id.titleBar));
        // Lets the save run and any refusal dialog show before the caller checks the result.
        settle();
        return aForm;
    }

    /**
     * A null pWhere counts every ShowGuest row; the cursor is closed before returning.
     */
    private int count(String pWhere) {
        Cursor aRows = resolver.query(ModelDescriptor.getUri("ShowGuest"), null, pWhere, null, null);
        int aCount = aRows.getCount();
        aRows.close();
        return aCount;
    }

    @Test
    public void aNewShowWithItsHostIsSaved() throws Exception {
        fillAndSave("1 Main St");
        // Projects only the type id column; the first show must have type 1, the type openForm
        // seeded.
        Cursor aShows = resolver.query(ModelDescriptor.getUri("Show"), new String[]{com.garmedor.android.model.entity.Show.ShowColumns.TYPEID.toString()}, null, null, null);
        assertTrue(aShows.moveToFirst());
        assertEquals(1, aShows.getLong(0));
        aShows.close();
        // host = 1 selects the host guest row, and exactly one such row must be named Hanna.
        assertEquals(1, count("host = 1 AND firstName = 'Hanna'"));
    }

    @Test
    public void theCookingShowFormLabelsItsPublicAndLanguageRows() throws Exception {
        // Opened with no intent, unlike the new-show form.
        CookingShowActivity aForm = Robolectric.buildActivity(CookingShowActivity.class).setup().get();

        // Joins the expected labels and the two rows' titles with a space so both are checked in
        // one assertion; the rows are found by their MyRows ordinals.
        assertEquals(aForm.getString(R.string.label_public) + " " + aForm.getString(R.string.label_language),
                ((FormCheckBox) aForm.getView(CookingShowActivity.MyRows.isPublic.ordinal())).getTitle() + " "
                + ((FormHintSpinner) aForm.getView(CookingShowActivity.MyRows.PreferredLanguage.ordinal())).getTitle());
    }

    @Test
    public void aMissingAddressIsRefused() throws Exception {
        fillAndSave("");
        assertEquals("Address line 1 is required.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().trim());
        // Zero ShowGuest rows of any kind means nothing was saved after the refusal.
        assertEquals(0, count(null));
    }

    @Test
    public void theCohostPickedAsLocationGivesWayWhenTheConsultantHosts() throws Exception {
        // Runs the consultant-info request through RestService synchronously, so its data is
        // stored before the form opens.
        Robolectric.buildIntentService(RestService.class, new Intent(ConsultantInfoProcessor.NAME)).handleIntent();
        NewShowActivity aForm = openForm();
        aForm.findViewById(R.id.addCohostButton).performClick();
        aForm.findViewById(R.id.editShowLocation).performClick();
        // Picks the second entry of the location dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((FormCheckBox) aForm.findViewById(R.id.consultantActingAsHostCheckBox)).setChecked(true);
        ((FormDateTime) aForm.findViewById(R.id.startDateAndTimeTextView)).setTimeInMillis(System.currentTimeMillis() + 86400000L);
        aForm.findViewById(R.id.virtualNo).performClick();
        // No host name or address is typed here.
        aForm.doneButton(aForm.findViewById(R.id.titleBar));
        settle();

        // The host row must be the guest named Dana, a name this test never types, so it comes
        // from data loaded before the form opened.
        assertEquals(1, count("host = 1 AND firstName = 'Dana'"));
    }
}
