/*
 * Butter Knife view binding for NewIOCreateActivity. It stores the view with id titleBar in
 * mTitleBar. Unbind clears that field and the target, so unbinding twice throws.
 */
package com.garmedor.android.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;
import com.garmedor.android.ui.widget.TitleBar;

public class NewIOCreateActivity_ViewBinding<T extends NewIOCreateActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewIOCreateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;

    // Clearing target marks this binding as used up.
    this.target = null;
  }
}
