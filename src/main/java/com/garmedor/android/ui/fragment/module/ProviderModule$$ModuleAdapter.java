/*
 * Exposes each @Provides method of ProviderModule to a Dagger 1 object graph as a ProvidesBinding,
 * keyed by the fully qualified name of the type it returns. getBindings builds one adapter per
 * method and contributes it under that key. When the graph links, the Linker calls each adapter's
 * attach to look up the binding for the method's parameter type, and getDependencies reports that
 * binding so the graph can validate it. get() then calls the module method with the resolved
 * value. The only state the adapters share is the ProviderModule instance handed to each of them,
 * and attach must have run before get(), since until then the dependency field is still null.
 */
package com.garmedor.android.ui.fragment.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.garmedor.android.data.ConsultantProvider;
import com.garmedor.android.data.ContactProvider;
import com.garmedor.android.data.DeviceProvider;
import com.garmedor.android.data.DirectShipProvider;
import com.garmedor.android.data.GlobalProvider;
import com.garmedor.android.data.GuestBalancedProvider;
import com.garmedor.android.data.GuestCheckedOutProvider;
import com.garmedor.android.data.GuestDirectShippingProvider;
import com.garmedor.android.data.GuestProvider;
import com.garmedor.android.data.InventoryProvider;
import com.garmedor.android.data.KitCreditAnalyticsProvider;
import com.garmedor.android.data.OrderSubmitProvider;
import com.garmedor.android.data.PasswordResetProvider;
import com.garmedor.android.data.PhoneProvider;
import com.garmedor.android.data.ProductProvider;
import com.garmedor.android.data.ShowDateProvider;
import com.garmedor.android.data.ShowHasSubmittedOrdersProvider;
import com.garmedor.android.data.ShowListProvider;
import com.garmedor.android.data.ShowProvider;
import com.garmedor.android.model.AndroidShowProvider;
import com.garmedor.android.model.provider.AndroidConsultantProvider;
import com.garmedor.android.model.provider.AndroidContactProvider;
import com.garmedor.android.model.provider.AndroidDeviceProvider;
import com.garmedor.android.model.provider.AndroidGlobalProvider;
import com.garmedor.android.model.provider.AndroidGuestCheckedOutProvider;
import com.garmedor.android.model.provider.AndroidGuestProvider;
import com.garmedor.android.model.provider.AndroidKitCreditAnalyticsProvider;
import com.garmedor.android.model.provider.AndroidPasswordResetProvider;
import com.garmedor.android.model.provider.AndroidPhoneProvider;
import com.garmedor.android.model.provider.AndroidProductProvider;
import com.garmedor.android.model.provider.DirectShipProviderImpl;
import com.garmedor.android.model.provider.GuestBalancedProviderImpl;
import com.garmedor.android.model.provider.GuestDirectShippingProviderImpl;
import com.garmedor.android.model.provider.OrderSubmitProviderImpl;
import com.garmedor.android.model.provider.ShowDateProviderImpl;
import com.garmedor.android.model.provider.ShowHasSubmittedOrdersProviderImpl;
import com.garmedor.android.model.provider.ShowListProviderImpl;
import com.garmedor.android.ui.delegate.AndroidNavigation;
import com.garmedor.android.view.Navigation;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Describes ProviderModule's entry points and flags to the graph and supplies its bindings. Every
 * key here is a plain string, so each must match the module's return and parameter types exactly
 * or the lookup will not find the binding.
 */
public final class ProviderModule$$ModuleAdapter extends ModuleAdapter<ProviderModule> {
  /**
   * The classes that need to be provided by get() must be included here.
   */
  private static final String[] INJECTS = { 
      "members/com.garmedor.android.ui.ShowGuestCartActivity",
      "members/com.garmedor.android.ui.UpdatedGuestActivity",
      "members/com.garmedor.android.net.ConnectivityHandler",
      "members/com.garmedor.android.model.DeleteReceiver", 
      "com.garmedor.android.data.GuestProvider", 
      "com.garmedor.android.view.Navigation", 
  };

  /**
   * No class has static members injected through this module, so the array is empty.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * ProviderModule includes no other modules, so keys it depends on but does not provide, such as
   * android.content.Context, must come from the graph this module is added to.
   */
  private static final Class<?>[] INCLUDES = {
    
  };

  /**
   * The public no-argument constructor lets the graph create this adapter reflectively from the
   * module's class name.
   */
  public ProviderModule$$ModuleAdapter() {
    // The arguments are, in order: the module class, the entry-point keys, the empty
    // static-injection list, overrides = false so these bindings do not replace existing ones, the
    // empty include list, complete = true, and library = true so the graph does not report unused
    // bindings.
    super(ProviderModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Creates the instance that every adapter below delegates to. ProviderModule has no constructor
   * arguments or fields, so a plain new is enough.
   */
  @Override public ProviderModule newModule() {
    return new ProviderModule();
  }

  @Override public void getBindings(BindingsGroup map, ProviderModule module) {
    map.contributeProvidesBinding("com.garmedor.android.data.GuestProvider", new GetGuestProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.ShowProvider", new GetShowProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.DeviceProvider", new GetDeviceProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.GlobalProvider", new GetGlobalProviderProvidesAdapter(module));
    // SharedPreferences and ContactProvider are the only two keys whose adapters pass singleton =
    // false. Their module methods therefore run on every injection instead of once per graph.
    map.contributeProvidesBinding("android.content.SharedPreferences", new GetPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.ContactProvider", new GetContactProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.ProductProvider", new GetProductProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.view.Navigation", new GetNavigationProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.ConsultantProvider", new GetConsultantProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.GuestCheckedOutProvider", new GetCheckoutProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.ShowListProvider", new GetShowListProviderProvidesAdapter(module));
    // Executor is the only binding with no dependencies, so its adapter overrides neither attach
    // nor getDependencies.
    map.contributeProvidesBinding("java.util.concurrent.Executor", new GetExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.DirectShipProvider", new GetDirectShipProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.GuestBalancedProvider", new GetGuestBalancedProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.ShowDateProvider", new GetShowDateProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.ShowHasSubmittedOrdersProvider", new GetShowSubmittedProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.GuestDirectShippingProvider", new GetGuestDirectShippingProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.OrderSubmitProvider", new GetOrderSubmitProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.KitCreditAnalyticsProvider", new GetKitCreditAnalyticsProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.PhoneProvider", new GetPhoneProviderProvidesAdapter(module));
    map.contributeProvidesBinding("android.telephony.TelephonyManager", new GetTelephonyManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.PasswordResetProvider", new GetPasswordResetProviderProvidesAdapter(module));
    // The InventoryProvider key is served by the module method getRequest, whose name does not
    // follow the type, so searching for a method named after InventoryProvider will not find it.
    map.contributeProvidesBinding("com.garmedor.android.data.InventoryProvider", new GetRequestProvidesAdapter(module));
  }

  /**
   * Singleton binding for InventoryProvider that passes the injected Context to
   * ProviderModule.getRequest, which returns InventoryMachine.Request.get(context).
   */
  public static final class GetRequestProvidesAdapter extends ProvidesBinding<InventoryProvider>
      {
    private final ProviderModule module;
    /**
     * Binding for android.content.Context, set by attach and null until the graph links this
     * adapter.
     */
    private Binding<Context> context;

    public GetRequestProvidesAdapter(ProviderModule module) {
      // The arguments are the provided key, singleton = true, the module class name and the method
      // name; the last two identify the source method when the graph reports on this binding.
      super("com.garmedor.android.data.InventoryProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getRequest");
      this.module = module;
      // Marks the binding as one the graph may leave unused without complaint, matching library =
      // true on the module.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the Context binding on behalf of ProviderModule, using the class loader that
      // loaded this adapter to find any further adapter for the key.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ProviderModule.class, getClass().getClassLoader());
    }

    /**
     * Reports Context as a provision dependency so the graph can check that it resolves. Nothing
     * goes into the members-injection set because no members are injected here.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public InventoryProvider get() {
      // Resolves Context at call time. Because the binding is a singleton, the graph caches the
      // first result, so this call runs at most once per graph.
      return module.getRequest(context.get());
    }
  }

  /**
   * Singleton binding for PasswordResetProvider. It hands the injected
   * AndroidPasswordResetProvider to getPasswordResetProvider, which returns it unchanged, so
   * consumers of the interface receive the concrete instance the graph built.
   */
  public static final class GetPasswordResetProviderProvidesAdapter extends ProvidesBinding<PasswordResetProvider>
      {
    private final ProviderModule module;
    /**
     * Binding for the concrete implementation key, set by attach.
     */
    private Binding<AndroidPasswordResetProvider> provider;

    public GetPasswordResetProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.PasswordResetProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getPasswordResetProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      provider = (Binding<AndroidPasswordResetProvider>) linker.requestBinding("com.garmedor.android.model.provider.AndroidPasswordResetProvider", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public PasswordResetProvider get() {
      return module.getPasswordResetProvider(provider.get());
    }
  }

  /**
   * Singleton binding for TelephonyManager. The module looks up the telephony system service from
   * the injected Context once per graph, and later injections reuse that result.
   */
  public static final class GetTelephonyManagerProvidesAdapter extends ProvidesBinding<TelephonyManager>
      {
    private final ProviderModule module;
    private Binding<Context> context;

    public GetTelephonyManagerProvidesAdapter(ProviderModule module) {
      super("android.telephony.TelephonyManager", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getTelephonyManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public TelephonyManager get() {
      // The module only casts what Context.getSystemService returns for Context.TELEPHONY_SERVICE,
      // so the value passed on is exactly what the Context returns for that name.
      return module.getTelephonyManager(context.get());
    }
  }

  /**
   * Singleton binding for PhoneProvider, backed by the AndroidPhoneProvider key. It follows the
   * same attach, dependency report and get sequence as the other single-dependency adapters.
   */
  public static final class GetPhoneProviderProvidesAdapter extends ProvidesBinding<PhoneProvider>
      {
    private final ProviderModule module;
    private Binding<AndroidPhoneProvider> provider;

    public GetPhoneProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.PhoneProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getPhoneProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      provider = (Binding<AndroidPhoneProvider>) linker.requestBinding("com.garmedor.android.model.provider.AndroidPhoneProvider", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public PhoneProvider get() {
      return module.getPhoneProvider(provider.get());
    }
  }

  /**
   * Singleton binding for KitCreditAnalyticsProvider. Its dependency is the
   * AndroidKitCreditAnalyticsProvider key, which getKitCreditAnalyticsProvider returns unchanged.
   */
  public static final class GetKitCreditAnalyticsProviderProvidesAdapter extends ProvidesBinding<KitCreditAnalyticsProvider>
      {
    private final ProviderModule module;
    private Binding<AndroidKitCreditAnalyticsProvider> provider;

    public GetKitCreditAnalyticsProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.KitCreditAnalyticsProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getKitCreditAnalyticsProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      provider = (Binding<AndroidKitCreditAnalyticsProvider>) linker.requestBinding("com.garmedor.android.model.provider.AndroidKitCreditAnalyticsProvider", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public KitCreditAnalyticsProvider get() {
      return module.getKitCreditAnalyticsProvider(provider.get());
    }
  }

  /**
   * Singleton binding for OrderSubmitProvider. Its dependency field is named pImpl after the
   * module method's parameter, and the key it requests is the implementation class
   * OrderSubmitProviderImpl.
   */
  public static final class GetOrderSubmitProviderProvidesAdapter extends ProvidesBinding<OrderSubmitProvider>
      {
    private final ProviderModule module;
    private Binding<OrderSubmitProviderImpl> pImpl;

    public GetOrderSubmitProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.OrderSubmitProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getOrderSubmitProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pImpl = (Binding<OrderSubmitProviderImpl>) linker.requestBinding("com.garmedor.android.model.provider.OrderSubmitProviderImpl", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pImpl);
    }

    @Override
    public OrderSubmitProvider get() {
      return module.getOrderSubmitProvider(pImpl.get());
    }
  }

  /**
   * Singleton binding for GuestDirectShippingProvider that aliases the
   * GuestDirectShippingProviderImpl key through getGuestDirectShippingProvider.
   */
  public static final class GetGuestDirectShippingProviderProvidesAdapter extends ProvidesBinding<GuestDirectShippingProvider>
      {
    private final ProviderModule module;
    private Binding<GuestDirectShippingProviderImpl> pProvider;

    public GetGuestDirectShippingProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.GuestDirectShippingProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getGuestDirectShippingProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<GuestDirectShippingProviderImpl>) linker.requestBinding("com.garmedor.android.model.provider.GuestDirectShippingProviderImpl", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public GuestDirectShippingProvider get() {
      return module.getGuestDirectShippingProvider(pProvider.get());
    }
  }

  /**
   * Provides the ShowHasSubmittedOrdersProvider key through the module method
   * getShowSubmittedProvider, so both this class and that method are named more briefly than the
   * type they bind.
   */
  public static final class GetShowSubmittedProviderProvidesAdapter extends ProvidesBinding<ShowHasSubmittedOrdersProvider>
      {
    private final ProviderModule module;
    private Binding<ShowHasSubmittedOrdersProviderImpl> pProvider;

    public GetShowSubmittedProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.ShowHasSubmittedOrdersProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getShowSubmittedProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<ShowHasSubmittedOrdersProviderImpl>) linker.requestBinding("com.garmedor.android.model.provider.ShowHasSubmittedOrdersProviderImpl", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public ShowHasSubmittedOrdersProvider get() {
      return module.getShowSubmittedProvider(pProvider.get());
    }
  }

  /**
   * Singleton binding for ShowDateProvider that aliases the ShowDateProviderImpl key.
   */
  public static final class GetShowDateProviderProvidesAdapter extends ProvidesBinding<ShowDateProvider>
      {
    private final ProviderModule module;
    private Binding<ShowDateProviderImpl> pProvider;

    public GetShowDateProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.ShowDateProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getShowDateProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<ShowDateProviderImpl>) linker.requestBinding("com.garmedor.android.model.provider.ShowDateProviderImpl", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public ShowDateProvider get() {
      return module.getShowDateProvider(pProvider.get());
    }
  }

  /**
   * Singleton binding for GuestBalancedProvider that aliases the GuestBalancedProviderImpl key.
   */
  public static final class GetGuestBalancedProviderProvidesAdapter extends ProvidesBinding<GuestBalancedProvider>
      {
    private final ProviderModule module;
    private Binding<GuestBalancedProviderImpl> pProvider;

    public GetGuestBalancedProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.GuestBalancedProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getGuestBalancedProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<GuestBalancedProviderImpl>) linker.requestBinding("com.garmedor.android.model.provider.GuestBalancedProviderImpl", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public GuestBalancedProvider get() {
      return module.getGuestBalancedProvider(pProvider.get());
    }
  }

  /**
   * Singleton binding for DirectShipProvider that aliases the DirectShipProviderImpl key.
   */
  public static final class GetDirectShipProviderProvidesAdapter extends ProvidesBinding<DirectShipProvider>
      {
    private final ProviderModule module;
    private Binding<DirectShipProviderImpl> pProvider;

    public GetDirectShipProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.DirectShipProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getDirectShipProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<DirectShipProviderImpl>) linker.requestBinding("com.garmedor.android.model.provider.DirectShipProviderImpl", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public DirectShipProvider get() {
      return module.getDirectShipProvider(pProvider.get());
    }
  }

  /**
   * Singleton binding for Executor with no dependencies. getExecutor creates a new single-thread
   * executor, and because the binding is a singleton, every injection in one graph shares that
   * thread, so submitted tasks run one after another in submission order.
   */
  public static final class GetExecutorProvidesAdapter extends ProvidesBinding<Executor>
      {
    private final ProviderModule module;

    public GetExecutorProvidesAdapter(ProviderModule module) {
      super("java.util.concurrent.Executor", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Executor get() {
      // Because the binding is a singleton, the graph calls this once and reuses the executor it
      // returns.
      return module.getExecutor();
    }
  }

  /**
   * Singleton binding for ShowListProvider that aliases the ShowListProviderImpl key.
   */
  public static final class GetShowListProviderProvidesAdapter extends ProvidesBinding<ShowListProvider>
      {
    private final ProviderModule module;
    private Binding<ShowListProviderImpl> pProvider;

    public GetShowListProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.ShowListProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getShowListProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<ShowListProviderImpl>) linker.requestBinding("com.garmedor.android.model.provider.ShowListProviderImpl", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public ShowListProvider get() {
      return module.getShowListProvider(pProvider.get());
    }
  }

  /**
   * Binds the GuestCheckedOutProvider key through the module method getCheckoutProvider, with
   * AndroidGuestCheckedOutProvider as its only dependency.
   */
  public static final class GetCheckoutProviderProvidesAdapter extends ProvidesBinding<GuestCheckedOutProvider>
      {
    private final ProviderModule module;
    private Binding<AndroidGuestCheckedOutProvider> pProvider;

    public GetCheckoutProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.GuestCheckedOutProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getCheckoutProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<AndroidGuestCheckedOutProvider>) linker.requestBinding("com.garmedor.android.model.provider.AndroidGuestCheckedOutProvider", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public GuestCheckedOutProvider get() {
      return module.getCheckoutProvider(pProvider.get());
    }
  }

  /**
   * Singleton binding for ConsultantProvider that aliases the AndroidConsultantProvider key.
   */
  public static final class GetConsultantProviderProvidesAdapter extends ProvidesBinding<ConsultantProvider>
      {
    private final ProviderModule module;
    private Binding<AndroidConsultantProvider> pProvider;

    public GetConsultantProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.ConsultantProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getConsultantProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<AndroidConsultantProvider>) linker.requestBinding("com.garmedor.android.model.provider.AndroidConsultantProvider", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public ConsultantProvider get() {
      return module.getConsultantProvider(pProvider.get());
    }
  }

  /**
   * Singleton binding for Navigation, resolved from AndroidNavigation in the ui.delegate package.
   * Navigation is also listed in INJECTS, so callers can fetch it directly from the graph.
   */
  public static final class GetNavigationProvidesAdapter extends ProvidesBinding<Navigation>
      {
    private final ProviderModule module;
    private Binding<AndroidNavigation> pProvider;

    public GetNavigationProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.view.Navigation", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getNavigation");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<AndroidNavigation>) linker.requestBinding("com.garmedor.android.ui.delegate.AndroidNavigation", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public Navigation get() {
      return module.getNavigation(pProvider.get());
    }
  }

  public static final class GetProductProviderProvidesAdapter extends ProvidesBinding<ProductProvider>
      {
    private final ProviderModule module;
    private Binding<AndroidProductProvider> pProvider;

    public GetProductProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.ProductProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getProductProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<AndroidProductProvider>) linker.requestBinding("com.garmedor.android.model.provider.AndroidProductProvider", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public ProductProvider get() {
      return module.getProductProvider(pProvider.get());
    }
  }

  /**
   * Non-singleton binding: singleton = false here, so each injection of ContactProvider calls
   * getContactProvider again. Whether the returned AndroidContactProvider is shared depends only
   * on that class's own binding.
   */
  public static final class GetContactProviderProvidesAdapter extends ProvidesBinding<ContactProvider>
      {
    private final ProviderModule module;
    private Binding<AndroidContactProvider> pProvider;

    public GetContactProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.ContactProvider", false, "com.garmedor.android.ui.fragment.module.ProviderModule", "getContactProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<AndroidContactProvider>) linker.requestBinding("com.garmedor.android.model.provider.AndroidContactProvider", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public ContactProvider get() {
      return module.getContactProvider(pProvider.get());
    }
  }

  /**
   * Non-singleton binding for SharedPreferences. Each injection calls getPreferences, which asks
   * CheckoutPreference.getExpressPreferences for the preferences belonging to the injected
   * Context.
   */
  public static final class GetPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      {
    private final ProviderModule module;
    /**
     * Named pContext after the module method's parameter; it holds the same Context key the other
     * Context-based adapters request.
     */
    private Binding<Context> pContext;

    public GetPreferencesProvidesAdapter(ProviderModule module) {
      super("android.content.SharedPreferences", false, "com.garmedor.android.ui.fragment.module.ProviderModule", "getPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pContext = (Binding<Context>) linker.requestBinding("android.content.Context", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pContext);
    }

    @Override
    public SharedPreferences get() {
      return module.getPreferences(pContext.get());
    }
  }

  /**
   * Singleton binding for GlobalProvider that aliases the AndroidGlobalProvider key.
   */
  public static final class GetGlobalProviderProvidesAdapter extends ProvidesBinding<GlobalProvider>
      {
    private final ProviderModule module;
    private Binding<AndroidGlobalProvider> pProvider;

    public GetGlobalProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.GlobalProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getGlobalProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<AndroidGlobalProvider>) linker.requestBinding("com.garmedor.android.model.provider.AndroidGlobalProvider", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public GlobalProvider get() {
      return module.getGlobalProvider(pProvider.get());
    }
  }

  /**
   * Singleton binding for DeviceProvider that aliases the AndroidDeviceProvider key.
   */
  public static final class GetDeviceProviderProvidesAdapter extends ProvidesBinding<DeviceProvider>
      {
    private final ProviderModule module;
    private Binding<AndroidDeviceProvider> pProvider;

    public GetDeviceProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.DeviceProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getDeviceProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<AndroidDeviceProvider>) linker.requestBinding("com.garmedor.android.model.provider.AndroidDeviceProvider", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public DeviceProvider get() {
      return module.getDeviceProvider(pProvider.get());
    }
  }

  /**
   * Singleton binding for ShowProvider. Its dependency key is
   * com.garmedor.android.model.AndroidShowProvider, outside the model.provider package the other
   * implementations use, so this string must follow that class if it moves.
   */
  public static final class GetShowProviderProvidesAdapter extends ProvidesBinding<ShowProvider>
      {
    private final ProviderModule module;
    private Binding<AndroidShowProvider> pProvider;

    public GetShowProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.ShowProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getShowProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<AndroidShowProvider>) linker.requestBinding("com.garmedor.android.model.AndroidShowProvider", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public ShowProvider get() {
      return module.getShowProvider(pProvider.get());
    }
  }

  /**
   * Singleton binding for GuestProvider, backed by AndroidGuestProvider. GuestProvider is both a
   * contributed key and an entry point listed in INJECTS.
   */
  public static final class GetGuestProviderProvidesAdapter extends ProvidesBinding<GuestProvider>
      {
    private final ProviderModule module;
    private Binding<AndroidGuestProvider> pProvider;

    public GetGuestProviderProvidesAdapter(ProviderModule module) {
      super("com.garmedor.android.data.GuestProvider", true, "com.garmedor.android.ui.fragment.module.ProviderModule", "getGuestProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pProvider = (Binding<AndroidGuestProvider>) linker.requestBinding("com.garmedor.android.model.provider.AndroidGuestProvider", ProviderModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override
    public GuestProvider get() {
      // getGuestProvider is package-private, and this call compiles only because this adapter is
      // in the same package as ProviderModule.
      return module.getGuestProvider(pProvider.get());
    }
  }
}
