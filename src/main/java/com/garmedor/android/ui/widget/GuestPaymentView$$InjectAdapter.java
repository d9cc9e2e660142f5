/*
 * Dagger binding that creates a GuestPaymentView from a single injected View. There is no members
 * binding, so get returns the newly constructed object without any field injection.
 */
package com.garmedor.android.ui.widget;

import android.view.View;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GuestPaymentView$$InjectAdapter extends Binding<GuestPaymentView> {
  private Binding<View> pView;

  public GuestPaymentView$$InjectAdapter() {
    super("com.garmedor.android.ui.widget.GuestPaymentView", "members/com.garmedor.android.ui.widget.GuestPaymentView", false, GuestPaymentView.class);
  }

  @Override
  public void attach(Linker linker) {
    // Requested by the View provide key; pView stays null until attach has run.
    pView = (Binding<View>) linker.requestBinding("android.view.View", GuestPaymentView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pView);
  }

  @Override
  public GuestPaymentView get() {
    GuestPaymentView result = new GuestPaymentView(pView.get());
    return result;
  }
}
