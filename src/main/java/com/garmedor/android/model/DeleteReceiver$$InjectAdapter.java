package com.garmedor.android.model;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.garmedor.android.model.DeleteReceiver}'s members.
 */
public final class DeleteReceiver$$InjectAdapter extends Binding<DeleteReceiver> {


  private Binding<Bus> mEventBus;

  public DeleteReceiver$$InjectAdapter() {
    super("com.garmedor.android.model.DeleteReceiver", "members/com.garmedor.android.model.DeleteReceiver", false, DeleteReceiver.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Resolves the Bus binding by its type key. attach must run before injectMembers, or mEventBus
    // is still null there.
    mEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DeleteReceiver.class, getClass().getClassLoader());
  }

  /**
   * Used internally get the dependencies of a binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members-injection dependency, because the bus goes into a field rather than a
    // constructor argument.
    injectMembersBindings.add(mEventBus);
  }

  /**
   * Returns the fully injected instance of type {@link com.garmedor.android.model.DeleteReceiver}.
   */
  @Override public DeleteReceiver get() {
    DeleteReceiver result = new DeleteReceiver();
    injectMembers(result);
    return result;
  }

  /**
   * Sets properties or calls setters on an existing instance of type {@link com.garmedor.android.model.DeleteReceiver}.
   */
  @Override public void injectMembers(DeleteReceiver object) {
    object.mEventBus = mEventBus.get();
  }

}
