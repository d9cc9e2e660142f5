/*
 * Builds ConfigService for the Dagger 1 graph from its constructor. attach requests the
 * ConfigEndpoint binding, whose key uses the nested interface's binary name with a dollar sign,
 * and the Context binding. getDependencies lists both as construction dependencies, and get passes
 * their values, endpoint first, to the constructor.
 */
package com.garmedor.android.net;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@link com.garmedor.android.net.ConfigService} objects.
 */
public final class ConfigService$$InjectAdapter extends Binding<ConfigService> {
  private Binding<com.garmedor.android.net.ConfigService.ConfigEndpoint> endpoint;
  private Binding<android.content.Context> context;

  public ConfigService$$InjectAdapter() {
    // Not a singleton, so each get creates a new service.
    super("com.garmedor.android.net.ConfigService", "members/com.garmedor.android.net.ConfigService", false, ConfigService.class);
  }

  /** {@inheritDoc} **/
  @Override
  public void attach(Linker linker) {
    endpoint = (Binding<com.garmedor.android.net.ConfigService.ConfigEndpoint>) linker.requestBinding("com.garmedor.android.net.ConfigService$ConfigEndpoint", ConfigService.class, getClass().getClassLoader());
    context = (Binding<android.content.Context>) linker.requestBinding("android.content.Context", ConfigService.class, getClass().getClassLoader());
  }

  /** {@inheritDoc} **/
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(endpoint);
    getBindings.add(context);
  }

  /** {@inheritDoc} **/
  @Override
  public ConfigService get() {
    ConfigService result = new ConfigService(endpoint.get(), context.get());
    return result;
  }
}
