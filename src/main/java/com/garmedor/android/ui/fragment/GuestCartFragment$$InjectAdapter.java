/*
 * A Dagger binding that supplies the three injected fields of GuestCartFragment. attach asks the
 * linker for the presenter, event bus and named cart view bindings; getDependencies reports them
 * as member-injection dependencies; injectMembers copies their values into a fragment. attach must
 * run before get or injectMembers, or the binding fields are still null.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.CartPresenter;
import com.garmedor.android.ui.widget.CartView;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<GuestCartFragment>} implementation which satisfies
 * Guice-style member injection requests.
 */
public final class GuestCartFragment$$InjectAdapter extends Binding<GuestCartFragment> {
  private Binding<CartPresenter> mPresenter;
  private Binding<Bus> mEventBus;
  private Binding<CartView> mView;

  public GuestCartFragment$$InjectAdapter() {
    super("com.garmedor.android.ui.fragment.GuestCartFragment", "members/com.garmedor.android.ui.fragment.GuestCartFragment", false, GuestCartFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPresenter = (Binding<CartPresenter>) linker.requestBinding("com.garmedor.android.logic.CartPresenter", GuestCartFragment.class, getClass().getClassLoader());
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", GuestCartFragment.class, getClass().getClassLoader());
    // The key carries the Named qualifier, so only a CartView bound as MainCart satisfies it.
    mView = (Binding<CartView>) linker.requestBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.CartView", GuestCartFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(mView);
  }

  @Override
  public GuestCartFragment get() {
    // The fragment is created with its no-arg constructor, then filled just as an existing
    // fragment would be.
    GuestCartFragment result = new GuestCartFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GuestCartFragment object) {
    object.mPresenter = mPresenter.get();
    object.mEventBus = mEventBus.get();
    object.mView = mView.get();
  }
}
