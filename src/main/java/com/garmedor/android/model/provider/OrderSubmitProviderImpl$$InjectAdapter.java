/*
 * Lets the Dagger linker build OrderSubmitProviderImpl. attach resolves the Context binding,
 * getDependencies reports it as the single dependency, and get passes its value to the
 * constructor. pContext remains null until attach has run, so get depends on that order.
 */
package com.garmedor.android.model.provider;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * {@link Binding} for {@link OrderSubmitProviderImpl}.
 */
public final class OrderSubmitProviderImpl$$InjectAdapter extends Binding<OrderSubmitProviderImpl> {
  private Binding<Context> pContext;

  /** Creates a binding for {@link OrderSubmitProviderImpl}. **/
  public OrderSubmitProviderImpl$$InjectAdapter() {
    super("com.garmedor.android.model.provider.OrderSubmitProviderImpl", "members/com.garmedor.android.model.provider.OrderSubmitProviderImpl", false, OrderSubmitProviderImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    pContext = (Binding<Context>)linker.requestBinding("android.content.Context", OrderSubmitProviderImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
  }

  @Override
  public OrderSubmitProviderImpl get() {
    // Every call produces a new provider, each with its own presenter field.
    OrderSubmitProviderImpl result =  new OrderSubmitProviderImpl(pContext.get());
    return result;
  }
}
