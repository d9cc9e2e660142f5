package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.ListView;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.ui.view.ShowListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShowDeleteTest extends ServerTest {

    @Test
    public void aDeletedShowLeavesTheListTheDatabaseAndTheServer() throws Exception {
        // The list syncs on opening and brings down the server's show.
        ShowListDashboardActivity aList = Robolectric.buildActivity(ShowListDashboardActivity.class).setup().get();
        runStartedServices();
        drain();
        LoggedInScreenTest.settle();
        ListView aShows = aList.findViewById(R.id.showListView);
        assertEquals(1, aShows.getAdapter().getCount());

        ((ShowListView) aShows.getParent()).onContextSelected(false, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoggedInScreenTest.settle();
        runStartedServices();
        LoggedInScreenTest.settle();

        assertEquals(0, aShows.getAdapter().getCount());
        assertNull(aList.getSupportFragmentManager().findFragmentByTag("DeletingDialog"));
        assertEquals(0, server.showUids().size());
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ModelDescriptor.getUri("Show"), null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
