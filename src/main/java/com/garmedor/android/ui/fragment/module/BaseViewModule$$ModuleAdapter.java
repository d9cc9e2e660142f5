package com.garmedor.android.ui.fragment.module;

import android.view.View;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manager of modules and provides a means to locate injectable members.
 *
 * @generated
 */
public final class BaseViewModule$$ModuleAdapter extends ModuleAdapter<BaseViewModule> {
  private static final String[] INJECTS = {  };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public BaseViewModule$$ModuleAdapter() {
    super(BaseViewModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, BaseViewModule module) {
    map.contributeProvidesBinding("android.view.View", new GetViewProvidesAdapter(module));
  }

  /**
   * @generated
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<View>  {
    private final BaseViewModule module;

    public GetViewProvidesAdapter(BaseViewModule module) {
      super("android.view.View", false, "com.garmedor.android.ui.fragment.module.BaseViewModule", "getView");
      this.module = module;
      setLibrary(true);
    }

    @Override public View get() {
      return module.getView();
    }
  }
}
