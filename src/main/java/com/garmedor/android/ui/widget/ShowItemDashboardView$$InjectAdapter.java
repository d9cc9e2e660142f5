/*
 * Dagger binding for ShowItemDashboardView. At link time it asks for a View named ShowDashboard,
 * reports it as a get dependency, and passes it to the constructor when an instance is requested.
 */
package com.garmedor.android.ui.widget;

import android.view.View;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShowItemDashboardView$$InjectAdapter extends Binding<ShowItemDashboardView> {
  private Binding<View> viewBinding;

  public ShowItemDashboardView$$InjectAdapter() {
    super("com.garmedor.android.ui.widget.ShowItemDashboardView", "members/com.garmedor.android.ui.widget.ShowItemDashboardView", false, ShowItemDashboardView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Looks up the binding by its string key, which combines the Named qualifier with the View
    // type.
    viewBinding = (Binding<View>) linker.requestBinding("@javax.inject.Named(value=ShowDashboard)/android.view.View", ShowItemDashboardView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewBinding);
  }

  @Override
  public ShowItemDashboardView get() {
    // A new instance is built on every call, each time from whatever viewBinding supplies.
    ShowItemDashboardView result = new ShowItemDashboardView(viewBinding.get());
    return result;
  }
}
