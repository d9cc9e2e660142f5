/*
 * A Dagger binding for SimplePaymentView. attach() looks up a binding for android.view.View, and
 * getDependencies() reports it as needed by get(). get() passes the View that binding yields to
 * the view's constructor.
 */
package com.garmedor.android.ui.fragment;

import android.view.View;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Builds SimplePaymentView through its constructor only. It has no members or supertype to inject.
 */
public final class SimplePaymentFragment$SimplePaymentView$$InjectAdapter extends Binding<SimplePaymentFragment.SimplePaymentView> {
  private Binding<View> pView;

  public SimplePaymentFragment$SimplePaymentView$$InjectAdapter() {
    // The false flag marks it as not a singleton, so every get() builds a new wrapper.
    super("com.garmedor.android.ui.fragment.SimplePaymentFragment$SimplePaymentView", "members/com.garmedor.android.ui.fragment.SimplePaymentFragment$SimplePaymentView", false, SimplePaymentFragment.SimplePaymentView.class);
  }

  @Override
  public void attach(Linker linker) {
    // The view's constructor looks up summaryPayments and summaryBalance inside this View, so the
    // graph must supply a view that holds both.
    pView = (Binding<View>) linker.requestBinding("android.view.View", SimplePaymentFragment.SimplePaymentView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed only in getBindings, because the View feeds the constructor and no field is injected.
    getBindings.add(pView);
  }

  @Override
  public SimplePaymentFragment.SimplePaymentView get() {
    SimplePaymentFragment.SimplePaymentView result = new SimplePaymentFragment.SimplePaymentView(pView.get());
    return result;
  }
}
