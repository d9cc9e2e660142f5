/*
 * Sends a guest's receipt through AndroidGuestProvider after the show is synced. It then checks
 * that the stub server got one receipt for the guest's email and that the order row's sentReceipt
 * column holds the time the server recorded.
 */
package com.garmedor.android.model.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.model.net.ShowSyncProcessor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SendReceiptTest extends ServerTest {

    @Test
    public void receiptIsSentToTheGuestAndCounted() {
        Application app = RuntimeEnvironment.getApplication();
        long showId = makeShow("Kitchen Party");
        long guestId = makeGuest(showId, "Bea");
        // Syncing first puts the show, guest and order on the server before the receipt refers to
        // them.
        process(new Intent(ShowSyncProcessor.NAME).putExtra("showId", showId));

        new AndroidGuestProvider(null, null, null, null, null, null, null, app).sendReceipt(guestId);
        // runStartedServices runs any RestService intent that sendReceipt started, so the request
        // completes before the checks.
        runStartedServices();

        assertEquals(1, server.receipts().size());
        assertEquals("bea@mail.example", server.receipts().get(0).get("email").getAsString());
        // The receipt mark lives on the guest's order, which makeGuest created empty.
        long orderId = Order.getGuestsOrderId(app, guestId);
        try (Cursor c = app.getContentResolver().query(ModelDescriptor.getUri("OrderTable", orderId), new String[] {"sentReceipt"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(server.receipts().get(0).get("time").getAsString(), c.getString(0));
        }
    }
}
