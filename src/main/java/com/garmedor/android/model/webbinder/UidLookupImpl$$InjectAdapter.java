/*
 * Lets the Dagger 1 object graph build UidLookupImpl through its constructor. attach looks up
 * bindings for a ContentResolver and a Long, and getDependencies reports both as construction-time
 * dependencies. get then reads each binding and passes the values to the constructor in that
 * order, so attach must run before get or the fields are still null.
 */
package com.garmedor.android.model.webbinder;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@link com.garmedor.android.model.webbinder.UidLookupImpl} objects.
 */
public final class UidLookupImpl$$InjectAdapter extends Binding<UidLookupImpl> {
  private Binding<android.content.ContentResolver> pResolver;
  private Binding<java.lang.Long> pShowId;

  public UidLookupImpl$$InjectAdapter() {
    // The false argument marks this binding as not singleton, so each get call builds a new
    // UidLookupImpl.
    super("com.garmedor.android.model.webbinder.UidLookupImpl", "members/com.garmedor.android.model.webbinder.UidLookupImpl", false, UidLookupImpl.class);
  }

  /** {@inheritDoc} **/
  @Override
  public void attach(Linker linker) {
    pResolver = (Binding<android.content.ContentResolver>) linker.requestBinding("android.content.ContentResolver", UidLookupImpl.class, getClass().getClassLoader());
    pShowId = (Binding<java.lang.Long>) linker.requestBinding("java.lang.Long", UidLookupImpl.class, getClass().getClassLoader());
  }

  /** {@inheritDoc} **/
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pResolver);
    getBindings.add(pShowId);
  }

  /** {@inheritDoc} **/
  @Override
  public UidLookupImpl get() {
    UidLookupImpl result = new UidLookupImpl(pResolver.get(), pShowId.get());
    return result;
  }
}
