/*
 * Dagger binding that builds ContextDelegate from three resolved bindings: a CheckoutDelegate, the
 * FragmentActivity and a show id. attach looks them up, getDependencies reports them, and get
 * passes their values to the constructor.
 */
package com.garmedor.android.ui.delegate;

import android.support.v4.app.FragmentActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * InjectAdapter for Dagger.
 */
public final class ContextDelegate$$InjectAdapter extends Binding<ContextDelegate> {

  private Binding<CheckoutDelegate> pCheckoutDelegate;
  private Binding<FragmentActivity> pActivity;
  private Binding<Long> pShowID;

  public ContextDelegate$$InjectAdapter() {
    super("com.garmedor.android.ui.delegate.ContextDelegate", "members/com.garmedor.android.ui.delegate.ContextDelegate", false, ContextDelegate.class);
  }

  @Override
  public void attach(Linker linker) {
    // The qualifier is part of the key, so this resolves the CheckoutDelegate bound with
    // @Named("Singleton"), not the plain CheckoutDelegate binding.
    pCheckoutDelegate = (Binding<CheckoutDelegate>)linker.requestBinding("@javax.inject.Named(value=Singleton)/com.garmedor.android.ui.delegate.CheckoutDelegate", ContextDelegate.class, getClass().getClassLoader());
    pActivity = (Binding<FragmentActivity>)linker.requestBinding("android.support.v4.app.FragmentActivity", ContextDelegate.class, getClass().getClassLoader());
    // The show id is keyed by the @ShowID qualifier on java.lang.Long.
    pShowID = (Binding<Long>)linker.requestBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", ContextDelegate.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pCheckoutDelegate);
    getBindings.add(pActivity);
    getBindings.add(pShowID);
  }

  @Override
  public ContextDelegate get() {
    // The show id is unboxed here, so the @ShowID provider must not return null.
    ContextDelegate result = new ContextDelegate(pCheckoutDelegate.get(), pActivity.get(), pShowID.get().longValue());
    return result;
  }

}
