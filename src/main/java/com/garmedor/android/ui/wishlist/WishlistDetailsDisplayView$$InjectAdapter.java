package com.garmedor.android.ui.wishlist;

import com.garmedor.android.logic.wishlist.WishlistDetailsPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a dependency between an {@link javax.inject.Inject @Inject}-annotated
 * constructor and members.
 *
 * Also know how to inject dependencies into existing instances by using the {@link javax.inject.Inject @Inject}-annotated members. Any of
 * these dependencies may be circular or invalid.
 */
public final class WishlistDetailsDisplayView$$InjectAdapter extends Binding<WishlistDetailsDisplayView> {
  /**
   * Filled in attach; used only by injectMembers.
   */
  private Binding<WishlistDetailsPresenter> presenter;

  public WishlistDetailsDisplayView$$InjectAdapter() {
    // The provide key is null, so this binding can only inject an existing view, never construct
    // one.
    super(null, "members/com.garmedor.android.ui.wishlist.WishlistDetailsDisplayView", false, WishlistDetailsDisplayView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the presenter's class name and must match a binding in the graph.
    presenter = (Binding<WishlistDetailsPresenter>) linker.requestBinding("com.garmedor.android.logic.wishlist.WishlistDetailsPresenter", WishlistDetailsDisplayView.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // A members-injection dependency, not a constructor one.
    injectMembersBindings.add(presenter);
  }

  /**
   * Injects any {@link javax.inject.Inject @Inject} annotated fields in the given instance,
   * recursively.
   */
  @Override
  public void injectMembers(WishlistDetailsDisplayView object) {
    // Writes the field directly, so presenter must stay non-private. attach must have run first.
    object.presenter = presenter.get();
  }

}
