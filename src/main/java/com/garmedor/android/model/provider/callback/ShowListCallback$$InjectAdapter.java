/*
 * Supplies ShowListCallback instances through Dagger's binding graph. attach resolves the single
 * Context binding, getDependencies reports it, and get constructs a callback from it. The
 * presenter is not part of this binding, so callers set it on the callback through setPresenter.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShowListCallback$$InjectAdapter extends Binding<ShowListCallback> {
  private Binding<Context> pContext;

  public ShowListCallback$$InjectAdapter() {
    // false means not a singleton, so each get builds a new callback whose presenter is still
    // unset.
    super("com.garmedor.android.model.provider.callback.ShowListCallback", "members/com.garmedor.android.model.provider.callback.ShowListCallback", false, ShowListCallback.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context", ShowListCallback.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get a ordered list of dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public ShowListCallback get() {
    ShowListCallback result = new ShowListCallback(pContext.get());
    return result;
  }
}
