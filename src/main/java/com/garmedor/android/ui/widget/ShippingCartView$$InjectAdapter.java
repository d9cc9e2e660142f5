/*
 * Lets the dependency-injection linker build a ShippingCartView. attach looks up bindings for the
 * view, the cart item adapter, the shipping box adapter and the bus, and getDependencies reports
 * them so they are linked before use. get constructs the view with those four values and then
 * injects the fields inherited from CartView through the supertype members binding.
 */
package com.garmedor.android.ui.widget;

import android.view.View;

import com.garmedor.android.ui.adapters.CartItemAdapter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShippingCartView$$InjectAdapter extends Binding<ShippingCartView> {

  private Binding<View> pView;

  private Binding<CartItemAdapter> pAdapter;

  private Binding<ShippingCartView.ShippingBoxAdapter> pShippingAdapter;

  private Binding<Bus> bus;

  private Binding<CartView> supertype;

  public ShippingCartView$$InjectAdapter() {
    super ("com.garmedor.android.ui.widget.ShippingCartView", "members/com.garmedor.android.ui.widget.ShippingCartView", false, ShippingCartView.class);
  }

  @Override
  public void attach(Linker linker) {
    pView = (Binding<View>) linker.requestBinding("android.view.View", ShippingCartView.class, getClass().getClassLoader());
    pAdapter = (Binding<CartItemAdapter>) linker.requestBinding("com.garmedor.android.ui.adapters.CartItemAdapter", ShippingCartView.class, getClass().getClassLoader());
    pShippingAdapter = (Binding<ShippingCartView.ShippingBoxAdapter>) linker.requestBinding("com.garmedor.android.ui.widget.ShippingCartView$ShippingBoxAdapter", ShippingCartView.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ShippingCartView.class, getClass().getClassLoader());
    // Uses the members/ key, so this binding injects CartView's fields into an existing object and
    // never constructs a CartView.
    supertype = (Binding<CartView>) linker.requestBinding("members/com.garmedor.android.ui.widget.CartView", ShippingCartView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pView);
    getBindings.add(pAdapter);
    getBindings.add(pShippingAdapter);
    getBindings.add(bus);
    // Listed as a members-injection dependency rather than a get dependency, because only its
    // injectMembers is used.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ShippingCartView get() {
    ShippingCartView result = new ShippingCartView(pView.get(), pAdapter.get(), pShippingAdapter.get(), bus.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShippingCartView object) {
    // ShippingCartView declares no injected fields of its own, so member injection is handed
    // entirely to the CartView binding.
    supertype.injectMembers(object);
  }

}
