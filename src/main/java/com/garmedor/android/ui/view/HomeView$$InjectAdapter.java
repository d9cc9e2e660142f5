/*
 * Builds HomeView instances for dependency injection by resolving an unqualified View and
 * FragmentActivity binding and passing them to its constructor. attach must run before get,
 * because get reads both bindings that attach fills in.
 */
package com.garmedor.android.ui.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provides Dagger bindings
 *
 */
public final class HomeView$$InjectAdapter extends Binding<HomeView> {
  private Binding<View> pView;
  private Binding<FragmentActivity> pActivity;

  /**
   * The false flag marks this binding as not a singleton, so each get call constructs a fresh
   * HomeView.
   */
  public HomeView$$InjectAdapter() {
    super("com.garmedor.android.ui.view.HomeView", "members/com.garmedor.android.ui.view.HomeView", false, com.garmedor.android.ui.view.HomeView.class);
  }

  @Override
  public void attach(Linker linker) {
    // Both keys are bare class names with no qualifier, so whatever View and FragmentActivity the
    // graph binds are the ones used.
    pView = (Binding<View>) linker.requestBinding("android.view.View", com.garmedor.android.ui.view.HomeView.class, getClass().getClassLoader());
    pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", com.garmedor.android.ui.view.HomeView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as construction-time dependencies; none are listed for member
    // injection because HomeView has no injected fields.
    getBindings.add(pView);
    getBindings.add(pActivity);
  }

  @Override
  public HomeView get() {
    com.garmedor.android.ui.view.HomeView result = new com.garmedor.android.ui.view.HomeView(pView.get(), pActivity.get());
    return result;
  }
}
