/*
 * Builds WishlistRemovalMachine instances for a Dagger 1 graph. attach requests the WishlistApi,
 * the showId-qualified Long and the ContentResolver, and getDependencies reports all three. get
 * passes their values to the machine's package-private constructor, which this adapter can reach
 * because it is in the same package. attach must run before get.
 */
package com.garmedor.android.treadmill.machine;

import android.content.ContentResolver;

import com.garmedor.webservices.WishlistApi;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WishlistRemovalMachine$$InjectAdapter extends Binding<WishlistRemovalMachine> {
  private Binding<WishlistApi> api;
  private Binding<Long> showId;
  private Binding<ContentResolver> resolver;

  public WishlistRemovalMachine$$InjectAdapter() {
    // false means not a singleton, so each get creates a new machine with the values current at
    // that moment.
    super("com.garmedor.android.treadmill.machine.WishlistRemovalMachine", "members/com.garmedor.android.treadmill.machine.WishlistRemovalMachine", false, WishlistRemovalMachine.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<WishlistApi>) linker.requestBinding("com.garmedor.webservices.WishlistApi", WishlistRemovalMachine.class, getClass().getClassLoader());
    // The key uses the boxed Long form, which is how the graph registers the primitive long
    // returned by Setup.showId.
    showId = (Binding<Long>) linker.requestBinding("@javax.inject.Named(value=showId)/java.lang.Long", WishlistRemovalMachine.class, getClass().getClassLoader());
    resolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", WishlistRemovalMachine.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(api);
    getBindings.add(showId);
    getBindings.add(resolver);
  }

  @Override
  public WishlistRemovalMachine get() {
    // The showId provider returns a primitive long that is boxed on the way out, so unboxing it
    // here with longValue() always has a value.
    WishlistRemovalMachine result = new WishlistRemovalMachine(api.get(), showId.get().longValue(), resolver.get());
    return result;
  }
}
