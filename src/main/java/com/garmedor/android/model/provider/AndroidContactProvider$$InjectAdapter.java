/*
 * Dagger binding that builds an AndroidContactProvider from its injected constructor. attach
 * resolves the bus and ContactByEmailCallback bindings by key, and getDependencies reports both.
 * get asks each for an instance and passes them in constructor order, so attach must have run
 * first.
 */
package com.garmedor.android.model.provider;

import com.garmedor.android.model.provider.callback.contacts.ContactByEmailCallback;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AndroidContactProvider$$InjectAdapter extends Binding<AndroidContactProvider> {
  private Binding<Bus> pEventBus;
  private Binding<ContactByEmailCallback> pCallback;

  public AndroidContactProvider$$InjectAdapter() {
    super("com.garmedor.android.model.provider.AndroidContactProvider", "members/com.garmedor.android.model.provider.AndroidContactProvider", false, AndroidContactProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidContactProvider.class, getClass().getClassLoader());
    // The callback is keyed by its fully qualified name, so it resolves to whatever binding the
    // graph holds for that class.
    pCallback = (Binding<ContactByEmailCallback>) linker.requestBinding("com.garmedor.android.model.provider.callback.contacts.ContactByEmailCallback", AndroidContactProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pEventBus);
    getBindings.add(pCallback);
  }

  @Override
  public AndroidContactProvider get() {
    // A new provider is created on each call, wrapping the bus and callback instances the bindings
    // return.
    AndroidContactProvider result = new AndroidContactProvider(pEventBus.get(), pCallback.get());
    return result;
  }
}
