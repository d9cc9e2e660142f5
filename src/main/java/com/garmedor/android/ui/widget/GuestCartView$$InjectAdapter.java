/*
 * Dagger binding that builds GuestCartView objects. attach looks up four constructor dependencies
 * and CartView's members binding, and getDependencies reports them to the graph. get then
 * constructs a new view on each call and runs the inherited field injection on it. attach must run
 * before get or injectMembers, because every binding field stays null until then.
 */
package com.garmedor.android.ui.widget;

import android.view.View;

import com.garmedor.android.ui.adapters.CartItemAdapter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GuestCartView$$InjectAdapter extends Binding<GuestCartView> {
  private Binding<View> pView;
  private Binding<CartItemAdapter> pAdapter;
  private Binding<CartView.SyncDelegate> pDelegate;
  private Binding<Bus> bus;
  private Binding<CartView> supertype;

  public GuestCartView$$InjectAdapter() {
    super("com.garmedor.android.ui.widget.GuestCartView", "members/com.garmedor.android.ui.widget.GuestCartView", false, GuestCartView.class);
  }

  @Override
  public void attach(Linker linker) {
    pView = (Binding<View>) linker.requestBinding("android.view.View", GuestCartView.class, getClass().getClassLoader());
    pAdapter = (Binding<CartItemAdapter>) linker.requestBinding("com.garmedor.android.ui.adapters.CartItemAdapter", GuestCartView.class, getClass().getClassLoader());
    pDelegate = (Binding<CartView.SyncDelegate>) linker.requestBinding("com.garmedor.android.ui.widget.CartView$SyncDelegate", GuestCartView.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", GuestCartView.class, getClass().getClassLoader());
    // Requested by its members key rather than a provide key, so this binding fills CartView's own
    // fields on an object that already exists instead of creating one.
    supertype = (Binding<CartView>) linker.requestBinding("members/com.garmedor.android.ui.widget.CartView", GuestCartView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pView);
    getBindings.add(pAdapter);
    getBindings.add(pDelegate);
    getBindings.add(bus);
    // The supertype goes into the members set, not the get set, because it is only used for field
    // injection after construction.
    injectMembersBindings.add(supertype);
  }

  @Override
  public GuestCartView get() {
    GuestCartView result = new GuestCartView(pView.get(), pAdapter.get(), pDelegate.get(), bus.get());
    // Order matters here: the constructor receives its four arguments first, and the inherited
    // fields are filled only on the finished object.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GuestCartView object) {
    supertype.injectMembers(object);
  }
}
