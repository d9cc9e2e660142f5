/*
 * Dagger 1 binding that builds SolidShowGuestIcon through its constructor: attach resolves the two
 * named dependencies, getDependencies reports them to the graph, and get calls the constructor
 * with their current values.
 */
package com.garmedor.android.ui.view;

import android.view.View;

import com.garmedor.android.ui.widget.DragActivity;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.garmedor.android.ui.view.SolidShowGuestIcon "members/com.garmedor.android.ui.view.SolidShowGuestIcon class"
 */
public final class SolidShowGuestIcon$$InjectAdapter extends Binding<SolidShowGuestIcon> {

  private Binding<android.view.View> pView;
  private Binding<com.garmedor.android.ui.widget.DragActivity> pDrag;

  public SolidShowGuestIcon$$InjectAdapter() {
    // The first key lets the class itself be provided, the members key covers member injection,
    // and false marks it as not a singleton.
    super("com.garmedor.android.ui.view.SolidShowGuestIcon", "members/com.garmedor.android.ui.view.SolidShowGuestIcon", false, SolidShowGuestIcon.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override public void attach(Linker linker) {
    // This key must match the key that SolidShowGuestIcon.Module's adapter contributes for the
    // named View.
    pView = (Binding<android.view.View>) linker.requestBinding("@javax.inject.Named(value=GuestIcon)/android.view.View", SolidShowGuestIcon.class, getClass().getClassLoader());
    pDrag = (Binding<com.garmedor.android.ui.widget.DragActivity>) linker.requestBinding("@javax.inject.Named(value=GuestDrag)/com.garmedor.android.ui.widget.DragActivity", SolidShowGuestIcon.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into getBindings because they are constructor arguments, not injected fields.
    getBindings.add(pView);
    getBindings.add(pDrag);
  }

  @Override public SolidShowGuestIcon get() {
    SolidShowGuestIcon result = new SolidShowGuestIcon(pView.get(), pDrag.get());
    return result;
  }
}
