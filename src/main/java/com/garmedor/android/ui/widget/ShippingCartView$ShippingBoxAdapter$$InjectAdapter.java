/*
 * Lets the injection linker build a ShippingCartView.ShippingBoxAdapter from a DragActivity
 * binding. attach requests the binding, getDependencies reports it, and get passes its value to
 * the adapter constructor; no member injection is done on the result.
 */
package com.garmedor.android.ui.widget;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShippingCartView$ShippingBoxAdapter$$InjectAdapter extends Binding<ShippingCartView.ShippingBoxAdapter> {

  private Binding<DragActivity> pDrag;

  public ShippingCartView$ShippingBoxAdapter$$InjectAdapter() {
    super ("com.garmedor.android.ui.widget.ShippingCartView$ShippingBoxAdapter", "members/com.garmedor.android.ui.widget.ShippingCartView$ShippingBoxAdapter", false, ShippingCartView.ShippingBoxAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    pDrag = (Binding<DragActivity>) linker.requestBinding("com.garmedor.android.ui.widget.DragActivity", ShippingCartView.ShippingBoxAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pDrag);
  }

  @Override
  public ShippingCartView.ShippingBoxAdapter get() {
    // A new adapter is created on every get call.
    ShippingCartView.ShippingBoxAdapter result = new ShippingCartView.ShippingBoxAdapter(pDrag.get());
    return result;
  }

}
