/*
 * Exposes the objects declared by HostInformationFragment.SetupModule to the Dagger 1 object
 * graph, one binding per provider method. getBindings registers each binding under the string key
 * of the type it supplies. The linker then calls attach on each binding that has parameters, so it
 * can look up the bindings for those parameters. get() reads those bindings and forwards their
 * values to the matching module method. The binding for the Navigation key reads a Context and the
 * @ShowID Long, which come from other modules in the graph. The ConnectionManager binding builds
 * on the ConnectivityManager and MaintenanceServices bindings registered by this same adapter.
 */
package com.garmedor.android.ui.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.LoaderManager;

import com.garmedor.android.data.WishlistListProvider;
import com.garmedor.android.logic.wishlist.WishlistAvailablePresenter;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.ui.widget.FormEditText;
import com.garmedor.android.ui.wishlist.AndroidWishlistListProvider;
import com.garmedor.android.util.Utils;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class HostInformationFragment$SetupModule$$ModuleAdapter extends ModuleAdapter<HostInformationFragment.SetupModule> {
  /**
   * Keys of the classes this module can inject; the "members/" prefix asks for field injection
   * into WishlistAvailableCell instead of a provided instance.
   */
  private static final String[] INJECTS = {
      "members/com.garmedor.android.ui.wishlist.WishlistAvailableCell", 
  };

  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
  };

  public HostInformationFragment$SetupModule$$ModuleAdapter() {
    // The flags are: overrides is true, so these bindings replace same-keyed bindings from the
    // module it is added to (WishlistModule); complete is true; library is false.
    super(HostInformationFragment.SetupModule.class, INJECTS, STATIC_INJECTIONS , true /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  /**
   * Every key here must equal the key that consumers request, including the nested-class form with
   * "$"; a typo would leave that dependency unresolved when the graph is linked.
   */
  @Override public void getBindings(BindingsGroup map, HostInformationFragment.SetupModule module) {
    map.contributeProvidesBinding("android.support.v4.app.LoaderManager", new GetLoaderManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.WishlistListProvider", new GetWishlistListProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.wishlist.WishlistAvailablePresenter$Navigation", new NavigationProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.ui.widget.FormEditText", new GetEmailViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.net.MaintenanceServices", new MaintenanceServicesProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ConnectivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.util.Utils$ConnectionManager", new ConnectionManagerProvidesAdapter(module));
  }

  /**
   * A {@code Binding<LoaderManager>} which implements
   * {@link com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule#getLoaderManager()}.
   */
  public static final class GetLoaderManagerProvidesAdapter extends ProvidesBinding<LoaderManager> {
    private final HostInformationFragment.SetupModule module;

    public GetLoaderManagerProvidesAdapter(HostInformationFragment.SetupModule module) {
      // The second argument is true for the three module methods marked @Singleton, so the graph
      // caches the first result of get(); the four adapters that pass false call the module again
      // on every request.
      super("android.support.v4.app.LoaderManager", true, "com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule", "getLoaderManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public LoaderManager get() {
      // Has no dependencies, so it needs no attach or getDependencies; it returns the
      // LoaderManager that was passed to the module's constructor.
      return module.getLoaderManager();
    }
  }

  /**
   * A {@code Binding<WishlistListProvider>} which implements
   * {@link com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule#getWishlistListProvider(com.garmedor.android.ui.wishlist.AndroidWishlistListProvider)}.
   */
  public static final class GetWishlistListProviderProvidesAdapter extends ProvidesBinding<WishlistListProvider> {
    /**
     * Stays null until attach runs, so get() is only valid after the linker has attached this
     * binding.
     */
    private Binding<AndroidWishlistListProvider> provider;
    private final HostInformationFragment.SetupModule module;

    public GetWishlistListProviderProvidesAdapter(HostInformationFragment.SetupModule module) {
      super("com.garmedor.android.data.WishlistListProvider", true, "com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule", "getWishlistListProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Requesting the concrete AndroidWishlistListProvider key lets the graph build that class
      // itself, and the module then returns it as the WishlistListProvider interface.
      provider = (Binding<AndroidWishlistListProvider>) linker.requestBinding("com.garmedor.android.ui.wishlist.AndroidWishlistListProvider", HostInformationFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the dependency lets the linker check and link it before this binding is used.
      getBindings.add(provider);
    }

    @Override public WishlistListProvider get() {
      // Because this binding is a singleton, the provider is resolved once and the same instance
      // is reused for every WishlistListProvider request.
      return module.getWishlistListProvider(provider.get());
    }
  }

  /**
   * A {@code Binding<Navigation>} which implements
   * {@link com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule#navigation(android.content.Context, long)}.
   */
  public static final class NavigationProvidesAdapter extends ProvidesBinding<WishlistAvailablePresenter.Navigation> {
    private Binding<Context> context;
    private Binding<Long> showId;
    private final HostInformationFragment.SetupModule module;

    public NavigationProvidesAdapter(HostInformationFragment.SetupModule module) {
      super("com.garmedor.android.logic.wishlist.WishlistAvailablePresenter$Navigation", true, "com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule", "navigation");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", HostInformationFragment.SetupModule.class, getClass().getClassLoader());
      // The qualified key "@...ShowID()/java.lang.Long" matches the @ShowID long parameter; a
      // plain Long binding would not satisfy it.
      showId = (Binding<Long>) linker.requestBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", HostInformationFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(showId);
    }

    @Override public WishlistAvailablePresenter.Navigation get() {
      // The show id is unboxed to a primitive long to fit the module method's signature.
      return module.navigation(context.get(), showId.get().longValue());
    }
  }

  /**
   * A {@code Binding<FormEditText>} which implements
   * {@link com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule#getEmailView()}.
   */
  public static final class GetEmailViewProvidesAdapter extends ProvidesBinding<FormEditText> {
    private final HostInformationFragment.SetupModule module;

    public GetEmailViewProvidesAdapter(HostInformationFragment.SetupModule module) {
      // False means not a singleton, so each request returns the module's emailView again; the
      // module always returns that same field, so every request still yields the same view.
      super("com.garmedor.android.ui.widget.FormEditText", false, "com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule", "getEmailView");
      this.module = module;
      setLibrary(false);
    }

    @Override public FormEditText get() {
      return module.getEmailView();
    }
  }

  /**
   * A {@code Binding<MaintenanceServices>} which implements
   * {@link com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule#maintenanceServices(android.content.Context)}.
   */
  public static final class MaintenanceServicesProvidesAdapter extends ProvidesBinding<MaintenanceServices> {
    private Binding<Context> context;
    private final HostInformationFragment.SetupModule module;

    public MaintenanceServicesProvidesAdapter(HostInformationFragment.SetupModule module) {
      super("com.garmedor.android.net.MaintenanceServices", false, "com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule", "maintenanceServices");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", HostInformationFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public MaintenanceServices get() {
      return module.maintenanceServices(context.get());
    }
  }

  /**
   * A {@code Binding<ConnectivityManager>} which implements
   * {@link com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule#connectivityManager(android.content.Context)}.
   */
  public static final class ConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager> {
    private Binding<Context> context;
    private final HostInformationFragment.SetupModule module;

    public ConnectivityManagerProvidesAdapter(HostInformationFragment.SetupModule module) {
      super("android.net.ConnectivityManager", false, "com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule", "connectivityManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", HostInformationFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public ConnectivityManager get() {
      return module.connectivityManager(context.get());
    }
  }

  /**
   * A {@code Binding<ConnectionManager>} which implements
   * {@link com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule#connectionManager(android.net.ConnectivityManager, com.garmedor.android.net.MaintenanceServices)}.
   */
  public static final class ConnectionManagerProvidesAdapter extends ProvidesBinding<Utils.ConnectionManager> {
    private Binding<ConnectivityManager> connectivityManager;
    private Binding<MaintenanceServices> maintenanceServices;
    private final HostInformationFragment.SetupModule module;

    public ConnectionManagerProvidesAdapter(HostInformationFragment.SetupModule module) {
      super("com.garmedor.android.util.Utils$ConnectionManager", false, "com.garmedor.android.ui.fragment.HostInformationFragment.SetupModule", "connectionManager");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", HostInformationFragment.SetupModule.class, getClass().getClassLoader());
      // Both keys are bindings from this same adapter, so ConnectionManager depends on the
      // ConnectivityManager and MaintenanceServices providers registered above it.
      maintenanceServices = (Binding<MaintenanceServices>) linker.requestBinding("com.garmedor.android.net.MaintenanceServices", HostInformationFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(connectivityManager);
      getBindings.add(maintenanceServices);
    }

    @Override public Utils.ConnectionManager get() {
      // Each call builds a new ConnectionManager, because this binding and both of its
      // dependencies are unscoped.
      return module.connectionManager(connectivityManager.get(), maintenanceServices.get());
    }
  }
}
