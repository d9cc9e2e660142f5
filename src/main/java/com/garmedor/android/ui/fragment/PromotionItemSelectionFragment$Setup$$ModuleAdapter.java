/*
 * Exposes each provider method of the fragment's Setup module to the injector as a keyed binding.
 * getBindings registers one adapter for each provided key, and each adapter keeps the Setup
 * instance and calls the matching Setup method when asked. Only the presentation view adapter
 * depends on another binding: it looks that binding up in attach and resolves it on every get
 * before handing it to Setup.
 */
package com.garmedor.android.ui.fragment;

import android.view.View;

import com.garmedor.android.logic.PromotionSelectionPresenter;
import com.garmedor.android.ui.view.PromotionItemSelectionView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Set;

public final class PromotionItemSelectionFragment$Setup$$ModuleAdapter extends ModuleAdapter<PromotionItemSelectionFragment.Setup> {
  /**
   * The module may inject only the fragment's members, matching the injects entry declared on
   * Setup.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.PromotionItemSelectionFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PromotionItemSelectionFragment$Setup$$ModuleAdapter() {
    // The flags after the includes array mark the module as not overriding other bindings, as
    // complete, and as not a library.
    super(PromotionItemSelectionFragment.Setup.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup bindings, PromotionItemSelectionFragment.Setup module) {
    bindings.contributeProvidesBinding("java.util.Calendar", new GetShowStartDateProvidesAdapter(module));
    bindings.contributeProvidesBinding("java.text.NumberFormat", new GetCurrencyFormatProvidesAdapter(module));
    // Two Setup methods share the name getView, so their adapters are told apart by a suffix and
    // by the keys they serve: the presenter's View interface here, and the Android View on the
    // next line.
    bindings.contributeProvidesBinding("com.garmedor.android.logic.PromotionSelectionPresenter$View", new GetViewProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.view.View", new GetViewProvidesAdapter2(module));
    // A qualified key puts the annotation in front of the type name, so the promotion ID and guest
    // ID stay separate bindings even though both provide a Long.
    bindings.contributeProvidesBinding("@com.garmedor.android.logic.PromotionSelectionPresenter$PromotionID()/java.lang.Long", new GetIDProvidesAdapter(module));
    bindings.contributeProvidesBinding("@com.garmedor.android.annotations.GuestID()/java.lang.Long", new GetGuestIDProvidesAdapter(module));
  }

  public static final class GetShowStartDateProvidesAdapter extends ProvidesBinding<Calendar> {
    private final PromotionItemSelectionFragment.Setup module;

    public GetShowStartDateProvidesAdapter(PromotionItemSelectionFragment.Setup module) {
      // The arguments are the provided key, false for not a singleton, and the module class and
      // method this binding stands for.
      super("java.util.Calendar", false, "com.garmedor.android.ui.fragment.PromotionItemSelectionFragment.Setup", "getShowStartDate");
      this.module = module;
      // Marks the binding as not belonging to a library module, in line with the false library
      // flag passed for the whole module.
      setLibrary(false);
    }

    @Override
    public Calendar get() {
      return module.getShowStartDate();
    }
  }

  public static final class GetCurrencyFormatProvidesAdapter extends ProvidesBinding<NumberFormat> {
    private final PromotionItemSelectionFragment.Setup module;

    public GetCurrencyFormatProvidesAdapter(PromotionItemSelectionFragment.Setup module) {
      super("java.text.NumberFormat", false, "com.garmedor.android.ui.fragment.PromotionItemSelectionFragment.Setup", "getCurrencyFormat");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public NumberFormat get() {
      return module.getCurrencyFormat();
    }
  }

  public static final class GetViewProvidesAdapter extends ProvidesBinding<PromotionSelectionPresenter.View> {
    private Binding<PromotionItemSelectionView> pView;
    private final PromotionItemSelectionFragment.Setup module;

    public GetViewProvidesAdapter(PromotionItemSelectionFragment.Setup module) {
      super("com.garmedor.android.logic.PromotionSelectionPresenter$View", false, "com.garmedor.android.ui.fragment.PromotionItemSelectionFragment.Setup", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Looked up with Setup as the requiring class, and the returned binding is kept for later
      // calls to get.
      pView = (Binding<PromotionItemSelectionView>) linker.requestBinding("com.garmedor.android.ui.view.PromotionItemSelectionView", PromotionItemSelectionFragment.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listed under the get bindings because the view is a parameter of the provider method, not
      // an injected field.
      getBindings.add(pView);
    }

    @Override
    public PromotionSelectionPresenter.View get() {
      // Asks the view binding for an instance on each call, so whether the same view comes back
      // depends on that binding.
      return module.getView(pView.get());
    }
  }

  public static final class GetViewProvidesAdapter2 extends ProvidesBinding<View> {
    private final PromotionItemSelectionFragment.Setup module;

    public GetViewProvidesAdapter2(PromotionItemSelectionFragment.Setup module) {
      super("android.view.View", false, "com.garmedor.android.ui.fragment.PromotionItemSelectionFragment.Setup", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public View get() {
      // Returns the inflated layout view that Setup was built with.
      return module.getView();
    }
  }

  public static final class GetIDProvidesAdapter extends ProvidesBinding<Long> {
    private final PromotionItemSelectionFragment.Setup module;

    public GetIDProvidesAdapter(PromotionItemSelectionFragment.Setup module) {
      super("@com.garmedor.android.logic.PromotionSelectionPresenter$PromotionID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.PromotionItemSelectionFragment.Setup", "getID");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Long get() {
      return module.getID();
    }
  }

  public static final class GetGuestIDProvidesAdapter extends ProvidesBinding<Long> {
    private final PromotionItemSelectionFragment.Setup module;

    public GetGuestIDProvidesAdapter(PromotionItemSelectionFragment.Setup module) {
      super("@com.garmedor.android.annotations.GuestID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.PromotionItemSelectionFragment.Setup", "getGuestID");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Long get() {
      // Setup.getGuestID returns a primitive long, which is boxed here to fit the Long binding.
      return module.getGuestID();
    }
  }
}
