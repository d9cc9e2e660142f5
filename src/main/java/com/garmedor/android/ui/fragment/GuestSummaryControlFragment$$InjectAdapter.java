/*
 * Creates GuestSummaryControlFragment instances for the Dagger graph and sets their presenter
 * field. attach resolves the GuestSummaryControlPresenter binding, and getDependencies reports it
 * as a member-injection dependency. get builds the fragment with its no-argument constructor and
 * then injects it. Both get and injectMembers need attach to have run first.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.GuestSummaryControlPresenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that creates {@link com.garmedor.android.ui.fragment.GuestSummaryControlFragment} instances
 * and injects their {@code @Inject} members.
 */
public final class GuestSummaryControlFragment$$InjectAdapter extends Binding<GuestSummaryControlFragment> {
  private Binding<GuestSummaryControlPresenter> mPresenter;

  public GuestSummaryControlFragment$$InjectAdapter() {
    super("com.garmedor.android.ui.fragment.GuestSummaryControlFragment", "members/com.garmedor.android.ui.fragment.GuestSummaryControlFragment", false, GuestSummaryControlFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPresenter = (Binding<GuestSummaryControlPresenter>) linker.requestBinding("com.garmedor.android.logic.GuestSummaryControlPresenter", GuestSummaryControlFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override
  public GuestSummaryControlFragment get() {
    GuestSummaryControlFragment result = new GuestSummaryControlFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GuestSummaryControlFragment object) {
    // Overwrites whatever presenter the fragment held, which happens each time the fragment
    // re-injects on resume.
    object.mPresenter = mPresenter.get();
  }
}
