/*
 * Wires the four views of a promotion content row into a SolidContent's fields and later clears
 * them. The constructor looks up each view by id under the source view, checks its type, and fails
 * if one is missing. unbind nulls those fields and drops the target.
 */
package com.garmedor.android.ui.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class PromotionItemSelectionAdapter$SolidContent_ViewBinding<T extends PromotionItemSelectionAdapter.SolidContent> implements Unbinder {
  protected T target;

  @UiThread
  public PromotionItemSelectionAdapter$SolidContent_ViewBinding(T target, View source) {
    this.target = target;

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.specialsDetailCheck, "field 'mCheckBox'", ImageView.class);
    target.mDetail = Utils.findRequiredViewAsType(source, R.id.specialsDetailDescription, "field 'mDetail'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.specialsDetailNumber, "field 'mCode'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.specialsDetailPrice, "field 'mPrice'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Once a first unbind has cleared target, a second call throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBox = null;
    target.mDetail = null;
    target.mCode = null;
    target.mPrice = null;

    this.target = null;
  }
}
