/*
 * Supplies ConnectionHack objects through constructor injection rather than field injection.
 * attach resolves the AndroidDeviceProvider binding. getDependencies files that binding under the
 * get dependencies, because it is a constructor argument and not a member. get passes a freshly
 * obtained provider into the constructor and returns the object as built, with no members injected
 * afterwards.
 */
package com.garmedor.android.ui;

import com.garmedor.android.model.provider.AndroidDeviceProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Injection Adapter
 */
public final class UpdatedGuestActivity$ConnectionHack$$InjectAdapter extends Binding<UpdatedGuestActivity.ConnectionHack> {
  private Binding<AndroidDeviceProvider> mDeviceProvider;

  public UpdatedGuestActivity$ConnectionHack$$InjectAdapter() {
    super("com.garmedor.android.ui.UpdatedGuestActivity$ConnectionHack", "members/com.garmedor.android.ui.UpdatedGuestActivity$ConnectionHack", false, UpdatedGuestActivity.ConnectionHack.class);
  }

  @Override
  public void attach(Linker linker) {
    mDeviceProvider = (Binding<AndroidDeviceProvider>) linker.requestBinding("com.garmedor.android.model.provider.AndroidDeviceProvider", UpdatedGuestActivity.ConnectionHack.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(mDeviceProvider);
  }

  @Override
  public UpdatedGuestActivity.ConnectionHack get() {
    UpdatedGuestActivity.ConnectionHack result = new UpdatedGuestActivity.ConnectionHack(mDeviceProvider.get());
    return result;
  }

}
