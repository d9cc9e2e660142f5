/*
 * Passive view for a show dashboard: the presenter pushes already-formatted strings and a submit
 * state into widgets bound from the injected root view, and taps on four controls are routed back
 * to that presenter. The widget fields are filled in the constructor before any listener is
 * attached. setPresenter must run before the first click, because onClick calls the stored
 * presenter directly.
 */
package com.garmedor.android.ui.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;
import com.garmedor.android.logic.ShowDashboardPresenter;

import javax.inject.Inject;
import javax.inject.Named;

public class ShowDashboardView implements ShowDashboardPresenter.View, View.OnClickListener {

    public static final String SHOW_DASHBOARD_VIEW = "ShowDashboard";

    @BindView(R.id.contribution)
    protected TextView mContributionAmount;

    @BindView(R.id.guestSales)
    protected TextView mGuestSales;

    @BindView(R.id.commisionableSales)
    protected TextView mCommissionSales;

    @BindView(R.id.showDashboardGuestSalesLayout)
    protected View mGuestSalesContainer;

    protected ShowDashboardPresenter mPresenter;

    @BindView(R.id.showDashboardCheckoutShowButton)
    protected Button mCheckoutButton;

    @BindView(R.id.showDashboardShowSummaryButton)
    protected Button mShowSummaryButton;

    @BindView(R.id.showDashboardContributionLayout)
    protected View mContributionLayout;

    @BindView(R.id.showDashboardFoodTax)
    protected TextView mFoodTax;

    @BindView(R.id.showDashboardSalesTax)
    protected TextView mSalesTax;

    /**
     * Binding must come first, because the next two calls pass the bound buttons; edit and search
     * have no fields and are looked up directly in the root view.
     */
    @Inject
    ShowDashboardView(@Named(SHOW_DASHBOARD_VIEW) View pView) {
        ButterKnife.bind(this, pView);

        // Each of the four controls gets this object as its click handler, so all taps end up in
        // onClick below.
        InstrumentationCallbacks.setOnClickListenerCalled(mCheckoutButton, this);
        InstrumentationCallbacks.setOnClickListenerCalled(mShowSummaryButton, this);
        InstrumentationCallbacks.setOnClickListenerCalled(pView.findViewById(R.id.showDashboardEdit), this);
        InstrumentationCallbacks.setOnClickListenerCalled(pView.findViewById(R.id.showDashboardSearch), this);
    }

    @Override
    public void setCommissionableSales(final String pSales) {
        mCommissionSales.setText(pSales);
    }

    /**
     * The contribution row is only made visible once a value arrives, and nothing here hides it
     * again.
     */
    @Override
    public void setContribution(final String pContribution) {
        mContributionAmount.setText(pContribution);
        mContributionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setGuestSales(final String pSales) {
        mGuestSales.setText(pSales);
    }

    /**
     * ShowSummary and ReviewAndSubmit each show one button and hide the other, and Hidden removes
     * both, so at most one submit button is on screen.
     */
    @Override
    public void setSubmitButton(final SubmitState pState) {
        switch (pState) {
            case ShowSummary:
                mShowSummaryButton.setVisibility(View.VISIBLE);
                mCheckoutButton.setVisibility(View.GONE);
                break;
            case ReviewAndSubmit:
                mShowSummaryButton.setVisibility(View.GONE);
                mCheckoutButton.setVisibility(View.VISIBLE);
                break;
            case Hidden:
                mShowSummaryButton.setVisibility(View.GONE);
                mCheckoutButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void setSubmittedDate(final String pDate) {
    }

    /**
     * Arguments arrive as sales tax first and food tax second, the reverse of the order the fields
     * are set in.
     */
    @Override
    public void setTaxRate(final String pSalesTax, final String pFoodTax) {
        mFoodTax.setText(pFoodTax);
        mSalesTax.setText(pSalesTax);
    }

    @Override
    public void setPresenter(final ShowDashboardPresenter pPresenter) {
        mPresenter = pPresenter;
    }

    /**
     * GONE also frees the container's layout space; nothing in this view shows it again.
     */
    @Override
    public void hideGuestSales() {
        mGuestSalesContainer.setVisibility(View.GONE);
    }

    /**
     * Dispatches on the id of the tapped view; a view with any other id is ignored.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.showDashboardCheckoutShowButton:
                mPresenter.onSubmit();
                break;
            case R.id.showDashboardShowSummaryButton:
                mPresenter.onSummary();
                break;
            case R.id.showDashboardSearch:
                mPresenter.onSearch();
                break;
            case R.id.showDashboardEdit:
                mPresenter.onEditShow();
                break;
        }
    }
}
