/*
 * Turns the four provider methods of GuestPaymentFragment.SetupModule into graph bindings, keyed
 * by type name, with a GuestID qualifier on the guest ID. getBindings registers one
 * ProvidesBinding per method, and each holds the module instance and forwards get to the matching
 * method. Only the presenter-view binding has a dependency: attach resolves GuestPaymentView, and
 * get passes that instance to getView. The module's constructor takes arguments, so the caller
 * supplies the instance, as the fragment does with its inflated view and guest ID.
 */
package com.garmedor.android.ui.fragment;

import android.view.View;

import com.garmedor.android.logic.GuestCartSummaryPresenter;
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
 * {@link com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule} to the object graph.
 */
@SuppressWarnings("ALL")
public final class GuestPaymentFragment$SetupModule$$ModuleAdapter extends ModuleAdapter<com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule> {
  /**
   * The fragment's members key is the only entry point listed, matching the module's injects
   * attribute.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.GuestPaymentFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public GuestPaymentFragment$SetupModule$$ModuleAdapter() {
    // Passes the module class, its entry points, no static injections and no includes; the flags
    // mark the module as not overriding other bindings, complete, and not a library.
    super(com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule module) {
    // Keys are fully qualified type names, and nested types use '$', as in
    // GuestCartSummaryPresenter$View. The guest ID key puts the GuestID qualifier in front of the
    // boxed Long type, so a plain Long request does not match it. The two getView methods share a
    // name but have different keys, so each needs its own adapter class.
    map.contributeProvidesBinding("android.view.View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.GuestCartSummaryPresenter$View", new GetViewProvidesAdapter2(module));
    map.contributeProvidesBinding("@com.garmedor.android.annotations.GuestID()/java.lang.Long", new GetGuestIDProvidesAdapter(module));
    map.contributeProvidesBinding("java.text.NumberFormat", new GetCurrencyFormatProvidesAdapter(module));
  }

  /**
   * Provides the value of {@link com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule#getView()}.
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<View> {
    private final com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule module;

    public GetViewProvidesAdapter(com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule module) {
      // Not a singleton, so each request calls getView again, which returns the view stored in the
      // module.
      super("android.view.View", false, "com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public View get() {
      return module.getView();
    }
  }

  /**
   * Provides the singleton value of
   * {@link com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule#getView(GuestPaymentView)}.
   */
  public static final class GetViewProvidesAdapter2 extends ProvidesBinding<GuestCartSummaryPresenter.View> {
    private final com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule module;
    private Binding<GuestPaymentView> pView;

    public GetViewProvidesAdapter2(com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule module) {
      // The true flag makes this binding a singleton, matching @Singleton on the method, so the
      // graph keeps the first result for later requests.
      super("com.garmedor.android.logic.GuestCartSummaryPresenter$View", true, "com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // get depends on attach having run first; until then pView is null.
      pView = (Binding<GuestPaymentView>) linker.requestBinding("com.garmedor.android.ui.widget.GuestPaymentView", com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      // Listed as a get dependency because its instance is passed as an argument to the provider
      // method, not injected into fields.
      get.add(pView);
    }

    @Override
    public GuestCartSummaryPresenter.View get() {
      return module.getView(pView.get());
    }
  }

  /**
   * Provides the value of {@link com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule#getGuestID()}.
   */
  public static final class GetGuestIDProvidesAdapter extends ProvidesBinding<Long> {
    private final com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule module;

    public GetGuestIDProvidesAdapter(com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule module) {
      super("@com.garmedor.android.annotations.GuestID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule", "getGuestID");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Long get() {
      // The module's primitive long is boxed to Long here; when the activity was launched without
      // the extra, this value is -1.
      return module.getGuestID();
    }
  }

  /**
   * Provides the value of {@link com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule#getCurrencyFormat()}.
   */
  public static final class GetCurrencyFormatProvidesAdapter extends ProvidesBinding<NumberFormat> {
    private final com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule module;

    public GetCurrencyFormatProvidesAdapter(com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule module) {
      super("java.text.NumberFormat", false, "com.garmedor.android.ui.fragment.GuestPaymentFragment.SetupModule", "getCurrencyFormat");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public NumberFormat get() {
      // Each call builds a new formatter, since the binding is not a singleton.
      return module.getCurrencyFormat();
    }
  }
}
