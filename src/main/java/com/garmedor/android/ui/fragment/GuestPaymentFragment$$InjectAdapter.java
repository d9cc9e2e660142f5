/*
 * Creates GuestPaymentFragment instances for the Dagger object graph and fills in their presenter
 * and event-bus fields. The linker first calls attach, which looks up the bindings for both field
 * types. getDependencies then reports them as member-injection dependencies. Only after that may
 * get or injectMembers run, since both read the bindings that attach stored.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.GuestCartSummaryPresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that creates {@link com.garmedor.android.ui.fragment.GuestPaymentFragment} instances
 * and injects their {@code @Inject} members.
 */
public final class GuestPaymentFragment$$InjectAdapter extends Binding<GuestPaymentFragment> {
  private Binding<GuestCartSummaryPresenter> mPresenter;
  private Binding<Bus> mEventBus;

  public GuestPaymentFragment$$InjectAdapter() {
    // The binding is registered under both the provide key and the members/ key and is not a
    // singleton, so each call to get returns a new fragment.
    super("com.garmedor.android.ui.fragment.GuestPaymentFragment", "members/com.garmedor.android.ui.fragment.GuestPaymentFragment", false, GuestPaymentFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPresenter = (Binding<GuestCartSummaryPresenter>) linker.requestBinding("com.garmedor.android.logic.GuestCartSummaryPresenter", GuestPaymentFragment.class, getClass().getClassLoader());
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", GuestPaymentFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public GuestPaymentFragment get() {
    GuestPaymentFragment result = new GuestPaymentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GuestPaymentFragment object) {
    // Each field takes whatever its binding yields at call time, so running injectMembers again
    // overwrites both fields.
    object.mPresenter = mPresenter.get();
    object.mEventBus = mEventBus.get();
  }
}
