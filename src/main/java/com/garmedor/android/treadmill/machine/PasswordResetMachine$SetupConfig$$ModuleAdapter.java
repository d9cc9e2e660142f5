/*
 * Registers PasswordResetMachine.SetupConfig's two providers with a Dagger 1 graph. The first is
 * PasswordResetService, built from a Retrofit binding requested at link time; the second is
 * AuthInterceptor, which needs nothing. Unlike the inventory module, BaseHttpConfig is listed as
 * an include, and the Retrofit that attach requests has no provider in this module. Both bindings
 * are singletons, so each module method runs at most once per graph.
 */
package com.garmedor.android.treadmill.machine;

import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.android.model.net.BaseHttpConfig;
import com.garmedor.webservices.PasswordResetService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

public final class PasswordResetMachine$SetupConfig$$ModuleAdapter extends ModuleAdapter<PasswordResetMachine.SetupConfig> {
  /**
   * Lets the graph members-inject PasswordResetMachine, whose service field is then filled through
   * PasswordResetMachine$$InjectAdapter.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.treadmill.machine.PasswordResetMachine", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Included modules join the same graph; work passes a BaseHttpConfig built with a Context
   * alongside this module.
   */
  private static final Class<?>[] INCLUDES = {
      BaseHttpConfig.class,
  };

  public PasswordResetMachine$SetupConfig$$ModuleAdapter() {
    // overrides true lets this module's AuthInterceptor binding win over a same-key binding from
    // included modules; complete true requires every requested binding, Retrofit included, to
    // resolve.
    super(PasswordResetMachine.SetupConfig.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, true, false);
  }

  @Override
  public PasswordResetMachine.SetupConfig newModule() {
    return new PasswordResetMachine.SetupConfig();
  }

  @Override
  public void getBindings(BindingsGroup map, PasswordResetMachine.SetupConfig module) {
    map.contributeProvidesBinding("com.garmedor.webservices.PasswordResetService", new GetPasswordResetServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.config.AuthInterceptor", new GetInterceptorProvidesAdapter(module));
  }

  public static final class GetPasswordResetServiceProvidesAdapter extends ProvidesBinding<PasswordResetService> {
    private final PasswordResetMachine.SetupConfig module;
    private Binding<Retrofit> adapter;

    public GetPasswordResetServiceProvidesAdapter(PasswordResetMachine.SetupConfig module) {
      // Singleton flag true matches @Singleton, so the service proxy is created once per graph;
      // since work builds a new graph on each online run, that is once per run.
      super("com.garmedor.webservices.PasswordResetService", true, "com.garmedor.android.treadmill.machine.PasswordResetMachine.SetupConfig", "getPasswordResetService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Nothing in this module provides Retrofit, so this request is satisfied only by an included
      // module such as BaseHttpConfig.
      adapter = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", PasswordResetMachine.SetupConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(adapter);
    }

    @Override
    public PasswordResetService get() {
      return module.getPasswordResetService(adapter.get());
    }
  }

  public static final class GetInterceptorProvidesAdapter extends ProvidesBinding<AuthInterceptor> {
    private final PasswordResetMachine.SetupConfig module;

    public GetInterceptorProvidesAdapter(PasswordResetMachine.SetupConfig module) {
      // No parameters on getInterceptor, so attach and getDependencies are inherited unchanged.
      super("com.garmedor.android.config.AuthInterceptor", true, "com.garmedor.android.treadmill.machine.PasswordResetMachine.SetupConfig", "getInterceptor");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AuthInterceptor get() {
      return module.getInterceptor();
    }
  }
}
