package com.garmedor.android.ui;

import com.garmedor.android.ui.widget.DragActivity;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's dependencies.
 */
public final class CheckoutPopover$$InjectAdapter extends Binding<CheckoutPopover> {

  private Binding<Bus> mEventBus;
    private Binding<DragActivity> supertype;

    public CheckoutPopover$$InjectAdapter() {
    super("com.garmedor.android.ui.CheckoutPopover", "members/com.garmedor.android.ui.CheckoutPopover", NOT_SINGLETON, CheckoutPopover.class);
    }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CheckoutPopover.class, getClass().getClassLoader());
        supertype = (Binding<DragActivity>) linker.requestBinding("members/com.garmedor.android.ui.widget.DragActivity", CheckoutPopover.class, getClass().getClassLoader(), false, true);
    }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
        injectMembersBindings.add(supertype);
    }

  /**
   * Returns the fully-resolved object, with its dependencies satisified.
   * It may be necessary to call {@link #injectMembers} on this result.
   */
  @Override
  public CheckoutPopover get() {
    CheckoutPopover result = new CheckoutPopover();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code t}. Ignores
   * the presence or absence of an injectable constructor.
   */
  @Override
  public void injectMembers(CheckoutPopover object) {
    object.mEventBus = mEventBus.get();
        supertype.injectMembers(object);
    }
}
