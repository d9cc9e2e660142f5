/*
 * Builds UidRemoveImpl for the Dagger 1 graph. attach looks up the ContentResolver binding,
 * getDependencies reports it as needed for construction, and get passes its value to the
 * constructor. attach therefore has to run before get.
 */
package com.garmedor.android.model.webbinder;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@link com.garmedor.android.model.webbinder.UidRemoveImpl} objects.
 */
public final class UidRemoveImpl$$InjectAdapter extends Binding<UidRemoveImpl> {
  private Binding<android.content.ContentResolver> pResolver;

  public UidRemoveImpl$$InjectAdapter() {
    // The false flag marks the binding as not singleton, so each get returns a new UidRemoveImpl.
    super("com.garmedor.android.model.webbinder.UidRemoveImpl", "members/com.garmedor.android.model.webbinder.UidRemoveImpl", false, UidRemoveImpl.class);
  }

  /** {@inheritDoc} **/
  @Override
  public void attach(Linker linker) {
    pResolver = (Binding<android.content.ContentResolver>) linker.requestBinding("android.content.ContentResolver", UidRemoveImpl.class, getClass().getClassLoader());
  }

  /** {@inheritDoc} **/
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pResolver);
  }

  /** {@inheritDoc} **/
  @Override
  public UidRemoveImpl get() {
    UidRemoveImpl result = new UidRemoveImpl(pResolver.get());
    return result;
  }
}
