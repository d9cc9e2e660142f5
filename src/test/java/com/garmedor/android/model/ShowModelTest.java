/*
 * Robolectric tests of the model layer against a stub BackendServer. setUp starts the server and
 * points Config.URL_PROPERTY at it before registering the provider, and tearDown undoes both. The
 * first test downloads global data and finds a product through the catalog search. The second
 * builds a show with a host and two guests through AndroidShowProvider, gives the guests cart
 * items, and checks their totals, the host reward and the offline price summary. It then deletes
 * the show and checks that the server and the local tables no longer hold it.
 */
package com.garmedor.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.garmedor.android.data.event.UpdateComplete;
import com.garmedor.android.data.model.GuestDetails;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.view.Gender;
import com.garmedor.android.view.PreferredPhone;
import com.garmedor.android.net.hostplanservices.HostPlanJobService;
import com.garmedor.android.scheduler.HostPlanScheduler;
import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.TabledHostRewards;
import com.garmedor.android.data.event.GuestItemsEvent;
import com.garmedor.android.data.event.show.DeleteShow;
import com.garmedor.android.model.entity.ShowGuest;
import com.google.gson.JsonObject;
import com.garmedor.android.data.model.PriceSummary;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.garmedor.android.Config;
import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.data.model.Product;
import com.garmedor.android.model.provider.callback.summary.PriceSummaryLogic;
import com.garmedor.android.model.provider.helper.IOCreateHelper;
import com.garmedor.android.model.provider.helper.ProductCatalogResolver;
import com.garmedor.android.model.provider.helper.ProductSqlHelper;
import com.garmedor.android.model.net.GlobalDataProcessor;
import com.garmedor.android.model.net.RestService;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ShowModelTest {
    /**
     * A fresh stub server is started for each test in setUp.
     */
    BackendServer server;
    final Context context = GarmeDorApplication.getInstance();

    @Before public void setUp() throws Exception {
        server = BackendServer.start();
        // The backend URL is set before the provider is registered, so everything created during
        // the test talks to this test's server.
        System.setProperty(Config.URL_PROPERTY, server.url());
        Robolectric.setupContentProvider(GarmeDorProvider.class, GarmeDorProvider.PROVIDER_AUTHORITY);
    }

    @After public void tearDown() {
        // Stopping the server and clearing the property keeps one test's backend from leaking into
        // the next.
        server.stop();
        System.clearProperty(Config.URL_PROPERTY);
    }

    @Test public void aDownloadedProductIsFoundByTheCatalogSearch() {
        // The global data download, as the app starts it: RestService with the processor's action.
        Robolectric.buildIntentService(RestService.class, new Intent(GlobalDataProcessor.NAME)).handleIntent();

        // The catalog loader's query: searchable products matching the text, priced at the date.
        Cursor aCursor = ProductCatalogResolver.get(context.getContentResolver()).setSearch("knife")
                .setShowDate(Calendar.getInstance()).setSplit(false).query();
        // ProductSqlHelper reads products from the cursor one at a time and returns null when none
        // remain.
        ProductSqlHelper aHelper = ProductSqlHelper.create(aCursor);
        Product aProduct = aHelper.getNextProduct();
        assertEquals("Chef's Knife", aProduct.getName());
        // The search for "knife" matches exactly one product.
        assertEquals(null, aHelper.getNextProduct());
        aCursor.close();
    }

    /**
     * Every guest gets the same last name, address and cell phone, with Cell preferred. The email
     * is built from the lowercased first name, so each guest's email differs.
     */
    static GuestDetails details(String pFirst) {
        return GuestDetails.create(0, pFirst, null, "Lee", null, pFirst.toLowerCase() + "@mail.example", true, null,
                Gender.Female, GuestDetails.createPhone(null, null, "6305551234", PreferredPhone.Cell),
                GuestDetails.createAddress("12 Main Street", "", "", "Addison", "IL", "60101"));
    }

    /**
     * Posts the add request, idles the main looper so the provider's UpdateComplete reaches
     * onGuestAdded, and returns the last recorded id. It only works after this test is registered
     * on the provider's bus.
     */
    long addGuest(AndroidShowProvider pShows, long pShowID, String pFirst) {
        pShows.updateShow(new UpdateComplete.GuestAddRequest(pShowID, details(pFirst), false));
        shadowOf(Looper.getMainLooper()).idle();
        return posted.get(posted.size() - 1);
    }

    final List<Long> posted = new ArrayList<>();
    /**
     * Records the id of each UpdateComplete in arrival order for addGuest to read.
     */
    @Subscribe public void onGuestAdded(UpdateComplete pDone) { posted.add(pDone.id); }

    @Test public void aShowsGuestsEarnTheHostARewardAndTheShowDeletes() {
        // The global data download comes first, before the host plan is fetched and any item is
        // added.
        Robolectric.buildIntentService(RestService.class, new Intent(GlobalDataProcessor.NAME)).handleIntent();
        HostPlanScheduler.get(context).getHostPlan();
        // The host plan job is run by hand instead of waiting for the scheduler.
        Robolectric.buildService(HostPlanJobService.class).create().get().onStartJob(null);
        GarmeDorApplication.getUserManager().setCurrentUser("consultant@mail.example", "Garden123", "US");
        GarmeDorApplication.getUserManager().setAuthenticatedOrError(1);
        // AsyncTasks now run inline on the calling thread, so provider work finishes before the
        // next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // A cooking show known to the backend, with the values the app's show insert gives.
        ContentValues aShow = IOCreateHelper.getShow(details("Ann"), System.currentTimeMillis());
        aShow.put("typeUID", 1);
        aShow.put("salesTaxPercent", 7.25);
        // The backend creates the show and returns its uid. Storing that uid on the local show
        // lets the later delete reach the server.
        long aUid = server.addShow(new JsonObject());
        aShow.put("uid", aUid);
        // The local show id is taken from the inserted row's URI.
        long aShowID = ContentUris.parseId(context.getContentResolver().insert(ModelDescriptor.getUri("Show"), aShow));
        Bus aBus = new Bus(ThreadEnforcer.ANY);
        aBus.register(this);
        AndroidShowProvider aShows = new AndroidShowProvider(aBus, null, null, null, null, null, context);
        long aHost = addGuest(aShows, aShowID, "Ann");
        ContentValues aHostFlag = new ContentValues();
        aHostFlag.put("host", true);
        // Ann becomes the host after being added; she has no items, so only Bea and Cy count as
        // guest sales.
        context.getContentResolver().update(ModelDescriptor.getUri("ShowGuest", aHost), aHostFlag, null, null);
        long aGuest = addGuest(aShows, aShowID, "Bea");
        long aGuest2 = addGuest(aShows, aShowID, "Cy");

        // Added as the catalog adds a product, then the quantity changed in the cart: 3 x 39.00, 2 x 59.00.
        AndroidItemProvider aItems = new AndroidItemProvider(context);
        // An order item for product 1001 is created in Bea's order, and its quantity is then set
        // to 3.
        aItems.updateItem(new GuestItemsEvent.QuantityUpdate(
                Order.createOrderItem(context, Order.getGuestsOrderId(context, aGuest), 1001, -1, false), 3));
        aItems.updateItem(new GuestItemsEvent.QuantityUpdate(
                Order.createOrderItem(context, Order.getGuestsOrderId(context, aGuest2), 1002, -1, false), 2));

        // 3 x 39.00 = 117.00 for Bea and 2 x 59.00 = 118.00 for Cy.
        assertEquals(new BigDecimal("117.00"), ShowGuest.getTotalAmountDueForGuest(context, aGuest));
        assertEquals(new BigDecimal("118.00"), ShowGuest.getTotalAmountDueForGuest(context, aGuest2));
        // 235.00 of guest sales reaches the 200.00 tier of the downloaded host plan.
        TabledHostRewards.HostReward aReward = HostRewardRetriever.getReward(context, aShowID);
        // compareTo ignores scale, so 20 and 20.00 count as equal.
        assertEquals(0, new BigDecimal("20").compareTo(aReward.getFPV()));
        assertEquals(1, aReward.getHalfPriceItems());

        // Offline, the cart's summary carries the taxable total and the show's rate for the cart to tax.
        ConnectivityManager aNet = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo aOnline = aNet.getActiveNetworkInfo();
        // With no active network, PriceSummaryLogic takes the offline path; the saved network info
        // is restored afterwards.
        shadowOf(aNet).setActiveNetworkInfo(null);
        // The loader's work is called directly on the test thread.
        PriceSummary aSummary = new PriceSummaryLogic(context, aGuest).loadInBackground();
        PriceSummary.OfflineTaxAccess aTaxes = (PriceSummary.OfflineTaxAccess) aSummary.getTaxes();
        // Only Bea's 117.00 is taxed, at the show's 7.25% sales rate stored as 0.0725.
        assertEquals(new BigDecimal("117.00"), aTaxes.getSalesEndTotal());
        assertEquals(0, new BigDecimal("0.0725").compareTo(aTaxes.getSalesPercentage()));
        assertEquals(0, new BigDecimal("5.85").compareTo(aSummary.getShipping()));
        shadowOf(aNet).setActiveNetworkInfo(aOnline);

        aShows.request(DeleteShow.Request.create(aShowID));
        // Deleting the show queues a service intent; it is taken off the queue and run by hand
        // through RestService.
        Intent aDelete = shadowOf(GarmeDorApplication.getInstance()).getNextStartedService();
        Robolectric.buildIntentService(RestService.class, aDelete).handleIntent();
        // The show's uid is gone from the server, and its show, guest and order rows are gone
        // locally.
        assertFalse(server.showUids().contains(aUid));
        assertEquals(0, count("Show", "_id", aShowID));
        assertEquals(0, count("ShowGuest", "showUID", aShowID));
        assertEquals(0, count("OrderTable", "guestUID", aGuest));
    }

    /**
     * Counts the rows of pTable whose pColumn equals pID.
     */
    int count(String pTable, String pColumn, long pID) {
        Cursor aCursor = context.getContentResolver().query(ModelDescriptor.getUri(pTable), null,
                pColumn + "=?", new String[] { Long.toString(pID) }, null);
        int aCount = aCursor.getCount();
        aCursor.close();
        return aCount;
    }
}
