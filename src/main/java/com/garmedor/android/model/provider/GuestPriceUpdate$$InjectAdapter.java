/*
 * Lets the Dagger linker build GuestPriceUpdate from four bindings: a ContentResolver, a Context,
 * an Otto Bus and an Executor. attach resolves each one by its key, and getDependencies reports
 * all four to the graph. get passes their values to the constructor in the order its parameters
 * are declared. Every field stays null until attach runs, so get must come after it.
 */
package com.garmedor.android.model.provider;

import android.content.ContentResolver;
import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * {@link Binding} for {@link GuestPriceUpdate}.
 */
public final class GuestPriceUpdate$$InjectAdapter extends Binding<GuestPriceUpdate> {
  private Binding<ContentResolver> pResolver;
  private Binding<Context> pContext;
  private Binding<Bus> pEventBus;
  private Binding<Executor> pExecutor;

  /** Creates a binding for {@link GuestPriceUpdate}. **/
  public GuestPriceUpdate$$InjectAdapter() {
    // The false argument leaves the binding unscoped, so each get call below creates a separate
    // updater object.
    super("com.garmedor.android.model.provider.GuestPriceUpdate", "members/com.garmedor.android.model.provider.GuestPriceUpdate", false, GuestPriceUpdate.class);
  }

  @Override
  public void attach(Linker linker) {
    pResolver = (Binding<ContentResolver>)linker.requestBinding("android.content.ContentResolver", GuestPriceUpdate.class, getClass().getClassLoader());
    pContext = (Binding<Context>)linker.requestBinding("android.content.Context", GuestPriceUpdate.class, getClass().getClassLoader());
    pEventBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", GuestPriceUpdate.class, getClass().getClassLoader());
    pExecutor = (Binding<Executor>)linker.requestBinding("java.util.concurrent.Executor", GuestPriceUpdate.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pResolver);
    getBindings.add(pContext);
    getBindings.add(pEventBus);
    getBindings.add(pExecutor);
  }

  @Override
  public GuestPriceUpdate get() {
    // The arguments follow the constructor's parameter order: resolver, context, bus, executor.
    GuestPriceUpdate result =  new GuestPriceUpdate(pResolver.get(), pContext.get(), pEventBus.get(), pExecutor.get());
    return result;
  }
}
