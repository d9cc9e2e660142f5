/*
 * Dagger binding that builds the loader callback from a Context and the event bus. attach looks up
 * both bindings by key, getDependencies reports them for linking, and get constructs a new
 * callback from their values, in that order.
 */
package com.garmedor.android.model.provider;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a constructor injection.
 */
public final class AndroidGlobalProvider$LogicTypeCallback$$InjectAdapter extends Binding<AndroidGlobalProvider.LogicTypeCallback> {
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;

  public AndroidGlobalProvider$LogicTypeCallback$$InjectAdapter() {
    // The false singleton flag means each get() returns a fresh callback rather than a shared one.
    super("com.garmedor.android.model.provider.AndroidGlobalProvider$LogicTypeCallback", "members/com.garmedor.android.model.provider.AndroidGlobalProvider$LogicTypeCallback", false, AndroidGlobalProvider.LogicTypeCallback.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pContext = (Binding<Context>)linker.requestBinding("android.content.Context", AndroidGlobalProvider.LogicTypeCallback.class, getClass().getClassLoader());
    pEventBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", AndroidGlobalProvider.LogicTypeCallback.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
    getBindings.add(pEventBus);
  }

  @Override
  public AndroidGlobalProvider.LogicTypeCallback get() {
    // Context comes first and the bus second, matching the callback's constructor signature.
    AndroidGlobalProvider.LogicTypeCallback result = new AndroidGlobalProvider.LogicTypeCallback(pContext.get(), pEventBus.get());
        return result;
  }

}
