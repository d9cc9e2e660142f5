package com.garmedor.android.ui.widget;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} that injects the dependencies of {@code CustomerInterestView}.
 * Can be used to {@code getInstance()} of {@code CustomerInterestView} or to
 * inject the dependencies of instances of {@code CustomerInterestView}.
 *
 * Note: This class was generated automatically. Do <strong>NOT</strong>
 * modify it or reference it in your code!
 */
public final class CustomerInterestView$$InjectAdapter extends Binding<CustomerInterestView> {
  private Binding<android.view.View> pView;
  private Binding<android.support.v4.app.FragmentActivity> pActivity;

  public CustomerInterestView$$InjectAdapter() {
    // false means not singleton, so each get() constructs a new CustomerInterestView.
    super("com.garmedor.android.ui.widget.CustomerInterestView", "members/com.garmedor.android.ui.widget.CustomerInterestView", false, com.garmedor.android.ui.widget.CustomerInterestView.class);
  }

  /**
   * Used internally by ObjectGraph to link bindings/provider together.
   * This should be called only on root injectors, and injectors that have been explicitly
   * requested.
   */
  @Override
  public void attach(Linker linker) {
    // attach must run before get or getDependencies; these fields start null.
    pView = (Binding<android.view.View>) linker.requestBinding("android.view.View", com.garmedor.android.ui.widget.CustomerInterestView.class, getClass().getClassLoader());
    pActivity = (Binding<android.support.v4.app.FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", com.garmedor.android.ui.widget.CustomerInterestView.class, getClass().getClassLoader());
  }

  /**
   * Used internally by ObjectGraph to link bindings/provider together.
   * This should be called on all non root injectors, and injectors that have
   * not been explicitly requested.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pView);
    getBindings.add(pActivity);
  }

  /**
   * No member injection follows construction, since CustomerInterestView has no injected fields;
   * only the constructor arguments are dependencies.
   */
  @Override
  public com.garmedor.android.ui.widget.CustomerInterestView get() {
    com.garmedor.android.ui.widget.CustomerInterestView result = new com.garmedor.android.ui.widget.CustomerInterestView(pView.get(), pActivity.get());
    return result;
  }

}
