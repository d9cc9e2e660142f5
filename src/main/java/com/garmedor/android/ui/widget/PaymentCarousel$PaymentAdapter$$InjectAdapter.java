/*
 * Supplies PaymentCarousel.PaymentAdapter instances by constructor injection: attach resolves the
 * single DragActivity binding, and get passes its value to the adapter's constructor.
 */
package com.garmedor.android.ui.widget;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PaymentCarousel$PaymentAdapter$$InjectAdapter extends Binding<PaymentCarousel.PaymentAdapter> {
  private Binding<DragActivity> pActivity;

  public PaymentCarousel$PaymentAdapter$$InjectAdapter() {
    // With the singleton flag false, each get call makes a new adapter instead of sharing one.
    super("com.garmedor.android.ui.widget.PaymentCarousel$PaymentAdapter", "members/com.garmedor.android.ui.widget.PaymentCarousel$PaymentAdapter", false, PaymentCarousel.PaymentAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    pActivity = (Binding<DragActivity>) linker.requestBinding("com.garmedor.android.ui.widget.DragActivity", PaymentCarousel.PaymentAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pActivity);
  }

  @Override
  public PaymentCarousel.PaymentAdapter get() {
    PaymentCarousel.PaymentAdapter result = new PaymentCarousel.PaymentAdapter(pActivity.get());
    return result;
  }
}
