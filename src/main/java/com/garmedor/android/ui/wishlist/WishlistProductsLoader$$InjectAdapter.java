/*
 * Dagger binding that builds WishlistProductsLoader by constructor injection. The linker must call
 * attach first, which looks up the four dependency bindings by key. getDependencies then reports
 * them so the graph can be checked, and get calls each one and passes the results to the
 * constructor in its parameter order.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WishlistProductsLoader$$InjectAdapter extends Binding<WishlistProductsLoader> {
  private Binding<Context> context;
  private Binding<LoaderManager> manager;
  private Binding<Long> showId;
  private Binding<Long> guestId;

  public WishlistProductsLoader$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so every get call returns a new
    // loader.
    super("com.garmedor.android.ui.wishlist.WishlistProductsLoader", "members/com.garmedor.android.ui.wishlist.WishlistProductsLoader", false, WishlistProductsLoader.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistProductsLoader.class, getClass().getClassLoader());
    manager = (Binding<LoaderManager>) linker.requestBinding("android.support.v4.app.LoaderManager", WishlistProductsLoader.class, getClass().getClassLoader());
    // The two Long keys differ only in their qualifier prefix, which must match the constructor's
    // parameter annotations or linking cannot find them.
    showId = (Binding<Long>) linker.requestBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", WishlistProductsLoader.class, getClass().getClassLoader());
    guestId = (Binding<Long>) linker.requestBinding("@javax.inject.Named(value=guestId)/java.lang.Long", WishlistProductsLoader.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(manager);
    getBindings.add(showId);
    getBindings.add(guestId);
  }

  @Override
  public WishlistProductsLoader get() {
    WishlistProductsLoader result = new WishlistProductsLoader(context.get(), manager.get(), showId.get(), guestId.get());
    return result;
  }

}
