/*
 * Builds ShowDashboardFragment instances for the Dagger 1 graph and fills their three injected
 * fields. attach looks up the bindings for Bus, ShowDashboardPresenter and FragmentActivity by
 * key. getDependencies reports them as field-injection needs, and injectMembers copies each
 * binding's value into the matching field. get makes a fragment with the no-argument constructor
 * and then injects it. attach therefore has to run before get or injectMembers, or the binding
 * fields are still null.
 */
package com.garmedor.android.ui.fragment;

import android.support.v4.app.FragmentActivity;

import com.garmedor.android.logic.ShowDashboardPresenter;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding with zero parameters which is not a singleton.
 */
public final class ShowDashboardFragment$$InjectAdapter extends Binding<ShowDashboardFragment> {
  private Binding<Bus> mEventBus;
  private Binding<ShowDashboardPresenter> mPresenter;
  private Binding<FragmentActivity> mActivity;

  public ShowDashboardFragment$$InjectAdapter() {
    // The fragment is known under both its class key and its "members/" key. false marks it as not
    // a singleton, so each get call makes a new fragment.
    super("com.garmedor.android.ui.fragment.ShowDashboardFragment", "members/com.garmedor.android.ui.fragment.ShowDashboardFragment", false, com.garmedor.android.ui.fragment.ShowDashboardFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", com.garmedor.android.ui.fragment.ShowDashboardFragment.class, getClass().getClassLoader());
    mPresenter = (Binding<ShowDashboardPresenter>) linker.requestBinding("com.garmedor.android.logic.ShowDashboardPresenter", com.garmedor.android.ui.fragment.ShowDashboardFragment.class, getClass().getClassLoader());
    mActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", com.garmedor.android.ui.fragment.ShowDashboardFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for the object graph.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(mActivity);
  }

  @Override public ShowDashboardFragment get() {
    ShowDashboardFragment result = new ShowDashboardFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ShowDashboardFragment object) {
    // Direct field writes work because the fields are protected and this class is in the same
    // package.
    object.mEventBus = mEventBus.get();
    object.mPresenter = mPresenter.get();
    object.mActivity = mActivity.get();
  }
}
