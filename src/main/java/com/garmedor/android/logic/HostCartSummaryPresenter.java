/*
 * Builds the host's price breakdown for one guest from a PriceSummaryUpdate: host rows, then
 * product rows reduced by free product value and the host discount, then a final subtotal. It does
 * no bus registration of its own, so its handler fires only once an owner registers it, as
 * HostSummaryControlPresenter does; go() then requests the summary. Each update rewrites every row
 * of the view and posts a FinalSubTotalUpdate carrying the same subtotal it shows.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.GuestID;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.event.FinalSubTotalUpdate;
import com.garmedor.android.data.event.PriceSummaryUpdate;
import com.garmedor.android.data.model.PriceSummary;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

import javax.inject.Inject;

public class HostCartSummaryPresenter implements Presenter {
    public interface View {
        void setHostSpecial(String pTotal);
        void setHalfPrice(String pTotal);
        void setPastHostSpecial(String pTotal);
        void setHostTotal(String pTotal);
        void setAdditionalProducts(String pTotal);
        void setFreeProductValue(String pTotal);
        void setRemainingSubtotal(String pTotal);
        void setDiscount(String pPercent, String pTotal);
        void setAdditionalTotal(String pTotal);
        void setHostSavings(String pTotal);
        void setSubTotal(String pTotal);
    }

    protected View mView;
    protected long mGuestID;
    protected NumberFormat mCurrency;
    protected Bus mEventBus;
    protected GuestProvider mGuestProvider;

    @Inject HostCartSummaryPresenter(View pView, @GuestID long pGuestID, NumberFormat pCurrency,
            GuestProvider pGuestProvider, Bus pEventBus) {
        mView = pView;
        mGuestID = pGuestID;
        mCurrency = pCurrency;
        mEventBus = pEventBus;
        mGuestProvider = pGuestProvider;
    }

    @Override public void go() {
        mGuestProvider.requestGuest(mGuestID, PriceSummaryUpdate.class);
    }

    @Subscribe public void onPriceSummary(PriceSummaryUpdate pUpdate) {
        // Updates for other guests are ignored; the cast then assumes a HostSummary.
        if (mGuestID == pUpdate.summary.getGuestID()) {
            updateSummary((PriceSummary.HostSummary)pUpdate.summary);
        }
    }

    protected void updateSummary(PriceSummary.HostSummary pSummary) {
        //Host Rows//

        //Host Special
        BigDecimal aHostRunningTotal = BigDecimal.ZERO;
        // Host rows add up on their own: special 20.00, half price 10.00 and past host 5.00 give a
        // host total of 35.00.
        aHostRunningTotal = aHostRunningTotal.add(pSummary.getHostSpecialTotal());
        mView.setHostSpecial(mCurrency.format(pSummary.getHostSpecialTotal()));

        //Half Price
        aHostRunningTotal = aHostRunningTotal.add(pSummary.getHalfPriceTotal());
        mView.setHalfPrice(mCurrency.format(pSummary.getHalfPriceTotal()));

        //Past Hosts
        aHostRunningTotal = aHostRunningTotal.add(pSummary.getPastHostTotal());
        mView.setPastHostSpecial(mCurrency.format(pSummary.getPastHostTotal()));

        //Host Summary total
        mView.setHostTotal(mCurrency.format(aHostRunningTotal));

        //Product Rows//

        //Additional Products
        BigDecimal aProductRunningTotal = BigDecimal.ZERO;
        aProductRunningTotal = aProductRunningTotal.add(pSummary.getAdditionalProductsTotal());
        mView.setAdditionalProducts(mCurrency.format(pSummary.getAdditionalProductsTotal()));

        //Free Product Value
        BigDecimal aPreFPVTotal = aProductRunningTotal;
        BigDecimal aFPV;
        aProductRunningTotal = aProductRunningTotal.subtract(pSummary.getFreeProductTotal());
        // The free product value shown never exceeds the additional products. With additional
        // 100.00 and FPV 120.00, the row shows 100.00 and the remainder is 0. With FPV 30.00, it
        // shows 30.00 and leaves 70.00.
        if (aProductRunningTotal.compareTo(BigDecimal.ZERO) <= 0) {
            aFPV = aPreFPVTotal;
            aProductRunningTotal = BigDecimal.ZERO;
        }
        else {
            aFPV = pSummary.getFreeProductTotal();
        }
        mView.setFreeProductValue(mCurrency.format(aFPV));

        //Remaining Subtotal
        mView.setRemainingSubtotal(mCurrency.format(aProductRunningTotal));

        //Host Discount
        BigDecimal aDiscount = pSummary.getHostDiscountPercent().multiply(aProductRunningTotal).setScale(2, RoundingMode.HALF_UP);
        // The discount applies only to the remainder after FPV and is rounded to cents: a rate of
        // 0.10 on 70.00 gives 7.00. The label is the rate times 100, rounded to a whole number,
        // here 10%.
        BigDecimal aPercent = pSummary.getHostDiscountPercent().multiply(BigDecimal.valueOf(100));
        aPercent = aPercent.setScale(0, RoundingMode.HALF_UP);
        mView.setDiscount(String.format("%s%%", aPercent), mCurrency.format(aDiscount));

        //Additional total
        aProductRunningTotal = aProductRunningTotal.subtract(aDiscount);
        mView.setAdditionalTotal(mCurrency.format(aProductRunningTotal));

        //Host Savings
        mView.setHostSavings(mCurrency.format(pSummary.getHostSavings()));

        //Final Subtotal
        mView.setSubTotal(mCurrency.format(aProductRunningTotal.add(aHostRunningTotal)));
        // Host savings are only displayed and never enter the subtotal: 63.00 + 35.00 = 98.00 is
        // both shown and posted for this guest.
        mEventBus.post(new FinalSubTotalUpdate(mGuestID, aProductRunningTotal.add(aHostRunningTotal)));
    }
}
