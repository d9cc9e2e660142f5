package com.garmedor.android.ui.view;

import com.garmedor.android.logic.ShowListPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ShowListView>} implementation which satisfies dependencies
 * of instances of {@link ShowListView} for Dagger.  This
 * {@code Binding<ShowListView>} is used to instantiate instances of {@link ShowListView}
 * on Dagger object graph.
 */
public final class ShowListView$$InjectAdapter extends Binding<ShowListView> {
  private Binding<ShowListPresenter> mPresenter;

  public ShowListView$$InjectAdapter() {
    // A null provide key means the graph never constructs ShowListView; it only injects fields
    // into an instance that already exists.
    super(null, "members/com.garmedor.android.ui.view.ShowListView", false, ShowListView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPresenter = (Binding<ShowListPresenter>) linker.requestBinding("com.garmedor.android.logic.ShowListPresenter", ShowListView.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // mPresenter is a field dependency, so it goes into injectMembersBindings.
    injectMembersBindings.add(mPresenter);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance with the
   * corresponding dependencies. This method is invoked by Dagger after all members of
   * the given instance that can be injected have been created.
   */
  @Override
  public void injectMembers(ShowListView object) {
    // Works because mPresenter is protected and this class is in the same package.
    object.mPresenter = mPresenter.get();
  }
}
