package com.garmedor.android.model.net;

import com.garmedor.android.model.entity.ConsultantInfo;
import com.garmedor.webservices.ConsultantInfoService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

/**
 * Module adapter that contributes the bindings provided by
 * {@link ConsultantInfoProcessor.SetupConfig}.
 */
public final class ConsultantInfoProcessor$SetupConfig$$ModuleAdapter extends ModuleAdapter<ConsultantInfoProcessor.SetupConfig> {
  /**
   * ObjectGraph.inject accepts only types listed by a module in the graph. Injecting another type
   * through this module fails.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.model.net.ConsultantInfoProcessor", };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public ConsultantInfoProcessor$SetupConfig$$ModuleAdapter() {
    // Not an overriding module, so its bindings may not replace others for the same keys. The
    // complete flag means every dependency must resolve within this module and the graph it is
    // added to.
    super(ConsultantInfoProcessor.SetupConfig.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public ConsultantInfoProcessor.SetupConfig newModule() {
    return new ConsultantInfoProcessor.SetupConfig();
  }

  @Override
  public void getBindings(BindingsGroup map, ConsultantInfoProcessor.SetupConfig module) {
    // Keys are fully qualified class names. The nested translator uses '$', matching the key the
    // inject adapter requests.
    map.contributeProvidesBinding("com.garmedor.webservices.ConsultantInfoService", new GetConsultantInfoProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.entity.ConsultantInfo$ConsultantInfoTranslate", new GetTranslateProvidesAdapter(module));
  }

  /**
   * A module method binding for "getConsultantInfo".  Use this
   * binding if you need to inject {@link com.garmedor.webservices.ConsultantInfoService}.  Other bindings are
   * available as well:
   * <ul>
   * <li>{@code Provider<ConsultantInfoService>} - Used to acquire multiple instances.
   * <li>{@code Lazy<ConsultantInfoService>} - Used to create-on-first use.
   * </ul>
   */
  public static final class GetConsultantInfoProvidesAdapter extends ProvidesBinding<ConsultantInfoService>  {
    private final ConsultantInfoProcessor.SetupConfig module;
    private Binding<Retrofit> retrofit;

    public GetConsultantInfoProvidesAdapter(ConsultantInfoProcessor.SetupConfig module) {
      // true marks the binding as singleton, mirroring @Singleton on getConsultantInfo.
      super("com.garmedor.webservices.ConsultantInfoService", true, "com.garmedor.android.model.net.ConsultantInfoProcessor.SetupConfig", "getConsultantInfo");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Retrofit is not provided by this module. It must come from the graph this module is added
      // to.
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", ConsultantInfoProcessor.SetupConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public ConsultantInfoService get() {
      // Calls the module method on each get(). Reuse depends on the singleton flag set in the
      // constructor.
      return module.getConsultantInfo(retrofit.get());
    }

  }

  /**
   * A module method binding for "getTranslate".  Use this
   * binding if you need to inject {@link com.garmedor.android.model.entity.ConsultantInfo.ConsultantInfoTranslate}.  Other bindings are
   * available as well:
   * <ul>
   * <li>{@code Provider<ConsultantInfoTranslate>} - Used to acquire multiple instances.
   * </ul>
   */
  public static final class GetTranslateProvidesAdapter extends ProvidesBinding<ConsultantInfo.ConsultantInfoTranslate>  {
    private final ConsultantInfoProcessor.SetupConfig module;

    public GetTranslateProvidesAdapter(ConsultantInfoProcessor.SetupConfig module) {
      // false: not a singleton, so each request calls getTranslate and returns a new translator.
      super("com.garmedor.android.model.entity.ConsultantInfo$ConsultantInfoTranslate", false, "com.garmedor.android.model.net.ConsultantInfoProcessor.SetupConfig", "getTranslate");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ConsultantInfo.ConsultantInfoTranslate get() {
      return module.getTranslate();
    }

  }
}
