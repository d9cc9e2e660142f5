package com.garmedor.android.ui.adapters;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter for com.garmedor.android.ui.adapters.PromotionItemSelectionAdapter
 *
 */
public final class PromotionItemSelectionAdapter$$InjectAdapter extends Binding<PromotionItemSelectionAdapter> {

  /**
   * Binding for the single constructor argument; it is null until attach runs.
   */
  private Binding<Context> pContext;

  public PromotionItemSelectionAdapter$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so every get() builds a new
    // adapter.
    super("com.garmedor.android.ui.adapters.PromotionItemSelectionAdapter", "members/com.garmedor.android.ui.adapters.PromotionItemSelectionAdapter", false, PromotionItemSelectionAdapter.class);
  }

  /**
   * Links dependency bindings using the provided linker.
   * @param linker the binding linker
   */
  @Override
  public void attach(Linker linker) {
    // This must run before get(), which dereferences pContext.
    pContext = (Binding<Context>) linker.requestBinding("android.content.Context", PromotionItemSelectionAdapter.class, getClass().getClassLoader());
  }

  /**
   * Adds transitive dependencies for this binding to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is the only dependency; no member injections are declared.
    getBindings.add(pContext);
  }

  /**
   * Creates and returns a new {@code PromotionItemSelectionAdapter} instance.
   */
  @Override
  public PromotionItemSelectionAdapter get() {
    PromotionItemSelectionAdapter result = new PromotionItemSelectionAdapter(pContext.get());
    return result;
  }

}
