/*
 * Dagger binding that builds PromotionSelectionView through its package-private @Inject
 * constructor, which is why this class must share its package. attach() asks the linker for a
 * ListView binding, and getDependencies() lists it for get(). Each get() constructs a new view
 * around the ListView that binding yields.
 */
package com.garmedor.android.ui.view;

import android.widget.ListView;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Provides Dagger bindings
 *
 */
public final class PromotionSelectionView$$InjectAdapter extends Binding<PromotionSelectionView> {
  private Binding<ListView> pListView;

  public PromotionSelectionView$$InjectAdapter() {
    // Not a singleton. Each instance creates its own adapter and past host entry field, and sets
    // itself as the ListView's adapter.
    super("com.garmedor.android.ui.view.PromotionSelectionView", "members/com.garmedor.android.ui.view.PromotionSelectionView", false, com.garmedor.android.ui.view.PromotionSelectionView.class);
  }

  @Override
  public void attach(Linker linker) {
    pListView = (Binding<ListView>) linker.requestBinding("android.widget.ListView", com.garmedor.android.ui.view.PromotionSelectionView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pListView);
  }

  @Override
  public PromotionSelectionView get() {
    com.garmedor.android.ui.view.PromotionSelectionView result = new com.garmedor.android.ui.view.PromotionSelectionView(pListView.get());
    return result;
  }
}
