/*
 * Dagger 1 constructor binding for ProductGridAdapter. attach resolves the unqualified View and
 * DragActivity keys, and getDependencies lists them as get-time dependencies. get calls the
 * adapter's injected constructor with their values. In the module shown, SetupModule.getEmptyView
 * serves the View key and getDragActivity serves DragActivity.
 */
package com.garmedor.android.ui.fragment;

import android.view.View;

import com.garmedor.android.ui.widget.DragActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing the key for com.garmedor.android.ui.fragment.UpdatedProductGridFragment.ProductGridAdapter
 * and is used to create instances of them.
 *
 */
public final class UpdatedProductGridFragment$ProductGridAdapter$$InjectAdapter extends Binding<UpdatedProductGridFragment.ProductGridAdapter> {
  private Binding<View> pEmpty;
  private Binding<DragActivity> pDragActivity;

  public UpdatedProductGridFragment$ProductGridAdapter$$InjectAdapter() {
    // Not a singleton: each get builds a new adapter; sharing comes only from the singleton
    // Named("Main") provider that wraps this binding.
    super("com.garmedor.android.ui.fragment.UpdatedProductGridFragment$ProductGridAdapter", "members/com.garmedor.android.ui.fragment.UpdatedProductGridFragment$ProductGridAdapter", false, UpdatedProductGridFragment.ProductGridAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pEmpty = (Binding<View>) linker.requestBinding("android.view.View", UpdatedProductGridFragment.ProductGridAdapter.class, getClass().getClassLoader());
    pDragActivity = (Binding<DragActivity>) linker.requestBinding("com.garmedor.android.ui.widget.DragActivity", UpdatedProductGridFragment.ProductGridAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pEmpty);
    getBindings.add(pDragActivity);
  }

  @Override
  public UpdatedProductGridFragment.ProductGridAdapter get() {
    // The order of arguments follows the constructor: the empty-view container first, then the
    // drag host.
    UpdatedProductGridFragment.ProductGridAdapter result = new UpdatedProductGridFragment.ProductGridAdapter(pEmpty.get(), pDragActivity.get());
    return result;
  }
}
