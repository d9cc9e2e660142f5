/*
 * Checks how CartSummaryPresenter turns an offline price summary and a final subtotal into the
 * grand total it shows and posts. The view and the data are dynamic proxies: the view proxy stores
 * each call's arguments in shown under the method name, and answering backs each getter with a map
 * entry. The test puts the presenter and this class on one Otto bus and posts a PriceSummaryUpdate
 * and then a FinalSubTotalUpdate for guest 7. The presenter answers by filling the view and
 * posting a CartTotalUpdate, which onTotal records.
 */
package com.garmedor.android.logic;

import static org.junit.Assert.assertEquals;

import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.event.CartTotalUpdate;
import com.garmedor.android.data.event.FinalSubTotalUpdate;
import com.garmedor.android.data.event.PriceSummaryUpdate;
import com.garmedor.android.data.model.PriceSummary;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

import org.junit.Test;

public class CartSummaryPresenterTest {
    /**
     * Maps each view method name to the arguments of its latest call, joined by a space; a later
     * call to the same method overwrites the earlier one.
     */
    final Map<String, String> shown = new HashMap<>();
    BigDecimal posted;

    /**
     * Bus subscriber that keeps the total from the CartTotalUpdate the presenter posts, so the
     * posted value can be checked alongside what the view shows.
     */
    @Subscribe public void onTotal(CartTotalUpdate pUpdate) { posted = pUpdate.total; }

    /** Answers each getter of the given interfaces from the map, by method name. */
    static Object answering(Map<String, Object> pValues, Class<?>... pTypes) {
        // Every method name missing from the map answers null, so the proxy stands in for any
        // interface whose getters the test does not fill.
        return Proxy.newProxyInstance(CartSummaryPresenterTest.class.getClassLoader(), pTypes,
                (p, m, a) -> pValues.get(m.getName()));
    }

    @Test public void offlineTaxesShippingTaxAndRoundUpMakeTheGrandTotal() {
        Bus aBus = new Bus(ThreadEnforcer.ANY);
        // Records zero, one or two arguments per call as a single string. The trailing ternary
        // only turns the put into an expression, so the handler always returns null.
        CartSummaryPresenter.View aView = (CartSummaryPresenter.View) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {CartSummaryPresenter.View.class},
                (p, m, a) -> shown.put(m.getName(), a == null ? "" : a[0] + (a.length > 1 ? " " + a[1] : "")) == null ? null : null);
        // GuestProvider answers null to every call. The 7 is the same guest id that both posted
        // updates carry.
        CartSummaryPresenter aPresenter = new CartSummaryPresenter(aView,
                (GuestProvider) answering(new HashMap<>(), GuestProvider.class), null,
                NumberFormat.getCurrencyInstance(Locale.US), aBus, null, null, 7, 1, null);
        // Both subscribers are registered before anything is posted, because Otto only delivers to
        // handlers registered at post time.
        aBus.register(aPresenter);
        aBus.register(this);

        Map<String, Object> aTaxes = new HashMap<>();
        aTaxes.put("getType", PriceSummary.TaxType.Offline);
        aTaxes.put("getFoodEndTotal", new BigDecimal("40.00"));
        aTaxes.put("getFoodPercentage", new BigDecimal("0.05"));
        aTaxes.put("getSalesEndTotal", new BigDecimal("60.00"));
        aTaxes.put("getSalesPercentage", new BigDecimal("0.0725"));
        Map<String, Object> aSummary = new HashMap<>();
        aSummary.put("getTaxes", answering(aTaxes, PriceSummary.OfflineTaxAccess.class));
        aSummary.put("getShipping", new BigDecimal("5.00"));
        aSummary.put("getRoundUpTotal", BigDecimal.ZERO);
        aSummary.put("getSavings", BigDecimal.ZERO);
        aSummary.put("getAutoRoundUp", true);
        aSummary.put("isShippingToHost", false);
        // The summary is posted first and the subtotal second; all the totals checked below come
        // from the two together.
        aBus.post(new PriceSummaryUpdate(7, (PriceSummary) answering(aSummary, PriceSummary.class)));
        aBus.post(new FinalSubTotalUpdate(7, new BigDecimal("100.00")));

        // food 40 x 5% = 2.00; sales 60 x 7.25% = 4.35 plus shipping 5 x 7.25% = 0.36
        assertEquals("$2.00 $4.71", shown.get("setTaxAmount"));
        // The sales rate comes first and the food rate second, each shown as a percentage: 0.0725
        // is shown as 7.25 and 0.05 as 5.00.
        assertEquals("7.25 5.00", shown.get("setOfflinePercentage"));
        // 100.00 subtotal + 2.00 food tax + 4.71 sales tax + 5.00 shipping = 111.71.
        assertEquals("$111.71", shown.get("setPreGrandSubTotal"));
        // Rounding 111.71 up to the next whole dollar adds 0.29. The true is the getAutoRoundUp
        // value passed through.
        assertEquals("$0.29 true", shown.get("setRoundUpFromTheHeart"));
        assertEquals("$112.00", shown.get("setGrandTotal"));
        // The posted total is the rounded grand total, not the pre-round 111.71.
        assertEquals(new BigDecimal("112.00"), posted);
    }
}
