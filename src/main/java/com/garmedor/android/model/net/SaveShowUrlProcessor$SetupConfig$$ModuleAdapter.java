/*
 * Dagger module adapter for SaveShowUrlProcessor.SetupConfig. It declares that the module injects
 * SaveShowUrlProcessor members and includes BaseHttpConfig. It contributes one provides binding,
 * which turns the linked Retrofit instance into an EditShowUrlService by calling the module's
 * editShowUrlService method. SetupConfig provides no Retrofit itself, so that binding has to come
 * from an included module. get can only work after attach has linked it.
 */
package com.garmedor.android.model.net;

import com.garmedor.webservices.EditShowUrlService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

/**
 * A manager of modules and factory for method dependencies.
 */
public final class SaveShowUrlProcessor$SetupConfig$$ModuleAdapter extends ModuleAdapter<SaveShowUrlProcessor.SetupConfig> {
  private static final String[] INJECTS = { "members/com.garmedor.android.model.net.SaveShowUrlProcessor", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { BaseHttpConfig.class, };

  public SaveShowUrlProcessor$SetupConfig$$ModuleAdapter() {
    // The booleans are overrides false, complete true and library false, which matches the @Module
    // declaration on SetupConfig with its default flags.
    super(SaveShowUrlProcessor.SetupConfig.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public SaveShowUrlProcessor.SetupConfig newModule() {
    return new SaveShowUrlProcessor.SetupConfig();
  }

  @Override
  public void getBindings(BindingsGroup map, SaveShowUrlProcessor.SetupConfig module) {
    // This is the only binding the module contributes, keyed by the service's fully qualified name
    // so the processor's injected field resolves to it.
    map.contributeProvidesBinding("com.garmedor.webservices.EditShowUrlService", new EditShowUrlServiceProvidesAdapter(module));
  }

  /**
   * Provides an instance of {@code com.garmedor.webservices.EditShowUrlService}
   * for injection.
   */
  public static final class EditShowUrlServiceProvidesAdapter extends ProvidesBinding<EditShowUrlService> {
    private final SaveShowUrlProcessor.SetupConfig module;
    private Binding<Retrofit> adapter;

    public EditShowUrlServiceProvidesAdapter(SaveShowUrlProcessor.SetupConfig module) {
      // The provide key is EditShowUrlService, and singleton is true because of @Singleton. The
      // module class and method name identify which provider method backs this binding.
      super("com.garmedor.webservices.EditShowUrlService", true, "com.garmedor.android.model.net.SaveShowUrlProcessor.SetupConfig", "editShowUrlService");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Retrofit is requested with SetupConfig as the requiring class, so a missing Retrofit
      // binding is reported against this module.
      adapter = (Binding<Retrofit>)linker.requestBinding("retrofit2.Retrofit", SaveShowUrlProcessor.SetupConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(adapter);
    }

    @Override
    public EditShowUrlService get() {
      // The singleton flag given in the constructor lets the graph reuse the first service built
      // here instead of calling the module method again.
      return module.editShowUrlService(adapter.get());
    }
  }
}
