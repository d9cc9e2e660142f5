/*
 * Builds ProviderServiceDelegate through its @Inject constructor. attach looks up the Context
 * binding and the map from EntityDescriptor to action strings, getDependencies reports both to the
 * linker, and get() passes their current values to the constructor. attach must run before get(),
 * because both binding fields are null until then.
 */
package com.garmedor.android.model;

import android.content.Context;

import com.garmedor.android.model.sqlite.EntityDescriptor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Map;
import java.util.Set;

/**
 * A Binding representing a constructor injection.
 */
public final class ProviderServiceDelegate$$InjectAdapter extends Binding<ProviderServiceDelegate> {
  private Binding<Context> context;
  /**
   * The key spells out the full generic type, so the map binding must be contributed under exactly
   * this string for linking to succeed.
   */
  private Binding<Map<EntityDescriptor, String>> restProcessorMap;

  public ProviderServiceDelegate$$InjectAdapter() {
    super("com.garmedor.android.model.ProviderServiceDelegate", "members/com.garmedor.android.model.ProviderServiceDelegate", false, com.garmedor.android.model.ProviderServiceDelegate.class);
  }

  /**
   * Used internally by Dagger to inject the ProviderServiceDelegate's dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", com.garmedor.android.model.ProviderServiceDelegate.class, getClass().getClassLoader());
    restProcessorMap = (Binding<Map<EntityDescriptor, String>>) linker.requestBinding("java.util.Map<com.garmedor.android.model.sqlite.EntityDescriptor, java.lang.String>", com.garmedor.android.model.ProviderServiceDelegate.class, getClass().getClassLoader());
  }

  /**
   * Used internally by Dagger to collect the ProviderServiceDelegate's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(restProcessorMap);
  }

  /**
   * Used internally by Dagger to provision instances of the ProviderServiceDelegate class.
   */
  @Override
  public com.garmedor.android.model.ProviderServiceDelegate get() {
    // Unscoped: every call constructs a new delegate around whatever the map binding returns.
    com.garmedor.android.model.ProviderServiceDelegate result = new com.garmedor.android.model.ProviderServiceDelegate(context.get(), restProcessorMap.get());
    return result;
  }

}
