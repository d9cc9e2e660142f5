/*
 * Builds WishlistAssociateMachine instances for the Dagger object graph. attach asks the linker
 * for bindings of the wishlist API, the named wishlist id, the named show id and the content
 * resolver. getDependencies reports those same four so the graph can check and link them, and get
 * reads each one and passes the values to the constructor. attach must run before get, since the
 * binding fields stay null until then.
 */
package com.garmedor.android.treadmill.machine;

import android.content.ContentResolver;

import com.garmedor.webservices.WishlistApi;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WishlistAssociateMachine$$InjectAdapter extends Binding<WishlistAssociateMachine> {
  private Binding<WishlistApi> api;
  private Binding<String> wishlistId;
  private Binding<Long> showId;
  private Binding<ContentResolver> resolver;

  public WishlistAssociateMachine$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so every get builds a new machine.
    super("com.garmedor.android.treadmill.machine.WishlistAssociateMachine", "members/com.garmedor.android.treadmill.machine.WishlistAssociateMachine", false, WishlistAssociateMachine.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<WishlistApi>) linker.requestBinding("com.garmedor.webservices.WishlistApi", WishlistAssociateMachine.class, getClass().getClassLoader());
    // These Named keys must match the keys the Setup module contributes exactly, or linking fails.
    wishlistId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=wishlistId)/java.lang.String", WishlistAssociateMachine.class, getClass().getClassLoader());
    // The key names the boxed Long while the constructor takes a primitive long, so get unboxes
    // the provided value.
    showId = (Binding<Long>) linker.requestBinding("@javax.inject.Named(value=showId)/java.lang.Long", WishlistAssociateMachine.class, getClass().getClassLoader());
    resolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", WishlistAssociateMachine.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(api);
    getBindings.add(wishlistId);
    getBindings.add(showId);
    getBindings.add(resolver);
  }

  @Override
  public WishlistAssociateMachine get() {
    // Arguments follow the constructor's order: API, wishlist id, show id, resolver.
    WishlistAssociateMachine result = new WishlistAssociateMachine(api.get(), wishlistId.get(), showId.get(), resolver.get());
    return result;
  }
}
