/*
 * Generated Dagger binding that provides ShowGuestCartActivity instances and fills their injected
 * GuestProvider and Bus fields. The linker calls attach first to look up the two dependency
 * bindings by key. getDependencies reports them, and get or injectMembers then copies their
 * current values into the activity. The constructor's false marks the binding as not a singleton,
 * so each get() builds a new activity.
 */
package com.garmedor.android.ui;

import com.garmedor.android.data.GuestProvider;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code ShowGuestCartActivity}'s injectable members.
 */
public final class ShowGuestCartActivity$$InjectAdapter extends Binding<ShowGuestCartActivity> {
  private Binding<GuestProvider> mGuestProvider;
  private Binding<Bus> mEventBus;

  public ShowGuestCartActivity$$InjectAdapter() {
    super("com.garmedor.android.ui.ShowGuestCartActivity", "members/com.garmedor.android.ui.ShowGuestCartActivity", false, ShowGuestCartActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Until attach runs, both binding fields are null, so injectMembers can only be used after
    // linking.
    mGuestProvider = (Binding<GuestProvider>) linker.requestBinding("com.garmedor.android.data.GuestProvider", ShowGuestCartActivity.class, getClass().getClassLoader());
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ShowGuestCartActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are recorded as member-injection dependencies because get() uses the no-argument
    // constructor and assigns fields afterwards.
    injectMembersBindings.add(mGuestProvider);
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public ShowGuestCartActivity get() {
    ShowGuestCartActivity result = new ShowGuestCartActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ShowGuestCartActivity object) {
    object.mGuestProvider = mGuestProvider.get();
    object.mEventBus = mEventBus.get();
  }

}
