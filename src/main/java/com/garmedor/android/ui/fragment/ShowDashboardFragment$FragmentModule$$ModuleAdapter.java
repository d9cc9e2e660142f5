/*
 * Tells the Dagger 1 graph which values ShowDashboardFragment.FragmentModule provides and how to
 * get them. getBindings registers one adapter per provider method under a string key, and all
 * adapters share the same module instance. Each adapter's attach requests the bindings for its
 * method's parameters and getDependencies reports them. get then calls the module method with
 * their current values. Adapters whose method takes no parameters have no attach or
 * getDependencies override. The boolean passed to each adapter's super constructor marks a
 * singleton and mirrors @Singleton on the module method.
 */
package com.garmedor.android.ui.fragment;

import android.view.View;

import com.garmedor.android.logic.ShowDashboardPresenter;
import com.garmedor.android.ui.widget.ShowDashboardView;
import com.garmedor.android.ui.widget.ShowItemDashboardView;
import com.garmedor.android.view.ShowItemView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

/**
 * A manifest of the {@code @Provides} methods for {@link com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule}.
 */
public final class ShowDashboardFragment$FragmentModule$$ModuleAdapter extends ModuleAdapter<com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule> {
  /**
   * Lists the members-injection key of ShowDashboardFragment, matching the injects entry on the
   * module, with no static injections or included modules.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.ShowDashboardFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ShowDashboardFragment$FragmentModule$$ModuleAdapter() {
    super(com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public void getBindings(BindingsGroup map, com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module) {
    // A key is the type name, prefixed by the qualifier annotation and a slash when there is one;
    // a request must spell the key exactly this way to match.
    map.contributeProvidesBinding("@javax.inject.Named(value=ShowDashboard)/android.view.View", new GetDashboardViewProvidesAdapter(module));
    // A nested type is keyed with $, as in ShowDashboardPresenter$View.
    map.contributeProvidesBinding("com.garmedor.android.logic.ShowDashboardPresenter$View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.view.ShowItemView", new GetItemViewProvidesAdapter(module));
    map.contributeProvidesBinding("java.text.NumberFormat", new GetCurrencyFormatProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.Locale", new GetLocaleProvidesAdapter(module));
    // The TaxRateFormat prefix keeps this NumberFormat apart from the unqualified currency
    // NumberFormat registered above.
    map.contributeProvidesBinding("@com.garmedor.android.annotations.TaxRateFormat()/java.text.NumberFormat", new GetPercentFormatProvidesAdapter(module));
    map.contributeProvidesBinding("@com.garmedor.android.annotations.MonthYearFormat()/java.text.SimpleDateFormat", new GetDateFormatProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SimpleDateFormat>} which implements
   * {@link com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule#getDateFormat(Locale)}.
   */
  public static final class GetDateFormatProvidesAdapter extends ProvidesBinding<SimpleDateFormat> {
    /**
     * The module whose provider method this adapter calls; getBindings hands the same instance to
     * every adapter.
     */
    private final com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module;
    /**
     * Null until attach runs, and get depends on it.
     */
    private Binding<Locale> pLocale;

    public GetDateFormatProvidesAdapter(com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module) {
      // false marks this as not a singleton, so every request gets a new SimpleDateFormat.
      super("@com.garmedor.android.annotations.MonthYearFormat()/java.text.SimpleDateFormat", false, "com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule", "getDateFormat");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Requests the Locale binding by key, naming the module class as the one that requires it.
      pLocale = (Binding<Locale>) linker.requestBinding("java.util.Locale", com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The locale goes into getBindings because get needs its value, not field injection.
      getBindings.add(pLocale);
    }

    @Override public SimpleDateFormat get() {
      // The Locale binding is not a singleton, so this reads Locale.getDefault() again on each
      // call.
      return module.getDateFormat(pLocale.get());
    }
  }

  /**
   * A {@code Binding<NumberFormat>} which implements
   * {@link com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule#getPercentFormat()}.
   */
  public static final class GetPercentFormatProvidesAdapter extends ProvidesBinding<NumberFormat> {
    private final com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module;

    public GetPercentFormatProvidesAdapter(com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module) {
      // true marks a singleton, matching @Singleton on getPercentFormat, so one formatter is kept.
      super("@com.garmedor.android.annotations.TaxRateFormat()/java.text.NumberFormat", true, "com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule", "getPercentFormat");
      this.module = module;
      setLibrary(false);
    }

    @Override public NumberFormat get() {
      // getPercentFormat takes no parameters, so this adapter needs no attach or getDependencies
      // override.
      return module.getPercentFormat();
    }
  }

  /**
   * A {@code Binding<Locale>} which implements
   * {@link com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule#getLocale()}.
   */
  public static final class GetLocaleProvidesAdapter extends ProvidesBinding<Locale> {
    private final com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module;

    public GetLocaleProvidesAdapter(com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module) {
      // false marks this as not a singleton, so each request reads the default locale at that
      // moment.
      super("java.util.Locale", false, "com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule", "getLocale");
      this.module = module;
      setLibrary(false);
    }

    @Override public Locale get() {
      return module.getLocale();
    }
  }

  /**
   * A {@code Binding<NumberFormat>} which implements
   * {@link com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule#getCurrencyFormat(Locale)}.
   */
  public static final class GetCurrencyFormatProvidesAdapter extends ProvidesBinding<NumberFormat> {
    private final com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module;
    private Binding<Locale> pLocale;

    public GetCurrencyFormatProvidesAdapter(com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module) {
      // true marks a singleton, so the locale is read once, when the currency formatter is first
      // built. Later changes to the default locale do not reach that formatter.
      super("java.text.NumberFormat", true, "com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule", "getCurrencyFormat");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      pLocale = (Binding<Locale>) linker.requestBinding("java.util.Locale", com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pLocale);
    }

    @Override public NumberFormat get() {
      return module.getCurrencyFormat(pLocale.get());
    }
  }

  /**
   * A {@code Binding<ShowItemView>} which implements
   * {@link com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule#getItemView(com.garmedor.android.ui.widget.ShowItemDashboardView)}.
   */
  public static final class GetItemViewProvidesAdapter extends ProvidesBinding<ShowItemView> {
    private final com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module;
    /**
     * Null until attach; it is resolved from the graph under the ShowItemDashboardView key.
     */
    private Binding<ShowItemDashboardView> pView;

    public GetItemViewProvidesAdapter(com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module) {
      // true marks a singleton, matching @Singleton on getItemView.
      super("com.garmedor.android.view.ShowItemView", true, "com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule", "getItemView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      pView = (Binding<ShowItemDashboardView>) linker.requestBinding("com.garmedor.android.ui.widget.ShowItemDashboardView", com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override public ShowItemView get() {
      // Returns the widget itself as the ShowItemView, since getItemView passes its argument
      // straight through.
      return module.getItemView(pView.get());
    }
  }

  /**
   * A {@code Binding<ShowDashboardPresenter.View>} which implements
   * {@link com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule#getView(com.garmedor.android.ui.widget.ShowDashboardView)}.
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<ShowDashboardPresenter.View> {
    private final com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module;
    private Binding<ShowDashboardView> pView;

    public GetViewProvidesAdapter(com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module) {
      // true marks a singleton, so the first ShowDashboardView obtained is kept as the presenter's
      // view.
      super("com.garmedor.android.logic.ShowDashboardPresenter$View", true, "com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      pView = (Binding<ShowDashboardView>) linker.requestBinding("com.garmedor.android.ui.widget.ShowDashboardView", com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported in getBindings because get needs the widget to produce the view.
      getBindings.add(pView);
    }

    @Override public ShowDashboardPresenter.View get() {
      return module.getView(pView.get());
    }
  }

  /**
   * A {@code Binding<View>} which implements
   * {@link com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule#getDashboardView()}.
   */
  public static final class GetDashboardViewProvidesAdapter extends ProvidesBinding<View> {
    private final com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module;

    public GetDashboardViewProvidesAdapter(com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule module) {
      // Not a singleton, but get always returns the module's stored view, so repeated requests
      // against one module yield the same View.
      super("@javax.inject.Named(value=ShowDashboard)/android.view.View", false, "com.garmedor.android.ui.fragment.ShowDashboardFragment.FragmentModule", "getDashboardView");
      this.module = module;
      setLibrary(false);
    }

    @Override public View get() {
      return module.getDashboardView();
    }
  }
}
