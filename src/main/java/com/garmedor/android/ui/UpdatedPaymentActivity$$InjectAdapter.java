/*
 * Injects UpdatedPaymentActivity's own field and the fields declared by DragActivity. attach
 * requests the Bus binding and DragActivity's members-only binding, and getDependencies lists both
 * as members-injection dependencies. injectMembers sets mEventBus and then delegates to the
 * DragActivity binding, so the superclass fields are filled on the same object. get creates the
 * activity with its no-argument constructor and injects it.
 */
package com.garmedor.android.ui;

import com.garmedor.android.ui.widget.DragActivity;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Injection Adapter
 */
public final class UpdatedPaymentActivity$$InjectAdapter extends Binding<UpdatedPaymentActivity> {
  private Binding<Bus> mEventBus;
  private Binding<DragActivity> supertype;

  public UpdatedPaymentActivity$$InjectAdapter() {
    super("com.garmedor.android.ui.UpdatedPaymentActivity", "members/com.garmedor.android.ui.UpdatedPaymentActivity", false, UpdatedPaymentActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", UpdatedPaymentActivity.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of the superclass, not for a provider of
    // DragActivity instances.
    supertype = (Binding<DragActivity>) linker.requestBinding("members/com.garmedor.android.ui.widget.DragActivity", UpdatedPaymentActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UpdatedPaymentActivity get() {
    UpdatedPaymentActivity result = new UpdatedPaymentActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UpdatedPaymentActivity object) {
    object.mEventBus = mEventBus.get();
    supertype.injectMembers(object);
  }

}
