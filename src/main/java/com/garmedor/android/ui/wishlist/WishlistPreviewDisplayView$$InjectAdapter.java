/*
 * Connects WishlistPreviewDisplayView's two injected fields to the object graph. attach looks up
 * the presenter and connection manager bindings by key, getDependencies reports them as
 * members-injection dependencies, and injectMembers copies each binding's current value into the
 * view. attach must run before injectMembers, because both binding fields stay null until then.
 */
package com.garmedor.android.ui.wishlist;

import com.garmedor.android.logic.wishlist.WishlistPreviewListPresenter;
import com.garmedor.android.util.Utils;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects the members of {@link WishlistPreviewDisplayView}.
 */
public final class WishlistPreviewDisplayView$$InjectAdapter
    extends Binding<WishlistPreviewDisplayView> {
  private Binding<WishlistPreviewListPresenter> presenter;
  private Binding<Utils.ConnectionManager> connectionManager;

  public WishlistPreviewDisplayView$$InjectAdapter() {
    // The key carries the members/ prefix, so this binding fills the fields of an existing view
    // rather than constructing one. The provide key is therefore null and the singleton flag
    // false.
    super(null, "members/com.garmedor.android.ui.wishlist.WishlistPreviewDisplayView",
        false, WishlistPreviewDisplayView.class);
  }

  /**
   * Provides the dependencies for the injected class and associates those required
   * dependencies with this binding.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    presenter =
        (Binding<WishlistPreviewListPresenter>) linker
            .requestBinding("com.garmedor.android.logic.wishlist.WishlistPreviewListPresenter",
                WishlistPreviewDisplayView.class, getClass().getClassLoader());
    // The nested class is requested under its binary name with a $, which matches the key the
    // module adapter registers for ConnectionManager.
    connectionManager = (Binding<Utils.ConnectionManager>) linker
        .requestBinding("com.garmedor.android.util.Utils$ConnectionManager",
            WishlistPreviewDisplayView.class, getClass().getClassLoader());
  }

  /**
   * Add any dependencies for attached sub-graphs to the provided sets.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set rather than the get set, because they are used only to fill
    // fields.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(connectionManager);
  }

  @Override
  public void injectMembers(WishlistPreviewDisplayView object) {
    object.presenter = presenter.get();
    object.connectionManager = connectionManager.get();
  }
}
