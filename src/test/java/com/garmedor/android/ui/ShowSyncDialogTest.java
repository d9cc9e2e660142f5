/*
 * Checks against the stub backend from ServerTest that tapping a show in the dashboard list opens
 * a dialog, syncs that show down and closes the dialog again, leaving the server's edit in the
 * local Show table.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.widget.ListView;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.net.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShowSyncDialogTest extends ServerTest {

    @Test
    public void pickingAShowSyncsDownWhatChangedOnTheServer() throws Exception {
        ShowListDashboardActivity aList = Robolectric.buildActivity(ShowListDashboardActivity.class).setup().get();
        runStartedServices();
        drain();
        LoggedInScreenTest.settle();
        // The rename is made on the server only after the first sync, so only the sync that the
        // click starts can bring it into the local table.
        long aUid = server.showUids().get(0);
        server.changeShow(aUid, "name", "Spring Garden Show");

        ListView aShows = aList.findViewById(R.id.showListView);
        // performItemClick needs a real row view, so the first row is built from the adapter, and
        // the click goes to position 0.
        aShows.performItemClick(aShows.getAdapter().getView(0, null, aShows), 0, 0);
        LoggedInScreenTest.settle();
        // The dialog tagged "Dialog" must be up before the queued work is drained, and it must be
        // gone once the sync has run.
        assertNotNull(aList.getSupportFragmentManager().findFragmentByTag("Dialog"));
        drain();
        LoggedInScreenTest.settle();

        assertNull(aList.getSupportFragmentManager().findFragmentByTag("Dialog"));
        // The query goes by server uid, because the test knows only the uid.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ModelDescriptor.getUri("Show"),
                new String[] {"name"}, "uid = ?", new String[] {Long.toString(aUid)}, null)) {
            c.moveToFirst();
            assertEquals("Spring Garden Show", c.getString(0));
        }
    }
}
