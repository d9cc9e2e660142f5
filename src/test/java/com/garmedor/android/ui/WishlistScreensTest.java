/*
 * Exercises the wishlist screens against the stub server: finding a host's wishlists from the show
 * form, listing them, showing one wishlist's contents, adding an item to a guest's cart, and
 * attaching or removing a show's wishlist. showWithGuest sets the fields show, guest and showUid
 * after downloading the catalog. openLists and openDetails build screens from populate intents,
 * and work() drives queued requests and loaders until the screens hold their data. row() forces a
 * layout so that bound view holders exist before their views are read.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garmedor.android.R;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.ShowType;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowGuest.GuestCol;
import com.garmedor.android.model.net.ConsultantInfoProcessor;
import com.garmedor.android.model.net.GlobalDataProcessor;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.model.provider.helper.IOCreateHelper;
import com.garmedor.android.ui.wishlist.WishlistSelectedLoader;
import com.garmedor.android.view.PreferredPhone;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class WishlistScreensTest extends LoggedInScreenTest {

    /**
     * The local row ids of the show and its host guest, plus the uid the stub server gave the
     * show. showWithGuest sets them, and the helpers and tests read them.
     */
    long show, guest, showUid;

    /** The catalog downloaded and a show, known to the backend, whose host is the guest. */
    private void showWithGuest(String pWishlistId) {
        // handleIntent runs the catalog download synchronously on the test thread.
        Robolectric.buildIntentService(RestService.class, new Intent(GlobalDataProcessor.NAME)).handleIntent();
        // The server registers an empty show and returns its uid. The local show stores that uid
        // so later server calls match it.
        showUid = server.addShow(new JsonObject());
        GuestDetails aAnn = GuestDetails.create(-1, "Ann", null, "Lee", null, "guest@mail.example", true, null, null,
                GuestDetails.createPhone("5551234567", null, null, PreferredPhone.Day),
                GuestDetails.createAddress("1 Main St", null, null, "Springfield", "IL", "62701"));
        ContentValues aShow = IOCreateHelper.getShow(aAnn, System.currentTimeMillis());
        // typeUID 1 matches the ShowType row with ID 1 that the first test inserts.
        aShow.put("typeUID", 1);
        aShow.put("uid", showUid);
        // When pWishlistId is null the show has no attached wishlist. The detail, cart and removal
        // tests pass W-701.
        aShow.put("wishlistId", pWishlistId);
        show = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("Show"), aShow));
        ContentValues aGuest = IOCreateHelper.getHost(aAnn);
        aGuest.put(GuestCol.SHOW.toString(), show);
        // The host's ShowGuest row is tied to the local show through GuestCol.SHOW.
        guest = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("ShowGuest"), aGuest));
    }

    /** Works the treadmill and lets the loaders deliver, as often as the screens chain requests. */
    private static void work() throws InterruptedException {
        // Replaces Robolectric's paused AsyncTask executor with one that runs each task at once on
        // the calling thread, so loader work ends inside each round.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Three rounds of drain and settle cover a chain of up to three requests that each depend
        // on the last.
        for (int i = 0; i < 3; i++) {
            ServerTest.drain();
            settle();
        }
    }

    /** The row at a position, laid out as the list shows it. */
    private static View row(RecyclerView pList, int pPosition) {
        // Measuring and laying out at a fixed 1000 by 4000 size makes the RecyclerView bind
        // holders for the positions that fit. Without it, findViewHolderForAdapterPosition finds
        // no holder.
        pList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        pList.layout(0, 0, 1000, 4000);
        return pList.findViewHolderForAdapterPosition(pPosition).itemView;
    }

    private static String text(View pRow, int pId) {
        return ((TextView) pRow.findViewById(pId)).getText().toString();
    }

    private WishlistFlowList openLists(String pEmail) throws InterruptedException {
        Intent aIntent = new Intent();
        WishlistFlowList.populate(pEmail, show, aIntent);
        WishlistFlowList aScreen = Robolectric.buildActivity(WishlistFlowList.class, aIntent).setup().get();
        work();
        return aScreen;
    }

    private RecyclerView openDetails() throws InterruptedException {
        Intent aIntent = new Intent();
        // Opens wishlist W-701 for the host guest and the show, which is the id showWithGuest
        // attaches in the tests that call this.
        WishlistDetailsFlowActivity.populate(guest, show, "W-701", aIntent);
        WishlistDetailsFlowActivity aScreen = Robolectric.buildActivity(WishlistDetailsFlowActivity.class, aIntent).setup().get();
        work();
        return aScreen.findViewById(R.id.recycler_view);
    }

    @Test
    public void theHostsWishlistsAreFoundByHerEmailAndOpened() throws Exception {
        showWithGuest(null);
        // the account's wishlist power-up comes down with the consultant info
        Robolectric.buildIntentService(RestService.class, new Intent(ConsultantInfoProcessor.NAME)).handleIntent();
        // This ShowType row, with ID 1 and the cooking logic type, lets NewShowActivity open for
        // the show whose typeUID is 1.
        ContentValues aType = new ContentValues();
        aType.put(ShowType.ShowTypeColumns.ID.toString(), 1);
        aType.put(ShowType.ShowTypeColumns.LOGIC_TYPE.toString(), Show.LogicType.COOKING.ordinal());
        aType.put("name", "Cooking Show");
        resolver.insert(ModelDescriptor.getLocalUri("ShowType"), aType);
        NewShowActivity aForm = Robolectric.buildActivity(NewShowActivity.class, AddEditShowActivity.getIntentForShow(
                RuntimeEnvironment.getApplication(), Show.LogicType.COOKING.ordinal(), 1, show)).setup().get();
        work();

        View aCell = aForm.findViewById(R.id.wishlistView);
        // The stub server finds two wishlists for the host's email.
        assertEquals("2 wishlists found", text(aCell, R.id.wishlist_found_text));
        // Tapping the container starts WishlistFlowList and passes the host's email in the "email"
        // extra.
        aCell.findViewById(R.id.wishlist_container).performClick();
        Intent aLists = shadowOf(aForm).getNextStartedActivity();
        assertEquals(WishlistFlowList.class.getName(), aLists.getComponent().getClassName());
        assertEquals("guest@mail.example", aLists.getStringExtra("email"));
    }

    @Test
    public void aWishlistsContentsAreShownDearestFirst() throws Exception {
        showWithGuest("W-701");
        RecyclerView aGrid = openDetails();

        assertEquals(2, aGrid.getAdapter().getItemCount());
        // Position 0 must hold the dearer item, whose add button shows its price "$59.00".
        View aFirst = row(aGrid, 0);
        assertEquals("Chef's Knife", text(aFirst, R.id.product_title));
        assertEquals("#1002", text(aFirst, R.id.product_sku));
        assertEquals("$59.00", text(aFirst, R.id.add_product_button));
        assertEquals("Mix 'N Scraper", text(row(aGrid, 1), R.id.product_title));
    }

    @Test
    public void anotherWishlistLoadedWhileTheDetailsAreOpenLeavesTheirTitle() throws Exception {
        showWithGuest("W-701");
        // The title is read once before openLists and once after, and the two must match.
        TextView aTitle = openDetails().getRootView().findViewById(R.id.titleBarTitle);
        String aShown = aTitle.getText().toString();

        // the host's wishlists, both loaded by the lists screen
        openLists("guest@mail.example");

        assertEquals(aShown, aTitle.getText().toString());
    }

    @Test
    public void anItemAddedFromTheWishlistGoesToTheGuestsCart() throws Exception {
        showWithGuest("W-701");
        RecyclerView aGrid = openDetails();

        row(aGrid, 0).findViewById(R.id.add_product_button).performClick();
        work();

        // BigDecimal.equals compares scale as well, so the expected total is written as "59.00",
        // the price on the first row, after a single add.
        assertEquals(new BigDecimal("59.00"), ShowGuest.getTotalAmountDueForGuest(aGrid.getContext(), guest));
    }

    @Test
    public void aWishlistAssociatedWithTheShowShowsTheSuccessScreen() throws Exception {
        showWithGuest(null);
        WishlistFlowList aScreen = openLists("guest@mail.example");
        RecyclerView aList = aScreen.findViewById(R.id.wishlist_details_list);
        // The test does not rely on list order, so the Wedding Registry row is found by its name.
        int aRegistry = text(row(aList, 0), R.id.wishlist_name).equals("Wedding Registry") ? 0 : 1;

        row(aList, aRegistry).findViewById(R.id.wishlist_add).performClick();
        work();

        // The add must store W-702 as the wishlistId in the show's header on the server.
        assertEquals("W-702", server.show(showUid).getAsJsonObject("header").get("wishlistId").getAsString());
        // The success screen's message names the wishlist just attached.
        assertTrue(((TextView) aScreen.findViewById(R.id.messageText)).getText().toString().contains("Wedding Registry"));
    }

    /** The wishlist lists opened on a show whose uid the backend does not know. */
    private WishlistFlowList listsOfAnUnknownShow() throws Exception {
        showWithGuest(null);
        ContentValues aUnknown = new ContentValues();
        // Moving the uid 100 past the one addShow returned leaves the local show pointing at a uid
        // the backend was not given.
        aUnknown.put("uid", showUid + 100);
        resolver.update(ModelDescriptor.getLocalUri("Show", show), aUnknown, null, null);
        return openLists("guest@mail.example");
    }

    @Test
    public void aShowTheBackendDoesNotKnowKeepsNoWishlistAndTheUserIsTold() throws Exception {
        WishlistFlowList aScreen = listsOfAnUnknownShow();
        RecyclerView aList = aScreen.findViewById(R.id.wishlist_details_list);

        row(aList, 0).findViewById(R.id.wishlist_add).performClick();
        work();

        // A failed add must show error_wishlist_add in an alert, leave the add button visible and
        // store no wishlist id locally for the show.
        assertEquals(aScreen.getString(R.string.error_wishlist_add),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, row(aList, 0).findViewById(R.id.wishlist_add).getVisibility());
        assertEquals(null, WishlistSelectedLoader.WishlistSelectedResolver.get(resolver).getWishlistId(show));
    }

    @Test
    public void aSecondTryOnAShowTheBackendDoesNotKnowTellsTheUserOnce() throws Exception {
        WishlistFlowList aScreen = listsOfAnUnknownShow();
        RecyclerView aList = aScreen.findViewById(R.id.wishlist_details_list);
        row(aList, 0).findViewById(R.id.wishlist_add).performClick();
        work();
        // Counts the dialogs shown so far, so the second attempt can be checked to add exactly one
        // more.
        int aShown = ShadowDialog.getShownDialogs().size();

        row(aList, 0).findViewById(R.id.wishlist_add).performClick();
        work();

        // The second failing add shows one new dialog, not two.
        assertEquals(aShown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theShowsWishlistIsRemoved() throws Exception {
        showWithGuest("W-701");
        // The server is also given W-701, so the device and the backend both start with that
        // wishlist attached.
        server.changeShow(showUid, "wishlistId", "W-701");
        WishlistFlowList aScreen = openLists("guest@mail.example");
        RecyclerView aList = aScreen.findViewById(R.id.wishlist_details_list);
        // The Kitchen Wishes row is found by name, because the list order is not fixed here.
        int aKitchen = text(row(aList, 0), R.id.wishlist_name).equals("Kitchen Wishes") ? 0 : 1;

        row(aList, aKitchen).findViewById(R.id.wishlist_remove).performClick();
        work();

        // Removal must leave wishlistId present in the server's header as an empty string.
        // getAsString fails on a JSON null, and get returns null when the field is missing.
        assertEquals("", server.show(showUid).getAsJsonObject("header").get("wishlistId").getAsString());
        assertTrue(aScreen.isFinishing());
    }

    @Test
    public void anEmailWithNoWishlistShowsTheEmptyView() throws Exception {
        showWithGuest(null);
        // No wishlists exist for this email, so the empty view must show and the list must be
        // GONE.
        WishlistFlowList aScreen = openLists("nobody@mail.example");

        assertEquals(View.VISIBLE, aScreen.findViewById(R.id.wishlist_empty).getVisibility());
        assertEquals(View.GONE, aScreen.findViewById(R.id.wishlist_details_list).getVisibility());
    }
}
