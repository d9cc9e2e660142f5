/*
 * Registers the providers of InventoryMachine.SetupModule with a Dagger 1 object graph, one
 * ProvidesBinding per provider method, each keyed by the fully qualified name of the type it
 * supplies. During linking, each adapter's attach asks the Linker for the bindings of its method's
 * parameters. getDependencies reports those same bindings for graph validation, and get resolves
 * them and calls the matching module method. The bindings chain together: InventoryApi needs
 * Retrofit; ConnectionManager needs ConnectivityManager and MaintenanceServices, which both need
 * Context; InventoryResolver needs ContentResolver, which needs Context. Retrofit and Context have
 * no provider here, so the graph this module is added to must supply them.
 */
package com.garmedor.android.treadmill.machine;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;

import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.InventoryApi;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

public final class InventoryMachine$SetupModule$$ModuleAdapter extends ModuleAdapter<InventoryMachine.SetupModule> {
  /**
   * Declares InventoryMachine as the one type this module injects, using Dagger's
   * members-injection key form ("members/" prefix) rather than the plain type key.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.treadmill.machine.InventoryMachine", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public InventoryMachine$SetupModule$$ModuleAdapter() {
    // The flags after the arrays set overrides to true, so these bindings take precedence over
    // same-key bindings from the graph being extended; complete to true, so every requested
    // dependency must resolve; and library to false.
    super(InventoryMachine.SetupModule.class, INJECTS, STATIC_INJECTIONS, true, INCLUDES, true, false);
  }

  @Override
  public InventoryMachine.SetupModule newModule() {
    // Builds a module instance for the graph when one is not supplied by the caller;
    // InventoryMachine.modules passes its own instance instead.
    return new InventoryMachine.SetupModule();
  }

  @Override
  public void getBindings(BindingsGroup map, InventoryMachine.SetupModule module) {
    // Each key must match, character for character, the string used in the requestBinding calls
    // below and in InventoryMachine$$InjectAdapter, because the Linker pairs bindings by these
    // strings; nested types use the binary name with a dollar sign, as in Utils$ConnectionManager.
    map.contributeProvidesBinding("com.garmedor.webservices.InventoryApi", new GetApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.net.MaintenanceServices", new MaintenanceServicesProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ConnectivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.util.Utils$ConnectionManager", new ConnectionManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new ResolverProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.entity.Product$InventoryResolver", new GetInventoryResolverProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.config.AuthInterceptor", new GetInterceptorProvidesAdapter(module));
  }

  public static final class GetApiProvidesAdapter extends ProvidesBinding<InventoryApi> {
    private final InventoryMachine.SetupModule module;
    private Binding<Retrofit> retrofit;

    public GetApiProvidesAdapter(InventoryMachine.SetupModule module) {
      // The second argument marks the binding as singleton, matching @Singleton on getApi, so the
      // graph calls getApi once and reuses the Retrofit-created InventoryApi for every request.
      super("com.garmedor.webservices.InventoryApi", true, "com.garmedor.android.treadmill.machine.InventoryMachine.SetupModule", "getApi");
      this.module = module;
      // Marks the binding as not coming from a library module, matching the library flag passed by
      // the module adapter.
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Fills the field during linking; until attach has run, retrofit is null and get would fail
      // with a NullPointerException.
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", InventoryMachine.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting retrofit here lets the graph check that the dependency exists before get is
      // first called.
      getBindings.add(retrofit);
    }

    @Override
    public InventoryApi get() {
      return module.getApi(retrofit.get());
    }
  }

  public static final class MaintenanceServicesProvidesAdapter extends ProvidesBinding<MaintenanceServices> {
    private final InventoryMachine.SetupModule module;
    private Binding<Context> context;

    public MaintenanceServicesProvidesAdapter(InventoryMachine.SetupModule module) {
      // Not singleton, so every request for MaintenanceServices calls maintenanceServices(context)
      // again rather than reusing an earlier result.
      super("com.garmedor.android.net.MaintenanceServices", false, "com.garmedor.android.treadmill.machine.InventoryMachine.SetupModule", "maintenanceServices");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", InventoryMachine.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public MaintenanceServices get() {
      return module.maintenanceServices(context.get());
    }
  }

  public static final class ConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> {
    private final InventoryMachine.SetupModule module;
    private Binding<Context> context;

    public ConnectivityManagerProvidesAdapter(InventoryMachine.SetupModule module) {
      // Also not singleton: each request looks the connectivity system service up again from the
      // Context.
      super("android.net.ConnectivityManager", false, "com.garmedor.android.treadmill.machine.InventoryMachine.SetupModule", "connectivityManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", InventoryMachine.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ConnectivityManager get() {
      return module.connectivityManager(context.get());
    }
  }

  /**
   * Builds a ConnectionManager from two other bindings of this module, so linking it also pulls in
   * the ConnectivityManager and MaintenanceServices providers and, through them, Context.
   */
  public static final class ConnectionManagerProvidesAdapter extends ProvidesBinding<Utils.ConnectionManager> {
    private final InventoryMachine.SetupModule module;
    private Binding<ConnectivityManager> connectivityManager;
    private Binding<MaintenanceServices> maintenanceServices;

    public ConnectionManagerProvidesAdapter(InventoryMachine.SetupModule module) {
      // Not singleton, so each InventoryMachine built by the graph gets a new
      // Utils.ConnectionManager, made with freshly provided ConnectivityManager and
      // MaintenanceServices values.
      super("com.garmedor.android.util.Utils$ConnectionManager", false, "com.garmedor.android.treadmill.machine.InventoryMachine.SetupModule", "connectionManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", InventoryMachine.SetupModule.class, getClass().getClassLoader());
      maintenanceServices = (Binding<MaintenanceServices>) linker.requestBinding("com.garmedor.android.net.MaintenanceServices", InventoryMachine.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(connectivityManager);
      getBindings.add(maintenanceServices);
    }

    @Override
    public Utils.ConnectionManager get() {
      // Arguments follow the parameter order of SetupModule.connectionManager.
      return module.connectionManager(connectivityManager.get(), maintenanceServices.get());
    }
  }

  public static final class ResolverProvidesAdapter extends ProvidesBinding<ContentResolver> {
    private final InventoryMachine.SetupModule module;
    private Binding<Context> context;

    public ResolverProvidesAdapter(InventoryMachine.SetupModule module) {
      // Singleton, so the ContentResolver from the first Context lookup is kept for the graph's
      // life and shared with GetInventoryResolverProvidesAdapter.
      super("android.content.ContentResolver", true, "com.garmedor.android.treadmill.machine.InventoryMachine.SetupModule", "resolver");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", InventoryMachine.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ContentResolver get() {
      return module.resolver(context.get());
    }
  }

  /**
   * Depends on the ContentResolver binding above rather than on Context directly, so
   * Product.InventoryResolver.get receives the graph's single cached resolver.
   */
  public static final class GetInventoryResolverProvidesAdapter extends ProvidesBinding<Product.InventoryResolver> {
    private final InventoryMachine.SetupModule module;
    private Binding<ContentResolver> resolver;

    public GetInventoryResolverProvidesAdapter(InventoryMachine.SetupModule module) {
      super("com.garmedor.android.model.entity.Product$InventoryResolver", true, "com.garmedor.android.treadmill.machine.InventoryMachine.SetupModule", "getInventoryResolver");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      resolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", InventoryMachine.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resolver);
    }

    @Override
    public Product.InventoryResolver get() {
      return module.getInventoryResolver(resolver.get());
    }
  }

  /**
   * Has no attach or getDependencies overrides because getInterceptor takes no parameters; as a
   * singleton, the same AuthInterceptor is returned on every request.
   */
  public static final class GetInterceptorProvidesAdapter extends ProvidesBinding<AuthInterceptor> {
    private final InventoryMachine.SetupModule module;

    public GetInterceptorProvidesAdapter(InventoryMachine.SetupModule module) {
      super("com.garmedor.android.config.AuthInterceptor", true, "com.garmedor.android.treadmill.machine.InventoryMachine.SetupModule", "getInterceptor");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public AuthInterceptor get() {
      return module.getInterceptor();
    }
  }
}
