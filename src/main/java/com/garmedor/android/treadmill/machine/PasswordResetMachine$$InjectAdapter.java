package com.garmedor.android.treadmill.machine;

import com.garmedor.webservices.PasswordResetService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object that can have its members injected.
 *
 **/
public final class PasswordResetMachine$$InjectAdapter extends Binding<PasswordResetMachine> {
  private Binding<PasswordResetService> service;

  /**
   * Creates a new binding to inject members into an instance of {@link com.garmedor.android.treadmill.machine.PasswordResetMachine}.
   */
  public PasswordResetMachine$$InjectAdapter() {
    // The provide key is null because the machine has no @Inject constructor. The graph can only
    // fill its fields, not create it.
    super(null, "members/com.garmedor.android.treadmill.machine.PasswordResetMachine", false, PasswordResetMachine.class);
  }

  /**
   * Links injectable dependencies.
   *
   * @param linker The binding linker to retrieve Bindings from.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    service = (Binding<PasswordResetService>) linker.requestBinding("com.garmedor.webservices.PasswordResetService", PasswordResetMachine.class, getClass().getClassLoader());
  }

  /**
   * Adds injectable dependencies.
   *
   * @param getBindings A set to which injectable bindings should be added.
   * @param injectMembersBindings A set to which injectable members bindings should be added.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // service is a field dependency, set after construction, so it goes in the members set.
    injectMembersBindings.add(service);
  }

  /**
   * Injects dependencies into the fields and methods of an instance of {@link com.garmedor.android.treadmill.machine.PasswordResetMachine}.
   */
  @Override
  public void injectMembers(PasswordResetMachine object) {
    // Writes the protected field directly, which requires this class to stay in the machine's
    // package.
    object.service = service.get();
  }
}
