/*
 * Dagger binding that builds an AndroidConsultantProvider through its injected constructor. The
 * linker first calls attach, which looks up bindings for the bus, loader manager, context and news
 * callback by their key strings. getDependencies then reports those four so the graph can be
 * validated. get asks each binding for an instance and passes them in the constructor's parameter
 * order, so it relies on attach having filled the fields.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AndroidConsultantProvider$$InjectAdapter extends Binding<AndroidConsultantProvider> {
  private Binding<Bus> pEventBus;
  private Binding<LoaderManager> pLoaderManager;
  private Binding<Context> pContext;
  private Binding<AndroidConsultantProvider.NewsCountCallback> pNewsCallback;

  public AndroidConsultantProvider$$InjectAdapter() {
    // The first key is the string other bindings request this type by. The members key and the
    // false singleton flag are passed straight to Binding.
    super("com.garmedor.android.model.provider.AndroidConsultantProvider", "members/com.garmedor.android.model.provider.AndroidConsultantProvider", false, AndroidConsultantProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidConsultantProvider.class, getClass().getClassLoader());
    pLoaderManager = (Binding<LoaderManager>) linker.requestBinding("android.support.v4.app.LoaderManager", AndroidConsultantProvider.class, getClass().getClassLoader());
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidConsultantProvider.class, getClass().getClassLoader());
    // The nested callback is keyed by its binary name with a $ separator, so the linker resolves
    // it to the callback's own adapter.
    pNewsCallback = (Binding<AndroidConsultantProvider.NewsCountCallback>) linker.requestBinding("com.garmedor.android.model.provider.AndroidConsultantProvider$NewsCountCallback", AndroidConsultantProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pEventBus);
    getBindings.add(pLoaderManager);
    getBindings.add(pContext);
    getBindings.add(pNewsCallback);
  }

  @Override
  public AndroidConsultantProvider get() {
    // The argument order must match the constructor: bus, loader manager, context, callback.
    AndroidConsultantProvider result = new AndroidConsultantProvider(pEventBus.get(), pLoaderManager.get(), pContext.get(), pNewsCallback.get());
    return result;
  }
}
