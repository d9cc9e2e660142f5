/*
 * Injects an UpdatedGuestFragment through Dagger's object graph. attach resolves the presenter,
 * the Main view and the event bus by key through the linker, and getDependencies reports them as
 * members-injection dependencies. injectMembers copies one value from each binding into the
 * fragment's fields, and get builds a new fragment with the no-argument constructor before
 * injecting it. attach must run first, since the binding fields stay null until then.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.ui.view.CustomerInformationView;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.garmedor.android.ui.fragment.UpdatedGuestFragment}
 *
 */
public final class UpdatedGuestFragment$$InjectAdapter extends Binding<UpdatedGuestFragment> {
  private Binding<GuestInformationPresenter> mPresenter;
  private Binding<CustomerInformationView> mInformationView;
  private Binding<Bus> mEventBus;

  public UpdatedGuestFragment$$InjectAdapter() {
    // Provide key and members key both name the fragment; the false flag means each get call
    // builds a new fragment instead of reusing one.
    super("com.garmedor.android.ui.fragment.UpdatedGuestFragment", "members/com.garmedor.android.ui.fragment.UpdatedGuestFragment", false, UpdatedGuestFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPresenter = (Binding<GuestInformationPresenter>) linker.requestBinding("com.garmedor.android.logic.GuestInformationPresenter", UpdatedGuestFragment.class, getClass().getClassLoader());
    // The Named(value=Main) qualifier is part of the key, so this resolves the setup module's
    // named provider, not the plain CustomerInformationView binding.
    mInformationView = (Binding<CustomerInformationView>) linker.requestBinding("@javax.inject.Named(value=Main)/com.garmedor.android.ui.view.CustomerInformationView", UpdatedGuestFragment.class, getClass().getClassLoader());
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UpdatedGuestFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mInformationView);
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public UpdatedGuestFragment get() {
    UpdatedGuestFragment result = new UpdatedGuestFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdatedGuestFragment object) {
    object.mPresenter = mPresenter.get();
    object.mInformationView = mInformationView.get();
    object.mEventBus = mEventBus.get();
  }
}
