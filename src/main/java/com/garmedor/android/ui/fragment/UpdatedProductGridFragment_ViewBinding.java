/*
 * Butter Knife view binding for the product grid fragment. The constructor finds the grid and the
 * empty view in the given root, which must contain both, and assigns them to the target's fields.
 * unbind clears both fields and the target.
 */
package com.garmedor.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class UpdatedProductGridFragment_ViewBinding<T extends UpdatedProductGridFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatedProductGridFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGrid = Utils.findRequiredViewAsType(source, R.id.productGridView, "field 'mGrid'", GridView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGrid = null;
    target.mEmptyView = null;

    this.target = null;
  }
}
