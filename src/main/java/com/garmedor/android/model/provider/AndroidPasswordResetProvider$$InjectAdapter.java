package com.garmedor.android.model.provider;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@code com.garmedor.android.model.provider.AndroidPasswordResetProvider}.
 */
public final class AndroidPasswordResetProvider$$InjectAdapter extends Binding<AndroidPasswordResetProvider> {

  /**
   * The provider's single dependency, the context, which is also used to register and unregister
   * receivers.
   */
  private Binding<Context> context;

  public AndroidPasswordResetProvider$$InjectAdapter() {
    // Keyed by the fully qualified class name and not a singleton, so each injection gets a fresh
    // provider.
    super("com.garmedor.android.model.provider.AndroidPasswordResetProvider", "members/com.garmedor.android.model.provider.AndroidPasswordResetProvider", false, AndroidPasswordResetProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The "android.content.Context" key must match the key the context is bound under, or linking
    // fails.
    context = (Binding<Context>)linker.requestBinding("android.content.Context", AndroidPasswordResetProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   * Returns the set of linked bindings that this binding depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  /**
   * Used internally to provide instances for objects.
   */
  @Override
  public AndroidPasswordResetProvider get() {
    // Builds a new provider with the resolved context on every call.
    AndroidPasswordResetProvider result = new AndroidPasswordResetProvider(context.get());
    return result;
  }

}
