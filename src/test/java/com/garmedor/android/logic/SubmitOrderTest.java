package com.garmedor.android.logic;

import static org.junit.Assert.assertEquals;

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
        long orderId = Order.getGuestsOrderId(app, guestId);
        process(new Intent().setAction(ShowSyncProcessor.NAME).putExtra("showId", showId));

        List<Object> shown = new ArrayList<>();
        GuestInformationPresenter.View view = (GuestInformationPresenter.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GuestInformationPresenter.View.class}, (p, m, a) -> shown.add(a[0]) ? null : null);
        GuestInformationPresenter presenter = new GuestInformationPresenter(view, null, guestId, showId, null, null, null,
                null, null, null, null, null, null, null);
        SubmitOrderAsync task = new SubmitOrderAsync(app, presenter);
        // the task waits on a thread of its own for the show sync it asks RestService for
        new Thread(() -> task.execute(guestId)).start();
        while (task.getStatus() != AsyncTask.Status.FINISHED || shown.isEmpty()) {
            runStartedServices();
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        assertEquals(List.of(GuestInformationPresenter.OrderSubmitStatus.Success), shown);
        assertEquals(1, server.submittedOrders().size());
        assertEquals(Order.getOrderUid(app, orderId), server.submittedOrders().get(0).get("uid").getAsLong());
    }
}
