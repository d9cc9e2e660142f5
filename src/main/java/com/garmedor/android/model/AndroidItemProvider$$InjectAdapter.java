/*
 * Dagger binding that builds AndroidItemProvider through constructor injection: attach resolves
 * the Context binding from the linker, getDependencies reports it to the graph, and get builds a
 * new instance from it, so attach must run before get.
 */
package com.garmedor.android.model;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code AndroidItemProvider}
 */
public final class AndroidItemProvider$$InjectAdapter extends Binding<AndroidItemProvider> {
  /**
   * Stays null until attach runs, and get dereferences it.
   */
  private Binding<Context> context;

  public AndroidItemProvider$$InjectAdapter() {
    super("com.garmedor.android.model.AndroidItemProvider", "members/com.garmedor.android.model.AndroidItemProvider", false, AndroidItemProvider.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidItemProvider.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public AndroidItemProvider get() {
    // Each call creates a new provider.
    AndroidItemProvider result = new AndroidItemProvider(context.get());
    return result;
  }
}
