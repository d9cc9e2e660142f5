/*
 * Queues the host plan as the app does and runs the plan job in this thread, so the shipping plan
 * is stored from the test backend. It then checks what HostRewardRetriever.getShipping charges a
 * 100 cart in two states for a guest, and in one state for the host.
 */
package com.garmedor.android.net;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garmedor.android.HostRewardRetriever;
import com.garmedor.android.HostRewardRetriever.ShippingClassification;
import com.garmedor.android.model.net.ServerTest;
import com.garmedor.android.net.hostplanservices.HostPlanJobService;
import com.garmedor.android.scheduler.HostPlanScheduler;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ShippingPlanTest extends ServerTest {

    @Test
    public void theDownloadedShippingPlanPricesTheCartsShipping() {
        Context context = RuntimeEnvironment.getApplication();
        // The host plan job as the app queues it; it fetches the shipping plan after the host plan.
        HostPlanScheduler.get(context).getHostPlan();
        // onStartJob is called directly, so the job's work finishes before getShipping reads the
        // plan.
        Robolectric.buildService(HostPlanJobService.class).create().get().onStartJob(null);

        long now = System.currentTimeMillis();
        BigDecimal cart = new BigDecimal("100");
        // compareTo ignores scale, so 4.5 and 4.50 count as equal, which assertEquals on the
        // BigDecimals themselves would not.
        assertEquals(0, new BigDecimal("4.5").compareTo(HostRewardRetriever.getShipping(context, now, "IL", ShippingClassification.ShowGuest, cart)));
        assertEquals(0, new BigDecimal("9.5").compareTo(HostRewardRetriever.getShipping(context, now, "HI", ShippingClassification.ShowGuest, cart)));
        assertEquals(0, new BigDecimal("5").compareTo(HostRewardRetriever.getShipping(context, now, "IL", ShippingClassification.ShowHost, cart)));
    }
}
