/*
 * Lets a Dagger 1 object graph fill the three @Inject fields of PaymentFragment. attach looks up a
 * binding for each dependency by its string key. getDependencies reports those bindings as
 * members-injection dependencies so the linker resolves them. injectMembers then copies each
 * binding's value into the fragment. attach must run before get or injectMembers, because the
 * binding fields stay null until then.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.CartSummaryPresenter;
import com.garmedor.android.logic.PaymentPresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PaymentFragment$$InjectAdapter extends Binding<PaymentFragment> {
  private Binding<CartSummaryPresenter> mCartSummary;
  private Binding<Bus> mEventBus;
  private Binding<PaymentPresenter> mPaymentPresenter;

  public PaymentFragment$$InjectAdapter() {
    // The members/ key is the one PaymentModule lists under injects; false marks the binding as
    // not singleton.
    super("com.garmedor.android.ui.fragment.PaymentFragment", "members/com.garmedor.android.ui.fragment.PaymentFragment", false, com.garmedor.android.ui.fragment.PaymentFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPaymentPresenter = (Binding<PaymentPresenter>) linker.requestBinding("com.garmedor.android.logic.PaymentPresenter", com.garmedor.android.ui.fragment.PaymentFragment.class, getClass().getClassLoader());
    mCartSummary = (Binding<CartSummaryPresenter>) linker.requestBinding("com.garmedor.android.logic.CartSummaryPresenter", com.garmedor.android.ui.fragment.PaymentFragment.class, getClass().getClassLoader());
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.garmedor.android.ui.fragment.PaymentFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPaymentPresenter);
    injectMembersBindings.add(mCartSummary);
    injectMembersBindings.add(mEventBus);
  }

  @Override
  public PaymentFragment get() {
    // get builds a fresh fragment with the no-argument constructor and then injects it.
    PaymentFragment result = new PaymentFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PaymentFragment object) {
    object.mPaymentPresenter = mPaymentPresenter.get();
    object.mCartSummary = mCartSummary.get();
    object.mEventBus = mEventBus.get();
  }
}
