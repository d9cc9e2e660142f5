/*
 * Registers HostModule's seven provider methods with Dagger. The singleton
 * "@Named(MainCart)/HostCartView" binding wraps the plain HostCartView. HostView, the named
 * CartView and FooterView request that key, and CartPresenter.View reaches it one step further
 * through HostView, so all of them resolve to the same view object. The show ID comes from the
 * module instance, and CartPresenter is bound to the HostCartPresenter taken from the graph.
 * Bindings with a dependency read it in get() from the field that attach() fills.
 */
package com.garmedor.android.ui.fragment.module;

import com.garmedor.android.logic.CartPresenter;
import com.garmedor.android.logic.FooterPresenter;
import com.garmedor.android.logic.HostCartPresenter;
import com.garmedor.android.ui.widget.CartView;
import com.garmedor.android.ui.widget.HostCartView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link CartModule.HostModule}.
 */
public final class CartModule$HostModule$$ModuleAdapter extends ModuleAdapter<CartModule.HostModule> {
  /**
   * Lists GuestCartFragment as the member-injection entry point, the same one the guest module's
   * adapter lists.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.GuestCartFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CartModule$HostModule$$ModuleAdapter() {
    // The flags match the guest adapter. There is no newModule() override, because HostModule's
    // only constructor needs a show ID, so the instance must be supplied when the graph is built.
    super(CartModule.HostModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, CartModule.HostModule module) {
    // These keys overlap the guest adapter's on CartPresenter, CartPresenter$View, FooterView and
    // named CartView; only the ShowID, HostCartView and HostView keys are unique to this module.
    map.contributeProvidesBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", new GetShowIDProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.HostCartView", new GetHostCartSingleProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.HostCartPresenter$HostView", new GetHostViewProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.CartView", new GetCartViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.FooterPresenter$FooterView", new GetFooterViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.CartPresenter$View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.CartPresenter", new GetPresenterProvidesAdapter(module));
  }

  public static final class GetShowIDProvidesAdapter extends ProvidesBinding<Long> {
    private final CartModule.HostModule module;

    public GetShowIDProvidesAdapter(CartModule.HostModule module) {
      // This binding is not a singleton, so each request reads mShowId again through the module
      // method; the field is not final.
      super("@com.garmedor.android.annotations.ShowID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.module.CartModule.HostModule", "getShowID");
      this.module = module;
      setLibrary(false);
    }

    @Override public Long get() {
      // The primitive long from the module is autoboxed to match the java.lang.Long key.
      return module.getShowID();
    }
  }

  public static final class GetHostCartSingleProvidesAdapter extends ProvidesBinding<HostCartView> {
    private final CartModule.HostModule module;
    /**
     * Holds the plain HostCartView binding; this is the only binding in the module that asks for
     * the unqualified type.
     */
    private Binding<HostCartView> pView;

    public GetHostCartSingleProvidesAdapter(CartModule.HostModule module) {
      // The true flag makes this the singleton: the first HostCartView obtained is kept, and every
      // view binding below ends up at it.
      super("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.HostCartView", true, "com.garmedor.android.ui.fragment.module.CartModule.HostModule", "getHostCartSingle");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Asking for the unqualified type avoids a self-dependency on the named key this binding
      // provides.
      pView = (Binding<HostCartView>) linker.requestBinding("com.garmedor.android.ui.widget.HostCartView", CartModule.HostModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override public HostCartView get() {
      // Returns the linked view unchanged; reuse comes from the singleton flag.
      return module.getHostCartSingle(pView.get());
    }
  }

  public static final class GetHostViewProvidesAdapter extends ProvidesBinding<HostCartPresenter.HostView> {
    private final CartModule.HostModule module;
    /**
     * Filled by attach() with the named singleton view binding.
     */
    private Binding<HostCartView> pView;

    public GetHostViewProvidesAdapter(CartModule.HostModule module) {
      super("com.garmedor.android.logic.HostCartPresenter$HostView", false, "com.garmedor.android.ui.fragment.module.CartModule.HostModule", "getHostView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // The named key, not the plain type, keeps HostView on the shared instance.
      pView = (Binding<HostCartView>) linker.requestBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.HostCartView", CartModule.HostModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override public HostCartPresenter.HostView get() {
      // Returns the singleton view typed as HostView; the CartPresenter.View binding builds on
      // this.
      return module.getHostView(pView.get());
    }
  }

  public static final class GetCartViewProvidesAdapter extends ProvidesBinding<CartView> {
    private final CartModule.HostModule module;
    /**
     * Uses the same named dependency as HostView, so both yield one object.
     */
    private Binding<HostCartView> pView;

    public GetCartViewProvidesAdapter(CartModule.HostModule module) {
      // The same MainCart name is applied to a different type, CartView, so this is a separate key
      // from the singleton.
      super("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.CartView", false, "com.garmedor.android.ui.fragment.module.CartModule.HostModule", "getCartView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      pView = (Binding<HostCartView>) linker.requestBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.HostCartView", CartModule.HostModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override public CartView get() {
      // Returns the shared view under the CartView type.
      return module.getCartView(pView.get());
    }
  }

  public static final class GetFooterViewProvidesAdapter extends ProvidesBinding<FooterPresenter.FooterView> {
    private final CartModule.HostModule module;
    private Binding<HostCartView> pView;

    public GetFooterViewProvidesAdapter(CartModule.HostModule module) {
      super("com.garmedor.android.logic.FooterPresenter$FooterView", false, "com.garmedor.android.ui.fragment.module.CartModule.HostModule", "getFooterView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // The footer resolves to the same named view as the cart bindings.
      pView = (Binding<HostCartView>) linker.requestBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.HostCartView", CartModule.HostModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override public FooterPresenter.FooterView get() {
      // Returns the shared view typed as FooterView.
      return module.getFooterView(pView.get());
    }
  }

  public static final class GetViewProvidesAdapter extends ProvidesBinding<CartPresenter.View> {
    private final CartModule.HostModule module;
    /**
     * Depends on the HostView key rather than on the view directly, so its value passes through
     * two bindings before reaching the singleton.
     */
    private Binding<HostCartPresenter.HostView> pBanner;

    public GetViewProvidesAdapter(CartModule.HostModule module) {
      super("com.garmedor.android.logic.CartPresenter$View", false, "com.garmedor.android.ui.fragment.module.CartModule.HostModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Requesting HostView here ties CartPresenter.View to whatever HostView is bound to.
      pBanner = (Binding<HostCartPresenter.HostView>) linker.requestBinding("com.garmedor.android.logic.HostCartPresenter$HostView", CartModule.HostModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pBanner);
    }

    @Override public CartPresenter.View get() {
      // For view V held by the singleton, HostView returns V, and this passes the same V on as
      // CartPresenter.View.
      return module.getView(pBanner.get());
    }
  }

  public static final class GetPresenterProvidesAdapter extends ProvidesBinding<CartPresenter> {
    private final CartModule.HostModule module;
    /**
     * Holds the concrete HostCartPresenter binding; how that presenter is constructed is left to
     * the graph.
     */
    private Binding<HostCartPresenter> pPresenter;

    public GetPresenterProvidesAdapter(CartModule.HostModule module) {
      super("com.garmedor.android.logic.CartPresenter", false, "com.garmedor.android.ui.fragment.module.CartModule.HostModule", "getPresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Keyed by the concrete presenter class; the general CartPresenter key is what this binding
      // publishes.
      pPresenter = (Binding<HostCartPresenter>) linker.requestBinding("com.garmedor.android.logic.HostCartPresenter", CartModule.HostModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pPresenter);
    }

    @Override public CartPresenter get() {
      // Code that asks for CartPresenter receives the host presenter.
      return module.getPresenter(pPresenter.get());
    }
  }
}
