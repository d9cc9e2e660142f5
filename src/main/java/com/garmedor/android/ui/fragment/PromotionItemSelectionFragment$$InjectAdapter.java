/*
 * Gives the injector a way to build a PromotionItemSelectionFragment and fill its presenter and
 * event bus fields. The linker calls attach first to look up both field bindings. get then
 * constructs a fragment and passes it to injectMembers, which copies one value from each binding
 * into the fragment.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.PromotionSelectionPresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PromotionItemSelectionFragment$$InjectAdapter extends Binding<PromotionItemSelectionFragment> {
  private Binding<PromotionSelectionPresenter> mPresenter;
  private Binding<Bus> mEventBus;

  public PromotionItemSelectionFragment$$InjectAdapter() {
    // Passes the provide key, the members key used for field injection, false for not a singleton,
    // and the class that requires this binding.
    super("com.garmedor.android.ui.fragment.PromotionItemSelectionFragment", "members/com.garmedor.android.ui.fragment.PromotionItemSelectionFragment", false, com.garmedor.android.ui.fragment.PromotionItemSelectionFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<PromotionSelectionPresenter>) linker.requestBinding("com.garmedor.android.logic.PromotionSelectionPresenter", com.garmedor.android.ui.fragment.PromotionItemSelectionFragment.class, getClass().getClassLoader());
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.garmedor.android.ui.fragment.PromotionItemSelectionFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go only into the members set, because the fragment is built with its
    // no-argument constructor and needs them just for its fields.
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public com.garmedor.android.ui.fragment.PromotionItemSelectionFragment get() {
    com.garmedor.android.ui.fragment.PromotionItemSelectionFragment result = new com.garmedor.android.ui.fragment.PromotionItemSelectionFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.garmedor.android.ui.fragment.PromotionItemSelectionFragment object) {
    // Depends on attach having run first, since both binding fields are null until then.
    object.mPresenter = mPresenter.get();
    object.mEventBus = mEventBus.get();
  }
}
