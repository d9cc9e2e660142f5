/*
 * Fills the eleven payment TextView fields of a HostPaymentView from a source view and nulls them
 * on unbind. HostPaymentView's constructor triggers this through ButterKnife.bind. Each presenter
 * setter then writes to one of these fields, so the setters may only be called between
 * construction and unbind.
 */
package com.garmedor.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class HostPaymentView_ViewBinding<T extends HostPaymentView> implements Unbinder {
  protected T target;

  @UiThread
  public HostPaymentView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the source layout or is not a TextView, so a
    // missing row fails construction rather than a later setter call.
    target.mSpecial = Utils.findRequiredViewAsType(source, R.id.specialTotal, "field 'mSpecial'", TextView.class);
    target.mHalfPrice = Utils.findRequiredViewAsType(source, R.id.halfPriceTotal, "field 'mHalfPrice'", TextView.class);
    target.mPastHost = Utils.findRequiredViewAsType(source, R.id.pastHostTotal, "field 'mPastHost'", TextView.class);
    target.mHostSubTotal = Utils.findRequiredViewAsType(source, R.id.subtotal_special, "field 'mHostSubTotal'", TextView.class);
    target.mAdditional = Utils.findRequiredViewAsType(source, R.id.additionalProductsTotal, "field 'mAdditional'", TextView.class);
    target.mFreeProduct = Utils.findRequiredViewAsType(source, R.id.freeProductValue, "field 'mFreeProduct'", TextView.class);
    target.mRemaining = Utils.findRequiredViewAsType(source, R.id.remainingSubtotal, "field 'mRemaining'", TextView.class);
    // The label field receives the HOST_DISCOUNT format applied to the percent in setDiscount,
    // while the next field holds the amount.
    target.mHostDiscountLabel = Utils.findRequiredViewAsType(source, R.id.additionalDiscountLabel, "field 'mHostDiscountLabel'", TextView.class);
    target.mHostDiscount = Utils.findRequiredViewAsType(source, R.id.additionalDiscount, "field 'mHostDiscount'", TextView.class);
    target.mAdditionalSubTotal = Utils.findRequiredViewAsType(source, R.id.subtotal_additional, "field 'mAdditionalSubTotal'", TextView.class);
    target.mSubTotal = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'mSubTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSpecial = null;
    target.mHalfPrice = null;
    target.mPastHost = null;
    target.mHostSubTotal = null;
    target.mAdditional = null;
    target.mFreeProduct = null;
    target.mRemaining = null;
    target.mHostDiscountLabel = null;
    target.mHostDiscount = null;
    target.mAdditionalSubTotal = null;
    target.mSubTotal = null;

    // After this, calling any HostPaymentView setter would hit a null TextView.
    this.target = null;
  }
}
