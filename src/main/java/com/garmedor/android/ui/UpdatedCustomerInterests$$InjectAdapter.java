/*
 * Builds UpdatedCustomerInterests for Dagger and fills its event bus field. attach looks up the
 * Bus binding by key and must run before injectMembers, which copies that binding's instance into
 * mEventBus. getDependencies reports the bus as a member-injection dependency, and get constructs
 * the activity with its no-argument constructor and then injects it.
 */
package com.garmedor.android.ui;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UpdatedCustomerInterests$$InjectAdapter extends Binding<UpdatedCustomerInterests> {
  private Binding<Bus> mEventBus;

  public UpdatedCustomerInterests$$InjectAdapter() {
    // The false argument marks this binding as not a singleton.
    super("com.garmedor.android.ui.UpdatedCustomerInterests", "members/com.garmedor.android.ui.UpdatedCustomerInterests", false, UpdatedCustomerInterests.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UpdatedCustomerInterests.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public UpdatedCustomerInterests get() {
    UpdatedCustomerInterests result = new UpdatedCustomerInterests();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdatedCustomerInterests object) {
    object.mEventBus = mEventBus.get();
  }

}
