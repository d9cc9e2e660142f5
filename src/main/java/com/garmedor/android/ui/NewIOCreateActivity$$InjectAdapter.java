package com.garmedor.android.ui;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A per-class injection adapter for {@link NewIOCreateActivity}.
 */
public final class NewIOCreateActivity$$InjectAdapter extends Binding<NewIOCreateActivity> {
  private Binding<Bus> mEventBus;

  public NewIOCreateActivity$$InjectAdapter() {
    super("com.garmedor.android.ui.NewIOCreateActivity", "members/com.garmedor.android.ui.NewIOCreateActivity", false, NewIOCreateActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Resolves the Bus binding by its key. It must run before injectMembers, or mEventBus is null.
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", NewIOCreateActivity.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mEventBus);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<NewIOCreateActivity>}.
   */
  @Override
  public NewIOCreateActivity get() {
    // Builds the activity directly; only mEventBus is filled in.
    NewIOCreateActivity result = new NewIOCreateActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(NewIOCreateActivity object) {
    object.mEventBus = mEventBus.get();
  }

}
