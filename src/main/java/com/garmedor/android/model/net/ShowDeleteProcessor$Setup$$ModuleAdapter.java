/*
 * Registers the Setup module with the object graph and allows it to inject ShowDeleteProcessor's
 * members. It contributes a single binding, for the ShowDelete endpoint, which calls
 * Setup.showDelete with a Retrofit instance that Setup itself does not provide.
 */
package com.garmedor.android.model.net;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

/**
 * A manager of modules and is responsible for instantiating, injecting and binding
 * to the dependency graph.
 */
public final class ShowDeleteProcessor$Setup$$ModuleAdapter extends ModuleAdapter<ShowDeleteProcessor.Setup> {
  private static final String[] INJECTS = { "members/com.garmedor.android.model.net.ShowDeleteProcessor", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public ShowDeleteProcessor$Setup$$ModuleAdapter() {
    // The flags, in order, say this module overrides nothing, must be complete, and is not a
    // library.
    super(ShowDeleteProcessor.Setup.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public ShowDeleteProcessor.Setup newModule() {
    return new ShowDeleteProcessor.Setup();
  }

  @Override
  public void getBindings(BindingsGroup bindings, ShowDeleteProcessor.Setup module) {
    // The key is the binary name of the nested interface, so it has to match the key that the
    // inject adapter requests for the endpoint field.
    bindings.contributeProvidesBinding("com.garmedor.android.model.net.ShowDeleteProcessor$ShowDelete", new ShowDeleteProvidesAdapter(module));
  }

  /**
   * Provides the {@link ShowDeleteProcessor.ShowDelete} binding.
   */
  public static final class ShowDeleteProvidesAdapter extends ProvidesBinding<ShowDeleteProcessor.ShowDelete> {
    private final ShowDeleteProcessor.Setup module;
    private Binding<Retrofit> retrofit;

    public ShowDeleteProvidesAdapter(ShowDeleteProcessor.Setup module) {
      // true marks the endpoint a singleton within its graph, which matches the @Singleton on
      // Setup.showDelete; the last two strings name the providing module and method.
      super("com.garmedor.android.model.net.ShowDeleteProcessor$ShowDelete", true, "com.garmedor.android.model.net.ShowDeleteProcessor.Setup", "showDelete");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Setup provides no Retrofit, so the linker has to resolve it from another module in the
      // same graph.
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", ShowDeleteProcessor.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public ShowDeleteProcessor.ShowDelete get() {
      // Passes the current Retrofit to Setup.showDelete; the singleton flag set in the constructor
      // is what keeps one result per graph.
      return module.showDelete(retrofit.get());
    }
  }
}
