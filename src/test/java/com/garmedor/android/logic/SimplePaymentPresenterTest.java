/*
 * Checks that SimplePaymentPresenter shows the cart total less the current guest's payments.
 * payment builds a PaymentItem stub. The view proxy logs each method with its last argument, and
 * the handlers are called directly in order: cart total first, then payment updates.
 */
package com.garmedor.android.logic;

import static org.junit.Assert.assertEquals;

import com.garmedor.android.data.event.CartTotalUpdate;
import com.garmedor.android.data.event.GuestPaymentUpdate;
import com.garmedor.android.data.model.PaymentItem;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class SimplePaymentPresenterTest {

    /**
     * Each stub has id 1; the type and amount come from the arguments.
     */
    static PaymentItem payment(PaymentItem.PaymentType pType, String pAmount) {
        return new PaymentItem() {
            @Override public long getID() { return 1; }
            @Override public BigDecimal getAmount() { return new BigDecimal(pAmount); }
            @Override public PaymentType getType() { return pType; }
        };
    }

    @Test public void balanceIsTheCartTotalLessThePayments() {
        List<String> aShown = new ArrayList<>();
        SimplePaymentPresenter.View aView = (SimplePaymentPresenter.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SimplePaymentPresenter.View.class},
                (p, m, a) -> aShown.add(m.getName() + (a == null ? "" : " " + a[a.length - 1])) ? null : null);
        // 5 is the guest whose payment updates count.
        SimplePaymentPresenter aPresenter = new SimplePaymentPresenter(aView, 5, null, NumberFormat.getCurrencyInstance(Locale.US));

        // With no payments yet, the whole cart total is the balance.
        aPresenter.onCartTotal(new CartTotalUpdate(new BigDecimal("80.00")));
        // The update for guest 6 is ignored; its 9.00 appears nowhere in the log.
        aPresenter.onPayments(new GuestPaymentUpdate(6, new PaymentItem[] {payment(PaymentItem.PaymentType.Cash, "9.00")}));
        // The payment list is cleared and rebuilt from the update, then the balance is recomputed:
        // 80.00 - 20.00 - 35.50 = 24.50.
        aPresenter.onPayments(new GuestPaymentUpdate(5, new PaymentItem[] {
                payment(PaymentItem.PaymentType.Cash, "20.00"), payment(PaymentItem.PaymentType.Check, "35.50")}));

        assertEquals(List.of("setBalance $80.00", "clearPayments", "addPayment $20.00", "addPayment $35.50", "setBalance $24.50"), aShown);
    }
}
