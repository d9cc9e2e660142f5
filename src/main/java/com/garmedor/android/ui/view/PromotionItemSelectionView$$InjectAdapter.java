package com.garmedor.android.ui.view;

import android.view.View;

import com.garmedor.android.ui.adapters.PromotionItemSelectionAdapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<PromotionItemSelectionView>} implementation which satisfies dependencies
 * of instances of {@link PromotionItemSelectionView} for Dagger.  This
 * {@code Binding<PromotionItemSelectionView>} is used to instantiate instances of {@link PromotionItemSelectionView}
 * on Dagger object graph.
 */
public final class PromotionItemSelectionView$$InjectAdapter extends Binding<PromotionItemSelectionView> {
  private Binding<View> view;
  private Binding<PromotionItemSelectionAdapter> adapter;

  public PromotionItemSelectionView$$InjectAdapter() {
    // The first key lets the graph construct this view, and false makes the binding non-singleton,
    // so each get() builds a new instance.
    super("com.garmedor.android.ui.view.PromotionItemSelectionView", "members/com.garmedor.android.ui.view.PromotionItemSelectionView", false, PromotionItemSelectionView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Looked up by key string, so the graph must provide an android.view.View binding or linking
    // fails.
    view = (Binding<View>) linker.requestBinding("android.view.View", PromotionItemSelectionView.class, getClass().getClassLoader());
    adapter = (Binding<PromotionItemSelectionAdapter>) linker.requestBinding("com.garmedor.android.ui.adapters.PromotionItemSelectionAdapter", PromotionItemSelectionView.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are constructor arguments, so they go into getBindings and not injectMembersBindings.
    getBindings.add(view);
    getBindings.add(adapter);
  }

  /**
   * Returns a fully-injected instance of PromotionItemSelectionView.  This method
   * is invoked by Dagger when an instance is required.
   */
  @Override
  public PromotionItemSelectionView get() {
    // Arguments follow the constructor's order: view first, then adapter.
    PromotionItemSelectionView result = new PromotionItemSelectionView(view.get(), adapter.get());
    return result;
  }
}
