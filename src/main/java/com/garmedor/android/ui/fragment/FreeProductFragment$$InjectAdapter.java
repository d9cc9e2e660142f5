/*
 * Dagger binding that builds a FreeProductFragment and fills its injected fields. attach looks up
 * the presenter and event-bus bindings from the linker by their keys. getDependencies reports
 * those two bindings to the graph. get creates a fragment and passes it to injectMembers, which
 * copies each binding's value into the matching field. attach must run before get or
 * injectMembers, because until then both binding fields are null.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.FPVSplitterPresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for {@link FreeProductFragment}.
 * 
 */
public final class FreeProductFragment$$InjectAdapter extends Binding<FreeProductFragment> {
  private Binding<FPVSplitterPresenter> mPresenter;
  private Binding<Bus> mEventBus;

  public FreeProductFragment$$InjectAdapter() {
    // The third argument, false, marks the binding as not a singleton, so each get() returns a new
    // fragment.
    super("com.garmedor.android.ui.fragment.FreeProductFragment", "members/com.garmedor.android.ui.fragment.FreeProductFragment", false, FreeProductFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<FPVSplitterPresenter>) linker.requestBinding("com.garmedor.android.logic.FPVSplitterPresenter", FreeProductFragment.class, getClass().getClassLoader());
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FreeProductFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings are listed as members-injection dependencies rather than get dependencies,
    // because they fill fields and are not constructor arguments.
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public FreeProductFragment get() {
    FreeProductFragment result = new FreeProductFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FreeProductFragment object) {
    object.mPresenter = mPresenter.get();
    object.mEventBus = mEventBus.get();
  }

}
