/*
 * Fills GuestCartView's five ButterKnife-bound view fields from a source view, and clears them
 * again on unbind. Each lookup in the constructor throws if its id is missing from the source or
 * the view has the wrong type. unbind may be called only once per binding.
 */
package com.garmedor.android.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class GuestCartView_ViewBinding<T extends GuestCartView> implements Unbinder {
  protected T target;

  @UiThread
  public GuestCartView_ViewBinding(T target, View source) {
    this.target = target;

    target.mGuestName = Utils.findRequiredViewAsType(source, R.id.showCartGuestSubheader, "field 'mGuestName'", TextView.class);
    target.mGuestTotal = Utils.findRequiredViewAsType(source, R.id.showCartGuestSubheaderSubtotal, "field 'mGuestTotal'", TextView.class);
    target.mPromoStar = Utils.findRequiredViewAsType(source, R.id.promoButton, "field 'mPromoStar'", ImageButton.class);
    target.mSplitContainer = Utils.findRequiredView(source, R.id.showCartGuestSubheaderContainer, "field 'mSplitContainer'");
    target.mOldContainer = Utils.findRequiredView(source, R.id.showCartSubheader, "field 'mOldContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check turns a second unbind call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGuestName = null;
    target.mGuestTotal = null;
    target.mPromoStar = null;
    target.mSplitContainer = null;
    target.mOldContainer = null;

    this.target = null;
  }
}
