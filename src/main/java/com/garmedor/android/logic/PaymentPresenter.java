/*
 * Shows a guest's payments as a list that always has at least one row per PaymentType, and tracks
 * how much of the cart total is still unpaid. go() asks the GuestProvider for the guest's payments
 * and creates the one PaymentRequest object that every later selection reuses. onPaymentsReady
 * rebuilds the rows, and onCartTotal stores the total; both then recompute the remaining amount
 * and write it into that request. Selecting a row either tells the view which new payment kinds it
 * may offer or posts the request on the bus. go() must run before any handler or selection,
 * because they all write to mPaymentRequest.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.event.CartTotalUpdate;
import com.garmedor.android.data.event.GuestPaymentUpdate;
import com.garmedor.android.data.event.PaymentRequest;
import com.garmedor.android.data.model.PaymentItem;
import com.garmedor.android.data.model.PaymentItem.PaymentType;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class PaymentPresenter
        implements Presenter {
    /**
     * Limits checked in onSelectPayment, counted over real items only (ID not -1): card items,
     * check items, and all cash, card and check items together.
     */
    protected static final int CARD_MAX = 2;
    protected static final int CHECK_MAX = 5;
    protected static final int COMBINED_MAX = 5;

    public static interface View {
        enum PaymentOptions {
            Both,
            Check,
            Credit,
            Max
        }

        void setPresenter(PaymentPresenter pPresenter);

        void refresh();

        void setRemainingAmount(String pAmount);

        void addAdditionalPayment(PaymentOptions pOptions);
    }

    public static interface ItemView {
        void setType(PaymentType pPaymentOption);

        void setAmount(String pAmount);
    }

    protected long mGuestID;
    protected View mView;
    protected GuestProvider mGuestProvider;
    protected NumberFormat mCurrency;
    protected Bus mEventBus;
    protected PaymentRequest mPaymentRequest;
    protected BigDecimal mTotalAmount = BigDecimal.ZERO;
    /**
     * Built by getNewItemList: items grouped in PaymentType order, with an EmptyItem standing in
     * for each type that has no items.
     */
    protected PaymentItem[] mPaymentItems;

    @Inject
    PaymentPresenter(View pView, @GuestID long pGuestID, GuestProvider pGuestProvider, NumberFormat pCurrency,
                     Bus pEventBus) {
        mView = pView;
        mEventBus = pEventBus;
        mCurrency = pCurrency;
        mGuestProvider = pGuestProvider;
        mGuestID = pGuestID;
        // Starting from an empty array gives one placeholder per type, so getCount and populate
        // work before any payments arrive.
        mPaymentItems = getNewItemList(new PaymentItem[]{});
    }

    @Override
    public void go() {
        mGuestProvider.requestGuest(mGuestID, GuestPaymentUpdate.class);
        mView.setPresenter(this);
        // This single request is reused for every post, and updateRemainingAmount also writes its
        // balance, so nothing may touch it before go().
        mPaymentRequest = new PaymentRequest();
    }

    public void populate(int pPosition, ItemView pView) {
        PaymentItem aTarget = mPaymentItems[pPosition];
        pView.setType(aTarget.getType());
        // A null or zero amount leaves the amount field unset, so placeholder rows show only their
        // type.
        if (aTarget.getAmount() != null) {
            if (aTarget.getAmount().compareTo(BigDecimal.ZERO) != 0) {
                pView.setAmount(mCurrency.format(aTarget.getAmount()));
            }
        }
    }

    public int getCount() {
        // The null branch gives one row per type, the same count getNewItemList produces for no
        // items.
        return mPaymentItems == null ? PaymentType.values().length : mPaymentItems.length;
    }

    public void onSelectPayment(int pPosition) {
        PaymentType aType = mPaymentItems[pPosition].getType();
        int aCardCount = 0;
        int aCheckCount = 0;
        int aCash = 0;

        // Placeholders have ID -1 and are left out, so only real payments count toward the limits.
        for (PaymentItem aItem : mPaymentItems) {
            if (aItem.getType() == PaymentType.Check && aItem.getID() != -1) {
                ++aCheckCount;
            } else if (aItem.getType() == PaymentType.Credit && aItem.getID() != -1) {
                ++aCardCount;
            } else if (aItem.getType() == PaymentType.Cash && aItem.getID() != -1) {
                aCash++;
            }
        }
        int combinedMax = aCardCount + aCash + aCheckCount;
        if (aType == PaymentType.AddNew) {
            View.PaymentOptions aOptions = View.PaymentOptions.Both;
            // Because && binds before ||, Max follows either from both limits being reached or
            // from five real payments in total. For example, 2 cards and 3 checks make 5 in total,
            // giving Max. 2 cards and 1 check give Check only.
            if ((aCardCount >= CARD_MAX) && (aCheckCount >= CHECK_MAX) || combinedMax == COMBINED_MAX) {
                aOptions = View.PaymentOptions.Max;
            } else if (aCardCount >= CARD_MAX && aCheckCount < CHECK_MAX) {
                aOptions = View.PaymentOptions.Check;
            } else if ((aCardCount < CARD_MAX) && (aCheckCount >= CHECK_MAX)) {
                aOptions = View.PaymentOptions.Credit;
            }
            mView.addAdditionalPayment(aOptions);
        } else if ((aType == PaymentType.Cash || aType == PaymentType.Credit || aType == PaymentType.Check)
                && mPaymentItems[pPosition].getID() == -1 && combinedMax == COMBINED_MAX) {
            final View.PaymentOptions aOptions = View.PaymentOptions.Max;
            mView.addAdditionalPayment(aOptions);
        } else {
            // In every other case the shared request is posted; for a placeholder row under the
            // limit, billToId is -1.
            mPaymentRequest.guestId = mGuestID;
            mPaymentRequest.type = aType;
            mPaymentRequest.billToId = mPaymentItems[pPosition].getID();
            mEventBus.post(mPaymentRequest);
        }
    }

    public void onNewSelect(int pPosition) {
        mPaymentRequest.guestId = mGuestID;
        // Position 0 means Check and any other position means Credit. A new payment carries no
        // billToId (0), as before any payment was opened.
        mPaymentRequest.type = pPosition == 0 ? PaymentType.Check : PaymentType.Credit;
        mPaymentRequest.billToId = 0;
        mEventBus.post(mPaymentRequest);
    }

    @Subscribe
    public void onPaymentsReady(GuestPaymentUpdate pUpdate) {
        // Rows are replaced and redrawn before the remaining amount is recalculated from them.
        mPaymentItems = getNewItemList(pUpdate.payments);
        mView.refresh();
        updateRemainingAmount();
    }

    @Subscribe
    public void onCartTotal(CartTotalUpdate pUpdate) {
        // The view first shows the full total, and then updateRemainingAmount overwrites it with
        // the total minus what has been paid.
        mView.setRemainingAmount(mCurrency.format(pUpdate.total));
        mTotalAmount = pUpdate.total;
        updateRemainingAmount();
    }

    protected PaymentItem[] getNewItemList(PaymentItem[] pItems) {
        List<PaymentItem> aItemList = new LinkedList<PaymentItem>();
        // Outer loop over types keeps enum order; within a type, items stay in their input order.
        for (PaymentType aTargetType : PaymentType.values()) {
            boolean aAddedType = false;
            for (PaymentItem aItem : pItems) {
                if (aItem.getType().equals(aTargetType)) {
                    aItemList.add(aItem);
                    aAddedType = true;
                }
            }
            if (!aAddedType) {
                aItemList.add(new EmptyItem(aTargetType));
            }
        }
        return aItemList.toArray(new PaymentItem[]{});
    }

    protected BigDecimal getPaymentTotal() {
        BigDecimal aPaidAmount;
        if (mPaymentItems == null) {
            aPaidAmount = BigDecimal.ZERO;
        } else {
            aPaidAmount = BigDecimal.ZERO;
            for (PaymentItem aItem : mPaymentItems) {
                // Placeholders add zero, so only real payment amounts reach the sum.
                aPaidAmount = aPaidAmount.add(aItem.getAmount());
            }
        }
        return aPaidAmount;
    }

    protected void updateRemainingAmount() {
        BigDecimal aPaidAmount = getPaymentTotal();
        // For example, a total of 100.00 with payments of 30.00 and 20.00 leaves 50.00; an
        // overpayment gives a negative result.
        BigDecimal aRemaining = mTotalAmount.subtract(aPaidAmount);
        mView.setRemainingAmount(mCurrency.format(aRemaining));
        mPaymentRequest.currentBalance = aRemaining;
    }

    // Placeholder entry for a payment type that has no items; its ID is -1.
    protected static class EmptyItem implements PaymentItem {
        protected PaymentType mType;

        public EmptyItem(PaymentType pType) {
            mType = pType;
        }

        @Override
        public long getID() {
            // -1 is the marker onSelectPayment checks to tell placeholders from real payments.
            return -1;
        }

        @Override
        public BigDecimal getAmount() {
            return BigDecimal.ZERO;
        }

        @Override
        public PaymentType getType() {
            return mType;
        }
    }
}
