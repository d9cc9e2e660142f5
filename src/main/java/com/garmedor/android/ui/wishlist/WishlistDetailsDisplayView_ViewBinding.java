/*
 * Binds a WishlistDetailsDisplayView's title bar and recycler view from its inflated layout into
 * the target's fields. It nulls them on unbind, and a second unbind is refused.
 */
package com.garmedor.android.ui.wishlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmedor.android.R;
import com.garmedor.android.ui.widget.TitleBar;

public class WishlistDetailsDisplayView_ViewBinding<T extends WishlistDetailsDisplayView> implements Unbinder {
  protected T target;

  @UiThread
  public WishlistDetailsDisplayView_ViewBinding(T target, View source) {
    this.target = target;

    // Looked up under source by id and cast; a missing view raises an error that names the field
    // in quotes.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Set to null at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
