/*
 * Builds UpdatedGuestActivity instances and fills their injected field from the object graph.
 * attach asks the Linker for the ConnectionHack binding, and getDependencies reports it as a
 * members-injection dependency. get constructs the activity with its no-argument constructor and
 * then runs injectMembers on it. attach has to run before get or injectMembers, because mHack
 * stays null until the Linker has resolved it.
 */
package com.garmedor.android.ui;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Injection Adapter
 */
public final class UpdatedGuestActivity$$InjectAdapter extends Binding<UpdatedGuestActivity> {
  private Binding<UpdatedGuestActivity.ConnectionHack> mHack;

  public UpdatedGuestActivity$$InjectAdapter() {
    super("com.garmedor.android.ui.UpdatedGuestActivity", "members/com.garmedor.android.ui.UpdatedGuestActivity", false, UpdatedGuestActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mHack = (Binding<UpdatedGuestActivity.ConnectionHack>) linker.requestBinding("com.garmedor.android.ui.UpdatedGuestActivity$ConnectionHack", UpdatedGuestActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mHack);
  }

  @Override
  public UpdatedGuestActivity get() {
    UpdatedGuestActivity result = new UpdatedGuestActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdatedGuestActivity object) {
    object.mHack = mHack.get();
  }

}
