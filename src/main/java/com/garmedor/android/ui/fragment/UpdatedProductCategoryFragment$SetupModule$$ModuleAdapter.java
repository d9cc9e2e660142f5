/*
 * Dagger 1 module adapter for the fragment's SetupModule. It declares that the module injects the
 * fragment's members, includes no other modules and is complete. getBindings registers one binding
 * for ProductCategoryPresenter.View. That binding, GetViewProvidesAdapter, answers each get() by
 * calling getView() on the module instance it was built with, so the View is whatever object the
 * module received in its constructor.
 */
package com.garmedor.android.ui.fragment;

import com.garmedor.android.logic.ProductCategoryPresenter;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@code @Provides} methods for UpdatedProductCategoryFragment$SetupModule.
 */
public final class UpdatedProductCategoryFragment$SetupModule$$ModuleAdapter extends ModuleAdapter<UpdatedProductCategoryFragment.SetupModule> {
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.UpdatedProductCategoryFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public UpdatedProductCategoryFragment$SetupModule$$ModuleAdapter() {
    super(UpdatedProductCategoryFragment.SetupModule.class, INJECTS, STATIC_INJECTIONS, false /* overrides */, INCLUDES, true /* complete */, false /* library */);
  }

  @Override public void getBindings(BindingsGroup map, UpdatedProductCategoryFragment.SetupModule module) {
    // The key spells the nested View interface with "$", the same form the provides binding below
    // passes as its own key.
    map.contributeProvidesBinding("com.garmedor.android.logic.ProductCategoryPresenter$View", new GetViewProvidesAdapter(module));
  }

  /**
   * A {@code Provides} method for {@link UpdatedProductCategoryFragment.SetupModule#getView}.
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<ProductCategoryPresenter.View>  {
    private final UpdatedProductCategoryFragment.SetupModule module;

    public GetViewProvidesAdapter(UpdatedProductCategoryFragment.SetupModule module) {
      super("com.garmedor.android.logic.ProductCategoryPresenter$View", false, "com.garmedor.android.ui.fragment.UpdatedProductCategoryFragment.SetupModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override public ProductCategoryPresenter.View get() {
      return module.getView();
    }
  }
}
