/*
 * Deletes a show from the show list's context menu, end to end. The helper stores a cooking show,
 * its host and her order locally and registers a matching show with the inherited test server in a
 * chosen status. It then confirms the delete dialog and runs RestService by hand for each started
 * show-delete intent. In the three tests the server either accepts the delete, refuses it for a
 * submitted show, or is stopped. Each test then checks server state, local rows, the list or the
 * login to match. count() backs the row checks.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.R;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest.GuestCol;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.net.ShowDeleteProcessor;
import com.garmedor.android.model.provider.helper.IOCreateHelper;
import com.garmedor.android.ui.fragment.ShowListFragment;
import com.garmedor.android.view.PreferredPhone;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowDeleteTest extends LoggedInScreenTest {

    /**
     * Server uid, the local ids of the show and its host, and the list screen, all set by
     * deleteFromTheList and read by the tests afterwards.
     */
    long mUid;
    long mShowID;
    long mHostID;
    ShowListDashboardActivity mList;

    /** Deletes, from the show list's context menu, a show the backend keeps, stored here with its host and her order. */
    void deleteFromTheList(String pStatusOnServer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues aType = new ContentValues();
        // Show type 1 with the cooking logic is stored so that the show row's typeUID of 1 refers
        // to an existing type.
        aType.put(ShowType.ShowTypeColumns.ID.toString(), 1);
        aType.put(ShowType.ShowTypeColumns.LOGIC_TYPE.toString(), Show.LogicType.COOKING.ordinal());
        resolver.insert(ModelDescriptor.getLocalUri("ShowType"), aType);
        GuestDetails aAnn = GuestDetails.create(-1, "Ann", null, "Lee", null, "ann@mail.example", true, null, null,
                GuestDetails.createPhone("5551234567", null, null, PreferredPhone.Day),
                GuestDetails.createAddress("1 Main St", null, null, "Springfield", "IL", "62701"));
        // The show is created on the server first so its uid can be written into the local row,
        // tying the two together for the delete.
        mUid = server.addShow(new JsonObject());
        server.changeShow(mUid, "status", pStatusOnServer);
        ContentValues aShow = IOCreateHelper.getShow(aAnn, System.currentTimeMillis());
        aShow.put("typeUID", 1);
        aShow.put("uid", mUid);
        mShowID = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("Show"), aShow));
        ContentValues aHost = IOCreateHelper.getHost(aAnn);
        aHost.put(GuestCol.SHOW.toString(), mShowID);
        mHostID = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("ShowGuest"), aHost));
        // Giving the host an order lets a test check that the order rows leave with the show.
        Order.createNewOrder(app, mHostID);

        mList = Robolectric.buildActivity(ShowListDashboardActivity.class).setup().get();
        settle();
        ListView aShows = mList.findViewById(R.id.showListView);
        ShowListFragment aFragment = (ShowListFragment) mList.getSupportFragmentManager().findFragmentById(R.id.mainPane);
        // The fragment's context-item handler is called directly with a delete item whose menu
        // info points at row 0, the only show stored.
        aFragment.onContextItemSelected(new RoboMenuItem(R.id.menu_context_delete) {
            @Override public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(aShows.getChildAt(0), 0, aShows.getAdapter().getItemId(0));
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        // The DeletingDialog fragment must be showing before any service has run, while the delete
        // is still pending.
        assertNotNull(mList.getSupportFragmentManager().findFragmentByTag("DeletingDialog"));
        Intent aStarted;
        // Robolectric only records started services, so each queued intent is taken off here. Only
        // those whose action is the show-delete name are run through RestService; the rest are
        // consumed unrun.
        while ((aStarted = shadowOf(app).getNextStartedService()) != null) {
            if (ShowDeleteProcessor.NAME.equals(aStarted.getAction())) {
                Robolectric.buildIntentService(RestService.class, aStarted).handleIntent();
            }
        }
        settle();
        // The delete broadcast reached the list through DeleteReceiver, which took the progress down.
        assertNull(mList.getSupportFragmentManager().findFragmentByTag("DeletingDialog"));
    }

    @Test
    public void aShowDeletedFromTheListLeavesTheServerAndTheDevice() throws Exception {
        deleteFromTheList("UNSUBMITTED");
        assertFalse(server.showUids().contains(mUid));
        assertEquals(0, count("Show", "_id", mShowID));
        // Host and order rows are checked through their foreign keys, showing the delete reached
        // the show's guests and the host's order as well.
        assertEquals(0, count("ShowGuest", "showUID", mShowID));
        assertEquals(0, count("OrderTable", "guestUID", mHostID));
        assertEquals(0, ((ListView) mList.findViewById(R.id.showListView)).getAdapter().getCount());
    }

    @Test
    public void aShowTheBackendWillNotDeleteStaysOnTheDevice() throws Exception {
        // The server keeps a SUBMITTED show, and the local show and host rows must stay to match.
        deleteFromTheList("SUBMITTED");
        assertTrue(server.showUids().contains(mUid));
        assertEquals(1, count("Show", "_id", mShowID));
        assertEquals(1, count("ShowGuest", "showUID", mShowID));
    }

    @Test
    public void aShowDeletedWhileTheBackendIsUnreachableKeepsTheConsultantLoggedIn() throws Exception {
        // Stopping the server first makes the delete request fail; the user must stay logged in
        // and the show row must remain.
        server.stop();
        deleteFromTheList("UNSUBMITTED");
        assertTrue(GarmeDorApplication.getUserManager().isUserLoggedIn());
        assertEquals(1, count("Show", "_id", mShowID));
    }

    /**
     * Counts the rows of the named table whose column equals the id, passed as a bound argument.
     * Try-with-resources closes the cursor.
     */
    int count(String pTable, String pColumn, long pID) throws Exception {
        try (android.database.Cursor c = resolver.query(ModelDescriptor.getUri(pTable), null, pColumn + "=?",
                new String[] {Long.toString(pID)}, null)) {
            return c.getCount();
        }
    }
}
