/*
 * Dagger binding that builds an AndroidDeviceProvider from a context and the bus. attach resolves
 * both bindings by key, getDependencies reports them for validation, and get constructs a new
 * provider from their instances. attach must run before get.
 */
package com.garmedor.android.model.provider;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AndroidDeviceProvider$$InjectAdapter extends Binding<AndroidDeviceProvider> {
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;

  public AndroidDeviceProvider$$InjectAdapter() {
    super("com.garmedor.android.model.provider.AndroidDeviceProvider", "members/com.garmedor.android.model.provider.AndroidDeviceProvider", false, AndroidDeviceProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidDeviceProvider.class, getClass().getClassLoader());
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidDeviceProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
    getBindings.add(pEventBus);
  }

  @Override
  public AndroidDeviceProvider get() {
    // Arguments follow the constructor's order, context then bus.
    AndroidDeviceProvider result = new AndroidDeviceProvider(pContext.get(), pEventBus.get());
    return result;
  }
}
