package com.garmedor.android.ui.fragment.module;

import com.garmedor.android.logic.CartTitlePresenter;
import com.garmedor.android.ui.view.CartTitleView;
import com.garmedor.android.ui.widget.TitleBar;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manager of modules and provides a means to locate injectable members.
 *
 * @generated
 */
public final class CartTitleModule$$ModuleAdapter extends ModuleAdapter<CartTitleModule> {
  private static final String[] INJECTS = { "members/com.garmedor.android.logic.CartTitlePresenter", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public CartTitleModule$$ModuleAdapter() {
    super(CartTitleModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, CartTitleModule module) {
    map.contributeProvidesBinding("com.garmedor.android.ui.widget.TitleBar", new GetButtonProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.CartTitlePresenter$View", new GetViewProvidesAdapter(module));
  }

  /**
   * @generated
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<CartTitlePresenter.View>  {
    private final CartTitleModule module;
    private Binding<CartTitleView> pView;

    public GetViewProvidesAdapter(CartTitleModule module) {
      super("com.garmedor.android.logic.CartTitlePresenter$View", false, "com.garmedor.android.ui.fragment.module.CartTitleModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      pView = (Binding<CartTitleView>) linker.requestBinding("com.garmedor.android.ui.view.CartTitleView", CartTitleModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override public CartTitlePresenter.View get() {
      return module.getView(pView.get());
    }
  }

  /**
   * @generated
   */
  public static final class GetButtonProvidesAdapter extends ProvidesBinding<TitleBar>  {
    private final CartTitleModule module;

    public GetButtonProvidesAdapter(CartTitleModule module) {
      super("com.garmedor.android.ui.widget.TitleBar", false, "com.garmedor.android.ui.fragment.module.CartTitleModule", "getButton");
      this.module = module;
      setLibrary(false);
    }

    @Override public TitleBar get() {
      return module.getButton();
    }
  }
}
