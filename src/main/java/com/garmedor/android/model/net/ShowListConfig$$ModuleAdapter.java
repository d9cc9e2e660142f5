/*
 * Registers ShowListConfig with the object graph. The module may inject ShowListSyncLogic,
 * replaces same-key bindings from other modules, and contributes seven bindings, each a
 * ProvidesBinding that forwards to one ShowListConfig method. Every adapter that has a parameter
 * runs the same cycle: attach asks the linker for the parameter's binding, getDependencies reports
 * it as a get dependency, and get fetches the value and calls the module method with it. The Gson
 * adapter has no parameter, so it overrides neither attach nor getDependencies.
 */
package com.garmedor.android.model.net;

import android.content.ContentResolver;
import android.content.Context;

import com.google.gson.Gson;
import com.garmedor.android.logic.showsync.MaintenanceCheck;
import com.garmedor.android.logic.showsync.RequestSync;
import com.garmedor.android.logic.showsync.ShowLastMods;
import com.garmedor.android.model.webbinder.ShowLastModsImpl;
import com.garmedor.webservices.ShowListAPI;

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
public final class ShowListConfig$$ModuleAdapter extends ModuleAdapter<ShowListConfig> {
  /**
   * ShowListSyncLogic is the only type whose members a graph built with this module may inject as
   * an entry point.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.logic.ShowListSyncLogic", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {  };

  public ShowListConfig$$ModuleAdapter() {
    // The flags, in order: overrides is true, so these bindings win over others with the same key;
    // complete is true; library is false.
    super(ShowListConfig.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, true, false);
  }

  @Override
  public ShowListConfig newModule() {
    return new ShowListConfig();
  }

  @Override
  public void getBindings(BindingsGroup bindings, ShowListConfig module) {
    // Each key is a plain fully qualified type name with no qualifier, so the java.lang.Integer
    // entry means every unqualified Integer injected from this graph receives getHeldAfter's
    // value.
    bindings.contributeProvidesBinding("android.content.ContentResolver", new GetResolverProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.garmedor.android.logic.showsync.MaintenanceCheck", new GetMaintenanceProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.garmedor.android.logic.showsync.ShowLastMods", new GetLastModsProvidesAdapter(module));
    bindings.contributeProvidesBinding("java.lang.Integer", new GetHeldAfterProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.garmedor.android.logic.showsync.RequestSync", new GetRequestSyncProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.google.gson.Gson", new GsonProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.garmedor.webservices.ShowListAPI", new GetShowListApiProvidesAdapter(module));
  }

  /**
   * Provides the {@link com.garmedor.android.logic.showsync.MaintenanceCheck} binding.
   */
  public static final class GetMaintenanceProvidesAdapter extends ProvidesBinding<MaintenanceCheck> {
    private final ShowListConfig module;
    private Binding<Context> context;

    public GetMaintenanceProvidesAdapter(ShowListConfig module) {
      // false means this is not a singleton, so each injection gets a new MaintenanceCheck
      // wrapping the service looked up at that moment.
      super("com.garmedor.android.logic.showsync.MaintenanceCheck", false, "com.garmedor.android.model.net.ShowListConfig", "getMaintenance");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // ShowListConfig does not provide Context, so it has to resolve from another module in the
      // graph.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ShowListConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported as a get dependency because get() needs the Context value, not an injection into
      // it.
      getBindings.add(context);
    }

    @Override
    public MaintenanceCheck get() {
      // Runs getMaintenance again on every call, because the binding is not cached.
      return module.getMaintenance(context.get());
    }
  }

  /**
   * Provides the {@link com.google.gson.Gson} binding.
   */
  public static final class GsonProvidesAdapter extends ProvidesBinding<Gson> {
    private final ShowListConfig module;

    public GsonProvidesAdapter(ShowListConfig module) {
      // true makes this a singleton, so the graph keeps a single Gson with the ShowListEntry
      // deserializer.
      super("com.google.gson.Gson", true, "com.garmedor.android.model.net.ShowListConfig", "gson");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Gson get() {
      // No linker lookup is needed because gson() takes no arguments.
      return module.gson();
    }
  }

  /**
   * Provides the {@link com.garmedor.webservices.ShowListAPI} binding.
   */
  public static final class GetShowListApiProvidesAdapter extends ProvidesBinding<ShowListAPI> {
    private final ShowListConfig module;
    private Binding<Retrofit> retrofit;

    public GetShowListApiProvidesAdapter(ShowListConfig module) {
      // A singleton, so one ShowListAPI client is created per graph.
      super("com.garmedor.webservices.ShowListAPI", true, "com.garmedor.android.model.net.ShowListConfig", "getShowListApi");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Retrofit, like Context, is not provided here and has to come from another module in the
      // graph.
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", ShowListConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public ShowListAPI get() {
      // Called only once per graph, because of the singleton flag.
      return module.getShowListApi(retrofit.get());
    }
  }

  /**
   * Provides the {@link com.garmedor.android.logic.showsync.ShowLastMods} binding.
   */
  public static final class GetLastModsProvidesAdapter extends ProvidesBinding<ShowLastMods> {
    private final ShowListConfig module;
    /**
     * Requests ShowLastModsImpl under its own key, so the implementation comes from its own
     * binding and is then exposed under the interface key.
     */
    private Binding<ShowLastModsImpl> pImpl;

    public GetLastModsProvidesAdapter(ShowListConfig module) {
      // Not a singleton here; whether the same implementation instance is reused depends on
      // ShowLastModsImpl's own binding.
      super("com.garmedor.android.logic.showsync.ShowLastMods", false, "com.garmedor.android.model.net.ShowListConfig", "getLastMods");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pImpl = (Binding<ShowLastModsImpl>) linker.requestBinding("com.garmedor.android.model.webbinder.ShowLastModsImpl", ShowListConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pImpl);
    }

    @Override
    public ShowLastMods get() {
      // getLastMods returns its argument unchanged, so this only re-exposes the implementation as
      // ShowLastMods.
      return module.getLastMods(pImpl.get());
    }
  }

  /**
   * Provides the {@link com.garmedor.android.logic.showsync.RequestSync} binding.
   */
  public static final class GetRequestSyncProvidesAdapter extends ProvidesBinding<RequestSync> {
    private final ShowListConfig module;
    private Binding<Context> pContext;

    public GetRequestSyncProvidesAdapter(ShowListConfig module) {
      // Not a singleton, so each injection gets a new RequestSync that closes over the Context
      // fetched at that time.
      super("com.garmedor.android.logic.showsync.RequestSync", false, "com.garmedor.android.model.net.ShowListConfig", "getRequestSync");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pContext = (Binding<Context>) linker.requestBinding("android.content.Context", ShowListConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pContext);
    }

    @Override
    public RequestSync get() {
      // The uid-based calls on the returned object use this Context both for scheduling and for
      // local deletes.
      return module.getRequestSync(pContext.get());
    }
  }

  /**
   * Provides the {@link java.lang.Integer} binding.
   */
  public static final class GetHeldAfterProvidesAdapter extends ProvidesBinding<Integer> {
    private final ShowListConfig module;
    private Binding<Context> context;

    public GetHeldAfterProvidesAdapter(ShowListConfig module) {
      // Not a singleton, so the preference is read again each time an Integer is injected.
      super("java.lang.Integer", false, "com.garmedor.android.model.net.ShowListConfig", "getHeldAfter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ShowListConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public Integer get() {
      // Auto-unboxing is not involved here: getHeldAfter already returns an Integer.
      return module.getHeldAfter(context.get());
    }
  }

  /**
   * Provides the {@link android.content.ContentResolver} binding.
   */
  public static final class GetResolverProvidesAdapter extends ProvidesBinding<ContentResolver> {
    private final ShowListConfig module;
    private Binding<Context> pContext;

    public GetResolverProvidesAdapter(ShowListConfig module) {
      // A singleton, so the resolver taken from the first Context is reused for the life of the
      // graph.
      super("android.content.ContentResolver", true, "com.garmedor.android.model.net.ShowListConfig", "getResolver");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pContext = (Binding<Context>) linker.requestBinding("android.content.Context", ShowListConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pContext);
    }

    @Override
    public ContentResolver get() {
      // getResolver only asks the Context for its ContentResolver.
      return module.getResolver(pContext.get());
    }
  }
}
