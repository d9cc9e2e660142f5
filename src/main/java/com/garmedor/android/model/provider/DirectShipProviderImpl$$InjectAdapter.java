/*
 * Lets the Dagger linker build DirectShipProviderImpl. attach resolves the Context binding by its
 * key, getDependencies reports that binding to the graph, and get passes its value to the
 * package-private constructor. attach has to run before get, because pContext stays null until it
 * does.
 */
package com.garmedor.android.model.provider;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link DirectShipProviderImpl}.
 */
public final class DirectShipProviderImpl$$InjectAdapter extends Binding<DirectShipProviderImpl> {
  private Binding<Context> pContext;

  /** Creates a binding for {@link DirectShipProviderImpl}. **/
  public DirectShipProviderImpl$$InjectAdapter() {
    super("com.garmedor.android.model.provider.DirectShipProviderImpl", "members/com.garmedor.android.model.provider.DirectShipProviderImpl", false, DirectShipProviderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    pContext = (Binding<Context>)linker.requestBinding("android.content.Context", DirectShipProviderImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
  }

  @Override
  public DirectShipProviderImpl get() {
    // A new provider is built on every call, so two instances obtained this way never share their
    // registered presenters.
    DirectShipProviderImpl result =  new DirectShipProviderImpl(pContext.get());
    return result;
  }
}
