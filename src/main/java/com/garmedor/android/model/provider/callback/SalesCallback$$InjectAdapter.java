/*
 * Supplies SalesCallback instances to the dependency graph. attach must run first: it asks the
 * linker for the Context and Bus bindings by their class names. getDependencies then reports both
 * as needed for construction, and get builds a new SalesCallback from their current values on each
 * call.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that creates SalesCallback instances through its injectable constructor
 */
public final class SalesCallback$$InjectAdapter extends Binding<SalesCallback> {
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;

  public SalesCallback$$InjectAdapter() {
    // The third argument marks the binding as not a singleton, so each get call returns a fresh
    // SalesCallback.
    super("com.garmedor.android.model.provider.callback.SalesCallback", "members/com.garmedor.android.model.provider.callback.SalesCallback", false, com.garmedor.android.model.provider.callback.SalesCallback.class);
  }

  @Override 
  public void attach(Linker linker) {
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context",
        com.garmedor.android.model.provider.callback.SalesCallback.class, getClass().getClassLoader());
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
        com.garmedor.android.model.provider.callback.SalesCallback.class, getClass().getClassLoader());
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
    getBindings.add(pEventBus);
  }

  @Override 
  public SalesCallback get() {
    // Nothing is injected into fields after construction; both dependencies arrive through the
    // constructor.
    SalesCallback result = new SalesCallback(pContext.get(), pEventBus.get());
    return result;
  }
}
