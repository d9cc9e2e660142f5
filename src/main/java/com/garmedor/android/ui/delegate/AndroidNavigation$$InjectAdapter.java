/*
 * Dagger binding that builds AndroidNavigation. attach looks up the FragmentActivity binding,
 * getDependencies reports it as a get dependency, and get passes the resolved activity into the
 * constructor.
 */
package com.garmedor.android.ui.delegate;

import android.support.v4.app.FragmentActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * InjectAdapter for Dagger.
 */
public final class AndroidNavigation$$InjectAdapter extends Binding<AndroidNavigation> {

  private Binding<FragmentActivity> pActivity;

  public AndroidNavigation$$InjectAdapter() {
    // The third argument marks the binding as not a singleton, so each get() builds a new
    // AndroidNavigation.
    super("com.garmedor.android.ui.delegate.AndroidNavigation", "members/com.garmedor.android.ui.delegate.AndroidNavigation", false, AndroidNavigation.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key string must match the key under which a module provides FragmentActivity.
    pActivity = (Binding<FragmentActivity>)linker.requestBinding("android.support.v4.app.FragmentActivity", AndroidNavigation.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pActivity);
  }

  @Override
  public AndroidNavigation get() {
    AndroidNavigation result = new AndroidNavigation(pActivity.get());
    return result;
  }

}
