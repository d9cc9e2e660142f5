/*
 * Dagger 1 binding that fills the fragment's presenter field. attach asks the linker for the
 * ProductCategoryPresenter binding, and getDependencies reports it as a members-injection
 * dependency. get and injectMembers then assign the presenter from that binding, so attach must
 * run before either of them.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.ProductCategoryPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UpdatedProductCategoryFragment$$InjectAdapter extends Binding<UpdatedProductCategoryFragment> {
  private Binding<ProductCategoryPresenter> mPresenter;

  public UpdatedProductCategoryFragment$$InjectAdapter() {
    // The second key, prefixed with "members/", is the key named in the module adapter's INJECTS
    // entry, which ties members injection of this fragment to that module.
    super("com.garmedor.android.ui.fragment.UpdatedProductCategoryFragment", "members/com.garmedor.android.ui.fragment.UpdatedProductCategoryFragment", false, UpdatedProductCategoryFragment.class);
  }
  @Override public void attach(Linker linker) {
    mPresenter = (Binding<ProductCategoryPresenter>)linker.requestBinding("com.garmedor.android.logic.ProductCategoryPresenter", UpdatedProductCategoryFragment.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }
  @Override public UpdatedProductCategoryFragment get() {
    UpdatedProductCategoryFragment result = new UpdatedProductCategoryFragment();
    injectMembers(result);
    return result;
  }
  @Override public void injectMembers(UpdatedProductCategoryFragment object) {
    object.mPresenter = mPresenter.get();
  }
}
