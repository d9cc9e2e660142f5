/*
 * Checks that choosing the first option of a kit credit promotion sends one analytics event.
 * PromotionSelectionPresenter is built with no-op view and product provider callbacks and a real
 * AndroidKitCreditAnalyticsProvider. It is given a PromotionDetailSearchEvent with one product
 * option, then item 0 is selected. The trackers are compared before and after the selection:
 * exactly one tracker must be new, and its first hit must carry the kit credit category and
 * action.
 */
package com.garmedor.android.logic;

import static org.junit.Assert.assertEquals;

import com.garmedor.android.data.DeviceProvider;
import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.event.PromotionDetailSearchEvent;
import com.garmedor.android.data.model.Product;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.model.provider.AndroidKitCreditAnalyticsProvider;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KitCreditAnalyticsTest {

    @Test
    public void choosingTheFirstKitCreditOptionSendsItsEvent() {
        // Every view callback is a no-op; the test reads only the analytics trackers.
        PromotionSelectionPresenter presenter = new PromotionSelectionPresenter(new PromotionSelectionPresenter.View() {
            public void setPresenter(PromotionSelectionPresenter pPresenter) {}
            public void setTitle(Promotion.Type pType, String pName) {}
            public void refresh() {}
            public void setLoading(boolean pIsLoading) {}
            public void setSelectedAndTotal(int pAsSelected, int pOfTotal) {}
            public void displayError(PromotionSelectionPresenter.View.Error pErrorType) {}
            public void disableSelection() {}
        }, new Bus(ThreadEnforcer.ANY), NumberFormat.getCurrencyInstance(), new ProductProvider() {
            public void request(ProductProvider.ProductRequest pRequest) {}
            public void requestCategories(long pCurrentCategoryID) {}
        }, 9, 1, (DeviceProvider) null,
                Calendar.getInstance(), new AndroidKitCreditAnalyticsProvider());
        // One Calendar serves all four date arguments of the option product.
        Calendar always = Calendar.getInstance();
        Product option = Product.create(5231, "5231", "Kit Credit", BigDecimal.ZERO, false, always, always, always, always,
                Product.InventoryStatus.None);
        // The detail event is handed straight to the handler instead of being posted on the bus,
        // so the options are in place synchronously before the selection.
        presenter.onPromotionDetail(new PromotionDetailSearchEvent(Promotion.create(9, "Kit Credit",
                Promotion.State.UnClaimed, Promotion.Type.KitCredit, Promotion.ValueType.Integer, 1, null),
                Arrays.asList(option)));

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication());
        // Trackers that existed before the selection are recorded so that only those created by
        // onItemSelected are counted.
        List<Tracker> before = analytics.getTrackers();

        presenter.onItemSelected(0);

        List<Tracker> trackers = analytics.getTrackers();
        // After removing the earlier trackers, only the ones created by selecting option 0 remain.
        trackers.removeAll(before);
        assertEquals(1, trackers.size());
        List<Map<String, String>> hits = trackers.get(0).getHits();
        assertEquals("Kit_Credit", hits.get(0).get("&ec"));
        // The action is the exact string the presenter and analytics provider build for the
        // selected option.
        assertEquals("Kit_Credit_Selected_25_option", hits.get(0).get("&ea"));
    }
}
