/*
 * Exposes the two provider methods of GlobalDataProcessor.Setup to an object graph, one under the
 * AuthInterceptor key and one under the GlobalWebServices key. getBindings takes a module
 * instance, which newModule can create, and wraps each provider method in a ProvidesBinding whose
 * get forwards to that instance. The web-services adapter also needs a Retrofit binding, so the
 * linker must call its attach before get can be used.
 */
package com.garmedor.android.model.net;

import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.webservices.GlobalWebServices;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

/** Module adapter for GlobalDataProcessor.Setup and its provides adapters. */
public final class GlobalDataProcessor$Setup$$ModuleAdapter extends ModuleAdapter<GlobalDataProcessor.Setup> {
  private static final String[] INJECTS = { "members/com.garmedor.android.model.net.GlobalDataProcessor", };

  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public GlobalDataProcessor$Setup$$ModuleAdapter() {
    // With overrides set to true, these bindings replace bindings for the same keys that other
    // modules in the graph contribute.
    super(GlobalDataProcessor.Setup.class, INJECTS, STATIC_INJECTIONS,
        true /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override public GlobalDataProcessor.Setup newModule() {
    return new GlobalDataProcessor.Setup();
  }

  @Override public void getBindings(BindingsGroup map, GlobalDataProcessor.Setup module) {
    map.contributeProvidesBinding("com.garmedor.android.config.AuthInterceptor",
        new GetRequestInterceptorProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.webservices.GlobalWebServices",
        new GlobalWebServicesProvidesAdapter(module));
  }

  public static final class GetRequestInterceptorProvidesAdapter
      extends ProvidesBinding<AuthInterceptor> {
    private final GlobalDataProcessor.Setup module;

    public GetRequestInterceptorProvidesAdapter(GlobalDataProcessor.Setup module) {
      // The true flag marks the binding as a singleton, matching the @Singleton on the provider
      // method, so the graph keeps one interceptor.
      super("com.garmedor.android.config.AuthInterceptor",
          true,
          "com.garmedor.android.model.net.GlobalDataProcessor.Setup", "getRequestInterceptor");
      this.module = module;
      setLibrary(false);
    }

    /**
     * The provider takes no arguments, so this adapter needs no attach or dependency list.
     */
    @Override public AuthInterceptor get() {
      return module.getRequestInterceptor();
    }
  }

  public static final class GlobalWebServicesProvidesAdapter
      extends ProvidesBinding<GlobalWebServices> {
    private final GlobalDataProcessor.Setup module;
    private Binding<Retrofit> retrofit;

    public GlobalWebServicesProvidesAdapter(GlobalDataProcessor.Setup module) {
      super("com.garmedor.webservices.GlobalWebServices",
          true,
          "com.garmedor.android.model.net.GlobalDataProcessor.Setup", "globalWebServices");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Nothing in Setup provides Retrofit, so the binding must come from another module in the
      // same graph, such as the BaseHttpConfig that doProcessing creates alongside Setup.
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", GlobalDataProcessor.Setup.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Retrofit counts as a get dependency, not a members one, because its instance is passed as
      // the argument to globalWebServices.
      getBindings.add(retrofit);
    }

    @Override public GlobalWebServices get() {
      return module.globalWebServices(retrofit.get());
    }
  }
}
