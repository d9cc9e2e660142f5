/*
 * Dagger binding that builds AndroidGlobalProvider by constructor injection. attach looks up one
 * binding for each of the four constructor arguments by its type key. getDependencies reports them
 * so the linker can resolve them first. get then passes each binding's value to the constructor.
 * attach must run before get, because the binding fields start out null.
 */
package com.garmedor.android.model.provider;

import android.content.SharedPreferences;
import android.support.v4.app.LoaderManager;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a constructor injection.
 */
public final class AndroidGlobalProvider$$InjectAdapter extends Binding<AndroidGlobalProvider> {
  private Binding<Bus> pEventBus;
  private Binding<LoaderManager> pLoaderManager;
  private Binding<AndroidGlobalProvider.LogicTypeCallback> pCallback;
  private Binding<SharedPreferences> pPreferences;

  public AndroidGlobalProvider$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, a false singleton flag and the
    // class that requires the dependencies. With the flag false, each get() builds a new provider.
    super("com.garmedor.android.model.provider.AndroidGlobalProvider", "members/com.garmedor.android.model.provider.AndroidGlobalProvider", false, AndroidGlobalProvider.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pEventBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", AndroidGlobalProvider.class, getClass().getClassLoader());
    pLoaderManager = (Binding<LoaderManager>)linker.requestBinding("android.support.v4.app.LoaderManager", AndroidGlobalProvider.class, getClass().getClassLoader());
    // A nested class is keyed by its binary name with '$', matching the key used by the callback's
    // own adapter.
    pCallback = (Binding<AndroidGlobalProvider.LogicTypeCallback>)linker.requestBinding("com.garmedor.android.model.provider.AndroidGlobalProvider$LogicTypeCallback", AndroidGlobalProvider.class, getClass().getClassLoader());
    pPreferences = (Binding<SharedPreferences>)linker.requestBinding("android.content.SharedPreferences", AndroidGlobalProvider.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pEventBus);
    getBindings.add(pLoaderManager);
    getBindings.add(pCallback);
    getBindings.add(pPreferences);
  }

  @Override
  public AndroidGlobalProvider get() {
    // Argument order must match the constructor: bus, loader manager, callback, preferences.
    AndroidGlobalProvider result = new AndroidGlobalProvider(pEventBus.get(), pLoaderManager.get(), pCallback.get(), pPreferences.get());
        return result;
  }

}
