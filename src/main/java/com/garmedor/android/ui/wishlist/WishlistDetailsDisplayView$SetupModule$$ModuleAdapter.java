/*
 * Registers the five provider methods of SetupModule with a Dagger 1 object graph. getBindings
 * adds one ProvidesBinding per key, and each binding keeps the module instance. For each binding,
 * the Linker calls attach to resolve the keys its method needs, and getDependencies reports those
 * keys so the graph can check them and detect cycles. get then calls the module method with the
 * resolved values. attach must run before get, because the dependency fields stay null until it
 * does.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;

import com.garmedor.android.data.WishlistProductAdd;
import com.garmedor.android.data.WishlistProductProvider;
import com.garmedor.android.logic.wishlist.WishlistDetailsPresenter;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of types, their provision method dependencies, and
 * constructor injection points.
 */
public final class WishlistDetailsDisplayView$SetupModule$$ModuleAdapter extends ModuleAdapter<WishlistDetailsDisplayView.SetupModule> {
  /**
   * This members key matches the one the view's InjectAdapter is built with, which lets a graph
   * built from this module inject WishlistDetailsDisplayView; no static injections or included
   * modules are declared.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.wishlist.WishlistDetailsDisplayView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public WishlistDetailsDisplayView$SetupModule$$ModuleAdapter() {
    super(WishlistDetailsDisplayView.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, WishlistDetailsDisplayView.SetupModule module) {
    // The key strings must match the requesting side exactly, qualifier included: the guestId key
    // uses java.lang.Long because the module's primitive long is boxed when served.
    map.contributeProvidesBinding("com.garmedor.android.data.WishlistProductProvider", new GetProductProviderProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=guestId)/java.lang.Long", new GetGuestIdProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.WishlistProductAdd", new GetProductAddProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=wishlistId)/java.lang.String", new GetWishlistIdProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.wishlist.WishlistDetailsPresenter$Navigation", new GetNavigationProvidesAdapter(module));
  }

  /**
   * Provides an instance of {@code com.garmedor.android.logic.wishlist.WishlistDetailsPresenter$Navigation}
   * that will be used to resolve the bindings managed by this adapter.
   */
  public static final class GetNavigationProvidesAdapter extends ProvidesBinding<WishlistDetailsPresenter.Navigation> {
    /**
     * This is the single module instance passed to getBindings, so every call to get reads the
     * same guestId and wishlistId fields.
     */
    private final WishlistDetailsDisplayView.SetupModule module;
    private Binding<java.lang.Long> guestId;
    private Binding<java.lang.Long> showId;
    private Binding<android.content.Context> context;

    public GetNavigationProvidesAdapter(WishlistDetailsDisplayView.SetupModule module) {
      // The second argument is false, so the binding is not a singleton and each request builds a
      // fresh Navigation; this matches the missing @Singleton on getNavigation.
      super("com.garmedor.android.logic.wishlist.WishlistDetailsPresenter$Navigation", false, "com.garmedor.android.ui.wishlist.WishlistDetailsDisplayView.SetupModule", "getNavigation");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // These three keys are getNavigation's parameters in order. SetupModule does not contribute
      // the ShowID and Context keys, so another module in the same graph must bind them.
      guestId = (Binding<java.lang.Long>) linker.requestBinding("@javax.inject.Named(value=guestId)/java.lang.Long", WishlistDetailsDisplayView.SetupModule.class, getClass().getClassLoader());
      showId = (Binding<java.lang.Long>) linker.requestBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", WishlistDetailsDisplayView.SetupModule.class, getClass().getClassLoader());
      context = (Binding<android.content.Context>) linker.requestBinding("android.content.Context", WishlistDetailsDisplayView.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // These go in getBindings rather than injectMembersBindings because the values are fetched
      // with get() and passed as method arguments, not injected into fields.
      getBindings.add(guestId);
      getBindings.add(showId);
      getBindings.add(context);
    }

    @Override
    public WishlistDetailsPresenter.Navigation get() {
      // Each call resolves all three values again and unboxes the two Longs; a null from either
      // Long binding would throw here.
      return module.getNavigation(guestId.get(), showId.get(), context.get());
    }
  }

  /**
   * Provides an instance of {@code @javax.inject.Named(value=wishlistId)/java.lang.String}
   * that will be used to resolve the bindings managed by this adapter.
   */
  public static final class GetWishlistIdProvidesAdapter extends ProvidesBinding<String> {
    private final WishlistDetailsDisplayView.SetupModule module;

    public GetWishlistIdProvidesAdapter(WishlistDetailsDisplayView.SetupModule module) {
      // This binding is not a singleton, so getWishlistId runs on every request and returns
      // whatever the module field holds at that moment.
      super("@javax.inject.Named(value=wishlistId)/java.lang.String", false, "com.garmedor.android.ui.wishlist.WishlistDetailsDisplayView.SetupModule", "getWishlistId");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.getWishlistId();
    }
  }

  /**
   * Provides an instance of {@code com.garmedor.android.data.WishlistProductAdd}
   * that will be used to resolve the bindings managed by this adapter.
   */
  public static final class GetProductAddProvidesAdapter extends ProvidesBinding<WishlistProductAdd> {
    private final WishlistDetailsDisplayView.SetupModule module;
    /**
     * Set in attach; it holds the binding for the concrete class that getProductAdd hands out
     * under the interface key.
     */
    private Binding<AndroidWishlistProductAdd> add;

    public GetProductAddProvidesAdapter(WishlistDetailsDisplayView.SetupModule module) {
      // True marks this binding as a singleton, matching @Singleton on getProductAdd, so the graph
      // reuses the first instance returned for later requests.
      super("com.garmedor.android.data.WishlistProductAdd", true, "com.garmedor.android.ui.wishlist.WishlistDetailsDisplayView.SetupModule", "getProductAdd");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The concrete class is requested by its own key, so the graph must be able to build
      // AndroidWishlistProductAdd, for example through an @Inject constructor.
      add = (Binding<AndroidWishlistProductAdd>) linker.requestBinding("com.garmedor.android.ui.wishlist.AndroidWishlistProductAdd", WishlistDetailsDisplayView.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(add);
    }

    @Override
    public WishlistProductAdd get() {
      return module.getProductAdd(add.get());
    }
  }

  /**
   * Provides an instance of {@code @javax.inject.Named(value=guestId)/java.lang.Long}
   * that will be used to resolve the bindings managed by this adapter.
   */
  public static final class GetGuestIdProvidesAdapter extends ProvidesBinding<Long> {
    private final WishlistDetailsDisplayView.SetupModule module;

    public GetGuestIdProvidesAdapter(WishlistDetailsDisplayView.SetupModule module) {
      super("@javax.inject.Named(value=guestId)/java.lang.Long", false, "com.garmedor.android.ui.wishlist.WishlistDetailsDisplayView.SetupModule", "getGuestId");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Long get() {
      // The module returns a primitive long, which is boxed to Long for the binding.
      return module.getGuestId();
    }
  }

  /**
   * Provides an instance of {@code com.garmedor.android.data.WishlistProductProvider}
   * that will be used to resolve the bindings managed by this adapter.
   */
  public static final class GetProductProviderProvidesAdapter extends ProvidesBinding<WishlistProductProvider> {
    private final WishlistDetailsDisplayView.SetupModule module;
    private Binding<AndroidWishlistProductProvider> provider;

    public GetProductProviderProvidesAdapter(WishlistDetailsDisplayView.SetupModule module) {
      // This is a singleton like getProductAdd, so one AndroidWishlistProductProvider is shared by
      // everything in the graph that asks for WishlistProductProvider.
      super("com.garmedor.android.data.WishlistProductProvider", true, "com.garmedor.android.ui.wishlist.WishlistDetailsDisplayView.SetupModule", "getProductProvider");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      provider = (Binding<AndroidWishlistProductProvider>) linker.requestBinding("com.garmedor.android.ui.wishlist.AndroidWishlistProductProvider", WishlistDetailsDisplayView.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(provider);
    }

    @Override
    public WishlistProductProvider get() {
      // The module returns the resolved concrete provider unchanged, typed as the interface.
      return module.getProductProvider(provider.get());
    }
  }
}
