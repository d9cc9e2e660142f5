/*
 * Supplies PaymentCarousel instances by constructor injection. The linker first calls attach,
 * which looks up four bindings by key, and getDependencies then reports them so the graph can
 * check and link them. Only after that does get resolve each binding and pass the values to the
 * constructor.
 */
package com.garmedor.android.ui.widget;

import android.app.AlertDialog;
import android.widget.TextView;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PaymentCarousel$$InjectAdapter extends Binding<PaymentCarousel> {
  private Binding<CarouselScrollView> pScrollView;
  private Binding<TextView> pView;
  private Binding<PaymentCarousel.PaymentAdapter> pAdapter;
  private Binding<AlertDialog.Builder> pAlertBuilder;

  public PaymentCarousel$$InjectAdapter() {
    // The false flag keeps no single instance, so each get call builds a new carousel.
    super("com.garmedor.android.ui.widget.PaymentCarousel", "members/com.garmedor.android.ui.widget.PaymentCarousel", false, PaymentCarousel.class);
  }

  @Override
  public void attach(Linker linker) {
    pScrollView = (Binding<CarouselScrollView>) linker.requestBinding("com.garmedor.android.ui.widget.CarouselScrollView", PaymentCarousel.class, getClass().getClassLoader());
    // The key carries the Named qualifier "remaining", so it must match the qualifier on the
    // constructor's TextView parameter.
    pView = (Binding<TextView>) linker.requestBinding("@javax.inject.Named(value=remaining)/android.widget.TextView", PaymentCarousel.class, getClass().getClassLoader());
    pAdapter = (Binding<PaymentCarousel.PaymentAdapter>) linker.requestBinding("com.garmedor.android.ui.widget.PaymentCarousel$PaymentAdapter", PaymentCarousel.class, getClass().getClassLoader());
    pAlertBuilder = (Binding<AlertDialog.Builder>) linker.requestBinding("android.app.AlertDialog$Builder", PaymentCarousel.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pScrollView);
    getBindings.add(pView);
    getBindings.add(pAdapter);
    getBindings.add(pAlertBuilder);
  }

  @Override
  public PaymentCarousel get() {
    // Arguments follow the constructor's parameter order, and the binding fields stay null until
    // attach has run.
    PaymentCarousel result = new PaymentCarousel(pScrollView.get(), pView.get(), pAdapter.get(), pAlertBuilder.get());
    return result;
  }
}
