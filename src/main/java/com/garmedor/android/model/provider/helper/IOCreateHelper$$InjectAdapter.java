/*
 * Supplies IOCreateHelper instances to a Dagger object graph. attach asks the linker for the
 * ContentResolver binding and keeps it in a field, getDependencies reports that binding, and get
 * builds a helper with the resolver it yields. attach must run before get, since the field stays
 * null until then.
 */
package com.garmedor.android.model.provider.helper;

import android.content.ContentResolver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.garmedor.android.model.provider.helper.IOCreateHelper}
 *
 */
public final class IOCreateHelper$$InjectAdapter extends Binding<IOCreateHelper> {
  private Binding<ContentResolver> pContext;

  public IOCreateHelper$$InjectAdapter() {
    // The false flag marks the binding as not a singleton.
    super("com.garmedor.android.model.provider.helper.IOCreateHelper", "members/com.garmedor.android.model.provider.helper.IOCreateHelper", false,
        IOCreateHelper.class);
  }

  /**
   * {@inheritDoc}
   *
   * @see dagger.internal.Binding#attach(dagger.internal.Linker)
   */
  @Override
  public void attach(final Linker linker) {
    this.pContext = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", IOCreateHelper.class, getClass().getClassLoader());
  }

  /**
   * {@inheritDoc}
   *
   * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
   */
  @Override
  public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
    // Only the ContentResolver binding is reported, because the helper takes no injected members.
    getBindings.add(this.pContext);
  }

  /**
   * @see javax.inject.Provider#get()
   */
  @Override
  public IOCreateHelper get() {
    // Each call builds a new helper with the resolver the binding currently supplies.
    final IOCreateHelper result = new IOCreateHelper(this.pContext.get());
    return result;
  }

}
