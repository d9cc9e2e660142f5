/*
 * Describes PasswordModule to the Dagger object graph. The module may inject the members of
 * PasswordResetPresenter. getBindings contributes one binding that answers requests for a String
 * qualified as @Named("email") by calling email() on the module instance it was given.
 */
package com.garmedor.android.ui;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of the module's dependency requests and contributions used by the {@code ObjectGraph}
 * implementation to inject requested types.
 */
public final class AppServices$PasswordModule$$ModuleAdapter extends ModuleAdapter<AppServices.PasswordModule> {

  private static final String[] INJECTS = { "members/com.garmedor.android.logic.PasswordResetPresenter", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};


  public AppServices$PasswordModule$$ModuleAdapter() {
    super(AppServices.PasswordModule.class, INJECTS, STATIC_INJECTIONS, 
    		false /*overrides*/, 
    		INCLUDES,
    		true,
    		false);
  }

 
  @Override
  public void getBindings(BindingsGroup map, AppServices.PasswordModule module) {
    // The key joins the qualifier and the type, so only String requests tagged @Named("email")
    // resolve to this adapter.
    map.contributeProvidesBinding("@javax.inject.Named(value=email)/java.lang.String", new EmailProvidesAdapter(module));
  }

  /**
   * A {@code Provides} method binding.
   */
  public static final class EmailProvidesAdapter extends ProvidesBinding<String> {
    
    private final AppServices.PasswordModule module;

    public EmailProvidesAdapter(AppServices.PasswordModule module) {

      super("@javax.inject.Named(value=email)/java.lang.String", false, "com.garmedor.android.ui.AppServices.PasswordModule", "email");
      this.module = module;
      setLibrary(false);
    }


    @Override
    public String get() {
			// Each get() calls module.email() again; this adapter keeps no copy of the value.
			return module.email();
    }
  }

}
