/*
 * Checks the show list holding a single individual order. listWithHanna() stores two show types
 * and then a show and its host as IOCreateHelper builds them for an individual order. It then
 * opens and settles the list activity. One test reads the host's name off the only row; the other
 * clicks that row and expects the main pane to switch to the show dashboard.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.ContentValues;
import android.widget.ListView;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Show.ShowColumns;
import com.garmedor.android.model.entity.ShowGuest.GuestCol;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.provider.helper.IOCreateHelper;
import com.garmedor.android.ui.fragment.ShowDashboardFragment;
import com.garmedor.android.view.PreferredPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowListDashboardActivityTest extends LoggedInScreenTest {

    /**
     * Writes one ShowType row to the local URI with the given id, logic ordinal, display index and
     * prefix.
     */
    private void showType(long pId, Show.LogicType pLogic, int pIndex, String pPrefix) {
        ContentValues aValues = new ContentValues();
        aValues.put(ShowType.ShowTypeColumns.ID.toString(), pId);
        aValues.put(ShowType.ShowTypeColumns.LOGIC_TYPE.toString(), pLogic.ordinal());
        aValues.put(ShowType.ShowTypeColumns.INDEX.toString(), pIndex);
        aValues.put(ShowType.ShowTypeColumns.PREFIX.toString(), pPrefix);
        resolver.insert(ModelDescriptor.getLocalUri("ShowType"), aValues);
    }

    private ShowListDashboardActivity listWithHanna() throws Exception {
        // As downloaded: the display index is not the logic type's ordinal.
        showType(1, Show.LogicType.COOKING, 0, "K");
        // The individual type has id 4 and index 3, so below its id is looked up by logic type
        // through getShowTypeID rather than written as a constant.
        showType(4, Show.LogicType.INDIVIDUAL, 3, "I");
        // As IOCreateHelper writes an individual order.
        GuestDetails aHanna = GuestDetails.create(-1, "Hanna", null, "Host", null, "hanna@mail.example", true, null, null,
                GuestDetails.createPhone("5551234567", null, null, PreferredPhone.Day),
                GuestDetails.createAddress("1 Main St", null, null, "Springfield", "IL", "62701"));
        ContentValues aShow = IOCreateHelper.getShow(aHanna, System.currentTimeMillis());
        aShow.put(ShowColumns.TYPEID.toString(), ShowType.getShowTypeID(resolver, Show.LogicType.INDIVIDUAL));
        ContentValues aHost = IOCreateHelper.getHost(aHanna);
        // The show row is inserted first, and its new id becomes the host's show key before the
        // host row is inserted.
        aHost.put(GuestCol.SHOW.toString(), ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("Show"), aShow)));
        resolver.insert(ModelDescriptor.getUri("ShowGuest"), aHost);

        ShowListDashboardActivity aList = Robolectric.buildActivity(ShowListDashboardActivity.class).setup().get();
        settle();
        return aList;
    }

    @Test
    public void anIndividualOrderIsListedWithItsHost() throws Exception {
        ListView aShows = listWithHanna().findViewById(R.id.showListView);
        assertEquals(1, aShows.getAdapter().getCount());
        // getView builds row 0 straight from the adapter, so the name is checked without depending
        // on the list having laid out its children.
        TextView aName = aShows.getAdapter().getView(0, null, aShows).findViewById(R.id.showFirstAndLastName);
        assertEquals("Hanna Host", aName.getText().toString());
    }

    @Test
    public void pickingAShowOpensItsDashboard() throws Exception {
        ShowListDashboardActivity aList = listWithHanna();
        ListView aShows = aList.findViewById(R.id.showListView);
        // The click passes row 0's view, position and adapter id, as a tap on the only show would.
        aShows.performItemClick(aShows.getAdapter().getView(0, null, aShows), 0, aShows.getAdapter().getItemId(0));
        settle();
        assertTrue(aList.getSupportFragmentManager().findFragmentById(R.id.mainPane) instanceof ShowDashboardFragment);
    }
}
