/*
 * Supplies ShowGuestsCallback instances through Dagger's runtime binding graph. attach asks the
 * linker for the Context and Bus bindings by their key strings. getDependencies reports those two
 * bindings to the graph. get then builds a callback from their current values. attach has to run
 * before get, because both binding fields stay null until it does.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShowGuestsCallback$$InjectAdapter extends Binding<ShowGuestsCallback> {
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;

  public ShowGuestsCallback$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get call constructs a
    // fresh callback.
    super("com.garmedor.android.model.provider.callback.ShowGuestsCallback", "members/com.garmedor.android.model.provider.callback.ShowGuestsCallback", false, ShowGuestsCallback.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context", ShowGuestsCallback.class, getClass().getClassLoader());
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ShowGuestsCallback.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get a ordered list of dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
    getBindings.add(pEventBus);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public ShowGuestsCallback get() {
    ShowGuestsCallback result = new ShowGuestsCallback(pContext.get(), pEventBus.get());
    return result;
  }
}
