/*
 * Covers order submission through SubmitOrderAsync against ServerTest's stub backend. One test
 * checks that the order reaches the server and the view reports Success. The other stops the
 * server before the show sync the task requests, and checks that the view reports SyncFailed.
 * submit starts the task on its own thread, while each test pumps started services and the main
 * looper until the view receives a status.
 */
package com.garmedor.android.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;

import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.model.net.ShowSyncProcessor;
import com.garmedor.android.model.provider.helper.SubmitOrderAsync;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


public class SubmitOrderTest extends ServerTest {

    @Test
    public void individualOrderIsStoredOnTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long showId = makeShow("Kitchen Party");
        long guestId = makeGuest(showId, "Bea");
        // The local order id is read before submitting so its uid can be compared with what the
        // server received.
        long orderId = Order.getGuestsOrderId(app, guestId);
        process(new Intent().setAction(ShowSyncProcessor.NAME).putExtra("showId", showId));

        List<Object> shown = new ArrayList<>();
        SubmitOrderAsync task = submit(showId, guestId, shown);
        // This wait has no round limit; it ends once the task is FINISHED and the view has
        // reported a status.
        while (task.getStatus() != AsyncTask.Status.FINISHED || shown.isEmpty()) {
            runStartedServices();
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        assertEquals(List.of(GuestInformationPresenter.OrderSubmitStatus.Success), shown);
        // Exactly one order reached the server, and its uid field is the uid of the guest's local
        // order.
        assertEquals(1, server.submittedOrders().size());
        assertEquals(Order.getOrderUid(app, orderId), server.submittedOrders().get(0).get("uid").getAsLong());
    }

    @Test
    public void failedShowSyncAfterTheSubmitIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long showId = makeShow("Kitchen Party");
        long guestId = makeGuest(showId, "Bea");
        process(new Intent().setAction(ShowSyncProcessor.NAME).putExtra("showId", showId));

        List<Object> shown = new ArrayList<>();
        submit(showId, guestId, shown);
        // Gives up after 100 rounds of 100 ms, about 10 s, if no status arrives.
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            // the order is in; the connection drops before the show sync the task asked for
            Intent next = shadowOf(app).peekNextStartedService();
            if (next != null && ShowSyncProcessor.NAME.equals(next.getAction())) {
                server.stop();
            }
            runStartedServices();
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        // The order was already submitted, yet the status is SyncFailed because the following show
        // sync failed.
        assertEquals(List.of(GuestInformationPresenter.OrderSubmitStatus.SyncFailed), shown);
    }

    /** Starts the guest's order submission as the guest screen does; the view's results go to shown. */
    private SubmitOrderAsync submit(long showId, long guestId, List<Object> shown) {
        // Each view call adds its first argument, such as the OrderSubmitStatus, to shown.
        GuestInformationPresenter.View view = (GuestInformationPresenter.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GuestInformationPresenter.View.class}, (p, m, a) -> shown.add(a[0]) ? null : null);
        // Only the view and the guest and show ids are given; every other dependency is null.
        GuestInformationPresenter presenter = new GuestInformationPresenter(view, null, guestId, showId, null, null, null,
                null, null, null, null, null, null, null);
        SubmitOrderAsync task = new SubmitOrderAsync(RuntimeEnvironment.getApplication(), presenter);
        // the task waits on a thread of its own for the show sync it asks RestService for
        new Thread(() -> task.execute(guestId)).start();
        // The task is returned so the caller can poll its status; the failure test only watches
        // shown.
        return task;
    }
}
