/*
 * Dagger 1 adapter for the fragment's SetupModule. It registers one provider binding per provides
 * method under the same keys that the fragment and adapter bindings request. Each provider stores
 * the module instance, resolves its own dependencies in attach and calls the matching module
 * method in get. Together they route the empty view, the drag host, a shared Named("Main")
 * adapter, the presenter's View and a currency format into the child graph that the fragment
 * builds on each start.
 */
package com.garmedor.android.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.garmedor.android.logic.ProductGridPresenter;
import com.garmedor.android.ui.widget.DragActivity;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.text.NumberFormat;
import java.util.Set;

/**
 * A manager for a specific module's objects graph.
 *
 */
public final class UpdatedProductGridFragment$SetupModule$$ModuleAdapter extends ModuleAdapter<UpdatedProductGridFragment.SetupModule> {
  /**
   * Only these two types may be injected through this module; the fragment injects itself, and the
   * adapter is built by constructor.
   */
  private static final String[] INJECTS = {
      "members/com.garmedor.android.ui.fragment.UpdatedProductGridFragment",
      "members/com.garmedor.android.ui.fragment.UpdatedProductGridFragment$ProductGridAdapter",
  };
  private static final Class<?>[] STATIC_INJECTIONS = {
  };
  private static final Class<?>[] INCLUDES = {
  };

  public UpdatedProductGridFragment$SetupModule$$ModuleAdapter() {
    // The flags mark the module as not overriding, complete and not a library; it includes no
    // other modules and has no static injections.
    super(UpdatedProductGridFragment.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup bindings, UpdatedProductGridFragment.SetupModule module) {
    // Each key string here must exactly match the key another binding requests, including the
    // Named prefix; a mismatch leaves that dependency unresolved.
    bindings.contributeProvidesBinding("com.garmedor.android.ui.widget.DragActivity", new GetDragActivityProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.view.View", new GetEmptyViewProvidesAdapter(module));
    bindings.contributeProvidesBinding("@javax.inject.Named(value=Main)/com.garmedor.android.ui.fragment.UpdatedProductGridFragment$ProductGridAdapter", new GetAdapterProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.garmedor.android.logic.ProductGridPresenter$View", new GetViewProvidesAdapter(module));
    bindings.contributeProvidesBinding("java.text.NumberFormat", new GetCurrencyFormatProvidesAdapter(module));
  }

  /**
   * A provides method binding for UpdatedProductGridFragment.SetupModule#getDragActivity()
   */
  public static final class GetDragActivityProvidesAdapter extends ProvidesBinding<DragActivity> {
    private final UpdatedProductGridFragment.SetupModule module;
    private Binding<FragmentActivity> pActivity;

    public GetDragActivityProvidesAdapter(UpdatedProductGridFragment.SetupModule module) {
      // The false argument means a new DragActivity lookup happens on every get, though each
      // lookup just casts the same activity.
      super("com.garmedor.android.ui.widget.DragActivity", false, "com.garmedor.android.ui.fragment.UpdatedProductGridFragment.SetupModule", "getDragActivity");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // FragmentActivity is not provided here, so it must come from the parent graph that this
      // module adds to.
      pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", UpdatedProductGridFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pActivity);
    }

    @Override
    public DragActivity get() {
      // The cast inside getDragActivity fails if the host activity does not implement
      // DragActivity.
      return module.getDragActivity(pActivity.get());
    }
  }

  /**
   * A provides method binding for UpdatedProductGridFragment.SetupModule#getEmptyView()
   */
  public static final class GetEmptyViewProvidesAdapter extends ProvidesBinding<View> {
    private final UpdatedProductGridFragment.SetupModule module;

    public GetEmptyViewProvidesAdapter(UpdatedProductGridFragment.SetupModule module) {
      // No attach is needed because getEmptyView takes no arguments and returns the view held by
      // the module.
      super("android.view.View", false, "com.garmedor.android.ui.fragment.UpdatedProductGridFragment.SetupModule", "getEmptyView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public View get() {
      return module.getEmptyView();
    }
  }

  /**
   * A provides method binding for UpdatedProductGridFragment.SetupModule#getAdapter()
   */
  public static final class GetAdapterProvidesAdapter extends ProvidesBinding<UpdatedProductGridFragment.ProductGridAdapter> {
    private final UpdatedProductGridFragment.SetupModule module;
    private Binding<UpdatedProductGridFragment.ProductGridAdapter> pAdapter;

    public GetAdapterProvidesAdapter(UpdatedProductGridFragment.SetupModule module) {
      // The true argument makes this the singleton for the named key, so every Named("Main")
      // request in one graph shares one adapter.
      super("@javax.inject.Named(value=Main)/com.garmedor.android.ui.fragment.UpdatedProductGridFragment$ProductGridAdapter", true, "com.garmedor.android.ui.fragment.UpdatedProductGridFragment.SetupModule", "getAdapter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // This asks for the unqualified key, which is the adapter's constructor binding, so the
      // named singleton wraps a constructor-built instance.
      pAdapter = (Binding<UpdatedProductGridFragment.ProductGridAdapter>) linker.requestBinding("com.garmedor.android.ui.fragment.UpdatedProductGridFragment$ProductGridAdapter", UpdatedProductGridFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pAdapter);
    }

    @Override
    public UpdatedProductGridFragment.ProductGridAdapter get() {
      return module.getAdapter(pAdapter.get());
    }
  }

  /**
   * A provides method binding for UpdatedProductGridFragment.SetupModule#getView()
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<ProductGridPresenter.View> {
    private final UpdatedProductGridFragment.SetupModule module;
    private Binding<UpdatedProductGridFragment.ProductGridAdapter> pAdapter;

    public GetViewProvidesAdapter(UpdatedProductGridFragment.SetupModule module) {
      // Singleton too, and it depends on the named adapter, so the presenter's View is the same
      // object the grid shows.
      super("com.garmedor.android.logic.ProductGridPresenter$View", true, "com.garmedor.android.ui.fragment.UpdatedProductGridFragment.SetupModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requesting the named key rather than the plain one is what makes the View and the grid
      // adapter identical; the plain key would build a second adapter.
      pAdapter = (Binding<UpdatedProductGridFragment.ProductGridAdapter>) linker.requestBinding("@javax.inject.Named(value=Main)/com.garmedor.android.ui.fragment.UpdatedProductGridFragment$ProductGridAdapter", UpdatedProductGridFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pAdapter);
    }

    @Override
    public ProductGridPresenter.View get() {
      return module.getView(pAdapter.get());
    }
  }

  /**
   * A provides method binding for UpdatedProductGridFragment.SetupModule#getCurrencyFormat()
   */
  public static final class GetCurrencyFormatProvidesAdapter extends ProvidesBinding<NumberFormat> {
    private final UpdatedProductGridFragment.SetupModule module;

    public GetCurrencyFormatProvidesAdapter(UpdatedProductGridFragment.SetupModule module) {
      // Not a singleton: every request gets a freshly configured NumberFormat, which matters
      // because NumberFormat instances are not thread-safe.
      super("java.text.NumberFormat", false, "com.garmedor.android.ui.fragment.UpdatedProductGridFragment.SetupModule", "getCurrencyFormat");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public NumberFormat get() {
      return module.getCurrencyFormat();
    }
  }
}
