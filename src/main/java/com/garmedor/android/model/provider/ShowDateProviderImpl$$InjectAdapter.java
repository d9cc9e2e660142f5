/*
 * Lets the Dagger linker build ShowDateProviderImpl. attach resolves a ContentResolver binding,
 * getDependencies reports it to the graph, and get passes the resolver to the constructor. If get
 * were called before attach it would fail on the null pResolver.
 */
package com.garmedor.android.model.provider;

import android.content.ContentResolver;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link ShowDateProviderImpl}.
 */
public final class ShowDateProviderImpl$$InjectAdapter extends Binding<ShowDateProviderImpl> {
  private Binding<ContentResolver> pResolver;

  /** Creates a binding for {@link ShowDateProviderImpl}. **/
  public ShowDateProviderImpl$$InjectAdapter() {
    super("com.garmedor.android.model.provider.ShowDateProviderImpl", "members/com.garmedor.android.model.provider.ShowDateProviderImpl", false, ShowDateProviderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    pResolver = (Binding<ContentResolver>)linker.requestBinding("android.content.ContentResolver", ShowDateProviderImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pResolver);
  }

  @Override
  public ShowDateProviderImpl get() {
    // Each call returns a newly constructed provider.
    ShowDateProviderImpl result =  new ShowDateProviderImpl(pResolver.get());
    return result;
  }
}
