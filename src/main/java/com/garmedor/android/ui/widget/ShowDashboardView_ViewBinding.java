/*
 * Generated binder that connects each annotated field of the dashboard view to its widget in the
 * source layout by resource id, and clears those fields again on unbind. The required-view lookups
 * fail with an error naming the field when an id is missing or has the wrong type. After unbind
 * the binder holds no target, so a second unbind throws.
 */
package com.garmedor.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class ShowDashboardView_ViewBinding<T extends ShowDashboardView> implements Unbinder {
  protected T target;

  /**
   * Plain views use findRequiredView, while TextView and Button fields use the typed lookup, which
   * also checks the widget's class.
   */
  @UiThread
  public ShowDashboardView_ViewBinding(T target, View source) {
    this.target = target;

    target.mContributionAmount = Utils.findRequiredViewAsType(source, R.id.contribution, "field 'mContributionAmount'", TextView.class);
    target.mGuestSales = Utils.findRequiredViewAsType(source, R.id.guestSales, "field 'mGuestSales'", TextView.class);
    target.mCommissionSales = Utils.findRequiredViewAsType(source, R.id.commisionableSales, "field 'mCommissionSales'", TextView.class);
    target.mGuestSalesContainer = Utils.findRequiredView(source, R.id.showDashboardGuestSalesLayout, "field 'mGuestSalesContainer'");
    target.mCheckoutButton = Utils.findRequiredViewAsType(source, R.id.showDashboardCheckoutShowButton, "field 'mCheckoutButton'", Button.class);
    target.mShowSummaryButton = Utils.findRequiredViewAsType(source, R.id.showDashboardShowSummaryButton, "field 'mShowSummaryButton'", Button.class);
    target.mContributionLayout = Utils.findRequiredView(source, R.id.showDashboardContributionLayout, "field 'mContributionLayout'");
    target.mFoodTax = Utils.findRequiredViewAsType(source, R.id.showDashboardFoodTax, "field 'mFoodTax'", TextView.class);
    target.mSalesTax = Utils.findRequiredViewAsType(source, R.id.showDashboardSalesTax, "field 'mSalesTax'", TextView.class);
  }

  /**
   * Only the view fields are cleared; the presenter reference and click listeners on the widgets
   * are left as they are.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call is reported instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContributionAmount = null;
    target.mGuestSales = null;
    target.mCommissionSales = null;
    target.mGuestSalesContainer = null;
    target.mCheckoutButton = null;
    target.mShowSummaryButton = null;
    target.mContributionLayout = null;
    target.mFoodTax = null;
    target.mSalesTax = null;

    this.target = null;
  }
}
