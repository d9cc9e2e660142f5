/*
 * Butter Knife view binding that fills SuccessView's three view fields from a source view and
 * clears them again in unbind.
 */
package com.garmedor.android.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class SuccessView_ViewBinding<T extends SuccessView> implements Unbinder {
  protected T target;

  @UiThread
  public SuccessView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all three.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.headerText, "field 'headerText'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.messageText, "field 'messageText'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.success_background, "field 'background'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headerText = null;
    target.messageText = null;
    target.background = null;

    this.target = null;
  }
}
