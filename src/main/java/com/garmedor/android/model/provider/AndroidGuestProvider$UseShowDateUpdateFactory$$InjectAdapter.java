package com.garmedor.android.model.provider;

import android.content.ContentResolver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@code com.garmedor.android.model.provider.AndroidGuestProvider$UseShowDateUpdateFactory}.
 */
public final class AndroidGuestProvider$UseShowDateUpdateFactory$$InjectAdapter extends Binding<AndroidGuestProvider.UseShowDateUpdateFactory> {

  /**
   * The factory's only dependency is the content resolver used to write the order row.
   */
  private Binding<ContentResolver> pResolver;

  public AndroidGuestProvider$UseShowDateUpdateFactory$$InjectAdapter() {
    // Other bindings request this factory by this $ form of the nested class name, as
    // AndroidGuestProvider's adapter does.
    super("com.garmedor.android.model.provider.AndroidGuestProvider$UseShowDateUpdateFactory", "members/com.garmedor.android.model.provider.AndroidGuestProvider$UseShowDateUpdateFactory", false, AndroidGuestProvider.UseShowDateUpdateFactory.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Requesting by key lets the linker report a missing ContentResolver binding when the graph is
    // linked.
    pResolver = (Binding<ContentResolver>)linker.requestBinding("android.content.ContentResolver", AndroidGuestProvider.UseShowDateUpdateFactory.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   * Returns the set of linked bindings that this binding depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pResolver);
  }

  /**
   * Used internally to provide instances for objects.
   */
  @Override
  public AndroidGuestProvider.UseShowDateUpdateFactory get() {
    // Unscoped, so every injection builds a new factory around the resolved ContentResolver.
    AndroidGuestProvider.UseShowDateUpdateFactory result = new AndroidGuestProvider.UseShowDateUpdateFactory(pResolver.get());
    return result;
  }

}
