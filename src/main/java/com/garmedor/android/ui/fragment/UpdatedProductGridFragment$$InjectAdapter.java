/*
 * Dagger 1 members-injection binding for UpdatedProductGridFragment. attach asks the Linker for
 * the presenter binding and the Named("Main") adapter binding. getDependencies reports both as
 * members-injection dependencies. get and injectMembers then copy their current values into the
 * fragment's fields. attach must run before get or injectMembers, because both read the bindings
 * that attach stores.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.ProductGridPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing the key for com.garmedor.android.ui.fragment.UpdatedProductGridFragment
 * and is used to inject the members of the target object.
 *
 */
public final class UpdatedProductGridFragment$$InjectAdapter extends Binding<UpdatedProductGridFragment> {
  private Binding<ProductGridPresenter> mPresenter;
  private Binding<UpdatedProductGridFragment.ProductGridAdapter> mAdapter;

  public UpdatedProductGridFragment$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get call builds a fresh
    // fragment.
    super("com.garmedor.android.ui.fragment.UpdatedProductGridFragment", "members/com.garmedor.android.ui.fragment.UpdatedProductGridFragment", false, UpdatedProductGridFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPresenter = (Binding<ProductGridPresenter>) linker.requestBinding("com.garmedor.android.logic.ProductGridPresenter", UpdatedProductGridFragment.class, getClass().getClassLoader());
    // The key carries the Named("Main") qualifier, so it resolves to SetupModule.getAdapter rather
    // than to the adapter's own constructor binding.
    mAdapter = (Binding<UpdatedProductGridFragment.ProductGridAdapter>) linker.requestBinding("@javax.inject.Named(value=Main)/com.garmedor.android.ui.fragment.UpdatedProductGridFragment$ProductGridAdapter", UpdatedProductGridFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set, not the get set, because they are only needed when fields are
    // filled.
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mAdapter);
  }

  @Override
  public UpdatedProductGridFragment get() {
    UpdatedProductGridFragment result = new UpdatedProductGridFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdatedProductGridFragment object) {
    object.mPresenter = mPresenter.get();
    object.mAdapter = mAdapter.get();
  }
}
