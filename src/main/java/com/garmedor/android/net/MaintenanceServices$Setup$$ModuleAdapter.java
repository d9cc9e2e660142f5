/*
 * Registers the two provider methods of MaintenanceServices.Setup with the Dagger 1 graph.
 * getBindings adds one ProvidesBinding for the pass-through AuthInterceptor and one for the
 * maintenance endpoint. The endpoint binding requests Retrofit during attach and calls the
 * module's maintenanceMessageEndpoint with it in get. The module declares MaintenanceServices as
 * its injection root and is marked overriding and complete, so its bindings replace the base
 * graph's for the same keys and all dependencies must resolve there.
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
 * for the "members/com.garmedor.android.net.MaintenanceServices" key.
 */
public final class MaintenanceServices$Setup$$ModuleAdapter extends ModuleAdapter<MaintenanceServices.Setup> {
  private static final String[] INJECTS = { "members/com.garmedor.android.net.MaintenanceServices", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public MaintenanceServices$Setup$$ModuleAdapter() {
    super(MaintenanceServices.Setup.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override 
  public MaintenanceServices.Setup newModule() {
    return new MaintenanceServices.Setup();
  }

  @Override 
  public void getBindings(BindingsGroup bindings, MaintenanceServices.Setup module) {
    // The module overrides, so this interceptor replaces the one the BaseHttpConfig graph would
    // otherwise supply.
    bindings.contributeProvidesBinding("com.garmedor.android.config.AuthInterceptor", new GetRequestInterceptorProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.garmedor.android.net.MaintenanceServices$MaintenanceMessageEndpoint", new MaintenanceMessageEndpointProvidesAdapter(module));
  }

  public static final class MaintenanceMessageEndpointProvidesAdapter extends ProvidesBinding<com.garmedor.android.net.MaintenanceServices.MaintenanceMessageEndpoint>  {
    private final MaintenanceServices.Setup module;
    private Binding<retrofit2.Retrofit> retrofit;

    public MaintenanceMessageEndpointProvidesAdapter(MaintenanceServices.Setup module) {
      // true makes the endpoint a singleton, so the Retrofit proxy is created once per graph. Each
      // MaintenanceServices builds its own graph, so that is once per instance.
      super("com.garmedor.android.net.MaintenanceServices$MaintenanceMessageEndpoint", true, "com.garmedor.android.net.MaintenanceServices.Setup", "maintenanceMessageEndpoint");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      retrofit = (Binding<retrofit2.Retrofit>) linker.requestBinding("retrofit2.Retrofit", MaintenanceServices.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public com.garmedor.android.net.MaintenanceServices.MaintenanceMessageEndpoint get() {
      // The Retrofit binding resolved in attach is read here, so attach has to run before get.
      return module.maintenanceMessageEndpoint(retrofit.get());
    }
  }

  public static final class GetRequestInterceptorProvidesAdapter extends ProvidesBinding<com.garmedor.android.config.AuthInterceptor>  {
    private final MaintenanceServices.Setup module;

    public GetRequestInterceptorProvidesAdapter(MaintenanceServices.Setup module) {
      // Also a singleton, so the pass-through interceptor is made once per graph.
      super("com.garmedor.android.config.AuthInterceptor", true, "com.garmedor.android.net.MaintenanceServices.Setup", "getRequestInterceptor");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AuthInterceptor get() {
      return module.getRequestInterceptor();
    }
  }
}
