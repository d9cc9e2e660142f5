/*
 * Builds UpdatedGuestFragment.ContainerImpl through its injected constructor. attach looks up the
 * title bar and buttons bindings. getDependencies lists both as get dependencies, because they are
 * needed to construct the object rather than to fill fields. get passes one value from each to the
 * constructor and returns a new container on every call.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.ui.widget.GuestInformationButtons;
import com.garmedor.android.ui.widget.TitleBar;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.garmedor.android.ui.fragment.UpdatedGuestFragment$ContainerImpl}
 *
 */
public final class UpdatedGuestFragment$ContainerImpl$$InjectAdapter extends Binding<UpdatedGuestFragment.ContainerImpl> {
  private Binding<TitleBar> pTitlebar;
  private Binding<GuestInformationButtons> pButtons;

  public UpdatedGuestFragment$ContainerImpl$$InjectAdapter() {
    super("com.garmedor.android.ui.fragment.UpdatedGuestFragment$ContainerImpl", "members/com.garmedor.android.ui.fragment.UpdatedGuestFragment$ContainerImpl", false, UpdatedGuestFragment.ContainerImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    pTitlebar = (Binding<TitleBar>) linker.requestBinding("com.garmedor.android.ui.widget.TitleBar", UpdatedGuestFragment.ContainerImpl.class, getClass().getClassLoader());
    pButtons = (Binding<GuestInformationButtons>) linker.requestBinding("com.garmedor.android.ui.widget.GuestInformationButtons", UpdatedGuestFragment.ContainerImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(pTitlebar);
    getBindings.add(pButtons);
  }

  @Override
  public UpdatedGuestFragment.ContainerImpl get() {
    // Argument order must match the constructor: title bar first, then buttons.
    UpdatedGuestFragment.ContainerImpl result = new UpdatedGuestFragment.ContainerImpl(pTitlebar.get(), pButtons.get());
    return result;
  }
}
