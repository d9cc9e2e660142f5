package com.garmedor.android.model.provider.helper;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

/**
 * A manager of modules. It constructs keys, binding and static injections from the
 * installable modules.
 */
public final class IOSplitAsync$Setup$$ModuleAdapter extends ModuleAdapter<IOSplitAsync.Setup> {
  /**
   * This must name the same ConversionWeb key as Setup's injects entry, or lookups of that
   * interface are not accepted by the graph.
   */
  private static final String[] INJECTS = { "com.garmedor.android.model.provider.helper.IOSplitAsync$ConversionWeb" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public IOSplitAsync$Setup$$ModuleAdapter() {
    // The library flag matches the module declaration, so the graph does not reject bindings that
    // nothing injects.
    super(IOSplitAsync.Setup.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public IOSplitAsync.Setup newModule() {
    return new IOSplitAsync.Setup();
  }

  @Override public void getBindings(BindingsGroup map, IOSplitAsync.Setup module) {
    map.contributeProvidesBinding("com.garmedor.android.model.provider.helper.IOSplitAsync$ConversionWeb", new ConversionWebProvidesAdapter(module));
  }

  /**
   * A {@code Provides}-annotated method implementation.
   */
  public static final class ConversionWebProvidesAdapter extends ProvidesBinding<IOSplitAsync.ConversionWeb> {
    private final IOSplitAsync.Setup module;
    private Binding<Retrofit> retrofit;

    public ConversionWebProvidesAdapter(IOSplitAsync.Setup module) {
      // true marks the binding as singleton, matching @Singleton on conversionWeb, so one
      // ConversionWeb is kept per graph.
      super("com.garmedor.android.model.provider.helper.IOSplitAsync$ConversionWeb", true, "com.garmedor.android.model.provider.helper.IOSplitAsync.Setup", "conversionWeb");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override public void attach(Linker linker) {
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", IOSplitAsync.Setup.class, getClass().getClassLoader());
    }

    /**
     * Adds the provider's dependencies to the given set of bindings.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    /**
     * Provide the implementation of the {@code Provides} method as the dependencies are ready.
     */
    @Override public IOSplitAsync.ConversionWeb get() {
      // The Retrofit comes from the BaseHttpConfig graph that Setup extends; attach must have run
      // before get.
      return module.conversionWeb(retrofit.get());
    }
  }
}
