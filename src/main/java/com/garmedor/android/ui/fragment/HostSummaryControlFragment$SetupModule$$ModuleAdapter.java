/*
 * Turns each provider method of HostSummaryControlFragment.SetupModule into a binding keyed by the
 * type it returns, so the injection framework can look each one up by key. getBindings registers
 * seven adapters, and each keeps the module instance and calls the matching module method whenever
 * get is called. Adapters whose method takes an argument first resolve that argument's binding in
 * attach, report it through getDependencies, and pass its value on in get. Every adapter is built
 * as a non-singleton, so each request calls the module method again.
 */
package com.garmedor.android.ui.fragment;

import android.support.v4.app.FragmentManager;

import com.garmedor.android.logic.CartSummaryPresenter;
import com.garmedor.android.logic.HostCartSummaryPresenter;
import com.garmedor.android.logic.SimplePaymentPresenter;
import com.garmedor.android.ui.PauseHandler;
import com.garmedor.android.ui.fragment.module.BaseViewModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.widget.CartSummaryView;
import com.garmedor.android.ui.widget.CustomerInterestShortView;
import com.garmedor.android.ui.widget.HostPaymentView;
import com.garmedor.android.ui.widget.ShowGuestIconView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.text.NumberFormat;
import java.util.Set;

public final class HostSummaryControlFragment$SetupModule$$ModuleAdapter extends ModuleAdapter<HostSummaryControlFragment.SetupModule> {
  /**
   * Only the fragment's members may be injected through this module; the key matches the members
   * key used by the fragment's own binding.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.HostSummaryControlFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Same modules as the includes of the module annotation; they are loaded along with this one.
   */
  private static final Class<?>[] INCLUDES = { ShowGuestModule.class, BaseViewModule.class, CustomerInterestShortView.SetupModule.class, ShowGuestIconView.Module.class, };

  public HostSummaryControlFragment$SetupModule$$ModuleAdapter() {
    // The flags follow the module annotation's defaults: it does not override other bindings, it
    // is complete, and it is not a library.
    super(HostSummaryControlFragment.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, HostSummaryControlFragment.SetupModule module) {
    map.contributeProvidesBinding("com.garmedor.android.ui.PauseHandler", new GetPauseHandlerProvidesAdapter(module));
    // This key and the CartSummaryPresenter$View key both lead to overloaded getView methods; the
    // key, not the method name, tells them apart.
    map.contributeProvidesBinding("com.garmedor.android.logic.HostCartSummaryPresenter$View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.ui.widget.HostPaymentView$Delegate", new GetDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("java.text.NumberFormat", new GetCurrencyFormatProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.app.FragmentManager", new GetManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.CartSummaryPresenter$View", new GetViewProvidesAdapter2(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.SimplePaymentPresenter$View", new GetSimpleViewProvidesAdapter(module));
  }

  public static final class GetPauseHandlerProvidesAdapter extends ProvidesBinding<PauseHandler> {
    private final HostSummaryControlFragment.SetupModule module;

    public GetPauseHandlerProvidesAdapter(HostSummaryControlFragment.SetupModule module) {
      // Arguments are the provided key, false for not a singleton, and the module class and method
      // name used to describe where the binding comes from.
      super("com.garmedor.android.ui.PauseHandler", false, "com.garmedor.android.ui.fragment.HostSummaryControlFragment.SetupModule", "getPauseHandler");
      this.module = module;
      // Marked as not a library binding, in line with the module's own flag.
      setLibrary(false);
    }

    @Override
    public PauseHandler get() {
      return module.getPauseHandler();
    }
  }

  public static final class GetViewProvidesAdapter extends ProvidesBinding<HostCartSummaryPresenter.View> {
    private final HostSummaryControlFragment.SetupModule module;
    /**
     * Set in attach and null until then.
     */
    private Binding<HostPaymentView> pView;

    public GetViewProvidesAdapter(HostSummaryControlFragment.SetupModule module) {
      super("com.garmedor.android.logic.HostCartSummaryPresenter$View", false, "com.garmedor.android.ui.fragment.HostSummaryControlFragment.SetupModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Asks the linker for the HostPaymentView binding, naming the module as the requester; get
      // cannot work until this has run.
      pView = (Binding<HostPaymentView>)linker.requestBinding("com.garmedor.android.ui.widget.HostPaymentView", HostSummaryControlFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listed as a construction dependency rather than a members dependency, because its value is
      // passed to the module method as an argument.
      getBindings.add(pView);
    }

    @Override
    public HostCartSummaryPresenter.View get() {
      // A HostPaymentView is fetched from its binding and handed to getView, which returns the
      // same object typed as the presenter's view.
      return module.getView(pView.get());
    }
  }

  public static final class GetDelegateProvidesAdapter extends ProvidesBinding<HostPaymentView.Delegate> {
    private final HostSummaryControlFragment.SetupModule module;

    public GetDelegateProvidesAdapter(HostSummaryControlFragment.SetupModule module) {
      super("com.garmedor.android.ui.widget.HostPaymentView$Delegate", false, "com.garmedor.android.ui.fragment.HostSummaryControlFragment.SetupModule", "getDelegate");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public HostPaymentView.Delegate get() {
      return module.getDelegate();
    }
  }

  public static final class GetCurrencyFormatProvidesAdapter extends ProvidesBinding<NumberFormat> {
    private final HostSummaryControlFragment.SetupModule module;

    public GetCurrencyFormatProvidesAdapter(HostSummaryControlFragment.SetupModule module) {
      super("java.text.NumberFormat", false, "com.garmedor.android.ui.fragment.HostSummaryControlFragment.SetupModule", "getCurrencyFormat");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public NumberFormat get() {
      // Each request gets a new currency formatter, so a caller that changes its settings does not
      // affect the others.
      return module.getCurrencyFormat();
    }
  }

  public static final class GetManagerProvidesAdapter extends ProvidesBinding<FragmentManager> {
    private final HostSummaryControlFragment.SetupModule module;

    public GetManagerProvidesAdapter(HostSummaryControlFragment.SetupModule module) {
      super("android.support.v4.app.FragmentManager", false, "com.garmedor.android.ui.fragment.HostSummaryControlFragment.SetupModule", "getManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public FragmentManager get() {
      return module.getManager();
    }
  }

  public static final class GetViewProvidesAdapter2 extends ProvidesBinding<CartSummaryPresenter.View> {
    private final HostSummaryControlFragment.SetupModule module;
    private Binding<CartSummaryView> pView;

    public GetViewProvidesAdapter2(HostSummaryControlFragment.SetupModule module) {
      // Same method name as in GetViewProvidesAdapter, but this key selects the getView overload
      // that takes a CartSummaryView.
      super("com.garmedor.android.logic.CartSummaryPresenter$View", false, "com.garmedor.android.ui.fragment.HostSummaryControlFragment.SetupModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pView = (Binding<CartSummaryView>)linker.requestBinding("com.garmedor.android.ui.widget.CartSummaryView", HostSummaryControlFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override
    public CartSummaryPresenter.View get() {
      return module.getView(pView.get());
    }
  }

  public static final class GetSimpleViewProvidesAdapter extends ProvidesBinding<SimplePaymentPresenter.View> {
    private final HostSummaryControlFragment.SetupModule module;
    private Binding<SimplePaymentFragment.SimplePaymentView> pView;

    public GetSimpleViewProvidesAdapter(HostSummaryControlFragment.SetupModule module) {
      super("com.garmedor.android.logic.SimplePaymentPresenter$View", false, "com.garmedor.android.ui.fragment.HostSummaryControlFragment.SetupModule", "getSimpleView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // The nested class is named with '$', the binary-name form that these keys use.
      pView = (Binding<SimplePaymentFragment.SimplePaymentView>)linker.requestBinding("com.garmedor.android.ui.fragment.SimplePaymentFragment$SimplePaymentView", HostSummaryControlFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override
    public SimplePaymentPresenter.View get() {
      return module.getSimpleView(pView.get());
    }
  }
}
