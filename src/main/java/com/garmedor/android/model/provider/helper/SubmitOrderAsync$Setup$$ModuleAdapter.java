/*
 * Describes SubmitOrderAsync.Setup to a Dagger object graph: which members it may inject, how to
 * create the module, and a single provides binding for the order endpoint. That binding resolves a
 * Retrofit instance from the graph when linked. On get, it passes that instance to the module's
 * submitOrderEndpoint method.
 */
package com.garmedor.android.model.provider.helper;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

/**
 * A manifest of {@code @Provides} methods for {@link SubmitOrderAsync.Setup}.
 */
public final class SubmitOrderAsync$Setup$$ModuleAdapter extends ModuleAdapter<SubmitOrderAsync.Setup> {
  /**
   * Lists the members key of SubmitOrderAsync, so a graph built with this module accepts inject
   * calls on that class.
   */
  private static final String[] INJECTS = {
    "members/com.garmedor.android.model.provider.helper.SubmitOrderAsync",
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public SubmitOrderAsync$Setup$$ModuleAdapter() {
    // Declares no static injections and no included modules, and marks the module as complete, not
    // overriding and not a library; Retrofit must come from the graph this module is added to.
    super(SubmitOrderAsync.Setup.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public SubmitOrderAsync.Setup newModule() {
    return new SubmitOrderAsync.Setup();
  }

  @Override
  public void getBindings(BindingsGroup bindings, SubmitOrderAsync.Setup module) {
    bindings.contributeProvidesBinding("com.garmedor.android.model.provider.helper.SubmitOrderAsync$SubmitOrderEndpoint", new SubmitOrderEndpointProvidesAdapter(module));
  }

  /**
   * A Binding factory that returns {@code @Provides} methods for
   * {@code com.garmedor.android.model.provider.helper.SubmitOrderAsync$SubmitOrderEndpoint}.
   */
  public static final class SubmitOrderEndpointProvidesAdapter extends ProvidesBinding<SubmitOrderAsync.SubmitOrderEndpoint>{
    private final SubmitOrderAsync.Setup module;

    private Binding<Retrofit> retrofit;

    public SubmitOrderEndpointProvidesAdapter(SubmitOrderAsync.Setup module) {
      // The true flag marks the binding as a singleton, matching the Singleton annotation on the
      // provider method; the last two strings name the owning module and method.
      super("com.garmedor.android.model.provider.helper.SubmitOrderAsync$SubmitOrderEndpoint", true, "com.garmedor.android.model.provider.helper.SubmitOrderAsync.Setup", "submitOrderEndpoint");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", SubmitOrderAsync.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public SubmitOrderAsync.SubmitOrderEndpoint get() {
      return module.submitOrderEndpoint(retrofit.get());
    }
  }
}
