package com.garmedor.android.ui;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of the module's dependency requests and contributions used by the {@code ObjectGraph}
 * implementation to inject requested types.
 */
public final class CheckoutPopover$Setup$$ModuleAdapter extends ModuleAdapter<CheckoutPopover.Setup> {

  private static final String[] INJECTS = { "members/com.garmedor.android.ui.CheckoutPopover", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};


  public CheckoutPopover$Setup$$ModuleAdapter() {
    super(CheckoutPopover.Setup.class, INJECTS, STATIC_INJECTIONS, 
    		false /*overrides*/, 
    		INCLUDES,
    		true,
    		false);
  }

  @Override
  public CheckoutPopover.Setup newModule() {
    return new CheckoutPopover.Setup();
  }

}
