/*
 * Fills WishlistDetailsItem's view fields from a row view and routes clicks on the add button to
 * the item's addProduct through a DebouncingOnClickListener. unbind reverses this by clearing the
 * fields and removing the listener, and it throws if called a second time.
 */
package com.garmedor.android.ui.wishlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.garmedor.android.R;

public class WishlistDetailsItem_ViewBinding<T extends WishlistDetailsItem> implements Unbinder {
  protected T target;

  private View view2131755810;

  @UiThread
  public WishlistDetailsItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.productSku = Utils.findRequiredViewAsType(source, R.id.product_sku, "field 'productSku'", TextView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.requestedNumber = Utils.findRequiredViewAsType(source, R.id.requested_number, "field 'requestedNumber'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string is used to name the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.add_product_button, "field 'addProduct' and method 'addProduct'");
    target.addProduct = Utils.castView(view, R.id.add_product_button, "field 'addProduct'", TextView.class);
    // The button is kept so unbind can remove its click listener after the target's fields are
    // cleared.
    view2131755810 = view;
    // DebouncingOnClickListener drops clicks that come in right after a previous one, so rapid
    // taps do not add the product twice.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addProduct();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; the check makes the call one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productImage = null;
    target.productSku = null;
    target.productTitle = null;
    target.requestedNumber = null;
    target.addProduct = null;

    // The listener is removed through the same callback used to set it, so the view no longer
    // holds the target.
    InstrumentationCallbacks.setOnClickListenerCalled(view2131755810, null);
    view2131755810 = null;

    this.target = null;
  }
}
