package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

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

    @Test
    public void aShowDeletedFromTheListLeavesTheServerAndTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues aType = new ContentValues();
        aType.put(ShowType.ShowTypeColumns.ID.toString(), 1);
        aType.put(ShowType.ShowTypeColumns.LOGIC_TYPE.toString(), Show.LogicType.COOKING.ordinal());
        resolver.insert(ModelDescriptor.getLocalUri("ShowType"), aType);
        // A show the backend keeps, stored here with its host, who has an order.
        GuestDetails aAnn = GuestDetails.create(-1, "Ann", null, "Lee", null, "ann@mail.example", true, null, null,
                GuestDetails.createPhone("5551234567", null, null, PreferredPhone.Day),
                GuestDetails.createAddress("1 Main St", null, null, "Springfield", "IL", "62701"));
        long aUid = server.addShow(new JsonObject());
        ContentValues aShow = IOCreateHelper.getShow(aAnn, System.currentTimeMillis());
        aShow.put("typeUID", 1);
        aShow.put("uid", aUid);
        long aShowID = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("Show"), aShow));
        ContentValues aHost = IOCreateHelper.getHost(aAnn);
        aHost.put(GuestCol.SHOW.toString(), aShowID);
        long aHostID = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("ShowGuest"), aHost));
        Order.createNewOrder(app, aHostID);

        ShowListDashboardActivity aList = Robolectric.buildActivity(ShowListDashboardActivity.class).setup().get();
        settle();
        ListView aShows = aList.findViewById(R.id.showListView);
        assertEquals(1, aShows.getAdapter().getCount());
        // Delete picked from the show's context menu, then confirmed.
        ShowListFragment aFragment = (ShowListFragment) aList.getSupportFragmentManager().findFragmentById(R.id.mainPane);
        aFragment.onContextItemSelected(new RoboMenuItem(R.id.menu_context_delete) {
            @Override public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(aShows.getChildAt(0), 0, aShows.getAdapter().getItemId(0));
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertNotNull(aList.getSupportFragmentManager().findFragmentByTag("DeletingDialog"));
        Intent aStarted;
        while ((aStarted = shadowOf(app).getNextStartedService()) != null) {
            if (ShowDeleteProcessor.NAME.equals(aStarted.getAction())) {
                Robolectric.buildIntentService(RestService.class, aStarted).handleIntent();
            }
        }
        settle();

        assertFalse(server.showUids().contains(aUid));
        assertEquals(0, count("Show", "_id", aShowID));
        assertEquals(0, count("ShowGuest", "showUID", aShowID));
        assertEquals(0, count("OrderTable", "guestUID", aHostID));
        assertEquals(0, aShows.getAdapter().getCount());
        // The delete broadcast reached the list through DeleteReceiver, which took the progress down.
        assertNull(aList.getSupportFragmentManager().findFragmentByTag("DeletingDialog"));
    }

    int count(String pTable, String pColumn, long pID) throws Exception {
        try (android.database.Cursor c = resolver.query(ModelDescriptor.getUri(pTable), null, pColumn + "=?",
                new String[] {Long.toString(pID)}, null)) {
            return c.getCount();
        }
    }
}
