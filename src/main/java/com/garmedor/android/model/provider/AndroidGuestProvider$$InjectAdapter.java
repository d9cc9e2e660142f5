/*
 * Lets Dagger build an AndroidGuestProvider. attach asks the Linker for one binding per
 * constructor argument, getDependencies reports those same eight bindings for graph validation,
 * and get pulls an instance from each binding and calls the constructor. attach must run before
 * get or getDependencies, because until then every binding field is null.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.garmedor.android.model.provider.helper.AndroidLoaderCallbacks;
import com.garmedor.android.model.provider.helper.AndroidUpdateDelegate;
import com.garmedor.android.model.provider.helper.IOValidation;
import com.garmedor.android.model.provider.helper.ValidationFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@code com.garmedor.android.model.provider.AndroidGuestProvider}.
 */
public final class AndroidGuestProvider$$InjectAdapter extends Binding<AndroidGuestProvider> {

  /**
   * One binding per AndroidGuestProvider constructor parameter; each is set in attach and read in
   * get.
   */
  private Binding<LoaderManager> pManager;
  private Binding<AndroidLoaderCallbacks> pCallbacks;
  private Binding<AndroidUpdateDelegate> pUpdateDelegate;
  private Binding<ValidationFactory> pValidation;
  private Binding<IOValidation> pIOValidation;
  private Binding<AndroidGuestProvider.FPVUsedTaskFactory> pFPVUsed;
  private Binding<AndroidGuestProvider.UseShowDateUpdateFactory> pShowDateUpdate;
  private Binding<Context> context;

  public AndroidGuestProvider$$InjectAdapter() {
    // Registers the class under its plain type key, the form other adapters pass to
    // requestBinding, and under a members key prefixed with members/. The false flag marks the
    // binding as not a singleton, and get builds a new provider on every call.
    super("com.garmedor.android.model.provider.AndroidGuestProvider", "members/com.garmedor.android.model.provider.AndroidGuestProvider", false, AndroidGuestProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names, with $ separating the nested factory types from
    // AndroidGuestProvider. AndroidGuestProvider.class is passed as the requester, so a missing
    // binding is reported against it.
    pManager = (Binding<LoaderManager>)linker.requestBinding("android.support.v4.app.LoaderManager", AndroidGuestProvider.class, getClass().getClassLoader());
    pCallbacks = (Binding<AndroidLoaderCallbacks>)linker.requestBinding("com.garmedor.android.model.provider.helper.AndroidLoaderCallbacks", AndroidGuestProvider.class, getClass().getClassLoader());
    pUpdateDelegate = (Binding<AndroidUpdateDelegate>)linker.requestBinding("com.garmedor.android.model.provider.helper.AndroidUpdateDelegate", AndroidGuestProvider.class, getClass().getClassLoader());
    pValidation = (Binding<ValidationFactory>)linker.requestBinding("com.garmedor.android.model.provider.helper.ValidationFactory", AndroidGuestProvider.class, getClass().getClassLoader());
    pIOValidation = (Binding<IOValidation>)linker.requestBinding("com.garmedor.android.model.provider.helper.IOValidation", AndroidGuestProvider.class, getClass().getClassLoader());
    pFPVUsed = (Binding<AndroidGuestProvider.FPVUsedTaskFactory>)linker.requestBinding("com.garmedor.android.model.provider.AndroidGuestProvider$FPVUsedTaskFactory", AndroidGuestProvider.class, getClass().getClassLoader());
    pShowDateUpdate = (Binding<AndroidGuestProvider.UseShowDateUpdateFactory>)linker.requestBinding("com.garmedor.android.model.provider.AndroidGuestProvider$UseShowDateUpdateFactory", AndroidGuestProvider.class, getClass().getClassLoader());
    context = (Binding<Context>)linker.requestBinding("android.content.Context", AndroidGuestProvider.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   * Returns the set of linked bindings that this binding depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All eight bindings go into getBindings because each one feeds the constructor;
    // injectMembersBindings stays empty since no fields are injected.
    getBindings.add(pManager);
    getBindings.add(pCallbacks);
    getBindings.add(pUpdateDelegate);
    getBindings.add(pValidation);
    getBindings.add(pIOValidation);
    getBindings.add(pFPVUsed);
    getBindings.add(pShowDateUpdate);
    getBindings.add(context);
  }

  /**
   * Used internally to provide instances for objects.
   */
  @Override
  public AndroidGuestProvider get() {
    // The argument order must match the parameter order of the @Inject constructor.
    AndroidGuestProvider result = new AndroidGuestProvider(pManager.get(), pCallbacks.get(), pUpdateDelegate.get(), pValidation.get(), pIOValidation.get(), pFPVUsed.get(), pShowDateUpdate.get(), context.get());
    return result;
  }

}
