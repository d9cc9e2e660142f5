/*
 * Builds a show where Ann is flagged as host and two other guests each order one product, then
 * opens the summary screen. The test checks the guest sales, show total, discount and half-price
 * item fields. Global data and the host plan are loaded first; the plan goes through both the
 * scheduler and its job service. order() uses the same Order calls the catalog and cart make.
 * shown() reads a summary field's text by view id.
 */
package com.garmedor.android.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import com.garmedor.android.R;
import com.garmedor.android.model.ModelDescriptor;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.net.GlobalDataProcessor;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.net.hostplanservices.HostPlanJobService;
import com.garmedor.android.scheduler.HostPlanScheduler;
import com.garmedor.android.ui.widget.SummaryTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShowSummaryTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Adds the product to the guest's cart as the catalog does, then sets its quantity as the cart does. */
    private void order(long pGuest, long pProduct, int pQuantity) throws Exception {
        // The item created on the guest's order is handed straight to the quantity update, so each
        // call adds one line carrying the given quantity.
        Order.updateOrderItemQuantity(app, Order.createOrderItem(app, Order.getGuestsOrderId(app, pGuest), pProduct, -1, false), pQuantity);
    }

    private String shown(ShowSummaryActivity pSummary, int pId) {
        return ((SummaryTextView) pSummary.findViewById(pId)).getText().toString();
    }

    @Test
    public void theSummaryShowsTheGuestSalesTheTotalAndTheHostRewards() throws Exception {
        process(new Intent(GlobalDataProcessor.NAME));
        HostPlanScheduler.get(app).getHostPlan();
        // onStartJob is called with null parameters on a created service, running the host-plan
        // job inside the test instead of waiting for the scheduler.
        Robolectric.buildService(HostPlanJobService.class).create().get().onStartJob(null);
        long aShowId = makeShow("Kitchen Party");
        long aHost = makeGuest(aShowId, "Ann");
        ContentValues aHostFlag = new ContentValues();
        aHostFlag.put("host", true);
        // Only Ann's row gets the host flag; Bea and Cy are plain guests who carry the two orders.
        app.getContentResolver().update(ModelDescriptor.getUri("ShowGuest", aHost), aHostFlag, null, null);
        order(makeGuest(aShowId, "Bea"), 1001, 3);
        order(makeGuest(aShowId, "Cy"), 1002, 2);

        // The summary is opened for the show through the showId extra only after all orders exist,
        // so its fields are read straight after setup.
        ShowSummaryActivity aSummary = Robolectric.buildActivity(ShowSummaryActivity.class,
                new Intent().putExtra("showId", aShowId)).setup().get();

        assertEquals("$235.00", shown(aSummary, R.id.guestSalesFormTextView));
        assertEquals("$235.00", shown(aSummary, R.id.showTotalFormTextView));
        assertEquals("10%", shown(aSummary, R.id.discountFormTextView));
        assertEquals("1", shown(aSummary, R.id.halfPriceItemsFormTextView));
    }
}
