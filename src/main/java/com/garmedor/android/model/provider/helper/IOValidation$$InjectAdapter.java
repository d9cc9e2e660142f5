package com.garmedor.android.model.provider.helper;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class to inject members into com.garmedor.android.model.provider.helper.IOValidation
 */
public final class IOValidation$$InjectAdapter extends Binding<IOValidation> {
  /**
   * Keys match IOValidation's constructor parameters, Context first and then Bus.
   */
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;

  public IOValidation$$InjectAdapter() {
    super("com.garmedor.android.model.provider.helper.IOValidation", "members/com.garmedor.android.model.provider.helper.IOValidation", false, IOValidation.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context", IOValidation.class, getClass().getClassLoader());
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", IOValidation.class, getClass().getClassLoader());
  }

  /**
   * Adds the constructor dependencies to the given set of bindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
    getBindings.add(pEventBus);
  }

  /**
   * Creates a new instance from the linked dependencies.
   */
  @Override public IOValidation get() {
    // Each get() returns a new task, because an AsyncTask instance can execute only once.
    IOValidation result =     new IOValidation(pContext.get(), pEventBus.get());
    return result;
  }
}
