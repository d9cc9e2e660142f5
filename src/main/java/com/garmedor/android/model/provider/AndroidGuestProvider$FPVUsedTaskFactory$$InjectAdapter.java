package com.garmedor.android.model.provider;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@code com.garmedor.android.model.provider.AndroidGuestProvider$FPVUsedTaskFactory}.
 */
public final class AndroidGuestProvider$FPVUsedTaskFactory$$InjectAdapter extends Binding<AndroidGuestProvider.FPVUsedTaskFactory> {

  /**
   * Bindings for the factory's two constructor arguments, the context and the event bus.
   */
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;

  public AndroidGuestProvider$FPVUsedTaskFactory$$InjectAdapter() {
    // The nested class is keyed by its $ binary name. The binding is not a singleton, so each
    // injection gets its own factory.
    super("com.garmedor.android.model.provider.AndroidGuestProvider$FPVUsedTaskFactory", "members/com.garmedor.android.model.provider.AndroidGuestProvider$FPVUsedTaskFactory", false, AndroidGuestProvider.FPVUsedTaskFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // String keys must stay in step with the constructor's parameter types.
    pContext = (Binding<Context>)linker.requestBinding("android.content.Context", AndroidGuestProvider.FPVUsedTaskFactory.class, getClass().getClassLoader());
    pEventBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", AndroidGuestProvider.FPVUsedTaskFactory.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   * Returns the set of linked bindings that this binding depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
    getBindings.add(pEventBus);
  }

  /**
   * Used internally to provide instances for objects.
   */
  @Override
  public AndroidGuestProvider.FPVUsedTaskFactory get() {
    // Arguments follow the constructor order: context first, then bus.
    AndroidGuestProvider.FPVUsedTaskFactory result = new AndroidGuestProvider.FPVUsedTaskFactory(pContext.get(), pEventBus.get());
    return result;
  }

}
