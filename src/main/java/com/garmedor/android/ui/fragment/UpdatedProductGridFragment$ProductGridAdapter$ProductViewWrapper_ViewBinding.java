/*
 * ButterKnife binding for ProductViewWrapper. The constructor finds four required views in a grid
 * item and writes them into the wrapper's fields, and unbind clears them again.
 * findRequiredViewAsType fails when an id is missing or a view has the wrong type, so the
 * product_griditem layout must hold all four ids with these types.
 */
package com.garmedor.android.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetro.widget.AsyncImageView;
import com.garmedor.android.R;

public class UpdatedProductGridFragment$ProductGridAdapter$ProductViewWrapper_ViewBinding<T extends UpdatedProductGridFragment.ProductGridAdapter.ProductViewWrapper> implements Unbinder {
  protected T target;

  @UiThread
  public UpdatedProductGridFragment$ProductGridAdapter$ProductViewWrapper_ViewBinding(T target, View source) {
    this.target = target;

    target.mShortDesc = Utils.findRequiredViewAsType(source, R.id.productGridViewShortDesc, "field 'mShortDesc'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.productGridViewPrice, "field 'mPrice'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.productGridViewImage, "field 'mImageView'", AsyncImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.productGridBanner, "field 'banner'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShortDesc = null;
    target.mPrice = null;
    target.mImageView = null;
    target.banner = null;

    // Clearing target last makes any later unbind call hit the check above.
    this.target = null;
  }
}
