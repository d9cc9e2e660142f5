/*
 * Lets the Dagger linker build GuestBalancedProviderImpl. attach resolves the Context binding,
 * getDependencies lists it as the only dependency, and get passes the resolved Context to the
 * constructor. Calling get before attach fails, because pContext is still null at that point.
 */
package com.garmedor.android.model.provider;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link GuestBalancedProviderImpl}.
 */
public final class GuestBalancedProviderImpl$$InjectAdapter extends Binding<GuestBalancedProviderImpl> {
  private Binding<Context> pContext;

  /** Creates a binding for {@link GuestBalancedProviderImpl}. **/
  public GuestBalancedProviderImpl$$InjectAdapter() {
    super("com.garmedor.android.model.provider.GuestBalancedProviderImpl", "members/com.garmedor.android.model.provider.GuestBalancedProviderImpl", false, GuestBalancedProviderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    pContext = (Binding<Context>)linker.requestBinding("android.content.Context", GuestBalancedProviderImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
  }

  @Override
  public GuestBalancedProviderImpl get() {
    // Each call creates a separate provider with its own presenter slot.
    GuestBalancedProviderImpl result =  new GuestBalancedProviderImpl(pContext.get());
    return result;
  }
}
