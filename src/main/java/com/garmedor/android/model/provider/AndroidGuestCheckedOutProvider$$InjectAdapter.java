/*
 * Dagger binding that builds AndroidGuestCheckedOutProvider from a ContentResolver. attach looks
 * up the resolver binding by key, getDependencies reports it for linking, and get passes its value
 * to the constructor.
 */
package com.garmedor.android.model.provider;

import android.content.ContentResolver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a constructor injection.
 */
public final class AndroidGuestCheckedOutProvider$$InjectAdapter extends Binding<AndroidGuestCheckedOutProvider> {
  private Binding<ContentResolver> pResolver;

  public AndroidGuestCheckedOutProvider$$InjectAdapter() {
    // The false singleton flag means each get() constructs a separate provider with its own
    // presenter fields.
    super("com.garmedor.android.model.provider.AndroidGuestCheckedOutProvider", "members/com.garmedor.android.model.provider.AndroidGuestCheckedOutProvider", false, AndroidGuestCheckedOutProvider.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pResolver = (Binding<ContentResolver>)linker.requestBinding("android.content.ContentResolver", AndroidGuestCheckedOutProvider.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pResolver);
  }

  @Override
  public AndroidGuestCheckedOutProvider get() {
    // The resolver binding is set in attach, so this must not be called before linking.
    AndroidGuestCheckedOutProvider result = new AndroidGuestCheckedOutProvider(pResolver.get());
        return result;
  }

}
