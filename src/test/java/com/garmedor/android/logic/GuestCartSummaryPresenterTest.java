/*
 * Checks that GuestCartSummaryPresenter shows a guest's product total, savings and subtotal only
 * for its own guest and posts that subtotal on the bus. Its view proxy appends "method
 * firstArgument" to shown in call order. summary builds a GuestSummary proxy, and onSubTotal
 * catches the FinalSubTotalUpdate the presenter posts.
 */
package com.garmedor.android.logic;

import static org.junit.Assert.assertEquals;

import com.garmedor.android.data.event.FinalSubTotalUpdate;
import com.garmedor.android.data.event.PriceSummaryUpdate;
import com.garmedor.android.data.model.PriceSummary;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class GuestCartSummaryPresenterTest {
    final List<String> shown = new ArrayList<>();
    BigDecimal posted;

    /**
     * Keeps the subtotal from the FinalSubTotalUpdate the presenter posts.
     */
    @Subscribe public void onSubTotal(FinalSubTotalUpdate pUpdate) { posted = pUpdate.subTotal; }

    /**
     * getGuestID answers pGuest, getSavings answers pSavings as a BigDecimal, and every other
     * getter answers pTotal as a new BigDecimal.
     */
    static PriceSummary.GuestSummary summary(long pGuest, String pTotal, String pSavings) {
        return (PriceSummary.GuestSummary) Proxy.newProxyInstance(PriceSummary.class.getClassLoader(),
                new Class<?>[] {PriceSummary.GuestSummary.class}, (p, m, a) ->
                        m.getName().equals("getGuestID") ? (Object) pGuest
                        : new BigDecimal(m.getName().equals("getSavings") ? pSavings : pTotal));
    }

    @Test public void subtotalIsProductTotalLessSavings() {
        Bus aBus = new Bus(ThreadEnforcer.ANY);
        // Each view call adds one entry; the ternary only makes the add an expression, and the
        // handler returns null.
        GuestCartSummaryPresenter.View aView = (GuestCartSummaryPresenter.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {GuestCartSummaryPresenter.View.class},
                (p, m, a) -> shown.add(m.getName() + " " + a[0]) ? null : null);
        // Built for guest 7, so only updates carrying 7 reach the view.
        GuestCartSummaryPresenter aPresenter = new GuestCartSummaryPresenter(aView, null, aBus, 7,
                NumberFormat.getCurrencyInstance(Locale.US));
        aBus.register(aPresenter);
        aBus.register(this);

        // The guest 8 update is posted first and must leave no trace: none of its 10.00 or 1.00
        // values appear in shown.
        aBus.post(new PriceSummaryUpdate(8, summary(8, "10.00", "1.00")));
        aBus.post(new PriceSummaryUpdate(7, summary(7, "60.00", "12.50")));

        // The subtotal is the product total less the savings: 60.00 - 12.50 = 47.50.
        assertEquals(List.of("setProductTotal $60.00", "setAdditionalSavings $12.50", "setSubTotal $47.50"), shown);
        assertEquals(new BigDecimal("47.50"), posted);
    }
}
