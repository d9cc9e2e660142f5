package com.garmedor.android.model;

import android.content.ContentResolver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Binding representing a constructor injection.
 */
public final class ShortcutProvider$$InjectAdapter extends Binding<ShortcutProvider> {
  private Binding<ContentResolver> pResolver;
  private Binding<UriDatabaseHelper> pUriDatabase;

  public ShortcutProvider$$InjectAdapter() {
    // Not a singleton, so each get() reruns the constructor and its association inserts.
    super("com.garmedor.android.model.ShortcutProvider", "members/com.garmedor.android.model.ShortcutProvider", false, com.garmedor.android.model.ShortcutProvider.class);
  }

  /**
   * Used internally by Dagger to inject the ShortcutProvider's dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Key strings must match the bindings providing ContentResolver and UriDatabaseHelper, or
    // linking fails.
    pResolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", com.garmedor.android.model.ShortcutProvider.class, getClass().getClassLoader());
    pUriDatabase = (Binding<UriDatabaseHelper>) linker.requestBinding("com.garmedor.android.model.UriDatabaseHelper", com.garmedor.android.model.ShortcutProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally by Dagger to collect the ShortcutProvider's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pResolver);
    getBindings.add(pUriDatabase);
  }

  /**
   * Used internally by Dagger to provision instances of the ShortcutProvider class.
   */
  @Override
  public com.garmedor.android.model.ShortcutProvider get() {
    // Arguments are passed in constructor order: resolver, then database helper.
    com.garmedor.android.model.ShortcutProvider result = new com.garmedor.android.model.ShortcutProvider(pResolver.get(), pUriDatabase.get());
    return result;
  }

}
