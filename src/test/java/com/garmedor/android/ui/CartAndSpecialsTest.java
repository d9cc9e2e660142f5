/*
 * Runs the cart, specials and reward screens of a show against the downloaded global data and host
 * plan. Before each test, one host row and one guest row are written straight through the
 * resolver. Tests add products through Order and open activities with Robolectric, passing the
 * show and guest ids as extras. After each view action they call settle() so queued work finishes,
 * then check totals read through ShowGuest, Order and HostRewardRetriever. Promotion tests call
 * sync() so the show goes through the sync processor to the test backend before a screen opens or
 * after it closes.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.R;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.entity.ShowGuest.GuestCol;
import com.garmedor.android.model.net.GlobalDataProcessor;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.model.net.ShowSyncProcessor;
import com.garmedor.android.model.provider.helper.IOCreateHelper;
import com.garmedor.android.net.hostplanservices.HostPlanJobService;
import com.garmedor.android.scheduler.HostPlanScheduler;
import com.garmedor.android.scheduler.ProcessorScheduler;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.view.PreferredPhone;
import com.google.gson.JsonElement;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CartAndSpecialsTest extends LoggedInScreenTest {
    /**
     * Row ids of the show, its host row and its plain guest row, written anew by showWithGuests
     * for every test.
     */
    long show, host, guest;

    /** The global data downloaded; a show with its host Ann and a guest Bob, as IOCreateHelper writes them. */
    @Before
    public void showWithGuests() {
        // handleIntent runs the service's work on this thread, so the products later added by id
        // are stored before any order uses them.
        Robolectric.buildIntentService(RestService.class, new Intent(GlobalDataProcessor.NAME)).handleIntent();
        HostPlanScheduler.get(RuntimeEnvironment.getApplication()).getHostPlan();
        // The plan job is run directly, so the host plan is in place when rewards are read.
        Robolectric.buildService(HostPlanJobService.class).create().get().onStartJob(null);
        GuestDetails aAnn = GuestDetails.create(-1, "Ann", null, "Lee", null, "ann@mail.example", true, null, null,
                GuestDetails.createPhone("5551234567", null, null, PreferredPhone.Day),
                GuestDetails.createAddress("1 Main St", null, null, "Springfield", "IL", "62701"));
        ContentValues aShow = IOCreateHelper.getShow(aAnn, System.currentTimeMillis());
        aShow.put("typeUID", 1);
        // parseId takes the new row id from the URI the insert returns, and both guest rows point
        // at it through their SHOW column.
        show = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("Show"), aShow));
        ContentValues aGuest = IOCreateHelper.getHost(aAnn);
        aGuest.put(GuestCol.SHOW.toString(), show);
        host = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("ShowGuest"), aGuest));
        Order.createNewOrder(RuntimeEnvironment.getApplication(), host);
        // The guest is built from the same details as the host and set apart only by a host flag
        // of 0 and another first name.
        aGuest = IOCreateHelper.getHost(aAnn);
        aGuest.put(GuestCol.SHOW.toString(), show);
        aGuest.put(GuestCol.ISHOST.toString(), 0);
        aGuest.put(GuestCol.FIRSTNAME.toString(), "Bob");
        guest = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("ShowGuest"), aGuest));
    }

    /**
     * Extras every screen here is opened with: the show id and the ShowGuest row whose cart,
     * specials or rewards are shown.
     */
    private Intent forGuest(long pGuest) {
        return new Intent().putExtra("showId", show).putExtra("showGuestId", pGuest);
    }

    /**
     * Flattens a view tree depth-first into its texts, each TextView's text followed by '|', with
     * nothing for other leaf views. It is used for substring checks on whole screens and on single
     * list rows.
     */
    static String texts(View pView) {
        if (pView instanceof TextView) {
            return ((TextView) pView).getText() + "|";
        }
        StringBuilder aAll = new StringBuilder();
        if (pView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
                aAll.append(texts(((ViewGroup) pView).getChildAt(i)));
            }
        }
        return aAll.toString();
    }

    @Test
    public void aChangedQuantityAndARemovedItemUpdateTheTotalsAndHostRewards() throws Exception {
        // Three separate adds of product 1002, which the cart shows as one row with quantity 3.
        for (int i = 0; i < 3; i++) {
            Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), guest, 1002);
        }
        ShowGuestCartActivity aCart = Robolectric.buildActivity(ShowGuestCartActivity.class, forGuest(guest)).setup().get();
        settle();
        ListView aList = aCart.findViewById(R.id.showCartItemList);
        // Item rows follow the list's header views, so the first item's position equals the header
        // count.
        int aRow = aList.getHeaderViewsCount();
        // getView with no view to recycle builds a fresh, unattached row from the adapter's
        // current data.
        View aItem = aList.getAdapter().getView(aRow, null, aList);
        assertEquals("3", ((TextView) aItem.findViewById(R.id.cartItemQuantity)).getText().toString());
        aItem.findViewById(R.id.cartItemPlus).performClick();
        settle();
        // After the plus click there are four knives at 59.00: 4 × 59.00 = 236.00.
        assertEquals(new BigDecimal("236.00"), ShowGuest.getTotalAmountDueForGuest(aCart, guest));
        // 236.00 of guest sales earns 20.00 of free product value.
        assertEquals(0, new BigDecimal("20").compareTo(HostRewardRetriever.getReward(aCart, show).getFPV()));
        assertTrue(texts(aCart.getWindow().getDecorView()).contains("Subtotal: $236.00"));
        // The row is built again so the quantity read comes from the data after the click.
        aItem = aList.getAdapter().getView(aRow, null, aList);
        assertEquals("4", ((TextView) aItem.findViewById(R.id.cartItemQuantity)).getText().toString());

        // The long-click listener is called directly, with the row position as both position and
        // id, and it opens an options dialog.
        aList.getOnItemLongClickListener().onItemLongClick(aList, aItem, aRow, aRow);
        AlertDialog aOptions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choosing the first option removes the item, leaving no item rows, a zero total and no
        // free product value.
        aOptions.getListView().performItemClick(aOptions.getListView().getChildAt(0), 0, 0);
        settle();
        // Item rows are the adapter count less the header and footer views.
        assertEquals(0, aList.getAdapter().getCount() - aList.getHeaderViewsCount() - aList.getFooterViewsCount());
        assertEquals(0, BigDecimal.ZERO.compareTo(ShowGuest.getTotalAmountDueForGuest(aCart, guest)));
        assertEquals(0, HostRewardRetriever.getReward(aCart, show).getFPV().signum());
    }

    @Test
    public void aChangedQuantityReopensACheckedOutGuest() throws Exception {
        // One knife, after which the guest's order is marked checked out before the cart opens.
        Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), guest, 1002);
        ContentValues aCheckedOut = new ContentValues();
        aCheckedOut.put(Order.CHECKED_OUT, true);
        Order.updateOrder(RuntimeEnvironment.getApplication(), ShowGuest.getOrder(RuntimeEnvironment.getApplication(), guest), aCheckedOut);
        ShowGuestCartActivity aCart = Robolectric.buildActivity(ShowGuestCartActivity.class, forGuest(guest)).setup().get();
        settle();
        ListView aList = aCart.findViewById(R.id.showCartItemList);
        aList.getAdapter().getView(aList.getHeaderViewsCount(), null, aList).findViewById(R.id.cartItemPlus).performClick();
        settle();
        // The quantity change alone clears the checked-out flag of the guest's order.
        assertFalse(Order.isShowGuestCheckedOut(aCart, ShowGuest.getOrder(aCart, guest)));
    }

    /** Syncs the show as the screens' sync does, its queued work run in line. */
    private void sync() {
        // With the AsyncTask executor replaced by Runnable::run, tasks the sync starts run at once
        // on this thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ProcessorScheduler.get(RuntimeEnvironment.getApplication()).highPriorityProcessor(
                new Intent().setAction(ShowSyncProcessor.NAME).putExtra("showId", show));
        // drain runs the rest of the queued work before the override is dropped.
        ServerTest.drain();
        // null clears the override, so later tests do not keep running tasks inline.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    /**
     * Clicks the first enabled row whose texts contain pText and then settles, passing an
     * unattached row built by getView. It fails with an AssertionError naming the text when no
     * enabled row matches.
     */
    private static void click(ListView pList, String pText) throws Exception {
        for (int i = 0; i < pList.getAdapter().getCount(); i++) {
            if (pList.getAdapter().isEnabled(i) && texts(pList.getAdapter().getView(i, null, pList)).contains(pText)) {
                pList.performItemClick(pList.getAdapter().getView(i, null, pList), i, pList.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        throw new AssertionError(pText + " not listed");
    }

    @Test
    public void aPromotionTheCartQualifiesForIsAppliedAndOneItDoesNotIsRefused() throws Exception {
        // Product 1002 at 59.00 plus product 1001 make the 98.00 named below, so product 1001
        // costs 39.00.
        Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), guest, 1002);
        Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), guest, 1001);
        sync();
        ActivityController<UpdatedPromotionSelectionActivity> aScreen = Robolectric.buildActivity(
                UpdatedPromotionSelectionActivity.class, forGuest(guest)).setup();
        UpdatedPromotionSelectionActivity aPromos = aScreen.get();
        settle();
        // The special is chosen in the specials list, then its item in the list of that special's
        // products.
        click(aPromos.findViewById(R.id.showSpecialsListView), "Guest Special");
        click(aPromos.findViewById(android.R.id.list), "Mix 'N Scraper");
        // After two back presses, the result intent must ask the caller to sync.
        aPromos.onBackPressed();
        settle();
        aPromos.onBackPressed();
        assertTrue(shadowOf(aPromos).getResultIntent().getBooleanExtra("needToSync", false));
        // The screen is taken through pause, stop and destroy before the second sync.
        aScreen.pause().stop().destroy();
        sync();
        // 98.00 of products reach the special's 60.00; its scraper costs 12.00 less 10%.
        assertEquals(new BigDecimal("108.80"), ShowGuest.getTotalAmountDueForGuest(aPromos, guest));
        String aTaken = null;
        // Searches the last show the backend received for the order line with product UID 1004 and
        // keeps its appliedPromotions as JSON text. The line must list one promotion id, as a
        // string.
        for (JsonElement aItem : server.show(server.showUids().get(server.showUids().size() - 1)).getAsJsonArray("orderItems")) {
            if (aItem.getAsJsonObject().get("productUID").getAsString().equals("1004")) {
                aTaken = aItem.getAsJsonObject().get("appliedPromotions").toString();
            }
        }
        assertEquals("[\"21\"]", aTaken);

        // The host's empty cart does not reach the host special's 150.00: its baker is not taken.
        aPromos = Robolectric.buildActivity(UpdatedPromotionSelectionActivity.class, forGuest(host)).setup().get();
        settle();
        click(aPromos.findViewById(R.id.showSpecialsListView), "Host Special");
        click(aPromos.findViewById(android.R.id.list), "Stoneware Baker");
        // Nothing is added to the host's order: the baker was refused.
        assertEquals(0, Order.getGuestOrderQuantity(aPromos, host));
    }

    /** The first view under pView showing pText. */
    static View withText(View pView, String pText) {
        // Unlike texts, this needs an exact match of the whole text; the first match depth-first
        // wins, and null means no view shows pText.
        if (pView instanceof TextView && ((TextView) pView).getText().toString().equals(pText)) {
            return pView;
        }
        for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
            View aFound = withText(((ViewGroup) pView).getChildAt(i), pText);
            if (aFound != null) {
                return aFound;
            }
        }
        return null;
    }

    /** Offline, opens the manual price screen for the scraper, a Guest Special, in the guest's cart with a knife. */
    private LineItemManualPromotionActivity offlineManualPrice() throws Exception {
        // The same cart as the promotion test: 98.00 before the special's item.
        Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), guest, 1002);
        Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), guest, 1001);
        // The sync runs while still online, and the network is removed only afterwards.
        sync();
        ConnectivityManager aNet = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app is offline, and choosing the special's item starts the
        // manual price screen.
        shadowOf(aNet).setActiveNetworkInfo(null);
        UpdatedPromotionSelectionActivity aPromos = Robolectric.buildActivity(UpdatedPromotionSelectionActivity.class,
                forGuest(guest)).setup().get();
        settle();
        click(aPromos.findViewById(R.id.showSpecialsListView), "Guest Special");
        click(aPromos.findViewById(android.R.id.list), "Mix 'N Scraper");
        // The manual price screen is built from the exact intent the promotions screen started, so
        // it gets the same extras.
        return Robolectric.buildActivity(LineItemManualPromotionActivity.class,
                shadowOf(aPromos).getNextStartedActivity()).setup().get();
    }

    @Test
    public void offlineASpecialsItemIsTakenAtAManualPrice() throws Exception {
        // Offline the item is priced by hand: 25% off the scraper's 12.00.
        LineItemManualPromotionActivity aPrice = offlineManualPrice();
        ((FormEditText) aPrice.findViewById(R.id.percentOff)).setText("25");
        // 25% off 12.00 is 12.00 × 0.75 = 9.00.
        assertEquals("9.00", ((FormEditText) aPrice.findViewById(R.id.newPrice)).getText());
        // The Done button is found by its label inside the title bar.
        withText(aPrice.findViewById(R.id.titleBar), aPrice.getString(R.string.button_done)).performClick();
        settle();
        assertTrue(aPrice.isFinishing());
        // 98.00 plus the scraper at 9.00 gives 107.00.
        assertEquals(new BigDecimal("107.00"), ShowGuest.getTotalAmountDueForGuest(aPrice, guest));
    }

    @Test
    public void anEmptiedManualPriceKeepsTheItemsOwnPrice() throws Exception {
        LineItemManualPromotionActivity aPrice = offlineManualPrice();
        ((FormEditText) aPrice.findViewById(R.id.newPrice)).setText("");
        withText(aPrice.findViewById(R.id.titleBar), aPrice.getString(R.string.button_done)).performClick();
        settle();
        assertTrue(aPrice.isFinishing());
        // With the price field emptied, the scraper keeps its own 12.00: 98.00 + 12.00 = 110.00.
        assertEquals(new BigDecimal("110.00"), ShowGuest.getTotalAmountDueForGuest(aPrice, guest));
    }

    /** Adds the co-host Cy and a knife for each of four guest orders, the host and Cy; returns Cy's id. */
    private long coHostAndSales() throws Exception {
        ContentValues aCoHost = IOCreateHelper.getHost(GuestDetails.create(-1, "Cy", null, "Ray", null, "cy@mail.example",
                true, null, null, GuestDetails.createPhone("5559876543", null, null, PreferredPhone.Day),
                GuestDetails.createAddress("2 Main St", null, null, "Springfield", "IL", "62701")));
        aCoHost.put(GuestCol.SHOW.toString(), show);
        aCoHost.put(GuestCol.ISHOST.toString(), 0);
        // A host flag of 0 with a co-host flag of 1 makes this row the co-host.
        aCoHost.put(GuestCol.ISCOHOST.toString(), 1);
        long aCy = ContentUris.parseId(resolver.insert(ModelDescriptor.getUri("ShowGuest"), aCoHost));
        // guest appears four times, so the guest has four knives worth 236.00, and the host and
        // the co-host have one each.
        for (long aGuest : new long[] {guest, guest, guest, guest, host, aCy}) {
            Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), aGuest, 1002);
        }
        return aCy;
    }

    @Test
    public void theFreeProductValueIsSplitBetweenHostAndCoHost() throws Exception {
        long aCy = coHostAndSales();
        UpdatedPromotionSelectionActivity aPromos = Robolectric.buildActivity(UpdatedPromotionSelectionActivity.class,
                forGuest(host)).setup().get();
        settle();
        click(aPromos.findViewById(R.id.showSpecialsListView), "Free Product Value");
        // 236.00 of guest sales earn 20.00 of free products: the host takes 15.00, the co-host the rest.
        ((EditText) aPromos.findViewById(R.id.hostEditText)).setText("15.00");
        // The co-host field takes the rest of the 20.00: 20.00 − 15.00 = 5.00.
        assertEquals("5.00", ((EditText) aPromos.findViewById(R.id.cohostEditText)).getText().toString());
        aPromos.onBackPressed();
        settle();
        // Leaving the screen stores the split, so the co-host's order now carries 5.0 of free
        // product value.
        assertEquals(5.0, Order.getFreeProductValueForOrder(aPromos, ShowGuest.getOrder(aPromos, aCy)), 0);

        // The host's 59.00 knife less 15.00 free, less the 10% host discount.
        ShowGuestCartActivity aCart = Robolectric.buildActivity(ShowGuestCartActivity.class, forGuest(host)).setup().get();
        settle();
        // 59.00 − 15.00 = 44.00, and 44.00 less 10% is 39.60.
        assertTrue(texts(aCart.getWindow().getDecorView()).contains("Total: $39.60"));
    }

    @Test
    public void theFreeProductValueSplitBySliderKeepsExactCents() throws Exception {
        long aCy = coHostAndSales();
        UpdatedPromotionSelectionActivity aPromos = Robolectric.buildActivity(UpdatedPromotionSelectionActivity.class,
                forGuest(host)).setup().get();
        settle();
        click(aPromos.findViewById(R.id.showSpecialsListView), "Free Product Value");
        // the slider moved to 10%: the host takes 2.00 of the 20.00, the co-host 18.00
        android.widget.SeekBar aSlider = aPromos.findViewById(R.id.seekBar);
        // The listener is read from the SeekBar's private field by reflection and called as a user
        // drag to progress 10.
        android.widget.SeekBar.OnSeekBarChangeListener aDrag = org.robolectric.util.ReflectionHelpers.getField(aSlider, "mOnSeekBarChangeListener");
        aDrag.onProgressChanged(aSlider, 10, true);
        aPromos.onBackPressed();
        settle();
        // 10% of 20.00 is 2.00 for the host, which leaves 18.00 on the co-host's order.
        assertEquals(18.0, Order.getFreeProductValueForOrder(aPromos, ShowGuest.getOrder(aPromos, aCy)), 0);
    }

    @Test
    public void theHostChoosesAHalfPriceItemOnTheSpecialsDetail() throws Exception {
        // Four knives give 236.00 of guest sales.
        for (int i = 0; i < 4; i++) {
            Order.addOrderItemFromProduct(RuntimeEnvironment.getApplication(), guest, 1002);
        }
        // As the navigation opens it for the host's Half-Price Items reward (id -1).
        UpdatedSpecialsDetailActivity aDetail = Robolectric.buildActivity(UpdatedSpecialsDetailActivity.class,
                forGuest(host).putExtra("promotionId", -1L)).setup().get();
        settle();
        click(aDetail.findViewById(android.R.id.list), "Stoneware Baker");
        assertTrue(texts(aDetail.getWindow().getDecorView()).contains("1 of 1 half-price items claimed"));
        // The host's cart holds nothing else, so 19.50 is all for the claimed item.
        assertEquals(new BigDecimal("19.50"), ShowGuest.getTotalAmountDueForGuest(aDetail, host));
    }
}
