/*
 * Registers the two provider methods of ConfigService.Setup with the Dagger 1 graph. getBindings
 * adds one ProvidesBinding per method. One hands out the module's pass-through AuthInterceptor;
 * the other requests the Retrofit binding and calls the module's endpoint method with it. The
 * module names ConfigService as its only injection root and is marked complete, so every
 * dependency must resolve in the graph it is added to. It is also marked as overriding, so its
 * bindings replace that graph's bindings for the same keys.
 */
package com.garmedor.android.net;

import com.garmedor.android.config.AuthInterceptor;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manager of modules and partial implementations of modules
 * for the "members/com.garmedor.android.net.ConfigService" key.
 */
public final class ConfigService$Setup$$ModuleAdapter extends ModuleAdapter<ConfigService.Setup> {
  private static final String[] INJECTS = { "members/com.garmedor.android.net.ConfigService", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ConfigService$Setup$$ModuleAdapter() {
    super(ConfigService.Setup.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override 
  public ConfigService.Setup newModule() {
    return new ConfigService.Setup();
  }

  @Override 
  public void getBindings(BindingsGroup bindings, ConfigService.Setup module) {
    // The key equals the AuthInterceptor class name. Because the module overrides, this entry
    // replaces any interceptor the base graph supplies.
    bindings.contributeProvidesBinding("com.garmedor.android.config.AuthInterceptor", new GetRequestInterceptorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.garmedor.android.net.ConfigService$ConfigEndpoint", new EndpointProvidesAdapter(module));
  }

  public static final class EndpointProvidesAdapter extends ProvidesBinding<com.garmedor.android.net.ConfigService.ConfigEndpoint>  {
    private final ConfigService.Setup module;
    private Binding<retrofit2.Retrofit> retrofit;

    public EndpointProvidesAdapter(ConfigService.Setup module) {
      // The second argument false means not singleton, so every request for the endpoint calls
      // Setup.endpoint again and creates a new Retrofit proxy.
      super("com.garmedor.android.net.ConfigService$ConfigEndpoint", false, "com.garmedor.android.net.ConfigService.Setup", "endpoint");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      retrofit = (Binding<retrofit2.Retrofit>) linker.requestBinding("retrofit2.Retrofit", ConfigService.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public com.garmedor.android.net.ConfigService.ConfigEndpoint get() {
      return module.endpoint(retrofit.get());
    }
  }

  public static final class GetRequestInterceptorProvidesAdapter extends ProvidesBinding<com.garmedor.android.config.AuthInterceptor>  {
    private final ConfigService.Setup module;

    public GetRequestInterceptorProvidesAdapter(ConfigService.Setup module) {
      // true makes this binding a singleton, so the graph calls getRequestInterceptor once and
      // reuses the result.
      super("com.garmedor.android.config.AuthInterceptor", true, "com.garmedor.android.net.ConfigService.Setup", "getRequestInterceptor");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AuthInterceptor get() {
      return module.getRequestInterceptor();
    }
  }
}
