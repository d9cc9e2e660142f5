/*
 * Dagger binding that creates PromotionSelectedCallback through its injectable constructor. attach
 * has to run first: it requests the Context and Bus bindings from the linker and stores them.
 * getDependencies reports both so the linker can resolve them, and get reads their current values
 * to call the constructor.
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
public final class PromotionSelectedCallback$$InjectAdapter extends Binding<PromotionSelectedCallback> {
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;

  public PromotionSelectedCallback$$InjectAdapter() {
    // The singleton flag is false, so each get call returns a new PromotionSelectedCallback rather
    // than a shared instance.
    super("com.garmedor.android.model.provider.callback.PromotionSelectedCallback", "members/com.garmedor.android.model.provider.callback.PromotionSelectedCallback", false, PromotionSelectedCallback.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context", PromotionSelectedCallback.class, getClass().getClassLoader());
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PromotionSelectedCallback.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
    getBindings.add(pEventBus);
  }

  @Override public PromotionSelectedCallback get() {
    PromotionSelectedCallback result = new PromotionSelectedCallback(pContext.get(), pEventBus.get());
    return result;
  }
}
