/*
 * Supplies the Dagger graph with a way to build and fill a PromotionSelectionFragment. attach
 * looks up the bindings for the event bus and the presenter, getDependencies reports them as
 * member-injection needs, and injectMembers writes their values into the fragment's fields. attach
 * has to run before get or injectMembers, because both binding fields stay null until then.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.PromotionPresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PromotionSelectionFragment$$InjectAdapter extends Binding<PromotionSelectionFragment> {

  private Binding<Bus> mEventBus;
  private Binding<PromotionPresenter> mPresenter;

  public PromotionSelectionFragment$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get() builds a new
    // fragment.
    super("com.garmedor.android.ui.fragment.PromotionSelectionFragment",
        "members/com.garmedor.android.ui.fragment.PromotionSelectionFragment", false,
        PromotionSelectionFragment.class);
  }

  @Override public void attach(Linker linker) {
    // The second argument names PromotionSelectionFragment as the requester, so a missing binding
    // can be traced back to this class.
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PromotionSelectionFragment.class,
        getClass().getClassLoader());
    mPresenter = (Binding<PromotionPresenter>)
        linker.requestBinding("com.garmedor.android.logic.PromotionPresenter",
            PromotionSelectionFragment.class,
            getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set, not the get set, because they fill fields and are not
    // constructor arguments.
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(mPresenter);
  }

  @Override public PromotionSelectionFragment get() {
    PromotionSelectionFragment result = new PromotionSelectionFragment();
    // The fragment is made with its no-argument constructor, and its fields are filled afterwards.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PromotionSelectionFragment object) {
    // Each get() asks the linked binding again, so calling this twice can assign different
    // presenter instances if the presenter binding is not scoped.
    object.mEventBus = mEventBus.get();
    object.mPresenter = mPresenter.get();
  }

}
