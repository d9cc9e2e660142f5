/*
 * Binds WishlistPreviewItem's views and click handlers. The constructor looks up each required
 * view by id, casts it to the field's type and assigns it. It keeps the add and remove views so
 * their listeners can be removed later, and routes their clicks through debouncing listeners to
 * the item's add and remove methods. unbind reverses this by nulling every field, clearing both
 * listeners and dropping the target, so a second call throws.
 */
package com.garmedor.android.ui.wishlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;

public class WishlistPreviewItem_ViewBinding<T extends WishlistPreviewItem> implements Unbinder {
  protected T target;

  /**
   * The add view, and the remove view below it, are kept so that unbind can clear their click
   * listeners.
   */
  private View view2131755813;

  private View view2131755814;

  @UiThread
  public WishlistPreviewItem_ViewBinding(final T target, View source) {
    this.target = target;

    target.wishlistName = Utils.findRequiredViewAsType(source, R.id.wishlist_name, "field 'wishlistName'", TextView.class);
    target.wishlistType = Utils.findRequiredViewAsType(source, R.id.wishlist_type, "field 'wishlistType'", TextView.class);
    target.wishlistCount = Utils.findRequiredViewAsType(source, R.id.wishlist_count, "field 'wishlistCount'", TextView.class);
    View view;
    // The message names both the field and the method, so a missing view reports everything that
    // depended on it.
    view = Utils.findRequiredView(source, R.id.wishlist_add, "field 'wishlistAdd' and method 'add'");
    target.wishlistAdd = Utils.castView(view, R.id.wishlist_add, "field 'wishlistAdd'", TextView.class);
    view2131755813 = view;
    // Clicks pass through a DebouncingOnClickListener, which ignores clicks that arrive in quick
    // succession, so a rapid double tap calls add only once.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.wishlist_remove, "field 'wishlistRemove' and method 'remove'");
    target.wishlistRemove = Utils.castView(view, R.id.wishlist_remove, "field 'wishlistRemove'", TextView.class);
    view2131755814 = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.wishlist_in_progress, "field 'progressBar'", ProgressBar.class);
    // List order sets slot order in WishlistPreviewItem: primary is slot 0 and fifth is slot 4, so
    // thumbnails fill in that order.
    target.images = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.wishlist_primary, "field 'images'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.wishlist_second, "field 'images'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.wishlist_third, "field 'images'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.wishlist_fourth, "field 'images'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.wishlist_fifth, "field 'images'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wishlistName = null;
    target.wishlistType = null;
    target.wishlistCount = null;
    target.wishlistAdd = null;
    target.wishlistRemove = null;
    target.progressBar = null;
    target.images = null;

    // Passing null clears the listener, so the view no longer holds the anonymous listener that
    // captured the item.
    InstrumentationCallbacks.setOnClickListenerCalled(view2131755813, null);
    view2131755813 = null;
    InstrumentationCallbacks.setOnClickListenerCalled(view2131755814, null);
    view2131755814 = null;

    this.target = null;
  }
}
