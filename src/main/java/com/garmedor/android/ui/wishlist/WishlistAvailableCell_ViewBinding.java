/*
 * Binds the six views of a WishlistAvailableCell's layout to its fields with ButterKnife, and
 * clears them again. The constructor looks each view up by id in source and checks its type.
 * unbind nulls the same fields and drops the target, so the cell's view fields are only usable
 * between the two calls.
 */
package com.garmedor.android.ui.wishlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;

public class WishlistAvailableCell_ViewBinding<T extends WishlistAvailableCell> implements Unbinder {
  protected T target;

  @UiThread
  public WishlistAvailableCell_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.wishlistProgress, "field 'progressBar'", ProgressBar.class);
    target.addImage = Utils.findRequiredViewAsType(source, R.id.wishlist_add_image, "field 'addImage'", ImageView.class);
    target.addText = Utils.findRequiredViewAsType(source, R.id.wishlist_add_text, "field 'addText'", TextView.class);
    target.foundText = Utils.findRequiredViewAsType(source, R.id.wishlist_found_text, "field 'foundText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.wishlist_name, "field 'nameText'", TextView.class);
    target.wishlistContainter = Utils.findRequiredViewAsType(source, R.id.wishlist_container, "field 'wishlistContainter'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressBar = null;
    target.addImage = null;
    target.addText = null;
    target.foundText = null;
    target.nameText = null;
    target.wishlistContainter = null;

    this.target = null;
  }
}
