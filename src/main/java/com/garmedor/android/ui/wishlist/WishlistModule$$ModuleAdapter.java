/*
 * Registers twelve provider bindings with Dagger 1's object graph. Each binding has a type-name
 * key, with an optional qualifier prefix, and a nested adapter that calls one WishlistModule
 * method. The graph first calls getBindings to collect the adapters. It then calls attach on each
 * adapter so it can request its dependencies from the Linker by key, then getDependencies to
 * report them, and only after that get, which pulls the dependency values and passes them to the
 * module method. The adapters form a chain rooted at Context: the content provider needs a
 * contents Request, the contents loader and Context, and that loader needs Context and the
 * LoaderManager.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;
import android.support.v4.app.LoaderManager;

import com.garmedor.android.data.WishlistContentProvider;
import com.garmedor.android.data.WishlistRemovedProvider;
import com.garmedor.android.data.WishlistSelectedProvider;
import com.garmedor.android.treadmill.machine.WishlistAssociateMachine;
import com.garmedor.android.treadmill.machine.WishlistContentsMachine;
import com.garmedor.android.treadmill.machine.WishlistListMachine;
import com.garmedor.android.treadmill.machine.WishlistRemovalMachine;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Registers the bindings provided by WishlistModule.
 */
public final class WishlistModule$$ModuleAdapter extends ModuleAdapter<WishlistModule> {
  /**
   * Empty, because the module lists no injectable entry points; these arrays only fill the
   * ModuleAdapter constructor.
   */
  private static final String[] INJECTS = new String[0];
  private static final Class<?>[] STATIC_INJECTIONS = new Class[0];
  private static final Class<?>[] INCLUDES = new Class[0];

  public WishlistModule$$ModuleAdapter() {
    // Arguments follow Dagger 1's ModuleAdapter order: module class, injectable types, static
    // injections, overrides (false, so these bindings may not replace others), includes, complete
    // (true) and library (true).
    super(WishlistModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Every adapter receives the same module instance, so all provided values derive from the
   * Context and show id given to that module's constructor.
   */
  @Override public void getBindings(BindingsGroup map, WishlistModule module) {
    // Qualified keys take the form "@Annotation()/type", so an injection point needs the ShowID
    // qualifier on a Long-typed request to reach this binding.
    map.contributeProvidesBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", new ShowIdProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.app.LoaderManager", new LoaderManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.treadmill.machine.WishlistContentsMachine$Request", new WishlistRequestProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.treadmill.machine.WishlistAssociateMachine$Request", new WishlistAssociateRequestProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.WishlistContentProvider", new GetContentProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.WishlistSelectedProvider", new WishlistSelectedProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.ui.wishlist.WishlistSelectedLoader", new WishlistSelectedLoaderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.ui.wishlist.AbstractWishlistContentsLoader", new ContentsLoaderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.treadmill.machine.WishlistListMachine$Request", new GetWishlistListRequestProvidesAdapter(module));
    // The removed and selected providers depend on AndroidWishlistRemovedProvider and
    // AndroidWishlistSelectedProvider, keys this method never registers, so the linker must
    // resolve those outside this module.
    map.contributeProvidesBinding("com.garmedor.android.data.WishlistRemovedProvider", new WishlistRemovedProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.treadmill.machine.WishlistRemovalMachine$Request", new WishlistRemovalMachineProvidesAdapter(module));
  }

  /**
   * A factory creating WishlistRemovalMachine.Request instances.
   */
  public static final class WishlistRemovalMachineProvidesAdapter extends ProvidesBinding<WishlistRemovalMachine.Request> {
    private final WishlistModule module;
    /**
     * Null until attach runs; get dereferences it, so the graph must attach this binding before
     * anyone calls get.
     */
    private Binding<Context> context;

    public WishlistRemovalMachineProvidesAdapter(WishlistModule module) {
      // NOT_SINGLETON means every get calls the module method again and yields a new result. The
      // last two arguments name the module class and method for Dagger's messages.
      super("com.garmedor.android.treadmill.machine.WishlistRemovalMachine$Request", NOT_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "wishlistRemovalMachine");
      this.module = module;
      // Marks the binding as library, so Dagger does not report it when nothing injects it,
      // matching the module's library flag.
      setLibrary(true);
    }

    /**
     * Looks up Context by its exact key string, which must match the key registered in
     * getBindings. The module class is passed as the requester, and the class loader is used to
     * find the adapter for that key.
     */
    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistModule.class, getClass().getClassLoader());
    }

    /**
     * Reporting Context here lets the graph validate and link it before get is ever called.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    /**
     * No caching here: each call returns whatever wishlistRemovalMachine builds from the Context.
     */
    @Override public WishlistRemovalMachine.Request get() {
      return module.wishlistRemovalMachine(context.get());
    }
  }

  /**
   * A factory creating WishlistRemovedProvider instances.
   */
  public static final class WishlistRemovedProviderProvidesAdapter extends ProvidesBinding<WishlistRemovedProvider> {
    private final WishlistModule module;
    private Binding<AndroidWishlistRemovedProvider> provider;

    public WishlistRemovedProviderProvidesAdapter(WishlistModule module) {
      // IS_SINGLETON makes the linker cache the first value from get, so the module method runs
      // once per graph and every injection point shares that result.
      super("com.garmedor.android.data.WishlistRemovedProvider", IS_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "wishlistRemovedProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requested by concrete class name; the module returns it unchanged, so
      // WishlistRemovedProvider injections receive the instance this binding first obtained.
      provider = (Binding<AndroidWishlistRemovedProvider>) linker.requestBinding("com.garmedor.android.ui.wishlist.AndroidWishlistRemovedProvider", WishlistModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override public WishlistRemovedProvider get() {
      return module.wishlistRemovedProvider(provider.get());
    }
  }

  /**
   * A factory creating WishlistListMachine.Request instances.
   */
  public static final class GetWishlistListRequestProvidesAdapter extends ProvidesBinding<WishlistListMachine.Request> {
    private final WishlistModule module;
    private Binding<Context> context;

    public GetWishlistListRequestProvidesAdapter(WishlistModule module) {
      // The key names the Request type while the method string is getWishlistListRequest; that
      // string is only a label, because get calls the method directly.
      super("com.garmedor.android.treadmill.machine.WishlistListMachine$Request", NOT_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "getWishlistListRequest");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public WishlistListMachine.Request get() {
      return module.getWishlistListRequest(context.get());
    }
  }

  /**
   * A factory creating AbstractWishlistContentsLoader instances.
   */
  public static final class ContentsLoaderProvidesAdapter extends ProvidesBinding<AbstractWishlistContentsLoader> {
    private final WishlistModule module;
    private Binding<Context> context;
    private Binding<LoaderManager> manager;

    public ContentsLoaderProvidesAdapter(WishlistModule module) {
      // Singleton, so the content provider and any other consumer share one loader, built against
      // the single LoaderManager.
      super("com.garmedor.android.ui.wishlist.AbstractWishlistContentsLoader", IS_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "contentsLoader");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Requesting LoaderManager also pulls in its own adapter's dependency on Context, so linking
     * this binding reaches Context along two paths that both resolve to the same singleton.
     */
    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistModule.class, getClass().getClassLoader());
      manager = (Binding<LoaderManager>) linker.requestBinding("android.support.v4.app.LoaderManager", WishlistModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(manager);
    }

    @Override public AbstractWishlistContentsLoader get() {
      // Arguments follow the module method's declared order: Context first, then LoaderManager.
      return module.contentsLoader(context.get(), manager.get());
    }
  }

  /**
   * A factory creating WishlistSelectedLoader instances.
   */
  public static final class WishlistSelectedLoaderProvidesAdapter extends ProvidesBinding<WishlistSelectedLoader> {
    private final WishlistModule module;
    private Binding<Context> context;
    private Binding<LoaderManager> manager;

    public WishlistSelectedLoaderProvidesAdapter(WishlistModule module) {
      // Same dependencies as the contents loader, but a separate singleton, so the two loaders are
      // distinct objects that share one LoaderManager.
      super("com.garmedor.android.ui.wishlist.WishlistSelectedLoader", IS_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "wishlistSelectedLoader");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistModule.class, getClass().getClassLoader());
      manager = (Binding<LoaderManager>) linker.requestBinding("android.support.v4.app.LoaderManager", WishlistModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(manager);
    }

    @Override public WishlistSelectedLoader get() {
      return module.wishlistSelectedLoader(context.get(), manager.get());
    }
  }

  /**
   * A factory creating WishlistSelectedProvider instances.
   */
  public static final class WishlistSelectedProviderProvidesAdapter extends ProvidesBinding<WishlistSelectedProvider> {
    private final WishlistModule module;
    private Binding<AndroidWishlistSelectedProvider> provider;

    public WishlistSelectedProviderProvidesAdapter(WishlistModule module) {
      super("com.garmedor.android.data.WishlistSelectedProvider", IS_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "wishlistSelectedProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // As with the removed provider, the concrete key resolves outside this module and is passed
      // through unchanged.
      provider = (Binding<AndroidWishlistSelectedProvider>) linker.requestBinding("com.garmedor.android.ui.wishlist.AndroidWishlistSelectedProvider", WishlistModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override public WishlistSelectedProvider get() {
      return module.wishlistSelectedProvider(provider.get());
    }
  }

  /**
   * A factory creating WishlistContentProvider instances.
   */
  public static final class GetContentProviderProvidesAdapter extends ProvidesBinding<WishlistContentProvider> {
    private final WishlistModule module;
    private Binding<WishlistContentsMachine.Request> requests;
    private Binding<AbstractWishlistContentsLoader> loader;
    private Binding<Context> context;

    public GetContentProviderProvidesAdapter(WishlistModule module) {
      // Singleton: the first get captures one contents Request. That Request binding is not a
      // singleton, yet this provider keeps that one Request for the life of the graph.
      super("com.garmedor.android.data.WishlistContentProvider", IS_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "getContentProvider");
      this.module = module;
      setLibrary(true);
    }

    /**
     * All three keys match strings registered in getBindings, so each resolves to an adapter in
     * this class.
     */
    @Override public void attach(Linker linker) {
      requests = (Binding<WishlistContentsMachine.Request>) linker.requestBinding("com.garmedor.android.treadmill.machine.WishlistContentsMachine$Request", WishlistModule.class, getClass().getClassLoader());
      loader = (Binding<AbstractWishlistContentsLoader>) linker.requestBinding("com.garmedor.android.ui.wishlist.AbstractWishlistContentsLoader", WishlistModule.class, getClass().getClassLoader());
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(requests);
      getBindings.add(loader);
      getBindings.add(context);
    }

    @Override public WishlistContentProvider get() {
      // Argument order matches getContentProvider: requests, loader, context. On the first call a
      // Request is built, the cached loader and Context are reused, and the resulting provider is
      // then cached too.
      return module.getContentProvider(requests.get(), loader.get(), context.get());
    }
  }

  /**
   * A factory creating WishlistAssociateMachine.Request instances.
   */
  public static final class WishlistAssociateRequestProvidesAdapter extends ProvidesBinding<WishlistAssociateMachine.Request> {
    private final WishlistModule module;
    private Binding<Context> context;

    public WishlistAssociateRequestProvidesAdapter(WishlistModule module) {
      // Non-singleton like the other Request bindings, so each injection point receives the result
      // of a fresh module call.
      super("com.garmedor.android.treadmill.machine.WishlistAssociateMachine$Request", NOT_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "wishlistAssociateRequest");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public WishlistAssociateMachine.Request get() {
      return module.wishlistAssociateRequest(context.get());
    }
  }

  /**
   * A factory creating WishlistContentsMachine.Request instances.
   */
  public static final class WishlistRequestProvidesAdapter extends ProvidesBinding<WishlistContentsMachine.Request> {
    private final WishlistModule module;
    private Binding<Context> context;

    public WishlistRequestProvidesAdapter(WishlistModule module) {
      // This adapter supplies WishlistContentsMachine.Request, which the content provider's
      // adapter requests in its attach.
      super("com.garmedor.android.treadmill.machine.WishlistContentsMachine$Request", NOT_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "wishlistRequest");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public WishlistContentsMachine.Request get() {
      return module.wishlistRequest(context.get());
    }
  }

  /**
   * A factory creating LoaderManager instances.
   */
  public static final class LoaderManagerProvidesAdapter extends ProvidesBinding<LoaderManager> {
    private final WishlistModule module;
    private Binding<Context> context;

    public LoaderManagerProvidesAdapter(WishlistModule module) {
      // Singleton, so the service lookup in the module runs once and both loaders receive the same
      // LoaderManager.
      super("android.support.v4.app.LoaderManager", IS_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "loaderManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context is itself a singleton binding that returns the module's stored Context.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public LoaderManager get() {
      return module.loaderManager(context.get());
    }
  }

  /**
   * A factory creating Context instances.
   */
  public static final class ContextProvidesAdapter extends ProvidesBinding<Context> {
    /**
     * Needs no other bindings, so it keeps the inherited attach and getDependencies. It is the
     * root that most other adapters here depend on.
     */
    private final WishlistModule module;

    public ContextProvidesAdapter(WishlistModule module) {
      super("android.content.Context", IS_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "context");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Always returns the Context given to the module's constructor; the singleton flag only spares
     * repeat calls.
     */
    @Override public Context get() {
      return module.context();
    }
  }

  /**
   * A factory creating Long instances.
   */
  public static final class ShowIdProvidesAdapter extends ProvidesBinding<Long> {
    private final WishlistModule module;

    public ShowIdProvidesAdapter(WishlistModule module) {
      // Not a singleton, yet each get returns the same number, because the module method only
      // reads a field set in its constructor.
      super("@com.garmedor.android.annotations.ShowID()/java.lang.Long", NOT_SINGLETON, "com.garmedor.android.ui.wishlist.WishlistModule", "showId");
      this.module = module;
      setLibrary(true);
    }

    @Override public Long get() {
      // The module returns a primitive long, which autoboxing turns into the Long this binding
      // yields.
      return module.showId();
    }
  }
}
