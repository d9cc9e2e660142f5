/*
 * ButterKnife binding for ProductGridAdapter that finds the empty-state text and spinner inside a
 * source view and clears both on unbind, throwing if unbind is called twice.
 */
package com.garmedor.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class UpdatedProductGridFragment$ProductGridAdapter_ViewBinding<T extends UpdatedProductGridFragment.ProductGridAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatedProductGridFragment$ProductGridAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // source is the empty-view container passed to the adapter constructor, so both ids must live
    // inside that container.
    target.mEmptyText = Utils.findRequiredView(source, R.id.emptyText, "field 'mEmptyText'");
    target.mEmptySpinner = Utils.findRequiredView(source, R.id.emptySpinner, "field 'mEmptySpinner'");
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEmptyText = null;
    target.mEmptySpinner = null;

    this.target = null;
  }
}
