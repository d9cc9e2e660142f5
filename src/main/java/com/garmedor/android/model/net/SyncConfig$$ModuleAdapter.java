package com.garmedor.android.model.net;

import android.content.ContentResolver;
import android.content.Context;

import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.logic.ShowSyncLogic;
import com.garmedor.android.logic.showsync.DataChangedAccess;
import com.garmedor.android.logic.showsync.DataSave;
import com.garmedor.android.logic.showsync.DeleteAccess;
import com.garmedor.android.logic.showsync.InventoryAccess;
import com.garmedor.android.logic.showsync.InventoryFailure;
import com.garmedor.android.logic.showsync.InventoryProcessor;
import com.garmedor.android.logic.showsync.MaintenanceCheck;
import com.garmedor.android.logic.showsync.RequestInventory;
import com.garmedor.android.logic.showsync.SyncStatus;
import com.garmedor.android.logic.showsync.UidSyncLogic;
import com.garmedor.android.model.entity.OrderItem;
import com.garmedor.android.model.entity.Product;
import com.garmedor.android.model.entity.ShowGuest;
import com.garmedor.android.model.webbinder.DataChangedAccessImpl;
import com.garmedor.android.model.webbinder.DataSaveImpl;
import com.garmedor.android.model.webbinder.DeleteAccessImpl;
import com.garmedor.android.model.webbinder.InventoryAccessImpl;
import com.garmedor.android.model.webbinder.InventoryFailureImpl;
import com.garmedor.android.model.webbinder.InventoryProcessorImpl;
import com.garmedor.android.model.webbinder.RequestInventoryImpl;
import com.garmedor.android.model.webbinder.SyncStatusImpl;
import com.garmedor.android.model.webbinder.UidLookupImpl;
import com.garmedor.android.model.webbinder.UidRemoveImpl;
import com.garmedor.webservices.InventoryApi;
import com.garmedor.webservices.ShowSync;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

/**
 * A manager of modules and provides a way to create
 * instances of {@link Binding} for provided injections.
 */
public final class SyncConfig$$ModuleAdapter extends ModuleAdapter<SyncConfig> {
  /**
   * These are the keys of the entry points named in the module's injects. The "members/" prefix
   * asks for field injection into an existing ShowSyncLogic. The SyncStatus key has no prefix, so
   * that type is obtained through its provider binding.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.logic.ShowSyncLogic", "com.garmedor.android.logic.showsync.SyncStatus", };
  /**
   * There are no static injections and no included modules. Anything these providers need beyond
   * their own bindings must come from the graph this module is added to.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SyncConfig$$ModuleAdapter() {
    // The arguments are module class, entry-point keys, static injections, overrides, includes,
    // complete and library. With overrides false, these bindings may not replace bindings of the
    // same key in the graph this one is added to.
    super(SyncConfig.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public SyncConfig newModule() {
    // Each call makes a fresh SyncConfig and so a fresh mIds. ShowIDs are shared per module
    // instance, not across graphs.
    return new SyncConfig();
  }

  @Override
  public void getBindings(BindingsGroup map, SyncConfig module) {
    // This registers one binding per @Provides method. Each key is the binary type name, with "$"
    // before a nested type's name. It must equal the key passed to that adapter's super call and
    // the strings other adapters request. A mismatch only appears as an unresolved binding when
    // the graph is linked, not when compiling.
    map.contributeProvidesBinding("com.garmedor.android.logic.ShowSyncLogic$ShowIDs",
        new GetIdsProvidesAdapter(module));
    map.contributeProvidesBinding("java.lang.Long", new GetLongProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new GetResolverProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.showsync.DataSave", new GetDataSaveProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.showsync.DataChangedAccess", new GetChangeProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.showsync.SyncStatus", new GetSyncStatusProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.showsync.DeleteAccess", new GetDeletesProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.webservices.ShowSync", new GetShowSyncProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.showsync.UidSyncLogic$UidLookup", new GetLookupProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.showsync.UidSyncLogic$UidRemove", new GetRemoveProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.showsync.MaintenanceCheck", new GetCheckProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.showsync.InventoryAccess", new GetInventoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.entity.Product$InventoryResolver", new GetProductResolverProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.entity.OrderItem$InventoryResolver", new GetOrderItemResolverProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.entity.ShowGuest$NameProvider", new GetNameProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.showsync.RequestInventory", new GetRequestInventoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.webservices.InventoryApi", new GetApiProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.showsync.InventoryFailure", new GetInventoryFailureProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.showsync.InventoryProcessor", new GetInventoryProcessorProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.AuthTimeoutProvider", new GetAuthTimeoutProviderProvidesAdapter(module));
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getAuthTimeoutProvider}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetAuthTimeoutProviderProvidesAdapter extends ProvidesBinding<AuthTimeoutProvider> {
    private final SyncConfig module;
    private Binding<Context> context;

    public GetAuthTimeoutProviderProvidesAdapter(SyncConfig module) {
      // The true flag mirrors @Singleton on getAuthTimeoutProvider, so the first result is cached
      // and reused. Changing the flag without the annotation, or the reverse, changes how many
      // AndroidAuthTimeoutProvder objects exist.
      super("com.garmedor.android.data.AuthTimeoutProvider", true, "com.garmedor.android.model.net.SyncConfig", "getAuthTimeoutProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // The key string alone selects the binding. The cast is unchecked, so a key naming the wrong
      // type only fails, as a ClassCastException, when get() passes the value on. SyncConfig.class
      // names the requester in errors about a missing binding.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the dependency lets the graph check that it is bound and detect cycles. A
      // dependency left out here is not validated.
      getBindings.add(context);
    }

    @Override
    public AuthTimeoutProvider get() {
      // context stays null until attach has run, so get() is only valid on a linked binding.
      return module.getAuthTimeoutProvider(context.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getInventoryProcessor}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetInventoryProcessorProvidesAdapter extends ProvidesBinding<InventoryProcessor> {
    private final SyncConfig module;
    private Binding<InventoryProcessorImpl> impl;

    public GetInventoryProcessorProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getInventoryProcessor.
      super("com.garmedor.android.logic.showsync.InventoryProcessor", true, "com.garmedor.android.model.net.SyncConfig", "getInventoryProcessor");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      impl = (Binding<InventoryProcessorImpl>) linker.requestBinding("com.garmedor.android.model.webbinder.InventoryProcessorImpl", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override
    public InventoryProcessor get() {
      return module.getInventoryProcessor(impl.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getInventoryFailure}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetInventoryFailureProvidesAdapter extends ProvidesBinding<InventoryFailure> {
    private final SyncConfig module;
    private Binding<InventoryFailureImpl> impl;

    public GetInventoryFailureProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getInventoryFailure.
      super("com.garmedor.android.logic.showsync.InventoryFailure", true, "com.garmedor.android.model.net.SyncConfig", "getInventoryFailure");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      impl = (Binding<InventoryFailureImpl>) linker.requestBinding("com.garmedor.android.model.webbinder.InventoryFailureImpl", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override
    public InventoryFailure get() {
      return module.getInventoryFailure(impl.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getApi}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetApiProvidesAdapter extends ProvidesBinding<InventoryApi> {
    private final SyncConfig module;
    private Binding<Retrofit> retrofit;

    public GetApiProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getApi, giving one InventoryApi proxy per graph.
      super("com.garmedor.webservices.InventoryApi", true, "com.garmedor.android.model.net.SyncConfig", "getApi");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public InventoryApi get() {
      return module.getApi(retrofit.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getRequestInventory}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetRequestInventoryProvidesAdapter extends ProvidesBinding<RequestInventory> {
    private final SyncConfig module;
    private Binding<RequestInventoryImpl> impl;

    public GetRequestInventoryProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getRequestInventory.
      super("com.garmedor.android.logic.showsync.RequestInventory", true, "com.garmedor.android.model.net.SyncConfig", "getRequestInventory");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      impl = (Binding<RequestInventoryImpl>) linker.requestBinding("com.garmedor.android.model.webbinder.RequestInventoryImpl", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override
    public RequestInventory get() {
      return module.getRequestInventory(impl.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getNameProvider}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetNameProviderProvidesAdapter extends ProvidesBinding<ShowGuest.NameProvider> {
    private final SyncConfig module;
    private Binding<ContentResolver> resolver;

    public GetNameProviderProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getNameProvider, so ShowGuest.NameProvider.get runs at
      // most once per graph.
      super("com.garmedor.android.model.entity.ShowGuest$NameProvider", true, "com.garmedor.android.model.net.SyncConfig", "getNameProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      resolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resolver);
    }

    @Override
    public ShowGuest.NameProvider get() {
      return module.getNameProvider(resolver.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getOrderItemResolver}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetOrderItemResolverProvidesAdapter extends ProvidesBinding<OrderItem.InventoryResolver> {
    private final SyncConfig module;
    private Binding<ContentResolver> resolver;

    public GetOrderItemResolverProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getOrderItemResolver.
      super("com.garmedor.android.model.entity.OrderItem$InventoryResolver", true, "com.garmedor.android.model.net.SyncConfig", "getOrderItemResolver");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      resolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resolver);
    }

    @Override
    public OrderItem.InventoryResolver get() {
      return module.getOrderItemResolver(resolver.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getProductResolver}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetProductResolverProvidesAdapter extends ProvidesBinding<Product.InventoryResolver> {
    private final SyncConfig module;
    private Binding<ContentResolver> resolver;

    public GetProductResolverProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getProductResolver.
      super("com.garmedor.android.model.entity.Product$InventoryResolver", true, "com.garmedor.android.model.net.SyncConfig", "getProductResolver");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      resolver = (Binding<ContentResolver>) linker.requestBinding("android.content.ContentResolver", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(resolver);
    }

    @Override
    public Product.InventoryResolver get() {
      return module.getProductResolver(resolver.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getInventory}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetInventoryProvidesAdapter extends ProvidesBinding<InventoryAccess> {
    private final SyncConfig module;
    private Binding<InventoryAccessImpl> impl;

    public GetInventoryProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getInventory.
      super("com.garmedor.android.logic.showsync.InventoryAccess", true, "com.garmedor.android.model.net.SyncConfig", "getInventory");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      impl = (Binding<InventoryAccessImpl>) linker.requestBinding("com.garmedor.android.model.webbinder.InventoryAccessImpl", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(impl);
    }

    @Override
    public InventoryAccess get() {
      return module.getInventory(impl.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getCheck}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetCheckProvidesAdapter extends ProvidesBinding<MaintenanceCheck> {
    private final SyncConfig module;
    private Binding<Context> pContext;

    public GetCheckProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getCheck.
      super("com.garmedor.android.logic.showsync.MaintenanceCheck", true, "com.garmedor.android.model.net.SyncConfig", "getCheck");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Only the requested key matters for resolution; the field name just follows getCheck's
      // parameter.
      pContext = (Binding<Context>) linker.requestBinding("android.content.Context", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pContext);
    }

    @Override
    public MaintenanceCheck get() {
      // Because the binding is a singleton, this runs once, and so does MaintenanceServices.get
      // inside getCheck.
      return module.getCheck(pContext.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getRemove}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetRemoveProvidesAdapter extends ProvidesBinding<UidSyncLogic.UidRemove> {
    private final SyncConfig module;
    private Binding<UidRemoveImpl> pImpl;

    public GetRemoveProvidesAdapter(SyncConfig module) {
      // The false flag matches the unscoped getRemove, so every request calls getRemove and the
      // UidRemoveImpl binding again.
      super("com.garmedor.android.logic.showsync.UidSyncLogic$UidRemove", false, "com.garmedor.android.model.net.SyncConfig", "getRemove");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pImpl = (Binding<UidRemoveImpl>) linker.requestBinding("com.garmedor.android.model.webbinder.UidRemoveImpl", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pImpl);
    }

    @Override
    public UidSyncLogic.UidRemove get() {
      return module.getRemove(pImpl.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getLookup}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetLookupProvidesAdapter extends ProvidesBinding<UidSyncLogic.UidLookup> {
    private final SyncConfig module;
    private Binding<UidLookupImpl> pImpl;

    public GetLookupProvidesAdapter(SyncConfig module) {
      // The false flag matches the unscoped getLookup, so every request calls getLookup again.
      super("com.garmedor.android.logic.showsync.UidSyncLogic$UidLookup", false, "com.garmedor.android.model.net.SyncConfig", "getLookup");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pImpl = (Binding<UidLookupImpl>) linker.requestBinding("com.garmedor.android.model.webbinder.UidLookupImpl", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pImpl);
    }

    @Override
    public UidSyncLogic.UidLookup get() {
      return module.getLookup(pImpl.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getShowSync}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetShowSyncProvidesAdapter extends ProvidesBinding<ShowSync> {
    private final SyncConfig module;
    private Binding<Retrofit> retrofit;

    public GetShowSyncProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getShowSync, giving one ShowSync proxy per graph.
      super("com.garmedor.webservices.ShowSync", true, "com.garmedor.android.model.net.SyncConfig", "getShowSync");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public ShowSync get() {
      return module.getShowSync(retrofit.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getDeletes}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetDeletesProvidesAdapter extends ProvidesBinding<DeleteAccess> {
    private final SyncConfig module;
    private Binding<DeleteAccessImpl> pDelete;

    public GetDeletesProvidesAdapter(SyncConfig module) {
      // The false flag matches the unscoped getDeletes, so every request calls it again.
      super("com.garmedor.android.logic.showsync.DeleteAccess", false, "com.garmedor.android.model.net.SyncConfig", "getDeletes");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pDelete = (Binding<DeleteAccessImpl>) linker.requestBinding("com.garmedor.android.model.webbinder.DeleteAccessImpl", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pDelete);
    }

    @Override
    public DeleteAccess get() {
      return module.getDeletes(pDelete.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getSyncStatus}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetSyncStatusProvidesAdapter extends ProvidesBinding<SyncStatus> {
    private final SyncConfig module;
    private Binding<SyncStatusImpl> pImpl;

    public GetSyncStatusProvidesAdapter(SyncConfig module) {
      // The false flag matches the unscoped getSyncStatus. SyncStatus is also an entry point, so
      // each lookup of it passes through here.
      super("com.garmedor.android.logic.showsync.SyncStatus", false, "com.garmedor.android.model.net.SyncConfig", "getSyncStatus");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pImpl = (Binding<SyncStatusImpl>) linker.requestBinding("com.garmedor.android.model.webbinder.SyncStatusImpl", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pImpl);
    }

    @Override
    public SyncStatus get() {
      return module.getSyncStatus(pImpl.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getChange}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetChangeProvidesAdapter extends ProvidesBinding<DataChangedAccess> {
    private final SyncConfig module;
    private Binding<DataChangedAccessImpl> pChanged;

    public GetChangeProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getChange.
      super("com.garmedor.android.logic.showsync.DataChangedAccess", true, "com.garmedor.android.model.net.SyncConfig", "getChange");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pChanged = (Binding<DataChangedAccessImpl>) linker.requestBinding("com.garmedor.android.model.webbinder.DataChangedAccessImpl", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pChanged);
    }

    @Override
    public DataChangedAccess get() {
      return module.getChange(pChanged.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getDataSave}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetDataSaveProvidesAdapter extends ProvidesBinding<DataSave> {
    private final SyncConfig module;
    private Binding<DataSaveImpl> pImpl;

    public GetDataSaveProvidesAdapter(SyncConfig module) {
      // The false flag matches the unscoped getDataSave, so every request calls it again.
      super("com.garmedor.android.logic.showsync.DataSave", false, "com.garmedor.android.model.net.SyncConfig", "getDataSave");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pImpl = (Binding<DataSaveImpl>) linker.requestBinding("com.garmedor.android.model.webbinder.DataSaveImpl", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pImpl);
    }

    @Override
    public DataSave get() {
      return module.getDataSave(pImpl.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getResolver}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetResolverProvidesAdapter extends ProvidesBinding<ContentResolver> {
    private final SyncConfig module;
    private Binding<Context> pContext;

    public GetResolverProvidesAdapter(SyncConfig module) {
      // The true flag matches @Singleton on getResolver, so the product, order item and guest name
      // providers all receive the same ContentResolver.
      super("android.content.ContentResolver", true, "com.garmedor.android.model.net.SyncConfig", "getResolver");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pContext = (Binding<Context>) linker.requestBinding("android.content.Context", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pContext);
    }

    @Override
    public ContentResolver get() {
      // pContext is null until attach has run, so this must only be called on a linked binding.
      return module.getResolver(pContext.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getLong}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetLongProvidesAdapter extends ProvidesBinding<Long> {
    private final SyncConfig module;
    private Binding<ShowSyncLogic.ShowIDs> pIds;

    public GetLongProvidesAdapter(SyncConfig module) {
      // The false flag matches the unscoped getLong, so each Long request reads showId again. A
      // showId changed after one injection is seen by the next.
      super("java.lang.Long", false, "com.garmedor.android.model.net.SyncConfig", "getLong");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // This resolves through the ShowIDs binding of this module, which always yields the module's
      // mIds.
      pIds = (Binding<ShowSyncLogic.ShowIDs>) linker.requestBinding("com.garmedor.android.logic.ShowSyncLogic$ShowIDs", SyncConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pIds);
    }

    @Override
    public Long get() {
      return module.getLong(pIds.get());
    }
  }

  /**
   * A {@link Binding} implementation which uses the graphs {@link Linker} to create an instance
   * of a module's provided dependency.
   *
   * <p> Calls to {@link #get()} are delegated to {@link SyncConfig#getIds}.
   * Dependencies of the method are exposed to grab dependency instances.
   */
  public static final class GetIdsProvidesAdapter extends ProvidesBinding<ShowSyncLogic.ShowIDs> {
    private final SyncConfig module;

    public GetIdsProvidesAdapter(SyncConfig module) {
      // The binding is unscoped, but getIds returns the same mIds every time, so all holders share
      // one instance. There is no attach or getDependencies override because getIds takes no
      // parameters.
      super("com.garmedor.android.logic.ShowSyncLogic$ShowIDs", false, "com.garmedor.android.model.net.SyncConfig", "getIds");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ShowSyncLogic.ShowIDs get() {
      return module.getIds();
    }
  }
}
