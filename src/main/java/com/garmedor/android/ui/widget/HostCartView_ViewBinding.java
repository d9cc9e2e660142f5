/*
 * Fills the four @BindView TextView fields of a HostCartView from a source view and clears them
 * again on unbind. In HostCartView the source is the item summary footer passed to
 * ButterKnife.bind in inflateFooters.
 */
package com.garmedor.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class HostCartView_ViewBinding<T extends HostCartView> implements Unbinder {
  protected T target;

  @UiThread
  public HostCartView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the source or is not a TextView; the quoted field name
    // appears in that error.
    target.mItemTotal = Utils.findRequiredViewAsType(source, R.id.showCartItemCount, "field 'mItemTotal'", TextView.class);
    target.mCartSubTotal = Utils.findRequiredViewAsType(source, R.id.showCartSubtotal, "field 'mCartSubTotal'", TextView.class);
    target.mCartDiscount = Utils.findRequiredViewAsType(source, R.id.showCartDiscount, "field 'mCartDiscount'", TextView.class);
    target.mCartTotal = Utils.findRequiredViewAsType(source, R.id.showCartItemTotal, "field 'mCartTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mItemTotal = null;
    target.mCartSubTotal = null;
    target.mCartDiscount = null;
    target.mCartTotal = null;

    // Dropping the reference marks the binding as used up; after this, the view's setters would
    // dereference null fields.
    this.target = null;
  }
}
