/*
 * Feeds the host cart banner from bus events for one guest within one show: show sales, checkout
 * and receipt state, item count and subtotal, host discount and promotion star. go() runs the
 * inherited start-up and then asks the show and guest providers for the events handled here.
 * Handlers filter by the injected guest or show id where the event carries one, and push formatted
 * strings to the view. The computed discount goes into the inherited mDiscountTotal before
 * updateTotal() is called.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.ItemProvider;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.event.GuestItemsEvent;
import com.garmedor.android.data.event.GuestPromotionEvent;
import com.garmedor.android.data.event.GuestSetShippingUpdate;
import com.garmedor.android.data.event.GuestUpdate;
import com.garmedor.android.data.event.PriceSummaryUpdate;
import com.garmedor.android.data.event.SendReceiptRequest;
import com.garmedor.android.data.event.ShowSalesUpdate;
import com.garmedor.android.data.model.Guest;
import com.garmedor.android.data.model.GuestItem;
import com.garmedor.android.data.model.PriceSummary;
import com.garmedor.android.data.model.Promotion;
import com.garmedor.android.parse.ISO8601;
import com.garmedor.android.view.PromotionStar;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Presenter for the host cart banner. Provided the guest id, displays prices
 * as well as the promotion star.
 */
public class HostCartPresenter extends FooterPresenter {
    public interface HostView extends FooterView {
        void setGuestSales(String pSales);

        void setItemCount(String pCount);
        void setItemSubTotal(String pSubTotal);

        void setSendReceipt(String pDate, boolean pIsActive);
        void sendReceiptEnabled(boolean pIsEnabled);

        void setPromotionStar(PromotionStar pState);
    }

    protected HostView mBanner;
    protected ShowProvider mShowProvider;
    protected BigDecimal mSalesTotal;

    protected long mShowID;

    @Inject HostCartPresenter(HostView pView, @GuestID long pGuestID, @ShowID long pShowID,
            GuestProvider pProvider, NumberFormat pFormat, ItemProvider pItemProvider, ShowProvider pShowProvider,
            Bus pEventBus) {
        super(pView, pGuestID, pProvider, pFormat, pItemProvider, pEventBus);

        mBanner = pView;
        mShowID = pShowID;
        mShowProvider = pShowProvider;
    }

    @Override public void go() {
        super.go();
        mShowProvider.requestShow(mShowID, ShowSalesUpdate.class);
        mGuestProvider.requestGuest(mGuestID, GuestUpdate.class);
        mGuestProvider.requestGuest(mGuestID, GuestPromotionEvent.class);
    }

    @Subscribe public void onGuestSales(ShowSalesUpdate pEvent) {
        if (mShowID == pEvent.showID) {
            mSalesTotal = pEvent.guestSales;
            mBanner.setGuestSales(mCurrencyFormat.format(mSalesTotal));
        }
    }

    @Subscribe public void onGuestUpdate(GuestUpdate pEvent) {
        if (mGuestID == pEvent.guest.getGuestID()) {
            if (pEvent.guest.isCheckedOut()) {
                mBanner.displaySummary(true);
                mFooterView.setItemsEnabled(false);
            }
            else {
                mBanner.displaySummary(false);
                mFooterView.setItemsEnabled(true);
            }

            try {
                String date = "";
                if (pEvent.guest.getReceiptSentDate() != null && !pEvent.guest.getReceiptSentDate().equals("")) {
                    Calendar cal = ISO8601.toCalendar(pEvent.guest.getReceiptSentDate());
                    SimpleDateFormat aFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                    // The receipt time is shown in the fixed America/Chicago zone regardless of
                    // the device zone, on a 12-hour clock with an AM/PM marker.
                    aFormat.setTimeZone(TimeZone.getTimeZone("America/Chicago"));

                    date = aFormat.format(cal.getTime());
                }

                // A null or empty receipt date sends an empty string; the send-receipt control is
                // active only when the guest icon is CheckedOut.
                mBanner.setSendReceipt(date, pEvent.guest.getIcon() == Guest.Icon.CheckedOut);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe public void onGuestPriceSummary(PriceSummaryUpdate pUpdate) {
        PriceSummary.HostSummary aSummary = (PriceSummary.HostSummary)pUpdate.summary;
        BigDecimal aTotal = aSummary.getAdditionalProductsTotal();
        aTotal = aTotal.subtract(aSummary.getFreeProductTotal());

        if (aTotal.compareTo(BigDecimal.ZERO) < 0) {
            aTotal = BigDecimal.ZERO;
        }

        // The discount is the host percentage of what additional products cost after free product
        // value, rounded to cents, with the free product value then added back. Example:
        // additional 100.00, FPV 30.00 and percent 0.10 give (100 - 30) * 0.10 = 7.00, plus 30.00
        // = 37.00.
        aTotal = aTotal.multiply(aSummary.getHostDiscountPercent()).setScale(2, RoundingMode.HALF_UP);
        aTotal = aTotal.add(aSummary.getFreeProductTotal());

        //If discount plus FPV is > Add'l Products set the discount to Add'l Products
        if (aTotal.compareTo(aSummary.getAdditionalProductsTotal()) > 0) {
            mDiscountTotal = aSummary.getAdditionalProductsTotal();
        } else {
            mDiscountTotal = aTotal;
        }

        updateTotal();
    }

    @Override @Subscribe public void onGuestItems(GuestItemsEvent pEvent) {
        super.onGuestItems(pEvent);

        int aNumItems = 0;
        BigDecimal aValue = BigDecimal.ZERO;
        // Quantity weights both sums: items at 5.00 x 3 and 2.50 x 2 give a count of 5 and a
        // subtotal of 20.00.
        for (GuestItem  aItem : pEvent.items) {
            aValue = aValue.add(aItem.getPrice().multiply(BigDecimal.valueOf(aItem.getQuantity())));
            aNumItems = aNumItems + aItem.getQuantity();
        }

        mBanner.setItemCount(Integer.toString(aNumItems));
        mBanner.setItemSubTotal(mCurrencyFormat.format(aValue));
    }

    @Subscribe public void onPromotionState(GuestPromotionEvent pEvent) {
        if (mGuestID == pEvent.guestID) {
            // The state is reset on each event. The first UnClaimed promotion wins and ends the
            // loop. A Claimed non-HostReward promotion sets AllClaimed, unless an UnClaimed one
            // follows. An empty list, or one holding only claimed host rewards, stays
            // NoPromotions.
            mStarState = PromotionStar.NoPromotions;

            for (Promotion aPromo : pEvent.promotions) {
                 if (aPromo.getState() == Promotion.State.UnClaimed) {
                    mStarState = PromotionStar.PromotionsOutStanding;
                    break;
                }
                else if (aPromo.getState() == Promotion.State.Claimed
                                && aPromo.getType() != Promotion.Type.HostReward) {
                    mStarState = PromotionStar.AllClaimed;
                }
            }

            updateStar();
        }
    }

    @Subscribe public void onSendReceiptRequest(SendReceiptRequest request) {
        if (request.isSend) {
            // The control is disabled before the send starts; a request with isSend false
            // re-enables it.
            mBanner.sendReceiptEnabled(false);
            mGuestProvider.sendReceipt(mGuestID);
        }
        else {
            mBanner.sendReceiptEnabled(true);
        }
    }

    @Override @Subscribe public void onGuestShipping(GuestSetShippingUpdate pUpdate) {
        super.onGuestShipping(pUpdate);
    }

    protected void updateStar() {
        mBanner.setPromotionStar(mStarState);
    }
}
