/*
 * Tells the Dagger graph how to reach each @Provides method of
 * PromotionSelectionFragment.SetupModule. getBindings registers one adapter per method under its
 * key string. Each adapter's attach resolves the keys that method takes as parameters, and its get
 * calls the module method with those values. The adapters link into one chain: the presenter's
 * View comes from the named Main view, which comes from the plain PromotionSelectionView binding.
 * The currency format comes from the Locale binding. Every adapter holds the same module instance,
 * so changes to that module's fields show up in later get calls.
 */
package com.garmedor.android.ui.fragment;

import android.widget.ListView;

import com.garmedor.android.logic.PromotionPresenter;
import com.garmedor.android.ui.view.PromotionSelectionView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link com.garmedor.android.ui.fragment.PromotionSelectionFragment.SetupModule}.
 */
public final class PromotionSelectionFragment$SetupModule$$ModuleAdapter extends ModuleAdapter<PromotionSelectionFragment.SetupModule> {
  /**
   * Only members injection of PromotionSelectionFragment is declared, so this module can inject
   * that fragment's fields and nothing else.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.PromotionSelectionFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PromotionSelectionFragment$SetupModule$$ModuleAdapter() {
    // complete is true, so the module declares that it satisfies its own dependencies once added
    // to its parent graph. library is false, so unused bindings can be reported.
    super(PromotionSelectionFragment.SetupModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,  INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, PromotionSelectionFragment.SetupModule module) {
    // The GuestID binding is keyed as a boxed Long, which is why its adapter returns Long while
    // the module method returns long.
    map.contributeProvidesBinding("@com.garmedor.android.annotations.GuestID()/java.lang.Long", new GetGuestIDProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=Main)/com.garmedor.android.ui.view.PromotionSelectionView", new GetMainProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.PromotionPresenter$View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("android.widget.ListView", new GetViewProvidesAdapter2(module));
    map.contributeProvidesBinding("java.text.NumberFormat", new GetCurrencyFormatProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.Locale", new GetLocaleProvidesAdapter(module));
  }

  /**
   * A {@code Binding<Long>} which implements
   * {@link PromotionSelectionFragment.SetupModule#getGuestID()}.
   */
  public static final class GetGuestIDProvidesAdapter extends ProvidesBinding<Long>  {
    private final PromotionSelectionFragment.SetupModule module;

    public GetGuestIDProvidesAdapter(PromotionSelectionFragment.SetupModule module) {
      // false means not a singleton, so each request calls getGuestID again and reads the module's
      // current mGuestID.
      super("@com.garmedor.android.annotations.GuestID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.PromotionSelectionFragment.SetupModule", "getGuestID");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Long get() {
      return module.getGuestID();
    }
  }

  /**
   * A {@code Binding<PromotionSelectionView>} which implements
   * {@link PromotionSelectionFragment.SetupModule#getMain(com.garmedor.android.ui.view.PromotionSelectionView)}.
   */
  public static final class GetMainProvidesAdapter extends ProvidesBinding<PromotionSelectionView>  {
    private final PromotionSelectionFragment.SetupModule module;
    private Binding<PromotionSelectionView> pView;

    public GetMainProvidesAdapter(PromotionSelectionFragment.SetupModule module) {
      // true matches @Singleton on getMain, so the linker keeps the first view returned for the
      // life of this graph.
      super("@javax.inject.Named(value=Main)/com.garmedor.android.ui.view.PromotionSelectionView", true, "com.garmedor.android.ui.fragment.PromotionSelectionFragment.SetupModule", "getMain");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // It asks for the unqualified PromotionSelectionView key, which none of these adapters
      // provides, so the linker has to find it elsewhere in the graph.
      pView = (Binding<PromotionSelectionView>) linker.requestBinding("com.garmedor.android.ui.view.PromotionSelectionView", PromotionSelectionFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // This goes in the get set because the view is passed as a method argument and is not a
      // field.
      getBindings.add(pView);
    }

    @Override
    public PromotionSelectionView get() {
      // getMain returns its argument unchanged, so the Main binding adds only the qualifier and
      // singleton scope around the plain view.
      return module.getMain(pView.get());
    }
  }

  /**
   * A {@code Binding<PromotionPresenter$View>} which implements
   * {@link PromotionSelectionFragment.SetupModule#getView(com.garmedor.android.ui.view.PromotionSelectionView)}.
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<PromotionPresenter.View>  {
    private final PromotionSelectionFragment.SetupModule module;
    private Binding<PromotionSelectionView> pView;

    public GetViewProvidesAdapter(PromotionSelectionFragment.SetupModule module) {
      super("com.garmedor.android.logic.PromotionPresenter$View", false, "com.garmedor.android.ui.fragment.PromotionSelectionFragment.SetupModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Depending on the Main qualifier instead of the plain key makes the presenter's View the
      // same cached instance that GetMainProvidesAdapter holds.
      pView = (Binding<PromotionSelectionView>) linker.requestBinding("@javax.inject.Named(value=Main)/com.garmedor.android.ui.view.PromotionSelectionView", PromotionSelectionFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override
    public PromotionPresenter.View get() {
      // Not marked singleton, but it hands back the already-cached Main view, so every request
      // still gets one instance per graph.
      return module.getView(pView.get());
    }
  }

  /**
   * A {@code Binding<ListView>} which implements
   * {@link PromotionSelectionFragment.SetupModule#getView()}.
   */
  public static final class GetViewProvidesAdapter2 extends ProvidesBinding<ListView>  {
    private final PromotionSelectionFragment.SetupModule module;

    public GetViewProvidesAdapter2(PromotionSelectionFragment.SetupModule module) {
      // The method name getView is shared with the View adapter's overloaded method, and the
      // ListView key is what tells the two apart.
      super("android.widget.ListView", false, "com.garmedor.android.ui.fragment.PromotionSelectionFragment.SetupModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public ListView get() {
      // It returns the ListView the module was built with, with no lookup of its own.
      return module.getView();
    }
  }

  /**
   * A {@code Binding<NumberFormat>} which implements
   * {@link PromotionSelectionFragment.SetupModule#getCurrencyFormat(java.util.Locale)}.
   */
  public static final class GetCurrencyFormatProvidesAdapter extends ProvidesBinding<NumberFormat>  {
    private final PromotionSelectionFragment.SetupModule module;
    private Binding<Locale> pLocale;

    public GetCurrencyFormatProvidesAdapter(PromotionSelectionFragment.SetupModule module) {
      // true matches @Singleton on getCurrencyFormat, so the format is built once per graph using
      // the locale in effect at that moment.
      super("java.text.NumberFormat", true, "com.garmedor.android.ui.fragment.PromotionSelectionFragment.SetupModule", "getCurrencyFormat");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Locale resolves to GetLocaleProvidesAdapter in this same module.
      pLocale = (Binding<Locale>) linker.requestBinding("java.util.Locale", PromotionSelectionFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pLocale);
    }

    @Override
    public NumberFormat get() {
      // A later change to the default locale does not reach this format, because the singleton
      // result is reused.
      return module.getCurrencyFormat(pLocale.get());
    }
  }

  /**
   * A {@code Binding<Locale>} which implements
   * {@link PromotionSelectionFragment.SetupModule#getLocale()}.
   */
  public static final class GetLocaleProvidesAdapter extends ProvidesBinding<Locale>  {
    private final PromotionSelectionFragment.SetupModule module;

    public GetLocaleProvidesAdapter(PromotionSelectionFragment.SetupModule module) {
      // Not a singleton, so each request reads Locale.getDefault() again.
      super("java.util.Locale", false, "com.garmedor.android.ui.fragment.PromotionSelectionFragment.SetupModule", "getLocale");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Locale get() {
      return module.getLocale();
    }
  }
}
