/*
 * Injects the endpoint field of an existing MaintenanceServices rather than constructing one,
 * which is why the provide key is null. attach requests the MaintenanceMessageEndpoint binding,
 * and getDependencies lists it among member-injection dependencies. injectMembers then assigns its
 * value to the field, so attach must run first.
 */
package com.garmedor.android.net;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@link com.garmedor.android.net.MaintenanceServices} objects.
 */
public final class MaintenanceServices$$InjectAdapter extends Binding<MaintenanceServices> {
  private Binding<com.garmedor.android.net.MaintenanceServices.MaintenanceMessageEndpoint> endpoint;

  public MaintenanceServices$$InjectAdapter() {
    super(null, "members/com.garmedor.android.net.MaintenanceServices", false, MaintenanceServices.class);
  }

  /** {@inheritDoc} **/
  @Override
  public void attach(Linker linker) {
    endpoint = (Binding<com.garmedor.android.net.MaintenanceServices.MaintenanceMessageEndpoint>) linker.requestBinding("com.garmedor.android.net.MaintenanceServices$MaintenanceMessageEndpoint", MaintenanceServices.class, getClass().getClassLoader());
  }

  /** {@inheritDoc} **/
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(endpoint);
  }

  /** {@inheritDoc} **/
  @Override
  public void injectMembers(MaintenanceServices object) {
    object.endpoint = endpoint.get();
  }
}
