/*
 * Registers the SetupModule provider methods with the container, each wrapped in a binding under a
 * string key. Each binding keeps the module instance, looks up its parameter bindings in attach,
 * and lists them in getDependencies. In get it fetches each parameter value and calls the matching
 * module method. The Main-named presenter binding is built from the unqualified presenter binding,
 * and the category-selection and product-selection bindings depend on the Main-named one, so all
 * three resolve to the object that the Main binding returns. A binding that passes true to its
 * superclass constructor is a singleton.
 */
package com.garmedor.android.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.garmedor.android.logic.ProductCategoryPresenter;
import com.garmedor.android.logic.ProductDisplayPresenter;
import com.garmedor.android.logic.ProductGridPresenter;
import com.garmedor.android.ui.view.ProductDisplayView;
import com.garmedor.android.util.Syncable;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for SetupModule.
 */
public final class UpdatedProductCatalogActivity$SetupModule$$ModuleAdapter extends ModuleAdapter<UpdatedProductCatalogActivity.SetupModule> {
  /**
   * The only entry point declared by this module is members injection of
   * UpdatedProductCatalogActivity. The module declares no static injections and includes no other
   * modules.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.UpdatedProductCatalogActivity", };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = {  };

  public UpdatedProductCatalogActivity$SetupModule$$ModuleAdapter() {
    super(UpdatedProductCatalogActivity.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, UpdatedProductCatalogActivity.SetupModule module) {
    // Keys are fully qualified type names, with nested types written using $. A qualifier comes
    // before a slash, as in the Main-named presenter key.
    map.contributeProvidesBinding("android.support.v4.app.FragmentManager", new GetFragmentManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.util.Syncable", new GetSyncableProvidesAdapter(module));
    map.contributeProvidesBinding("android.widget.TextView", new GetSearchBoxProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.ProductDisplayPresenter$View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.ProductCategoryPresenter$CategorySelection", new GetSelectionProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.ProductGridPresenter$ProductSelection", new GetProductSelectionProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=Main)/com.garmedor.android.logic.ProductDisplayPresenter", new GetPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.ProductDisplayPresenter$Navigation", new GetNavigationProvidesAdapter(module));
  }

  /**
   * A {@code Binding<FragmentManager>} provided by SetupModule.
   */
  public static final class GetFragmentManagerProvidesAdapter extends ProvidesBinding<FragmentManager> {
    private final UpdatedProductCatalogActivity.SetupModule module;
    private Binding<FragmentActivity> pActivity;

    public GetFragmentManagerProvidesAdapter(UpdatedProductCatalogActivity.SetupModule module) {
      // false means this is not a singleton, so each get call fetches the fragment manager from
      // the activity again.
      super("android.support.v4.app.FragmentManager", false, "com.garmedor.android.ui.UpdatedProductCatalogActivity.SetupModule", "getFragmentManager");
      this.module = module;
      // Marks the binding as a library binding, so the graph does not report it as unused.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The activity is requested under the FragmentActivity key, so another module in the graph
      // must provide that key or linking fails.
      pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", UpdatedProductCatalogActivity.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pActivity);
    }

    @Override
    public FragmentManager get() {
      // Reads the activity from its binding on each call and passes it directly to the module
      // method.
      return module.getFragmentManager(pActivity.get());
    }
  }

  /**
   * A {@code Binding<Syncable>} provided by SetupModule.
   */
  public static final class GetSyncableProvidesAdapter extends ProvidesBinding<Syncable> {
    private final UpdatedProductCatalogActivity.SetupModule module;
    private Binding<FragmentActivity> pActivity;

    public GetSyncableProvidesAdapter(UpdatedProductCatalogActivity.SetupModule module) {
      super("com.garmedor.android.util.Syncable", false, "com.garmedor.android.ui.UpdatedProductCatalogActivity.SetupModule", "getSyncable");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", UpdatedProductCatalogActivity.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pActivity);
    }

    @Override
    public Syncable get() {
      // The module casts the activity to Syncable, so the FragmentActivity bound in the graph must
      // implement that interface.
      return module.getSyncable(pActivity.get());
    }
  }

  /**
   * A {@code Binding<TextView>} provided by SetupModule.
   */
  public static final class GetSearchBoxProvidesAdapter extends ProvidesBinding<TextView> {
    /**
     * The provider method takes no parameters, so this binding has no attach or getDependencies
     * override and returns the search box the module was built with.
     */
    private final UpdatedProductCatalogActivity.SetupModule module;

    public GetSearchBoxProvidesAdapter(UpdatedProductCatalogActivity.SetupModule module) {
      super("android.widget.TextView", false, "com.garmedor.android.ui.UpdatedProductCatalogActivity.SetupModule", "getSearchBox");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public TextView get() {
      return module.getSearchBox();
    }
  }

  /**
   * A {@code Binding<ProductDisplayPresenter.View>} provided by SetupModule.
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<ProductDisplayPresenter.View> {
    private final UpdatedProductCatalogActivity.SetupModule module;
    private Binding<ProductDisplayView> pView;

    public GetViewProvidesAdapter(UpdatedProductCatalogActivity.SetupModule module) {
      super("com.garmedor.android.logic.ProductDisplayPresenter$View", false, "com.garmedor.android.ui.UpdatedProductCatalogActivity.SetupModule", "getView");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // ProductDisplayView is requested as a concrete class, so its binding has to come from
      // elsewhere in the graph.
      pView = (Binding<ProductDisplayView>) linker.requestBinding("com.garmedor.android.ui.view.ProductDisplayView", UpdatedProductCatalogActivity.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override
    public ProductDisplayPresenter.View get() {
      // The view object is returned unchanged, typed as the presenter's View interface.
      return module.getView(pView.get());
    }
  }

  /**
   * A {@code Binding<ProductCategoryPresenter.CategorySelection>} provided by SetupModule.
   */
  public static final class GetSelectionProvidesAdapter extends ProvidesBinding<ProductCategoryPresenter.CategorySelection> {
    private final UpdatedProductCatalogActivity.SetupModule module;
    private Binding<ProductDisplayPresenter> pPresenter;

    public GetSelectionProvidesAdapter(UpdatedProductCatalogActivity.SetupModule module) {
      // true makes this a singleton: the first result of get is kept, and that result is the Main
      // presenter instance, returned unchanged by the module.
      super("com.garmedor.android.logic.ProductCategoryPresenter$CategorySelection", true, "com.garmedor.android.ui.UpdatedProductCatalogActivity.SetupModule", "getSelection");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pPresenter = (Binding<ProductDisplayPresenter>) linker.requestBinding("@javax.inject.Named(value=Main)/com.garmedor.android.logic.ProductDisplayPresenter", UpdatedProductCatalogActivity.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pPresenter);
    }

    @Override
    public ProductCategoryPresenter.CategorySelection get() {
      return module.getSelection(pPresenter.get());
    }
  }

  /**
   * A {@code Binding<ProductGridPresenter.ProductSelection>} provided by SetupModule.
   */
  public static final class GetProductSelectionProvidesAdapter extends ProvidesBinding<ProductGridPresenter.ProductSelection> {
    private final UpdatedProductCatalogActivity.SetupModule module;
    private Binding<ProductDisplayPresenter> pPresenter;

    public GetProductSelectionProvidesAdapter(UpdatedProductCatalogActivity.SetupModule module) {
      // Also a singleton built from the Main presenter, so product selection and category
      // selection refer to the same object.
      super("com.garmedor.android.logic.ProductGridPresenter$ProductSelection", true, "com.garmedor.android.ui.UpdatedProductCatalogActivity.SetupModule", "getProductSelection");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      pPresenter = (Binding<ProductDisplayPresenter>) linker.requestBinding("@javax.inject.Named(value=Main)/com.garmedor.android.logic.ProductDisplayPresenter", UpdatedProductCatalogActivity.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pPresenter);
    }

    @Override
    public ProductGridPresenter.ProductSelection get() {
      return module.getProductSelection(pPresenter.get());
    }
  }

  /**
   * A {@code Binding<ProductDisplayPresenter>} provided by SetupModule.
   */
  public static final class GetPresenterProvidesAdapter extends ProvidesBinding<ProductDisplayPresenter> {
    private final UpdatedProductCatalogActivity.SetupModule module;
    private Binding<ProductDisplayPresenter> pPresenter;

    public GetPresenterProvidesAdapter(UpdatedProductCatalogActivity.SetupModule module) {
      // Singleton under the Main-qualified key. Every consumer of that key shares one instance per
      // graph, including the activity field and both selection bindings.
      super("@javax.inject.Named(value=Main)/com.garmedor.android.logic.ProductDisplayPresenter", true, "com.garmedor.android.ui.UpdatedProductCatalogActivity.SetupModule", "getPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the unqualified key, which is different from this binding's own Main key.
      // Requesting the Main key here would make the binding depend on itself.
      pPresenter = (Binding<ProductDisplayPresenter>) linker.requestBinding("com.garmedor.android.logic.ProductDisplayPresenter", UpdatedProductCatalogActivity.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pPresenter);
    }

    @Override
    public ProductDisplayPresenter get() {
      return module.getPresenter(pPresenter.get());
    }
  }

  /**
   * A {@code Binding<ProductDisplayPresenter.Navigation>} provided by SetupModule.
   */
  public static final class GetNavigationProvidesAdapter extends ProvidesBinding<ProductDisplayPresenter.Navigation> {
    private final UpdatedProductCatalogActivity.SetupModule module;
    /**
     * The Long bound under the ShowID qualifier. The module method takes a primitive long, so get
     * unboxes this value.
     */
    private Binding<Long> showId;
    private Binding<FragmentActivity> activity;

    public GetNavigationProvidesAdapter(UpdatedProductCatalogActivity.SetupModule module) {
      super("com.garmedor.android.logic.ProductDisplayPresenter$Navigation", true, "com.garmedor.android.ui.UpdatedProductCatalogActivity.SetupModule", "getNavigation");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      showId = (Binding<Long>) linker.requestBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", UpdatedProductCatalogActivity.SetupModule.class, getClass().getClassLoader());
      // Both parameters are read in the order the module method declares them: show id first, then
      // activity.
      activity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", UpdatedProductCatalogActivity.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(showId);
      getBindings.add(activity);
    }

    @Override
    public ProductDisplayPresenter.Navigation get() {
      // As a singleton, the Navigation built on the first call keeps that show id and activity,
      // and later requests reuse it.
      return module.getNavigation(showId.get(), activity.get());
    }
  }
}
