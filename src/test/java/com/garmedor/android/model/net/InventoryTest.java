/*
 * Checks stock reservations during show sync. After global data is loaded and inventory is
 * requested, a first show ordering three units of product 1001 leaves server and local stock at 2
 * with one reservation. A second show asking for three more is refused: server stock stays at 2,
 * the show gets no server uid, and an INVENTORY_FAILURE broadcast names the product and the guest.
 */
package com.garmedor.android.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.treadmill.machine.InventoryMachine;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

public class InventoryTest extends ServerTest {

    /**
     * The guest's first name is the first three characters of the show name, so "Brunch" gives
     * "Bru". Each loop pass adds one order item of product 1001, so count 3 orders three units.
     */
    private long showWithBakers(Application app, String name, int count) throws Exception {
        long showId = makeShow(name);
        long guestId = makeGuest(showId, name.substring(0, 3));
        for (int i = 0; i < count; i++) {
            Order.addOrderItemFromProduct(app, guestId, 1001);
        }
        return showId;
    }

    @Test
    public void reservationWithinStockIsTakenAndPastStockFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        process(new Intent("com.garmedor.android.GlobalData"));
        InventoryMachine.Request.get(app).request();
        long first = showWithBakers(app, "Annual Bake", 3);
        process(new Intent(ShowSyncProcessor.NAME).putExtra("showId", first));
        assertEquals(Integer.valueOf(2), server.stock("1001"));
        assertEquals(1, server.reservations().size());
        assertEquals(2, Product.InventoryResolver.get(app.getContentResolver()).getStock(1001));

        long second = showWithBakers(app, "Brunch", 3);
        process(new Intent(ShowSyncProcessor.NAME).putExtra("showId", second));

        assertEquals(Integer.valueOf(2), server.stock("1001"));
        // A uid of zero or less means the show never got a server record.
        assertTrue(Show.getUidFromId(app, second) <= 0);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent failure = sent.stream().filter(i -> "INVENTORY_FAILURE".equals(i.getAction())).findFirst().get();
        assertEquals("Stoneware Baker", failure.getStringExtra("INVENTORY_PRODUCTS"));
        // "Bru" comes from showWithBakers, and "C" is the initial of the last name Cole that
        // makeGuest always sets.
        assertEquals("Bru C", failure.getStringExtra("INVENTORY_GUESTS"));
    }
}
