/*
 * Lets the Dagger linker build GuestDirectShippingProviderImpl. attach resolves a binding under
 * the key android.content.ContentResolver, getDependencies reports it, and get passes the resolver
 * to the constructor. The graph therefore needs its own ContentResolver binding, not just a
 * Context, and attach must come before get.
 */
package com.garmedor.android.model.provider;

import android.content.ContentResolver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link GuestDirectShippingProviderImpl}.
 */
public final class GuestDirectShippingProviderImpl$$InjectAdapter extends Binding<GuestDirectShippingProviderImpl> {
  private Binding<ContentResolver> pResolver;

  /** Creates a binding for {@link GuestDirectShippingProviderImpl}. **/
  public GuestDirectShippingProviderImpl$$InjectAdapter() {
    super("com.garmedor.android.model.provider.GuestDirectShippingProviderImpl", "members/com.garmedor.android.model.provider.GuestDirectShippingProviderImpl", false, GuestDirectShippingProviderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    pResolver = (Binding<ContentResolver>)linker.requestBinding("android.content.ContentResolver", GuestDirectShippingProviderImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pResolver);
  }

  @Override
  public GuestDirectShippingProviderImpl get() {
    // A fresh provider is constructed on each call instead of reusing one instance.
    GuestDirectShippingProviderImpl result =  new GuestDirectShippingProviderImpl(pResolver.get());
    return result;
  }
}
