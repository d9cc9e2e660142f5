/*
 * Tells the injection framework how to build a HostSummaryControlFragment and fill its mPresenter
 * field: attach looks up the presenter binding, getDependencies reports it, and get or
 * injectMembers copy a presenter from that binding into the fragment.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.HostSummaryControlPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HostSummaryControlFragment$$InjectAdapter extends Binding<HostSummaryControlFragment> {
  private Binding<HostSummaryControlPresenter> mPresenter;

  public HostSummaryControlFragment$$InjectAdapter() {
    // The plain key and the "members/" key name the same class, false marks it as not a singleton,
    // and the class passed last is the one that requires the binding.
    super("com.garmedor.android.ui.fragment.HostSummaryControlFragment", "members/com.garmedor.android.ui.fragment.HostSummaryControlFragment", false, HostSummaryControlFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPresenter = (Binding<HostSummaryControlPresenter>)linker.requestBinding("com.garmedor.android.logic.HostSummaryControlPresenter", HostSummaryControlFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override
  public HostSummaryControlFragment get() {
    HostSummaryControlFragment result = new HostSummaryControlFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HostSummaryControlFragment object) {
    // Needs attach to have run first; before that mPresenter is still null here.
    object.mPresenter = mPresenter.get();
  }

}
