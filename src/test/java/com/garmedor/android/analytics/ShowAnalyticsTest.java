/*
 * Checks the ecommerce hits a submitted show produces. A show with one guest's order is synced and
 * submitted through RestService, and the hits every tracker recorded are then searched by key and
 * value. A second test sends the analytics request straight to ShowAnalyticsProcessor for an
 * excluded user and expects no purchase hit.
 */
package com.garmedor.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.net.RestService;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.model.net.ShowAnalyticsProcessor;
import com.garmedor.android.model.net.ShowSyncProcessor;
import com.garmedor.android.model.net.SubmitShowProcessor;
import com.garmedor.android.model.net.WebServices;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShowAnalyticsTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A show whose guest has two bakers (1001) in the cart and a cast-iron pan (1002) from her wishlist. */
    private long showWithOrder() throws Exception {
        // The global data intent is processed first, because the order lines below are added by
        // product code.
        process(new Intent("com.garmedor.android.GlobalData"));
        long showId = makeShow("Kitchen Party");
        long guestId = makeGuest(showId, "Bea");
        Order.addOrderItemFromProduct(app, guestId, 1001);
        Order.addOrderItemFromProduct(app, guestId, 1001);
        // The extra "W1" argument marks this line as the wishlist item. It is the only line that
        // feeds the wishlist revenue event checked later.
        Order.addOrderItemFromProduct(app, guestId, 1002, "W1");
        return showId;
    }

    /** The hits the Tracker stand-ins kept with the given key and value. */
    private List<Map<String, String>> hits(String key, String value) {
        List<Map<String, String>> hits = new ArrayList<>();
        for (Tracker tracker : GoogleAnalytics.getInstance(app).getTrackers()) {
            for (Map<String, String> hit : tracker.getHits()) {
                if (value.equals(hit.get(key))) {
                    hits.add(hit);
                }
            }
        }
        return hits;
    }

    @Test
    public void submittedShowSendsItsPurchaseAndWishlistRevenue() throws Exception {
        long showId = showWithOrder();
        process(new Intent(ShowSyncProcessor.NAME).putExtra("showId", showId));
        // The payment JSON is built with the app's own WebServices call and handed to
        // SubmitShowProcessor as a string extra.
        String payment = WebServices.createSubmitShowJsonRequest(0.0, null, 1,
                Show.getUidFromId(app, showId), "").toString();
        Robolectric.buildIntentService(RestService.class, new Intent(SubmitShowProcessor.NAME)
                .putExtra("paymentInformation", payment).putExtra("paidWithCC", false).putExtra("showId", showId))
                .handleIntent();
        // Services started while the submission was handled are run before any hits are read.
        runStartedServices();

        // The order number comes from the first submission the backend received, which ties the
        // purchase hit to this show.
        String orderNumber = server.submissions().get(0).get("orderNumber").getAsString();
        List<Map<String, String>> purchases = hits("&ti", orderNumber);
        assertEquals(1, purchases.size());
        Map<String, String> purchase = purchases.get(0);
        // 2 x 39.00 + 59.00, no tax or shipping from the stand-in backend's summary.
        assertEquals("137.0", purchase.get("&tr"));
        assertEquals("Stoneware Baker", purchase.get("&pr1nm"));
        assertEquals("1001", purchase.get("&pr1id"));
        assertEquals("39.0", purchase.get("&pr1pr"));
        // The two adds of 1001 appear as one product line with quantity 2, not as two lines.
        assertEquals("2", purchase.get("&pr1qt"));
        assertEquals("1002", purchase.get("&pr2id"));
        // Only the wishlist line counts toward the wishlist revenue event.
        List<Map<String, String>> wishlist = hits("&ea", "Wishlist_Revenue_Purchased");
        assertEquals(1, wishlist.size());
        // The event value is written as a whole number, "59", while the revenue above keeps a
        // decimal, "137.0".
        assertEquals("59", wishlist.get(0).get("&ev"));
    }

    @Test
    public void excludedUserSendsNoPurchase() throws Exception {
        long showId = showWithOrder();
        GarmeDorApplication.getUserManager().setCurrentUser("7501234", "Garden123", "US");

        // The analytics request is sent directly with order number C750; no sync or submission
        // comes first.
        Robolectric.buildIntentService(RestService.class, new Intent(ShowAnalyticsProcessor.NAME)
                .putExtra("orderNumber", "C750").putExtra("showId", showId)).handleIntent();

        assertTrue(hits("&ti", "C750").isEmpty());
    }
}
