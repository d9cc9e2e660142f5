/*
 * Fills the dashboard for one show. go() attaches the view and requests the show. onShowUpdate
 * stores it, fills the header, tax and submit state, then requests sales figures, which
 * onShowSales formats as currency. Button handlers post ShowDisplayEvents on the bus or go through
 * Navigation. GuestHoverEvent keeps mGuestID current for product search.
 */
package com.garmedor.android.logic;

import com.garmedor.android.annotations.MonthYearFormat;
import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.annotations.TaxRateFormat;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.data.event.GuestHoverEvent;
import com.garmedor.android.data.event.ShowDisplayEvent;
import com.garmedor.android.data.event.ShowSalesUpdate;
import com.garmedor.android.data.event.ShowUpdate;
import com.garmedor.android.data.event.request.ProductViewRequest;
import com.garmedor.android.data.model.GuestInfo;
import com.garmedor.android.data.model.Show;
import com.garmedor.android.view.Navigation;
import com.garmedor.android.view.ShowItemView;
import com.garmedor.android.view.ShowUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.inject.Inject;

/**
 * Show Dashboard Presenter
 */
public class ShowDashboardPresenter implements Presenter {
    /**
     * Last hovered guest, taken from GuestHoverEvent. It stays 0 until one arrives and is passed
     * to product search.
     */
    protected long mGuestID;
    protected Navigation mNavigation;
    protected Bus mEventBus;
    /**
     * Null until the first matching ShowUpdate; edit and contribution display check for that.
     */
    protected Show mShow;
    protected ShowProvider mShowProvider;
    protected View mView;
    protected long mShowID;
    protected SimpleDateFormat mFormat;
    protected NumberFormat mCurrencyFormat, mTaxFormat;
    protected ShowItemView mShowView;

    @Inject
    ShowDashboardPresenter(View pView, ShowItemView pShowView, ShowProvider pShowProvider, @ShowID long pShowID, Bus pEventBus,
                           @MonthYearFormat SimpleDateFormat pFormat, NumberFormat pCurrencyFormat, @TaxRateFormat NumberFormat pTaxFormat,
                           Navigation pNavigation) {
        mNavigation = pNavigation;
        mShowView = pShowView;
        mEventBus = pEventBus;
        mCurrencyFormat = pCurrencyFormat;
        mTaxFormat = pTaxFormat;
        mFormat = pFormat;
        mView = pView;
        mShowProvider = pShowProvider;
        mShowID = pShowID;
    }

    @Override
    public void go() {
        // The view receives the presenter before any reply can update it.
        mView.setPresenter(this);
        mShowProvider.requestShow(mShowID, ShowUpdate.class);
    }


    public void onSummary() {
        mEventBus.post(ShowDisplayEvent.getSummary(mShowID));
    }

    public void onSearch() {
        mNavigation.request(new ProductViewRequest(mGuestID, mShowID));
    }

    public void onEditShow() {
        // Does nothing until the show has loaded, because edit rights depend on its status.
        if (mShow != null) {
            boolean aEditable;
            // SUBMITTED and SHIPPED shows open read-only; every other status is editable.
            switch (mShow.getShowStatus()) {
                case SUBMITTED:
                case SHIPPED:
                    aEditable = false;
                    break;
                default:
                    aEditable = true;
            }

            mEventBus.post(ShowDisplayEvent.getEdit(mShowID, aEditable));
        }
    }

    public void onSubmit() {
        mEventBus.post(ShowDisplayEvent.getSubmit(mShowID));
    }

    @Subscribe
    public void onShowSales(ShowSalesUpdate pEvent) {
        // Sales for other shows are ignored.
        if (pEvent.showID == mShowID) {
            mView.setCommissionableSales(mCurrencyFormat.format(pEvent.commissionableSales));
            mView.setGuestSales(mCurrencyFormat.format(pEvent.guestSales));
            // Only fundraisers show a contribution. If the show has not loaded yet, that value is
            // skipped.
            if (mShow != null && mShow.getLogicType() == Show.LogicType.FUNDRAISER) {
                mView.setContribution(mCurrencyFormat.format(pEvent.contributionSales));
            }
        }
    }

    @Subscribe
    public void onShowUpdate(ShowUpdate pEvent) {
        if (pEvent.show.getShowID() == mShowID) {
            mShow = pEvent.show;
            updateShowInfo(mShow);
            // Sales are requested again on every show update, so the figures follow each refresh
            // of the show.
            mShowProvider.requestShow(mShowID, ShowSalesUpdate.class);
            if (pEvent.show.getLogicType() == Show.LogicType.INDIVIDUAL) {
                mView.hideGuestSales();
            }
        }
    }

    @Subscribe
    public void onGuestChange(GuestHoverEvent pEvent) {
        mGuestID = pEvent.guestID;
    }

    protected void updateShowInfo(Show pShow) {
        mShowView.setShowName(pShow.getShowName());
        String aHostString = getHostString(pShow.getHosts());
        mShowView.setShowHosts(aHostString);
        mShowView.setShowDate(mFormat.format(pShow.getShowStartDate().getTime()));
        mShowView.setStatusIcon(ShowUtil.getShowIcon(pShow));
        // The number gets a leading '#', so 42 becomes "#42".
        mShowView.setShowNumber(String.format("#%s", Integer.toString(pShow.getShowNumber())));
        mView.setSubmitButton(getState(pShow.getSubmitStatus()));
        // Sales and food tax rates both use the tax-rate formatter.
        mView.setTaxRate(mTaxFormat.format(pShow.getTaxes().getSalesTax()),
                mTaxFormat.format(pShow.getTaxes().getFoodTax()));
    }

    /**
     * Ready maps to ReviewAndSubmit and Submitted maps to ShowSummary. Every other status hides
     * the button.
     */
    protected View.SubmitState getState(Show.SubmitStatus pStatus) {
        View.SubmitState state;
        switch (pStatus) {
            case Ready:
                state = View.SubmitState.ReviewAndSubmit;
                break;
            case Submitted:
                state = View.SubmitState.ShowSummary;
                break;
            default:
                state = View.SubmitState.Hidden;
        }
        return state;
    }

    /**
     * Joins each host as "First Last" with '/' between them, as in "A B/C D". An empty list gives
     * "".
     */
    protected String getHostString(List<GuestInfo> pHosts) {
        StringBuilder aBuilder = new StringBuilder();

        boolean aFirst = true;
        for (GuestInfo aInfo : pHosts) {
            if (aFirst) {
                aFirst = false;
            } else {
                aBuilder.append("/");
            }

            aBuilder.append(String.format("%s %s", aInfo.getFirstName(), aInfo.getLastName()));
        }

        return aBuilder.toString();
    }

    /**
     * Show Dashboard View
     */
    public interface View {
        void setGuestSales(String pSales);

        void setCommissionableSales(String pSales);

        void setTaxRate(String pSalesTax, String pFoodTax);

        void hideGuestSales();

        void setPresenter(ShowDashboardPresenter pPresenter);

        void setSubmittedDate(String pDate);

        void setContribution(String pContribution);

        void setSubmitButton(SubmitState pState);

        public enum SubmitState {
            ReviewAndSubmit,
            ShowSummary,
            Hidden
        }
    }
}
