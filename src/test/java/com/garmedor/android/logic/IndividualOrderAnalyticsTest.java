/*
 * Runs against ServerTest's stub backend to check that submitting one guest's order sends exactly
 * one analytics purchase, for that order only. It processes the global data intent, creates a show
 * with two guests who each order one product, and syncs the show. It then submits Bea's order
 * through SubmitOrderAsync on a separate thread, pumping services and the main looper until the
 * view gets a result. Finally it collects every Analytics hit that carries a transaction id and
 * checks that hit's id, revenue and product.
 */
package com.garmedor.android.logic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;

import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.model.net.ShowSyncProcessor;
import com.garmedor.android.model.provider.helper.SubmitOrderAsync;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class IndividualOrderAnalyticsTest extends ServerTest {

    @Test
    public void aSubmittedIndividualOrderSendsOnlyItsOwnPurchase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The global data intent is processed before any show, guest or order item is created.
        process(new Intent("com.garmedor.android.GlobalData"));
        long showId = makeShow("Kitchen Party");
        long guestId = makeGuest(showId, "Bea");
        long otherId = makeGuest(showId, "Cy");
        Order.addOrderItemFromProduct(app, guestId, 1001);
        Order.addOrderItemFromProduct(app, otherId, 1002);
        // The show sync runs after both guests have items, so both orders exist before the submit.
        process(new Intent().setAction(ShowSyncProcessor.NAME).putExtra("showId", showId));

        List<Object> shown = new ArrayList<>();
        GuestInformationPresenter.View view = (GuestInformationPresenter.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GuestInformationPresenter.View.class}, (p, m, a) -> shown.add(a[0]) ? null : null);
        SubmitOrderAsync task = new SubmitOrderAsync(app, new GuestInformationPresenter(view, null, guestId, showId,
                null, null, null, null, null, null, null, null, null, null));
        // execute is called off the test thread so the loop below can keep running services and
        // the looper. The daemon flag keeps a stuck task from holding the JVM open.
        Thread submit = new Thread(() -> task.execute(guestId));
        submit.setDaemon(true);
        submit.start();
        // Waits at most 600 rounds of 100 ms, about 60 s, until the task is FINISHED and the view
        // has received a result. Each round runs queued services and idles the main looper.
        for (int i = 0; i < 600 && (task.getStatus() != AsyncTask.Status.FINISHED || shown.isEmpty()); i++) {
            runStartedServices();
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // One last pass runs any service the final round queued.
        runStartedServices();

        List<Map<String, String>> purchases = new ArrayList<>();
        for (Tracker tracker : GoogleAnalytics.getInstance(app).getTrackers()) {
            for (Map<String, String> hit : tracker.getHits()) {
                // Only hits with the &ti transaction id parameter count as purchases; other hits
                // on the same trackers are ignored.
                if (hit.containsKey("&ti")) {
                    purchases.add(hit);
                }
            }
        }
        assertEquals(1, purchases.size());
        // The transaction id is the server-side uid of Bea's order.
        assertEquals(Long.toString(Order.getOrderUid(app, Order.getGuestsOrderId(app, guestId))), purchases.get(0).get("&ti"));
        // The revenue matches one item of product 1001 at 39.00; Cy's 1002 item adds nothing.
        assertEquals("39.0", purchases.get(0).get("&tr"));
        assertEquals("1001", purchases.get(0).get("&pr1id"));
    }
}
