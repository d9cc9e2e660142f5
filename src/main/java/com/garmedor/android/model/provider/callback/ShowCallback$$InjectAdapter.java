/*
 * Supplies ShowCallback instances to the dependency graph. attach must run first: it asks the
 * linker for the Context and Bus bindings by their class names. getDependencies then reports both
 * as needed for construction, and get builds a new ShowCallback from their current values on each
 * call.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that creates ShowCallback instances through its injectable constructor
 */
public final class ShowCallback$$InjectAdapter extends Binding<ShowCallback> {
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;

  public ShowCallback$$InjectAdapter() {
    // The third argument marks the binding as not a singleton, so each get call returns a fresh
    // ShowCallback.
    super("com.garmedor.android.model.provider.callback.ShowCallback", "members/com.garmedor.android.model.provider.callback.ShowCallback", false, com.garmedor.android.model.provider.callback.ShowCallback.class);
  }

  @Override 
  public void attach(Linker linker) {
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context",
        com.garmedor.android.model.provider.callback.ShowCallback.class, getClass().getClassLoader());
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus",
        com.garmedor.android.model.provider.callback.ShowCallback.class, getClass().getClassLoader());
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
    getBindings.add(pEventBus);
  }

  @Override 
  public ShowCallback get() {
    // Nothing is injected into fields after construction; both dependencies arrive through the
    // constructor.
    ShowCallback result = new ShowCallback(pContext.get(), pEventBus.get());
    return result;
  }
}
