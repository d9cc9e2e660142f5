package com.garmedor.android.ui.fragment;

import android.view.View;

import com.garmedor.android.logic.FPVSplitterPresenter;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.widget.FreeProductView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.text.NumberFormat;
import java.util.Set;

/**
 * A {@link ModuleAdapter} for {@link FreeProductFragment.Setup}.
 * 
 * @generated
 */
public final class FreeProductFragment$Setup$$ModuleAdapter extends ModuleAdapter<FreeProductFragment.Setup> {
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.FreeProductFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {};
  private static final Class<?>[] INCLUDES = new Class<?>[] { ShowGuestModule.ShowProviderModule.class, };

  public FreeProductFragment$Setup$$ModuleAdapter() {
    super(FreeProductFragment.Setup.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, FreeProductFragment.Setup module) {
    map.contributeProvidesBinding("android.view.View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.FPVSplitterPresenter$View", new GetViewProvidesAdapter2(module));
    map.contributeProvidesBinding("java.text.NumberFormat", new GetCurrencyFormatProvidesAdapter(module));
  }

  /**
   * A {@code Binding<View>} for com.garmedor.android.ui.fragment.FreeProductFragment.Setup.getView().
   * 
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<View> {
    private final FreeProductFragment.Setup module;

    public GetViewProvidesAdapter(FreeProductFragment.Setup module) {
      super("android.view.View", false, "com.garmedor.android.ui.fragment.FreeProductFragment.Setup", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public View get() {
      return module.getView();
    }
}

  /**
   * A {@code Binding<FPVSplitterPresenter.View>} with injections for com.garmedor.android.ui.fragment.FreeProductFragment.Setup.getView().
   * 
   */
  public static final class GetViewProvidesAdapter2 extends ProvidesBinding<FPVSplitterPresenter.View> {
    private final FreeProductFragment.Setup module;
    private Binding<FreeProductView> pView;

    public GetViewProvidesAdapter2(FreeProductFragment.Setup module) {
      super("com.garmedor.android.logic.FPVSplitterPresenter$View", false, "com.garmedor.android.ui.fragment.FreeProductFragment.Setup", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      pView = (Binding<FreeProductView>) linker.requestBinding("com.garmedor.android.ui.widget.FreeProductView", FreeProductFragment.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(java.util.Set<Binding<?>> getBindings, java.util.Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override
    public FPVSplitterPresenter.View get() {
      return module.getView(pView.get());
    }
  }

  /**
   * A {@code Binding<NumberFormat>} for com.garmedor.android.ui.fragment.FreeProductFragment.Setup.getCurrencyFormat().
   * 
   */
  public static final class GetCurrencyFormatProvidesAdapter extends ProvidesBinding<NumberFormat> {
    private final FreeProductFragment.Setup module;

    public GetCurrencyFormatProvidesAdapter(FreeProductFragment.Setup module) {
      super("java.text.NumberFormat", true, "com.garmedor.android.ui.fragment.FreeProductFragment.Setup", "getCurrencyFormat");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public NumberFormat get() {
      return module.getCurrencyFormat();
    }
}

}
