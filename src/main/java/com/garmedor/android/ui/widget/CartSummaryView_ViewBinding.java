/*
 * Binds and releases the widget fields of a CartSummaryView for ButterKnife. The constructor runs
 * from ButterKnife.bind, looks up each annotated id in the source view and assigns it to the
 * matching field, and unbind nulls those same fields. Every lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type, fails at bind time with an exception
 * naming the field. That failure comes before CartSummaryView's constructor touches the widgets.
 */
package com.garmedor.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class CartSummaryView_ViewBinding<T extends CartSummaryView>
  implements Unbinder
{
  /**
   * Held only so unbind knows what to clear; unbind sets it to null, which marks the binding as
   * spent.
   */
  protected T target;
  
  @UiThread
  public CartSummaryView_ViewBinding(T target, View source)
  {
    this.target = target;
    
    target.mShippingEdit = Utils.findRequiredViewAsType(source, R.id.shippingEdit, "field 'mShippingEdit'", WrappedEditText.class);
    target.mRoundup = Utils.findRequiredViewAsType(source, R.id.roundUpEdit, "field 'mRoundup'", WrappedEditText.class);
    target.mFoodPercentage = Utils.findRequiredViewAsType(source, R.id.foodTaxPercent, "field 'mFoodPercentage'", WrappedEditText.class);
    target.mSalesPercentage = Utils.findRequiredViewAsType(source, R.id.saleTaxPercent, "field 'mSalesPercentage'", WrappedEditText.class);
    target.mFoodTax = Utils.findRequiredViewAsType(source, R.id.foodTaxEdit, "field 'mFoodTax'", TextView.class);
    target.mSalesTax = Utils.findRequiredViewAsType(source, R.id.salesTaxEdit, "field 'mSalesTax'", TextView.class);
    target.mFoodPercent = Utils.findRequiredViewAsType(source, R.id.foodTaxStatic, "field 'mFoodPercent'", TextView.class);
    target.mSalesPercent = Utils.findRequiredViewAsType(source, R.id.salesTaxStatic, "field 'mSalesPercent'", TextView.class);
    target.mSubTotal = Utils.findRequiredViewAsType(source, R.id.secondSubtotal, "field 'mSubTotal'", TextView.class);
    target.mGrandTotal = Utils.findRequiredViewAsType(source, R.id.grandtotal, "field 'mGrandTotal'", TextView.class);
    target.mShippingTaxable = Utils.findRequiredViewAsType(source, R.id.shipping_taxable, "field 'mShippingTaxable'", CheckBox.class);
    target.mAutoRoundUp = Utils.findRequiredViewAsType(source, R.id.autoRoundUpCheckbox, "field 'mAutoRoundUp'", CheckBox.class);
    target.mTaxWarning = Utils.findRequiredViewAsType(source, R.id.taxWarning, "field 'mTaxWarning'", TextView.class);
    // The container and the segmented group are only shown or hidden, so they are fetched as plain
    // views without a type check.
    target.mTaxableContainer = Utils.findRequiredView(source, R.id.shipping_taxable_container, "field 'mTaxableContainer'");
    target.mShipToHost = Utils.findRequiredViewAsType(source, R.id.cartSummaryShipWithShow, "field 'mShipToHost'", RadioButton.class);
    target.mShipDirect = Utils.findRequiredViewAsType(source, R.id.cartSummaryShipToday, "field 'mShipDirect'", RadioButton.class);
    target.mSegmentedGroup = Utils.findRequiredView(source, R.id.cartSummaryShippingType, "field 'mSegmentedGroup'");
  }
  
  @CallSuper
  public void unbind()
  {
    // A second unbind finds target null and throws instead of silently doing nothing.
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the fields drops the view references, so any CartSummaryView method that uses a
    // widget after this meets a null field.
    target.mShippingEdit = null;
    target.mRoundup = null;
    target.mFoodPercentage = null;
    target.mSalesPercentage = null;
    target.mFoodTax = null;
    target.mSalesTax = null;
    target.mFoodPercent = null;
    target.mSalesPercent = null;
    target.mSubTotal = null;
    target.mGrandTotal = null;
    target.mShippingTaxable = null;
    target.mAutoRoundUp = null;
    target.mTaxWarning = null;
    target.mTaxableContainer = null;
    target.mShipToHost = null;
    target.mShipDirect = null;
    target.mSegmentedGroup = null;
    
    this.target = null;
  }
}
