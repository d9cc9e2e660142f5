/*
 * Registers GuestModule's six provider methods with Dagger for injecting a GuestCartFragment. The
 * key "@Named(MainCart)/GuestCartView" is the hub: its singleton binding takes the plain
 * GuestCartView from the linker. The GuestView, CartPresenter.View, FooterView and named CartView
 * bindings all request the hub key rather than the plain type, so they resolve to one shared view
 * object. Each binding's get() reads the dependency stored by attach(), so linking must come
 * first. CartPresenter is bound to the GuestCartPresenter resolved from the graph.
 */
package com.garmedor.android.ui.fragment.module;

import com.garmedor.android.logic.CartPresenter;
import com.garmedor.android.logic.FooterPresenter;
import com.garmedor.android.logic.GuestCartPresenter;
import com.garmedor.android.ui.widget.CartView;
import com.garmedor.android.ui.widget.GuestCartView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link CartModule.GuestModule}.
 */
public final class CartModule$GuestModule$$ModuleAdapter extends ModuleAdapter<CartModule.GuestModule> {
  /**
   * The "members/" prefix is the key form for member injection; it makes GuestCartFragment an
   * injectable entry point of this module.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.GuestCartFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CartModule$GuestModule$$ModuleAdapter() {
    // The module does not override other bindings, is complete and, unlike CartModule, is not
    // flagged as library.
    super(CartModule.GuestModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  /**
   * GuestModule has a no-argument constructor, so the adapter can create the module instance
   * itself.
   */
  @Override public CartModule.GuestModule newModule() {
    return new CartModule.GuestModule();
  }

  @Override public void getBindings(BindingsGroup map, CartModule.GuestModule module) {
    // HostModule's adapter registers the CartPresenter, CartPresenter$View, FooterView and named
    // CartView keys too, so adding both modules to one graph would put two bindings on each of
    // those keys.
    map.contributeProvidesBinding("com.garmedor.android.logic.GuestCartPresenter$GuestView", new GetGuestViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.CartPresenter", new GetGuestPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.CartPresenter$View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.FooterPresenter$FooterView", new GetFooterViewProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.CartView", new GetCartViewProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.GuestCartView", new GetGuestCartViewProvidesAdapter(module));
  }

  public static final class GetGuestViewProvidesAdapter extends ProvidesBinding<GuestCartPresenter.GuestView> {
    private final CartModule.GuestModule module;
    /**
     * Points at the named singleton view, not the plain type, so this binding shares the hub
     * instance.
     */
    private Binding<GuestCartView> pView;

    public GetGuestViewProvidesAdapter(CartModule.GuestModule module) {
      super("com.garmedor.android.logic.GuestCartPresenter$GuestView", false, "com.garmedor.android.ui.fragment.module.CartModule.GuestModule", "getGuestView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // The cast is unchecked because requestBinding returns an untyped Binding; the key string
      // alone decides what comes back.
      pView = (Binding<GuestCartView>) linker.requestBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.GuestCartView", CartModule.GuestModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override public GuestCartPresenter.GuestView get() {
      // Returns the shared view unchanged; the module method only narrows its static type to
      // GuestView.
      return module.getGuestView(pView.get());
    }
  }

  public static final class GetGuestPresenterProvidesAdapter extends ProvidesBinding<CartPresenter> {
    private final CartModule.GuestModule module;
    /**
     * Depends on the concrete GuestCartPresenter key; how that object is built is up to the graph.
     */
    private Binding<GuestCartPresenter> pPresenter;

    public GetGuestPresenterProvidesAdapter(CartModule.GuestModule module) {
      super("com.garmedor.android.logic.CartPresenter", false, "com.garmedor.android.ui.fragment.module.CartModule.GuestModule", "getGuestPresenter");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      pPresenter = (Binding<GuestCartPresenter>) linker.requestBinding("com.garmedor.android.logic.GuestCartPresenter", CartModule.GuestModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pPresenter);
    }

    @Override public CartPresenter get() {
      // Code that asks for the general CartPresenter receives the guest presenter here.
      return module.getGuestPresenter(pPresenter.get());
    }
  }

  public static final class GetViewProvidesAdapter extends ProvidesBinding<CartPresenter.View> {
    private final CartModule.GuestModule module;
    private Binding<GuestCartView> pView;

    public GetViewProvidesAdapter(CartModule.GuestModule module) {
      super("com.garmedor.android.logic.CartPresenter$View", false, "com.garmedor.android.ui.fragment.module.CartModule.GuestModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // This is the same hub key as in the other view bindings, not the plain GuestCartView.
      pView = (Binding<GuestCartView>) linker.requestBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.GuestCartView", CartModule.GuestModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override public CartPresenter.View get() {
      // If the hub holds view V, this returns V, as do the GuestView, FooterView and named
      // CartView bindings, so presenters all talk to one object.
      return module.getView(pView.get());
    }
  }

  public static final class GetFooterViewProvidesAdapter extends ProvidesBinding<FooterPresenter.FooterView> {
    private final CartModule.GuestModule module;
    private Binding<GuestCartView> pView;

    public GetFooterViewProvidesAdapter(CartModule.GuestModule module) {
      super("com.garmedor.android.logic.FooterPresenter$FooterView", false, "com.garmedor.android.ui.fragment.module.CartModule.GuestModule", "getFooterView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Requesting the hub key keeps the footer on the same view instance as the cart.
      pView = (Binding<GuestCartView>) linker.requestBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.GuestCartView", CartModule.GuestModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override public FooterPresenter.FooterView get() {
      // Forwards the hub view typed as FooterView.
      return module.getFooterView(pView.get());
    }
  }

  public static final class GetCartViewProvidesAdapter extends ProvidesBinding<CartView> {
    private final CartModule.GuestModule module;
    private Binding<GuestCartView> pView;

    public GetCartViewProvidesAdapter(CartModule.GuestModule module) {
      // Shares the MainCart name with the hub but is a separate key on CartView. It is not a
      // singleton, yet it always returns the singleton's object.
      super("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.CartView", false, "com.garmedor.android.ui.fragment.module.CartModule.GuestModule", "getCartView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // The dependency is the named GuestCartView, so the CartView key and the hub key yield the
      // same instance.
      pView = (Binding<GuestCartView>) linker.requestBinding("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.GuestCartView", CartModule.GuestModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override public CartView get() {
      return module.getCartView(pView.get());
    }
  }

  public static final class GetGuestCartViewProvidesAdapter extends ProvidesBinding<GuestCartView> {
    private final CartModule.GuestModule module;
    private Binding<GuestCartView> pView;

    public GetGuestCartViewProvidesAdapter(CartModule.GuestModule module) {
      // The true flag makes this the singleton binding: the first GuestCartView obtained is kept
      // and handed to every later request, which is what makes the view bindings above share one
      // object.
      super("@javax.inject.Named(value=MainCart)/com.garmedor.android.ui.widget.GuestCartView", true, "com.garmedor.android.ui.fragment.module.CartModule.GuestModule", "getGuestCartView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // This is the only binding that asks for the unqualified GuestCartView. Requesting its own
      // named key here would make it depend on itself.
      pView = (Binding<GuestCartView>) linker.requestBinding("com.garmedor.android.ui.widget.GuestCartView", CartModule.GuestModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the plain-type dependency so graph checks reach how GuestCartView itself is
      // provided.
      getBindings.add(pView);
    }

    @Override public GuestCartView get() {
      // Returns the linked view unchanged; caching comes from the singleton flag, not from this
      // call.
      return module.getGuestCartView(pView.get());
    }
  }
}
