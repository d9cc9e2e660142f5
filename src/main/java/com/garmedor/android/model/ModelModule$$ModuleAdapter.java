/*
 * Registers ModelModule's ten provider methods with the Dagger 1 object graph by string key, so
 * the graph can build each type without reflection. getBindings hands one ProvidesBinding per
 * method to the BindingsGroup. The Linker then calls attach on each binding, which requests the
 * bindings for that method's parameters by key. Only after that may get be called; it pulls a
 * value from each dependency and calls the module method. getDependencies reports the same
 * requested bindings so the graph can be validated. Every adapter shares the one ModelModule
 * instance passed to getBindings, so module state such as its processor map is shared too.
 */
package com.garmedor.android.model;

import android.content.ContentResolver;
import android.content.Context;

import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.data.PersistenceManager;
import com.garmedor.android.encryption.PasswordManager;
import com.garmedor.android.encryption.SecureAccess;
import com.garmedor.android.model.net.Processor;
import com.garmedor.android.model.net.ProcessorScheduler;
import com.garmedor.android.model.net.WebServices;
import com.garmedor.android.model.sqlite.EntityDescriptor;
import com.garmedor.android.util.UserManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Map;
import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link ModelModule}.
 */
public final class ModelModule$$ModuleAdapter extends ModuleAdapter<ModelModule> {
  private static final String[] INJECTS = { "members/com.garmedor.android.model.net.RestService", "members/com.garmedor.android.model.GarmeDorProvider", "members/com.garmedor.android.model.ModelDescriptor", "members/com.garmedor.android.GarmeDorApplication", "members/com.garmedor.android.model.net.LoginJobService", "members/com.garmedor.android.model.net.ProcessorHandler", };
  /**
   * Empty, so this module asks for no static field injection on any class.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * These modules are loaded alongside this one. Keys that the adapters below request but do not
   * contribute, such as Context or the Set of EntityDescriptor, must be bound by some module in
   * the graph.
   */
  private static final Class<?>[] INCLUDES = { ModelDescriptor.EntityListModule.class, PersistModule.class, };

  public ModelModule$$ModuleAdapter() {
    // The arguments declare that the module overrides nothing, is complete and is not a library.
    // Graph validation therefore expects every key its bindings request to resolve, and treats its
    // bindings as meant to be used.
    super(ModelModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, false /*library*/);
  }

  /**
   * Used when the graph is not handed a module instance; a fresh ModelModule starts with an empty
   * processor map.
   */
  @Override public ModelModule newModule() {
    return new ModelModule();
  }

  /**
   * Each key is the fully qualified type with its generic arguments spelled out, and it must match
   * character for character the key other bindings request. For example, the Map from
   * EntityDescriptor to String contributed below is the exact string that
   * ProvideServiceDelegateProvidesAdapter requests in attach.
   */
  @Override public void getBindings(BindingsGroup map, ModelModule module) {
    map.contributeProvidesBinding("com.garmedor.android.util.UserManager", new ProvideUserManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new ProvideContentResolverProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.net.WebServices", new ProvideWebservicesProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.ModelDescriptor", new ProvideModelProvidesAdapter(module));
    // Both Map bindings are registered as single provides bindings, not as map contributions, so
    // each whole map comes from one module method.
    map.contributeProvidesBinding("java.util.Map<java.lang.String, com.garmedor.android.model.net.Processor>", new ProvideProcessorsProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.Map<com.garmedor.android.model.sqlite.EntityDescriptor, java.lang.String>", new ProvidesEntityToRestProcessorMapProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.ServiceDelegate", new ProvideServiceDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.net.ProcessorScheduler", new ProvideSchedulerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.AuthTimeoutProvider", new GetTimeoutProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.PersistenceManager", new ProvidePersistenceProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method binding for {@link com.garmedor.android.model.ModelModule#providePersistence(SecureAccess,AuthTimeoutProvider)} method.
   */
  public static final class ProvidePersistenceProvidesAdapter extends ProvidesBinding<PersistenceManager> {
    private final ModelModule module;

    private Binding<SecureAccess> secureAccess;
    private Binding<AuthTimeoutProvider> timeoutProvider;

    public ProvidePersistenceProvidesAdapter(ModelModule module) {
      // The false argument leaves this binding unscoped, matching the absence of @Singleton on
      // providePersistence, so every get builds a new PersistenceManager.
      super("com.garmedor.android.data.PersistenceManager", false, "com.garmedor.android.model.ModelModule", "providePersistence");
      this.module = module;
      // Marks the binding as not library, so graph validation may report it if nothing in the
      // graph uses it.
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Both fields stay null until the linker runs attach, so get must not be called before
      // linking finishes.
      secureAccess = (Binding<SecureAccess>) linker.requestBinding("com.garmedor.android.encryption.SecureAccess", ModelModule.class, getClass().getClassLoader());
      timeoutProvider = (Binding<AuthTimeoutProvider>) linker.requestBinding("com.garmedor.android.data.AuthTimeoutProvider", ModelModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting both requested bindings lets the graph walk from PersistenceManager to
      // SecureAccess and AuthTimeoutProvider when it checks for missing keys or cycles.
      getBindings.add(secureAccess);
      getBindings.add(timeoutProvider);
    }

    @Override public PersistenceManager get() {
      // Each call takes a fresh value from both dependencies. Because the AuthTimeoutProvider
      // binding is itself unscoped, every new PersistenceManager gets its own timeout provider.
      return module.providePersistence(secureAccess.get(), timeoutProvider.get());
    }
  }

  /**
   * A {@code @Provides} method binding for {@link com.garmedor.android.model.ModelModule#getTimeoutProvider(Context)} method.
   */
  public static final class GetTimeoutProviderProvidesAdapter extends ProvidesBinding<AuthTimeoutProvider> {
    private final ModelModule module;

    private Binding<Context> context;

    public GetTimeoutProviderProvidesAdapter(ModelModule module) {
      super("com.garmedor.android.data.AuthTimeoutProvider", false, "com.garmedor.android.model.ModelModule", "getTimeoutProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Context is requested here but contributed by none of these adapters, so another module in
      // the graph must bind it.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ModelModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public AuthTimeoutProvider get() {
      // Unscoped, so each request builds a new timeout provider from the Context binding.
      return module.getTimeoutProvider(context.get());
    }
  }

  /**
   * A {@code @Provides} method binding for {@link com.garmedor.android.model.ModelModule#provideScheduler(UserManager)} method.
   */
  public static final class ProvideSchedulerProvidesAdapter extends ProvidesBinding<ProcessorScheduler> {
    private final ModelModule module;

    private Binding<UserManager> um;

    public ProvideSchedulerProvidesAdapter(ModelModule module) {
      // Unscoped, so each consumer of ProcessorScheduler gets its own scheduler, although the
      // UserManager each scheduler wraps is the shared singleton.
      super("com.garmedor.android.model.net.ProcessorScheduler", false, "com.garmedor.android.model.ModelModule", "provideScheduler");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      um = (Binding<UserManager>) linker.requestBinding("com.garmedor.android.util.UserManager", ModelModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(um);
    }

    @Override public ProcessorScheduler get() {
      // Calls back into the module instance captured at construction, passing the singleton
      // UserManager.
      return module.provideScheduler(um.get());
    }
  }

  /**
   * A {@code @Provides} method binding for {@link com.garmedor.android.model.ModelModule#provideServiceDelegate(Context,Map)} method.
   */
  public static final class ProvideServiceDelegateProvidesAdapter extends ProvidesBinding<ServiceDelegate> {
    private final ModelModule module;

    private Binding<Context> context;
    private Binding<Map<EntityDescriptor, String>> restProcessorMap;

    public ProvideServiceDelegateProvidesAdapter(ModelModule module) {
      // Unscoped, yet building one delegate reaches far. Its get resolves the entity map, which
      // needs the processor map, which needs Context, WebServices, ModelDescriptor, UserManager
      // and a scheduler. UserManager in turn needs PersistenceManager, SecureAccess and a timeout
      // provider.
      super("com.garmedor.android.model.ServiceDelegate", false, "com.garmedor.android.model.ModelModule", "provideServiceDelegate");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ModelModule.class, getClass().getClassLoader());
      // This key string must stay identical to the one
      // ProvidesEntityToRestProcessorMapProvidesAdapter passes to its super constructor, or
      // linking cannot find the map.
      restProcessorMap = (Binding<Map<EntityDescriptor, String>>) linker.requestBinding("java.util.Map<com.garmedor.android.model.sqlite.EntityDescriptor, java.lang.String>", ModelModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(restProcessorMap);
    }

    @Override public ServiceDelegate get() {
      // Each call creates a new delegate, but the map it receives is the singleton, so all
      // delegates share one map instance.
      return module.provideServiceDelegate(context.get(), restProcessorMap.get());
    }
  }

  /**
   * A {@code @Provides} method binding for {@link com.garmedor.android.model.ModelModule#providesEntityToRestProcessorMap(Map)} method.
   */
  public static final class ProvidesEntityToRestProcessorMapProvidesAdapter extends ProvidesBinding<Map<EntityDescriptor, String>> {
    private final ModelModule module;

    private Binding<Map<String, Processor>> processors;

    public ProvidesEntityToRestProcessorMapProvidesAdapter(ModelModule module) {
      // True marks this binding as singleton, so the entity-to-name map is computed once per graph
      // and its duplicate-entity check runs only on that first get.
      super("java.util.Map<com.garmedor.android.model.sqlite.EntityDescriptor, java.lang.String>", true, "com.garmedor.android.model.ModelModule", "providesEntityToRestProcessorMap");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Depends on the processor map, so the processors are all constructed before the entity map
      // can be built.
      processors = (Binding<Map<String, Processor>>) linker.requestBinding("java.util.Map<java.lang.String, com.garmedor.android.model.net.Processor>", ModelModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(processors);
    }

    @Override public Map<EntityDescriptor, String> get() {
      // An IllegalStateException thrown by the module method propagates out of this get to
      // whatever requested the map or the ServiceDelegate.
      return module.providesEntityToRestProcessorMap(processors.get());
    }
  }

  /**
   * A {@code @Provides} method binding for {@link com.garmedor.android.model.ModelModule#provideProcessors(Context,WebServices,ModelDescriptor,UserManager,ProcessorScheduler)} method.
   */
  public static final class ProvideProcessorsProvidesAdapter extends ProvidesBinding<Map<String, Processor>> {
    private final ModelModule module;

    private Binding<Context> context;
    private Binding<WebServices> ws;
    private Binding<ModelDescriptor> model;
    private Binding<UserManager> userManager;
    private Binding<ProcessorScheduler> scheduler;

    public ProvideProcessorsProvidesAdapter(ModelModule module) {
      // Singleton, so provideProcessors runs once per graph. This matters because that method
      // fills and returns the module's own HashMap field rather than a new map.
      super("java.util.Map<java.lang.String, com.garmedor.android.model.net.Processor>", true, "com.garmedor.android.model.ModelModule", "provideProcessors");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ModelModule.class, getClass().getClassLoader());
      ws = (Binding<WebServices>) linker.requestBinding("com.garmedor.android.model.net.WebServices", ModelModule.class, getClass().getClassLoader());
      model = (Binding<ModelDescriptor>) linker.requestBinding("com.garmedor.android.model.ModelDescriptor", ModelModule.class, getClass().getClassLoader());
      userManager = (Binding<UserManager>) linker.requestBinding("com.garmedor.android.util.UserManager", ModelModule.class, getClass().getClassLoader());
      // The scheduler binding is unscoped, so the processors receive a scheduler made for this one
      // call, distinct from those handed to other consumers.
      scheduler = (Binding<ProcessorScheduler>) linker.requestBinding("com.garmedor.android.model.net.ProcessorScheduler", ModelModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(ws);
      getBindings.add(model);
      getBindings.add(userManager);
      getBindings.add(scheduler);
    }

    @Override public Map<String, Processor> get() {
      // All five dependencies are resolved before the module method runs, so a failure while
      // building UserManager or WebServices surfaces from this get.
      return module.provideProcessors(context.get(), ws.get(), model.get(), userManager.get(), scheduler.get());
    }
  }

  /**
   * A {@code @Provides} method binding for {@link com.garmedor.android.model.ModelModule#provideModel(Set)} method.
   */
  public static final class ProvideModelProvidesAdapter extends ProvidesBinding<ModelDescriptor> {
    private final ModelModule module;

    private Binding<Set<EntityDescriptor>> entities;

    public ProvideModelProvidesAdapter(ModelModule module) {
      // Singleton, so one ModelDescriptor wraps the entity descriptor set for the whole graph, and
      // the processors and any injected consumers all see the same instance.
      super("com.garmedor.android.model.ModelDescriptor", true, "com.garmedor.android.model.ModelModule", "provideModel");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // No adapter here contributes this Set key, so another module in the graph has to bind it.
      entities = (Binding<Set<EntityDescriptor>>) linker.requestBinding("java.util.Set<com.garmedor.android.model.sqlite.EntityDescriptor>", ModelModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(entities);
    }

    @Override public ModelDescriptor get() {
      return module.provideModel(entities.get());
    }
  }

  /**
   * A {@code @Provides} method binding for {@link com.garmedor.android.model.ModelModule#provideWebservices(UserManager,Context)} method.
   */
  public static final class ProvideWebservicesProvidesAdapter extends ProvidesBinding<WebServices> {
    private final ModelModule module;

    private Binding<UserManager> userManager;
    private Binding<Context> context;

    public ProvideWebservicesProvidesAdapter(ModelModule module) {
      // Singleton, so every consumer shares one WebServices, built around the single shared
      // UserManager.
      super("com.garmedor.android.model.net.WebServices", true, "com.garmedor.android.model.ModelModule", "provideWebservices");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      userManager = (Binding<UserManager>) linker.requestBinding("com.garmedor.android.util.UserManager", ModelModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ModelModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(userManager);
      getBindings.add(context);
    }

    @Override public WebServices get() {
      // The module method takes UserManager before Context; the adapter follows that signature,
      // not the argument order of the WebServices constructor the method calls.
      return module.provideWebservices(userManager.get(), context.get());
    }
  }

  /**
   * A {@code @Provides} method binding for {@link com.garmedor.android.model.ModelModule#provideContentResolver(Context)} method.
   */
  public static final class ProvideContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver> {
    private final ModelModule module;

    private Binding<Context> pContext;

    public ProvideContentResolverProvidesAdapter(ModelModule module) {
      // Unscoped, so each request calls provideContentResolver again and returns whatever the
      // Context gives back.
      super("android.content.ContentResolver", false, "com.garmedor.android.model.ModelModule", "provideContentResolver");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Uses the same Context key as the other adapters, so every consumer sees the one Context
      // binding.
      pContext = (Binding<Context>) linker.requestBinding("android.content.Context", ModelModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pContext);
    }

    @Override public ContentResolver get() {
      return module.provideContentResolver(pContext.get());
    }
  }

  /**
   * A {@code @Provides} method binding for {@link com.garmedor.android.model.ModelModule#provideUserManager(PersistenceManager,Context,PasswordManager)} method.
   */
  public static final class ProvideUserManagerProvidesAdapter extends ProvidesBinding<UserManager> {
    private final ModelModule module;

    private Binding<PersistenceManager> manager;
    private Binding<Context> context;
    private Binding<PasswordManager> passwordManager;

    public ProvideUserManagerProvidesAdapter(ModelModule module) {
      // Singleton, so the scheduler, web services and processor adapters, which all request
      // UserManager, receive this one instance.
      super("com.garmedor.android.util.UserManager", true, "com.garmedor.android.model.ModelModule", "provideUserManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Although PersistenceManager is unscoped, the UserManager's persistence manager is built
      // only once, when the singleton UserManager is first created.
      manager = (Binding<PersistenceManager>) linker.requestBinding("com.garmedor.android.data.PersistenceManager", ModelModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ModelModule.class, getClass().getClassLoader());
      passwordManager = (Binding<PasswordManager>) linker.requestBinding("com.garmedor.android.encryption.PasswordManager", ModelModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(manager);
      getBindings.add(context);
      getBindings.add(passwordManager);
    }

    @Override public UserManager get() {
      // The module method's parameter order is persistence manager, context, password manager, and
      // the dependencies are passed in that order.
      return module.provideUserManager(manager.get(), context.get(), passwordManager.get());
    }
  }
}
