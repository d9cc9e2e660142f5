/*
 * Dagger binding that creates PromotionLoaderCallbacks through its injectable constructor. attach
 * must run before get: it asks the linker for the Context and Bus bindings and keeps them in the
 * two fields. getDependencies reports both bindings so the linker resolves them, and get passes
 * their current values to the constructor.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * DI Injector Adapter.
 *
 */
public final class PromotionLoaderCallbacks$$InjectAdapter extends Binding<PromotionLoaderCallbacks> {
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;

  public PromotionLoaderCallbacks$$InjectAdapter() {
    // The singleton flag is false, so every get call builds a new PromotionLoaderCallbacks instead
    // of reusing one.
    super("com.garmedor.android.model.provider.callback.PromotionLoaderCallbacks", "members/com.garmedor.android.model.provider.callback.PromotionLoaderCallbacks", false, PromotionLoaderCallbacks.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context", PromotionLoaderCallbacks.class, getClass().getClassLoader());
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PromotionLoaderCallbacks.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
    getBindings.add(pEventBus);
  }

  @Override public PromotionLoaderCallbacks get() {
    PromotionLoaderCallbacks result = new PromotionLoaderCallbacks(pContext.get(), pEventBus.get());
    return result;
  }
}
