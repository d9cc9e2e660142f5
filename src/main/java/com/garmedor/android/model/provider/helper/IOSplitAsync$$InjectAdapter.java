package com.garmedor.android.model.provider.helper;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class to inject members into com.garmedor.android.model.provider.helper.IOSplitAsync
 */
public final class IOSplitAsync$$InjectAdapter extends Binding<IOSplitAsync> {
  /**
   * These bind IOSplitAsync's constructor arguments by key; the Bus and Context come from the
   * graph that links this binding.
   */
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;

  public IOSplitAsync$$InjectAdapter() {
    super("com.garmedor.android.model.provider.helper.IOSplitAsync", "members/com.garmedor.android.model.provider.helper.IOSplitAsync", false, IOSplitAsync.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", IOSplitAsync.class, getClass().getClassLoader());
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context", IOSplitAsync.class, getClass().getClassLoader());
  }

  /**
   * Adds the constructor dependencies to the given set of bindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pEventBus);
    getBindings.add(pContext);
  }

  /**
   * Creates a new instance from the linked dependencies.
   */
  @Override public IOSplitAsync get() {
    // Each get() builds a new task, because an AsyncTask instance can execute only once.
    IOSplitAsync result =     new IOSplitAsync(pEventBus.get(), pContext.get());
    return result;
  }
}
