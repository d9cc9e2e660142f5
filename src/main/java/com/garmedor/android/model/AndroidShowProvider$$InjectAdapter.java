/*
 * Dagger binding that builds AndroidShowProvider from seven constructor dependencies. The linker
 * first calls attach, which looks up one binding per dependency by its fully qualified type name
 * and stores it in a field. getDependencies then reports those same bindings for graph checks.
 * get() asks each stored binding for an instance and passes them to the constructor. attach must
 * run before get(), because the fields stay null until then.
 */
package com.garmedor.android.model;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.garmedor.android.model.provider.callback.SalesCallback;
import com.garmedor.android.model.provider.callback.ShowCallback;
import com.garmedor.android.model.provider.callback.ShowGuestsCallback;
import com.garmedor.android.model.provider.helper.IOCreateHelper;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding for AndroidShowProvider that requests its constructor dependencies and creates instances of it.
 */
public final class AndroidShowProvider$$InjectAdapter extends Binding<AndroidShowProvider> {
  private Binding<Bus> pEventBus;
  private Binding<LoaderManager> pLoaderManager;
  private Binding<ShowCallback> pDetailCallback;
  private Binding<SalesCallback> pSalesCallback;
  private Binding<ShowGuestsCallback> pShowGuestsCallback;
  private Binding<IOCreateHelper> pIOCreate;
  private Binding<Context> pContext;

  public AndroidShowProvider$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get() call builds a new
    // AndroidShowProvider. The second key is the "members/" key, used for member injection of the
    // same class.
    super("com.garmedor.android.model.AndroidShowProvider", "members/com.garmedor.android.model.AndroidShowProvider", false, AndroidShowProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified name of the dependency type, with AndroidShowProvider as the
    // requester. The cast is unchecked because requestBinding returns an untyped Binding.
    pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AndroidShowProvider.class, getClass().getClassLoader());
    pLoaderManager = (Binding<LoaderManager>) linker.requestBinding("android.support.v4.app.LoaderManager", AndroidShowProvider.class, getClass().getClassLoader());
    pDetailCallback = (Binding<ShowCallback>) linker.requestBinding("com.garmedor.android.model.provider.callback.ShowCallback", AndroidShowProvider.class, getClass().getClassLoader());
    pSalesCallback = (Binding<SalesCallback>) linker.requestBinding("com.garmedor.android.model.provider.callback.SalesCallback", AndroidShowProvider.class, getClass().getClassLoader());
    pShowGuestsCallback = (Binding<ShowGuestsCallback>) linker.requestBinding("com.garmedor.android.model.provider.callback.ShowGuestsCallback", AndroidShowProvider.class, getClass().getClassLoader());
    pIOCreate = (Binding<IOCreateHelper>) linker.requestBinding("com.garmedor.android.model.provider.helper.IOCreateHelper", AndroidShowProvider.class, getClass().getClassLoader());
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidShowProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding goes into getBindings and none into injectMembersBindings, because the
    // provider gets everything through its constructor and has no injected fields.
    getBindings.add(pEventBus);
    getBindings.add(pLoaderManager);
    getBindings.add(pDetailCallback);
    getBindings.add(pSalesCallback);
    getBindings.add(pShowGuestsCallback);
    getBindings.add(pIOCreate);
    getBindings.add(pContext);
  }

  @Override
  public AndroidShowProvider get() {
    // The argument order must match the constructor's parameter order exactly. Reordering either
    // side would swap same-typed callbacks without any compile error.
    AndroidShowProvider result = new AndroidShowProvider(pEventBus.get(), pLoaderManager.get(), pDetailCallback.get(), pSalesCallback.get(), pShowGuestsCallback.get(), pIOCreate.get(), pContext.get());
    return result;
  }

}
