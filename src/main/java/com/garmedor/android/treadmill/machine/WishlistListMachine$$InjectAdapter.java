/*
 * Builds WishlistListMachine instances for a Dagger 1 object graph. attach asks the linker for the
 * email-qualified String and the WishlistApi, getDependencies reports both so the graph can link
 * them, and get passes their current values to the constructor. attach must run before get,
 * because both binding fields stay null until then.
 */
package com.garmedor.android.treadmill.machine;

import com.garmedor.webservices.WishlistApi;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WishlistListMachine$$InjectAdapter extends Binding<WishlistListMachine> {
  private Binding<String> email;
  private Binding<WishlistApi> api;

  public WishlistListMachine$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get builds a fresh
    // machine.
    super("com.garmedor.android.treadmill.machine.WishlistListMachine", "members/com.garmedor.android.treadmill.machine.WishlistListMachine", false, WishlistListMachine.class);
  }

  @Override
  public void attach(Linker linker) {
    email = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=email)/java.lang.String", WishlistListMachine.class, getClass().getClassLoader());
    api = (Binding<WishlistApi>) linker.requestBinding("com.garmedor.webservices.WishlistApi", WishlistListMachine.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only constructor dependencies exist, so injectMembersBindings is left empty.
    getBindings.add(email);
    getBindings.add(api);
  }

  @Override
  public WishlistListMachine get() {
    WishlistListMachine result = new WishlistListMachine(email.get(), api.get());
    return result;
  }
}
