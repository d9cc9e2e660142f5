/*
 * Shows a guest's payments and the remaining balance. go() asks the GuestProvider for the guest's
 * payments. Two Otto subscriptions then feed the view: a payment update replaces the list and the
 * paid sum, and a cart total update replaces the total. Each one recomputes the balance as total
 * minus paid, formatted by the injected currency format.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.event.CartTotalUpdate;
import com.garmedor.android.data.event.GuestPaymentUpdate;
import com.garmedor.android.data.model.PaymentItem;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.inject.Inject;

/**
 * The read-only list of a guest's payments on the order summary, with the balance still owed.
 */
public class SimplePaymentPresenter implements Presenter {

    public interface View {
        void clearPayments();

        void addPayment(PaymentItem.PaymentType pType, String pAmount);

        void setBalance(String pAmount);
    }

    protected View mView;
    protected long mGuestID;
    protected GuestProvider mGuestProvider;
    protected NumberFormat mCurrency;
    protected BigDecimal mTotal = BigDecimal.ZERO;
    protected BigDecimal mPaid = BigDecimal.ZERO;

    @Inject
    SimplePaymentPresenter(View pView, @GuestID long pGuestID, GuestProvider pGuestProvider, NumberFormat pCurrency) {
        mView = pView;
        mGuestID = pGuestID;
        mGuestProvider = pGuestProvider;
        mCurrency = pCurrency;
    }

    @Override
    public void go() {
        mGuestProvider.requestGuest(mGuestID, GuestPaymentUpdate.class);
    }

    @Subscribe
    public void onPayments(GuestPaymentUpdate pUpdate) {
        // Otto hands every GuestPaymentUpdate to each subscriber, so updates for other guests are
        // skipped.
        if (pUpdate.guestID != mGuestID) {
            return;
        }
        mView.clearPayments();
        // Each update carries the whole payment list, so the view and the sum both restart from
        // empty.
        mPaid = BigDecimal.ZERO;
        for (PaymentItem aItem : pUpdate.payments) {
            mView.addPayment(aItem.getType(), mCurrency.format(aItem.getAmount()));
            mPaid = mPaid.add(aItem.getAmount());
        }
        updateBalance();
    }

    @Subscribe
    public void onCartTotal(CartTotalUpdate pUpdate) {
        mTotal = pUpdate.total;
        updateBalance();
    }

    protected void updateBalance() {
        // Example: a total of 50.00 with payments of 20.00 and 10.00 shows 20.00. An overpayment
        // shows a negative amount, and before any cart total arrives the total counts as zero.
        mView.setBalance(mCurrency.format(mTotal.subtract(mPaid)));
    }
}
