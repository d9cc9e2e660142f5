package com.garmedor.android.ui.widget;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} that injects the dependencies of {@code CustomerInterestShortView}.
 * Can be used to {@code getInstance()} of {@code CustomerInterestShortView} or to
 * inject the dependencies of instances of {@code CustomerInterestShortView}.
 *
 * Note: This class was generated automatically. Do <strong>NOT</strong>
 * modify it or reference it in your code!
 */
public final class CustomerInterestShortView$$InjectAdapter extends Binding<CustomerInterestShortView> {
  private Binding<android.view.View> pView;
  private Binding<android.support.v4.app.FragmentActivity> pActivity;
  private Binding<com.garmedor.android.ui.widget.CustomerInterestView> supertype;

  /**
   * Keys must be the fully qualified class name, plain for get() and "members/"-prefixed for
   * injectMembers. false marks the binding as not singleton, so each get() builds a new view.
   */
  public CustomerInterestShortView$$InjectAdapter() {
    super("com.garmedor.android.ui.widget.CustomerInterestShortView", "members/com.garmedor.android.ui.widget.CustomerInterestShortView", false, com.garmedor.android.ui.widget.CustomerInterestShortView.class);
  }

  /**
   * Used internally by ObjectGraph to link bindings/provider together.
   * This should be called only on root injectors, and injectors that have been explicitly
   * requested.
   */
  @Override
  public void attach(Linker linker) {
    // attach must run before get or getDependencies; until then these fields are null.
    pView = (Binding<android.view.View>) linker.requestBinding("android.view.View", com.garmedor.android.ui.widget.CustomerInterestShortView.class, getClass().getClassLoader());
    pActivity = (Binding<android.support.v4.app.FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", com.garmedor.android.ui.widget.CustomerInterestShortView.class, getClass().getClassLoader());
    // Superclass members binding. false means it need not have injectable members; true marks it a
    // library binding, so it is not reported when unused.
    supertype = (Binding<com.garmedor.android.ui.widget.CustomerInterestView>) linker.requestBinding("members/com.garmedor.android.ui.widget.CustomerInterestView", com.garmedor.android.ui.widget.CustomerInterestShortView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by ObjectGraph to link bindings/provider together.
   * This should be called on all non root injectors, and injectors that have
   * not been explicitly requested.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only constructor arguments go in getBindings; the superclass members binding goes in
    // injectMembersBindings.
    getBindings.add(pView);
    getBindings.add(pActivity);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.garmedor.android.ui.widget.CustomerInterestShortView get() {
    // Construction comes first, so superclass members are filled only after the constructor has
    // run.
    com.garmedor.android.ui.widget.CustomerInterestShortView result = new com.garmedor.android.ui.widget.CustomerInterestShortView(pView.get(), pActivity.get());
    injectMembers(result);
    return result;
  }

  /**
   * Used internally by ObjectGraph to inject Injectable object members.
   * This should only be used for objects injected through get or other
   * in the injection such as Android Activities, or in contexts where
   * obtaining the instance calls a constructor directly (like Tests).
   */
  @Override
  public void injectMembers(com.garmedor.android.ui.widget.CustomerInterestShortView object) {
    supertype.injectMembers(object);
  }

}
