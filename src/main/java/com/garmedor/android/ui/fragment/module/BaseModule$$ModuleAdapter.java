package com.garmedor.android.ui.fragment.module;

import android.content.ContentResolver;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import com.squareup.otto.Bus;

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
public final class BaseModule$$ModuleAdapter extends ModuleAdapter<BaseModule> {
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.UpdatedPaymentActivity", "members/com.garmedor.android.ui.UpdatedShippingActivity", "members/com.garmedor.android.ui.UpdatedCustomerInterests", "members/com.garmedor.android.ui.UpdatedPromotionSelectionActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public BaseModule$$ModuleAdapter() {
    super(BaseModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, BaseModule module) {
    map.contributeProvidesBinding("android.support.v4.app.FragmentActivity", new GetActivityProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new GetContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new GetResolverProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.app.LoaderManager", new GetLoaderManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.otto.Bus", new GetEventBusProvidesAdapter(module));
  }

  /**
   * @generated
   */
  public static final class GetEventBusProvidesAdapter extends ProvidesBinding<Bus>  {
    private final BaseModule module;

    public GetEventBusProvidesAdapter(BaseModule module) {
      super("com.squareup.otto.Bus", true, "com.garmedor.android.ui.fragment.module.BaseModule", "getEventBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.getEventBus();
    }
  }

  /**
   * @generated
   */
  public static final class GetLoaderManagerProvidesAdapter extends ProvidesBinding<LoaderManager>  {
    private final BaseModule module;
    private Binding<FragmentActivity> pActivity;

    public GetLoaderManagerProvidesAdapter(BaseModule module) {
      super("android.support.v4.app.LoaderManager", false, "com.garmedor.android.ui.fragment.module.BaseModule", "getLoaderManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", BaseModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pActivity);
    }

    @Override public LoaderManager get() {
      return module.getLoaderManager(pActivity.get());
    }
  }

  /**
   * @generated
   */
  public static final class GetResolverProvidesAdapter extends ProvidesBinding<ContentResolver>  {
    private final BaseModule module;
    private Binding<Context> pContext;

    public GetResolverProvidesAdapter(BaseModule module) {
      super("android.content.ContentResolver", false, "com.garmedor.android.ui.fragment.module.BaseModule", "getResolver");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      pContext = (Binding<Context>) linker.requestBinding("android.content.Context", BaseModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pContext);
    }

    @Override public ContentResolver get() {
      return module.getResolver(pContext.get());
    }
  }

  /**
   * @generated
   */
  public static final class GetContextProvidesAdapter extends ProvidesBinding<Context>  {
    private final BaseModule module;
    private Binding<FragmentActivity> pActivity;

    public GetContextProvidesAdapter(BaseModule module) {
      super("android.content.Context", false, "com.garmedor.android.ui.fragment.module.BaseModule", "getContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", BaseModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pActivity);
    }

    @Override public Context get() {
      return module.getContext(pActivity.get());
    }
  }

  /**
   * @generated
   */
  public static final class GetActivityProvidesAdapter extends ProvidesBinding<FragmentActivity>  {
    private final BaseModule module;

    public GetActivityProvidesAdapter(BaseModule module) {
      super("android.support.v4.app.FragmentActivity", false, "com.garmedor.android.ui.fragment.module.BaseModule", "getActivity");
      this.module = module;
      setLibrary(true);
    }

    @Override public FragmentActivity get() {
      return module.getActivity();
    }
  }
}
