/*
 * Dagger binding that builds FreeProductView from a View and a FragmentActivity, both requested
 * from the linker. attach must run before get, and every get call builds a new instance.
 */
package com.garmedor.android.ui.widget;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FreeProductView$$InjectAdapter extends Binding<FreeProductView> {
  private Binding<View> pView;
  private Binding<FragmentActivity> pActivity;

  public FreeProductView$$InjectAdapter() {
    super("com.garmedor.android.ui.widget.FreeProductView", "members/com.garmedor.android.ui.widget.FreeProductView", false, FreeProductView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pView = (Binding<View>) linker.requestBinding("android.view.View", FreeProductView.class, getClass().getClassLoader());
    pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", FreeProductView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pView);
    getBindings.add(pActivity);
  }

  @Override
  public FreeProductView get() {
    FreeProductView result = new FreeProductView(pView.get(), pActivity.get());
    return result;
  }
}
