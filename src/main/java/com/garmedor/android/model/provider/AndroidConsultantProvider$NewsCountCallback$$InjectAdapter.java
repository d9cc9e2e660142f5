/*
 * Dagger binding that creates the NewsCountCallback the consultant provider's adapter depends on.
 * attach resolves the context and bus bindings, and getDependencies reports both. get then builds
 * a callback from their current instances, so attach must run before get.
 */
package com.garmedor.android.model.provider;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AndroidConsultantProvider$NewsCountCallback$$InjectAdapter extends Binding<AndroidConsultantProvider.NewsCountCallback> {
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;

  public AndroidConsultantProvider$NewsCountCallback$$InjectAdapter() {
    // This key string is the same one the consultant provider's adapter passes to the linker,
    // which is how the two are joined.
    super("com.garmedor.android.model.provider.AndroidConsultantProvider$NewsCountCallback", "members/com.garmedor.android.model.provider.AndroidConsultantProvider$NewsCountCallback", false, AndroidConsultantProvider.NewsCountCallback.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidConsultantProvider.NewsCountCallback.class, getClass().getClassLoader());
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidConsultantProvider.NewsCountCallback.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pContext);
    getBindings.add(pEventBus);
  }

  @Override
  public AndroidConsultantProvider.NewsCountCallback get() {
    // Arguments follow the constructor's order, context then bus.
    AndroidConsultantProvider.NewsCountCallback result = new AndroidConsultantProvider.NewsCountCallback(pContext.get(), pEventBus.get());
    return result;
  }
}
