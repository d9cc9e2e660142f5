/*
 * Registers the five provider methods of WishlistListsModule with the object graph, each under a
 * string key, and wraps each method in a small binding that calls it. Bindings that need inputs
 * request them from the linker in attach, list them in getDependencies, and pass their current
 * values to the module method in get. The connection manager depends on the connectivity manager
 * and maintenance services bindings contributed here, and those two each need a Context that this
 * module does not contribute. Only the known-email binding is marked singleton, so the others call
 * the module on every get.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;
import android.net.ConnectivityManager;

import com.garmedor.android.data.WishlistListProvider;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.util.Utils;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Contributes the bindings of {@link WishlistPreviewDisplayView.WishlistListsModule} to the graph.
 */
public final class WishlistPreviewDisplayView$WishlistListsModule$$ModuleAdapter extends
    ModuleAdapter<WishlistPreviewDisplayView.WishlistListsModule> {
  /**
   * Only the view's members key is listed, so WishlistPreviewDisplayView is the one class this
   * module declares it injects.
   */
  private static final String[] INJECTS = new String[] {
      "members/com.garmedor.android.ui.wishlist.WishlistPreviewDisplayView" };

  /**
   * There are no static injections, and the next array lists no included modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {

  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {

  };

  public WishlistPreviewDisplayView$WishlistListsModule$$ModuleAdapter() {
    // Because overrides is true, these bindings take precedence over bindings with the same key
    // from other modules in the graph.
    super(WishlistPreviewDisplayView.WishlistListsModule.class, INJECTS, STATIC_INJECTIONS, true /*overrides*/,
        INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, WishlistPreviewDisplayView.WishlistListsModule module) {
    // A key is the qualifier annotation text, then a slash, then the type name. A consumer asking
    // for @Named("email") String must produce exactly this string to find the binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=email)/java.lang.String",
        new GetEmailProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.WishlistListProvider$KnownEmail",
        new GetKnownEmailProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.net.MaintenanceServices", new MaintenanceServicesProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ConnectivityManagerProvidesAdapter(module));
    // This key is the same string the members adapter requests, which is how the view's
    // connectionManager field is supplied from this module.
    map.contributeProvidesBinding("com.garmedor.android.util.Utils$ConnectionManager", new ConnectionManagerProvidesAdapter(module));
  }

  /**
   * Provides the {@code @Named("email")} {@link java.lang.String}.
   */
  public static final class GetEmailProvidesAdapter extends ProvidesBinding<String> {
    private final WishlistPreviewDisplayView.WishlistListsModule module;

    public GetEmailProvidesAdapter(WishlistPreviewDisplayView.WishlistListsModule module) {
      // The false flag makes this binding unscoped. The two trailing strings identify the module
      // and method behind it.
      super("@javax.inject.Named(value=email)/java.lang.String", false, "com.garmedor.android.ui.wishlist.WishlistPreviewDisplayView.WishlistListsModule", "getEmail");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      // Returns whatever string the module was built with, including null, because nothing checks
      // it on the way.
      return module.getEmail();
    }
  }

  /**
   * Provides the singleton {@link com.garmedor.android.data.WishlistListProvider.KnownEmail}.
   */
  public static final class GetKnownEmailProvidesAdapter extends ProvidesBinding<WishlistListProvider.KnownEmail> {
    private final WishlistPreviewDisplayView.WishlistListsModule module;
    private Binding<AndroidKnownEmailProvider> provider;

    public GetKnownEmailProvidesAdapter(WishlistPreviewDisplayView.WishlistListsModule module) {
      // The true flag marks this binding singleton, matching @Singleton on getKnownEmail, so the
      // graph calls the module once and reuses the result.
      super("com.garmedor.android.data.WishlistListProvider$KnownEmail", true, "com.garmedor.android.ui.wishlist.WishlistPreviewDisplayView.WishlistListsModule", "getKnownEmail");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // AndroidKnownEmailProvider is not contributed by this module, so its binding has to resolve
      // from elsewhere in the graph.
      provider = (Binding<AndroidKnownEmailProvider>) linker.requestBinding("com.garmedor.android.ui.wishlist.AndroidKnownEmailProvider", WishlistPreviewDisplayView.WishlistListsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public WishlistListProvider.KnownEmail get() {
      // The module returns the provider unchanged, so KnownEmail resolves to the
      // AndroidKnownEmailProvider instance that the graph builds.
      return module.getKnownEmail(provider.get());
    }
  }

  /**
   * Provides {@link com.garmedor.android.net.MaintenanceServices}.
   */
  public static final class MaintenanceServicesProvidesAdapter extends ProvidesBinding<MaintenanceServices> {
    private final WishlistPreviewDisplayView.WishlistListsModule module;
    private Binding<Context> context;

    public MaintenanceServicesProvidesAdapter(WishlistPreviewDisplayView.WishlistListsModule module) {
      super("com.garmedor.android.net.MaintenanceServices", false, "com.garmedor.android.ui.wishlist.WishlistPreviewDisplayView.WishlistListsModule", "maintenanceServices");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Context is requested from the graph, not created here.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistPreviewDisplayView.WishlistListsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public MaintenanceServices get() {
      // This binding is unscoped, so the module method runs on every get.
      return module.maintenanceServices(context.get());
    }
  }

  /**
   * Provides {@link android.net.ConnectivityManager}.
   */
  public static final class ConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> {
    private final WishlistPreviewDisplayView.WishlistListsModule module;
    private Binding<Context> context;

    public ConnectivityManagerProvidesAdapter(WishlistPreviewDisplayView.WishlistListsModule module) {
      super("android.net.ConnectivityManager", false, "com.garmedor.android.ui.wishlist.WishlistPreviewDisplayView.WishlistListsModule", "connectivityManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistPreviewDisplayView.WishlistListsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ConnectivityManager get() {
      // The module method runs on every get and asks the Context for its connectivity service each
      // time.
      return module.connectivityManager(context.get());
    }
  }

  /**
   * Provides {@link com.garmedor.android.util.Utils.ConnectionManager}.
   */
  public static final class ConnectionManagerProvidesAdapter extends ProvidesBinding<Utils.ConnectionManager> {
    private final WishlistPreviewDisplayView.WishlistListsModule module;
    private Binding<ConnectivityManager> connectivityManager;
    private Binding<MaintenanceServices> maintenanceServices;

    public ConnectionManagerProvidesAdapter(WishlistPreviewDisplayView.WishlistListsModule module) {
      super("com.garmedor.android.util.Utils$ConnectionManager", false, "com.garmedor.android.ui.wishlist.WishlistPreviewDisplayView.WishlistListsModule", "connectionManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Both dependencies are bindings contributed by this same module. Linking this one therefore
      // also pulls in their Context requests.
      connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", WishlistPreviewDisplayView.WishlistListsModule.class, getClass().getClassLoader());
      maintenanceServices = (Binding<MaintenanceServices>) linker.requestBinding("com.garmedor.android.net.MaintenanceServices", WishlistPreviewDisplayView.WishlistListsModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(connectivityManager);
      getBindings.add(maintenanceServices);
    }

    @Override
    public Utils.ConnectionManager get() {
      // None of the three bindings in this chain is singleton, so each get builds a new
      // ConnectionManager from freshly obtained dependencies.
      return module.connectionManager(connectivityManager.get(), maintenanceServices.get());
    }
  }
}
