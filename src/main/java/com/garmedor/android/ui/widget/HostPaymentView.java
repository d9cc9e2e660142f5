package com.garmedor.android.ui.widget;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmedor.android.R;
import com.garmedor.android.logic.HostCartSummaryPresenter;

import javax.inject.Inject;

/**
 * @class HostPaymentView
 * @brief HostPaymentView view that displays host cart payments.
 * @details
 * {@link HostPaymentView} view that displays host cart payments.
 */
public class HostPaymentView implements HostCartSummaryPresenter.View {

  /**
   * The format string is read once, in the constructor. setDiscount fills its placeholder with the
   * percent.
   */
  protected final String HOST_DISCOUNT;

  @BindView(R.id.specialTotal)            protected TextView mSpecial;
  @BindView(R.id.halfPriceTotal)          protected TextView mHalfPrice;
  @BindView(R.id.pastHostTotal)           protected TextView mPastHost;
  @BindView(R.id.subtotal_special)        protected TextView mHostSubTotal;
  @BindView(R.id.additionalProductsTotal) protected TextView mAdditional;
  @BindView(R.id.freeProductValue)        protected TextView mFreeProduct;
  @BindView(R.id.remainingSubtotal)       protected TextView mRemaining;
  @BindView(R.id.additionalDiscountLabel) protected TextView mHostDiscountLabel;
  @BindView(R.id.additionalDiscount)      protected TextView mHostDiscount;
  @BindView(R.id.subtotal_additional)     protected TextView mAdditionalSubTotal;
  @BindView(R.id.subtotal)                protected TextView mSubTotal;

  protected Delegate mDelegate;


    /**
     * HostPaymentViews delegate.
     * Receives the savings label and amount for display.
     */
    public interface Delegate {

    /**
     * Sets savings, label and cost
     * @param pName  savings label
     * @param pCost savings amount
     */
    void setSavings(String pName, String pCost);
  }


    /**
     * Constructor
     * @param pView view
     * @param pDelegate delegate
     */
  @Inject
  HostPaymentView(View pView, Delegate pDelegate) {

      /*Inject the ids*/
    ButterKnife.bind(this, pView);

    // mDelegate must be non-null, because setHostSavings calls it with no check.
    mDelegate = pDelegate;

    // This comes after the bind. The bind fills all eleven @BindView fields and needs pView to
    // contain every one of their ids.
    HOST_DISCOUNT = pView.getResources().getString(R.string.label_host_discount);
  }


  /*--------------------------------------------------------------------------------------
  *  Implements HostCartSummaryPresenter.View
  ---------------------------------------------------------------------------------------*/

  /*--------------------------------
   *  Setters
   -------------------------------*/

    /**
     * Sets the host special total
     * @param pTotal
     */
  @Override
  public void setHostSpecial(String pTotal) {
    mSpecial.setText(pTotal);
  }

    /**
     * Sets the half price sub total string
     * @param pTotal sub total
     */
  @Override
  public void setHalfPrice(String pTotal) {
    mHalfPrice.setText(pTotal);
  }

    /**
     * Sets the past host sub total
     * @param pTotal
     */
  @Override
  public void setPastHostSpecial(String pTotal) {
    mPastHost.setText(pTotal);
  }

    /**
     * Sets the host sub total
     * @param pTotal
     */
  @Override
  public void setHostTotal(String pTotal) {
    mHostSubTotal.setText(pTotal);
  }

    /**
     * Sets the additional products
     * @param pTotal
     */
  @Override
  public void setAdditionalProducts(String pTotal) {
    mAdditional.setText(pTotal);
  }

    /**
     * Sets the free product value
     * @param pTotal
     */
  @Override
  public void setFreeProductValue(String pTotal) {
    mFreeProduct.setText(pTotal);
  }

    /**
     * Sets the remaining sub total
     * @param pTotal
     */
  @Override
  public void setRemainingSubtotal(String pTotal) {
    mRemaining.setText(pTotal);
  }

    /**
     * Sets a discount
     * @param pPercent
     * @param pTotal
     */
  @Override
  public void setDiscount(String pPercent, String pTotal) {
    // For example, if label_host_discount were "Discount %s", a percent of "10%" would give
    // "Discount 10%". The amount goes in a separate view.
    mHostDiscountLabel.setText(String.format(HOST_DISCOUNT, pPercent));
    mHostDiscount.setText(pTotal);
  }
    /**
     * Sets additional sub total
     * @param pTotal
     */
  @Override
  public void setAdditionalTotal(String pTotal) {
    mAdditionalSubTotal.setText(pTotal);
  }

    /**
     * Sets the sub total
     * @param pTotal
     */
  @Override
  public void setSubTotal(String pTotal) {
    mSubTotal.setText(pTotal);
  }

    /**
     * Sets the host savings
     * @param pHostSavings
     */
  @Override
  public void setHostSavings(String pHostSavings) {
    // Resources come from any bound view. mSpecial is used only for that.
    Resources aResource = mSpecial.getResources();
    // Savings are not shown in this view. The label and amount are passed to the delegate.
    mDelegate.setSavings(aResource.getString(R.string.label_your_host_savings), pHostSavings);
  }
}
