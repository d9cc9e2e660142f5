/*
 * Dagger 1 adapter for the empty TermsView.SetupModule, letting the graph create the module itself
 * and inject TermsView's members.
 */
package com.garmedor.android.ui.view;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for Dagger modules: {@link com.garmedor.android.ui.view.TermsView.SetupModule}.
 */
public final class TermsView$SetupModule$$ModuleAdapter extends ModuleAdapter<TermsView.SetupModule> {
  /**
   * Matches injects = TermsView.class, which permits injecting TermsView instances through this
   * module.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.view.TermsView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public TermsView$SetupModule$$ModuleAdapter() {
    super(TermsView.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public TermsView.SetupModule newModule() {
    // Works because SetupModule has a no-argument constructor and holds no state.
    return new TermsView.SetupModule();
  }
}
