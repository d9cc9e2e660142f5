package com.garmedor.android.ui.view;

import com.garmedor.android.data.ConsultantProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.garmedor.android.ui.view.TermsView "members/com.garmedor.android.ui.view.TermsView class"
 */
public final class TermsView$$InjectAdapter extends Binding<TermsView> {

  private Binding<com.garmedor.android.data.ConsultantProvider> consultantProvider;

  public TermsView$$InjectAdapter() {
    // The provide key is null because TermsView has no @Inject constructor. This binding can only
    // fill fields of an existing view, never create one.
    super(null, "members/com.garmedor.android.ui.view.TermsView", false, TermsView.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override public void attach(Linker linker) {
    consultantProvider = (Binding<com.garmedor.android.data.ConsultantProvider>) linker.requestBinding("com.garmedor.android.data.ConsultantProvider", TermsView.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The binding is added to injectMembersBindings rather than getBindings because its value is
    // assigned to a field, not passed to a constructor.
    injectMembersBindings.add(consultantProvider);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting any dependencies needed by it.
   *
   * @param object  The object to inject.
   */
  @Override public void injectMembers(TermsView object) {
    // Each call fetches from the linked binding and overwrites whatever the field held.
    object.consultantProvider = consultantProvider.get();
  }

}
