/*
 * Dagger binding that builds an AndroidFingerprintProvider from a context. attach resolves the
 * context binding by key, and getDependencies reports it. get then constructs a new provider from
 * that instance, which needs attach to have run first.
 */
package com.garmedor.android.model.provider;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AndroidFingerprintProvider$$InjectAdapter extends Binding<AndroidFingerprintProvider> {
  private Binding<Context> context;

  public AndroidFingerprintProvider$$InjectAdapter() {
    super("com.garmedor.android.model.provider.AndroidFingerprintProvider", "members/com.garmedor.android.model.provider.AndroidFingerprintProvider", false, AndroidFingerprintProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidFingerprintProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
  }

  @Override
  public AndroidFingerprintProvider get() {
    // A new provider is created on every call, wrapping the context the binding returns.
    AndroidFingerprintProvider result = new AndroidFingerprintProvider(context.get());
    return result;
  }
}
