/*
 * Turns the six provider methods of GuestSummaryControlFragment.SetupModule into graph bindings
 * keyed by type name. getBindings registers one ProvidesBinding per method, and each forwards get
 * to the module instance it was built with. Three of them have a dependency that attach resolves
 * and get passes in: GuestPaymentView, CartSummaryView and
 * SimplePaymentFragment.SimplePaymentView, each returned under the presenter view interface it
 * implements. This module has a no-argument constructor, so newModule lets the graph build it when
 * the fragment passes only the module class to plus.
 */
package com.garmedor.android.ui.fragment;

import android.support.v4.app.FragmentManager;

import com.garmedor.android.logic.CartSummaryPresenter;
import com.garmedor.android.logic.GuestCartSummaryPresenter;
import com.garmedor.android.logic.SimplePaymentPresenter;
import com.garmedor.android.ui.PauseHandler;
import com.garmedor.android.ui.widget.CartSummaryView;
import com.garmedor.android.ui.widget.GuestPaymentView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.text.NumberFormat;
import java.util.Set;

/**
 * Contributes the {@code @Provides} bindings of
 * {@link com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule} to the object graph.
 */
@SuppressWarnings("ALL")
public final class GuestSummaryControlFragment$SetupModule$$ModuleAdapter extends ModuleAdapter<com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule> {
  /**
   * The fragment's members key is the single entry point listed, matching the module's injects
   * attribute.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.GuestSummaryControlFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * These four modules come in with this one. The fragment passes its own BaseViewModule and
   * ShowGuestModule instances to plus, because those take the target view and the IDs; the graph
   * creates the other included modules itself.
   */
  private static final Class<?>[] INCLUDES = { com.garmedor.android.ui.fragment.module.ShowGuestModule.class, com.garmedor.android.ui.fragment.module.BaseViewModule.class, com.garmedor.android.ui.widget.CustomerInterestShortView.SetupModule.class, com.garmedor.android.ui.widget.ShowGuestIconView.Module.class };

  public GuestSummaryControlFragment$SetupModule$$ModuleAdapter() {
    // Same flags as the payment module: not overriding, complete, not a library; unlike that
    // module, this one declares includes.
    super(com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule newModule() {
    // Called when the graph receives SetupModule.class rather than an instance, as
    // GuestSummaryControlFragment.onResume does.
    return new com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule();
  }

  @Override
  public void getBindings(BindingsGroup map, com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module) {
    // One binding per provider method. The two getView overloads need separate adapters because
    // their keys differ: GuestCartSummaryPresenter$View and CartSummaryPresenter$View.
    map.contributeProvidesBinding("com.garmedor.android.ui.PauseHandler", new GetPauseHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.GuestCartSummaryPresenter$View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("java.text.NumberFormat", new GetCurrencyFormatProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.app.FragmentManager", new GetManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.CartSummaryPresenter$View", new GetViewProvidesAdapter2(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.SimplePaymentPresenter$View", new GetSimpleViewProvidesAdapter(module));
  }

  /**
   * Provides the value of {@link com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule#getPauseHandler()}.
   */
  public static final class GetPauseHandlerProvidesAdapter extends ProvidesBinding<PauseHandler> {
    private final com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module;

    public GetPauseHandlerProvidesAdapter(com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module) {
      // Not a singleton, so each request reads the module's mHandler field again.
      super("com.garmedor.android.ui.PauseHandler", false, "com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule", "getPauseHandler");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public PauseHandler get() {
      return module.getPauseHandler();
    }
  }

  /**
   * Provides the singleton value of
   * {@link com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule#getView(GuestPaymentView)}.
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<GuestCartSummaryPresenter.View> {
    private final com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module;
    private Binding<GuestPaymentView> pView;

    public GetViewProvidesAdapter(com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module) {
      // The true flag matches @Singleton on the method, so within one graph every request receives
      // the GuestPaymentView that was resolved first.
      super("com.garmedor.android.logic.GuestCartSummaryPresenter$View", true, "com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // pView stays null until the linker calls attach, so get must not run before that.
      pView = (Binding<GuestPaymentView>) linker.requestBinding("com.garmedor.android.ui.widget.GuestPaymentView", com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      // Reported as a get dependency because its value is an argument to the provider method.
      get.add(pView);
    }

    @Override
    public GuestCartSummaryPresenter.View get() {
      return module.getView(pView.get());
    }
  }

  /**
   * Provides the value of {@link com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule#getCurrencyFormat()}.
   */
  public static final class GetCurrencyFormatProvidesAdapter extends ProvidesBinding<NumberFormat> {
    private final com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module;

    public GetCurrencyFormatProvidesAdapter(com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module) {
      super("java.text.NumberFormat", false, "com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule", "getCurrencyFormat");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public NumberFormat get() {
      // Not a singleton, so each injection gets its own formatter with exactly two fraction
      // digits.
      return module.getCurrencyFormat();
    }
  }

  /**
   * Provides the value of {@link com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule#getManager()}.
   */
  public static final class GetManagerProvidesAdapter extends ProvidesBinding<FragmentManager> {
    private final com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module;

    public GetManagerProvidesAdapter(com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module) {
      super("android.support.v4.app.FragmentManager", false, "com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule", "getManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public FragmentManager get() {
      // Forwards to getManager on every request; the result is not cached.
      return module.getManager();
    }
  }

  /**
   * Provides the value of
   * {@link com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule#getView(CartSummaryView)}.
   */
  public static final class GetViewProvidesAdapter2 extends ProvidesBinding<CartSummaryPresenter.View> {
    private final com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module;
    private Binding<CartSummaryView> pView;

    public GetViewProvidesAdapter2(com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module) {
      // Unlike the GuestCartSummaryPresenter$View binding, this one is not a singleton, so each
      // request asks the graph for a CartSummaryView again and returns what it gets.
      super("com.garmedor.android.logic.CartSummaryPresenter$View", false, "com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // The requiredBy argument names the module class, so a failed lookup is reported against
      // that module.
      pView = (Binding<CartSummaryView>) linker.requestBinding("com.garmedor.android.ui.widget.CartSummaryView", com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(pView);
    }

    @Override
    public CartSummaryPresenter.View get() {
      return module.getView(pView.get());
    }
  }

  /**
   * Provides the value of {@link com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule#getSimpleView}.
   */
  public static final class GetSimpleViewProvidesAdapter extends ProvidesBinding<SimplePaymentPresenter.View> {
    private final com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module;
    private Binding<SimplePaymentFragment.SimplePaymentView> pView;

    public GetSimpleViewProvidesAdapter(com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule module) {
      // Bound under SimplePaymentPresenter$View, so anything asking for that interface receives
      // the SimplePaymentFragment view supplied here.
      super("com.garmedor.android.logic.SimplePaymentPresenter$View", false, "com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule", "getSimpleView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // The key joins the outer and nested class names with '$', so the nested view type is looked
      // up as SimplePaymentFragment$SimplePaymentView.
      pView = (Binding<SimplePaymentFragment.SimplePaymentView>) linker.requestBinding("com.garmedor.android.ui.fragment.SimplePaymentFragment$SimplePaymentView", com.garmedor.android.ui.fragment.GuestSummaryControlFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(pView);
    }

    @Override
    public SimplePaymentPresenter.View get() {
      // getSimpleView returns its argument unchanged and only exposes it as the presenter's View
      // interface.
      return module.getSimpleView(pView.get());
    }
  }
}
