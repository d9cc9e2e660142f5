/*
 * Binds the two child views of WishlistPreviewEmptyView. The constructor finds the details list
 * and the empty view in the source layout and assigns them to the target's fields, and unbind
 * clears both fields and the target. Both lookups are required, so a layout missing either id
 * fails at bind time.
 */
package com.garmedor.android.ui.wishlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class WishlistPreviewEmptyView_ViewBinding<T extends WishlistPreviewEmptyView> implements Unbinder {
  protected T target;

  @UiThread
  public WishlistPreviewEmptyView_ViewBinding(T target, View source) {
    this.target = target;

    target.detailsView = Utils.findRequiredViewAsType(source, R.id.wishlist_details_list, "field 'detailsView'", WishlistPreviewDisplayView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.wishlist_empty, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.detailsView = null;
    target.emptyView = null;

    this.target = null;
  }
}
