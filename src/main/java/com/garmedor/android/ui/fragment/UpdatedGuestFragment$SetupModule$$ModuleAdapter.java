/*
 * Registers the providers declared by UpdatedGuestFragment.SetupModule with Dagger. The module
 * adapter states which members it can inject and which modules it brings in, and getBindings adds
 * one ProvidesBinding per provider method, each keyed by its return type plus any qualifier. Each
 * nested adapter follows one pattern: attach requests the binding for the method's parameter,
 * getDependencies reports it, and get fetches that value and passes it to the matching module
 * method. Only the named main view is a singleton, and the presenter's view is drawn from it, so
 * both resolve to one object per graph.
 */
package com.garmedor.android.ui.fragment;

import android.support.v4.app.FragmentActivity;

import com.garmedor.android.logic.GuestInformationPresenter;
import com.garmedor.android.ui.fragment.module.BaseViewModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.view.CustomerInformationView;
import com.garmedor.android.ui.widget.GuestInformationButtons;
import com.garmedor.android.ui.widget.TitleBar;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code com.garmedor.android.ui.fragment.UpdatedGuestFragment$SetupModule}.
 *
 */
public final class UpdatedGuestFragment$SetupModule$$ModuleAdapter extends ModuleAdapter<UpdatedGuestFragment.SetupModule> {
  /**
   * Only the fragment's members key is listed, so this module declares injection for that fragment
   * alone.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.UpdatedGuestFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * These modules join the graph alongside this one; the fragment passes its own instances of both
   * when it extends the graph, because each takes constructor arguments.
   */
  private static final Class<?>[] INCLUDES = { BaseViewModule.class, ShowGuestModule.class, };

  public UpdatedGuestFragment$SetupModule$$ModuleAdapter() {
    // Flags in order: does not override other bindings, is complete, and is not a library module.
    super(UpdatedGuestFragment.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public UpdatedGuestFragment.SetupModule newModule() {
    // SetupModule declares no fields, so any new instance serves.
    return new UpdatedGuestFragment.SetupModule();
  }

  @Override
  public void getBindings(BindingsGroup map, UpdatedGuestFragment.SetupModule module) {
    // Each key must match exactly the string the injected classes request, including the
    // Named(value=Main) prefix, or the request will not reach this provider.
    map.contributeProvidesBinding("@javax.inject.Named(value=Main)/com.garmedor.android.ui.view.CustomerInformationView", new GetMainViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.logic.GuestInformationPresenter$View", new GetCustomerViewProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.ui.view.CustomerInformationView$ContainerSettings", new GetSettingsProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.ui.widget.GuestInformationButtons", new GetButtonsProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.ui.widget.TitleBar", new GetTitleBarProvidesAdapter(module));
  }

  /**
   * A {@code Binding<CustomerInformationView>} with custom {@code Injections} for method:
   *   {@code com.garmedor.android.ui.fragment.UpdatedGuestFragment.SetupModule.getMainView(CustomerInformationView)}
   *     for compatibility with @Provides methods.
   */
  public static final class GetMainViewProvidesAdapter extends ProvidesBinding<CustomerInformationView> {
    /**
     * The module whose method get delegates to; getBindings passes the same instance to all five
     * adapters.
     */
    private final UpdatedGuestFragment.SetupModule module;
    private Binding<CustomerInformationView> pView;

    public GetMainViewProvidesAdapter(UpdatedGuestFragment.SetupModule module) {
      // The true flag marks this binding as a singleton, matching the provider's Singleton
      // annotation, so the first view returned is reused for the life of this graph.
      super("@javax.inject.Named(value=Main)/com.garmedor.android.ui.view.CustomerInformationView", true, "com.garmedor.android.ui.fragment.UpdatedGuestFragment.SetupModule", "getMainView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requests the unqualified view type, so the named binding wraps whatever plain
      // CustomerInformationView binding the graph offers; requesting the named key here would make
      // the binding depend on itself.
      pView = (Binding<CustomerInformationView>) linker.requestBinding("com.garmedor.android.ui.view.CustomerInformationView", UpdatedGuestFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override
    public CustomerInformationView get() {
      // getMainView returns its argument unchanged, so the named view is the very object the plain
      // binding produced on the first call.
      return module.getMainView(pView.get());
    }
  }

  /**
   * A {@code Binding<GuestInformationPresenter.View>} with custom {@code Injections} for method:
   *   {@code com.garmedor.android.ui.fragment.UpdatedGuestFragment.SetupModule.getCustomerView(CustomerInformationView)}
   *     for compatibility with @Provides methods.
   */
  public static final class GetCustomerViewProvidesAdapter extends ProvidesBinding<GuestInformationPresenter.View> {
    private final UpdatedGuestFragment.SetupModule module;
    private Binding<CustomerInformationView> pView;

    public GetCustomerViewProvidesAdapter(UpdatedGuestFragment.SetupModule module) {
      // Not a singleton itself, but every call returns the cached named view, so the presenter and
      // the fragment see one view instance.
      super("com.garmedor.android.logic.GuestInformationPresenter$View", false, "com.garmedor.android.ui.fragment.UpdatedGuestFragment.SetupModule", "getCustomerView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Requesting the named key ties the presenter's view to the singleton above instead of to a
      // fresh unqualified view.
      pView = (Binding<CustomerInformationView>) linker.requestBinding("@javax.inject.Named(value=Main)/com.garmedor.android.ui.view.CustomerInformationView", UpdatedGuestFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override
    public GuestInformationPresenter.View get() {
      return module.getCustomerView(pView.get());
    }
  }

  /**
   * A {@code Binding<ContainerSettings>} with custom {@code Injections} for method:
   *   {@code com.garmedor.android.ui.fragment.UpdatedGuestFragment.SetupModule.getSettings(ContainerImpl)}
   *     for compatibility with @Provides methods.
   */
  public static final class GetSettingsProvidesAdapter extends ProvidesBinding<CustomerInformationView.ContainerSettings> {
    private final UpdatedGuestFragment.SetupModule module;
    private Binding<UpdatedGuestFragment.ContainerImpl> pContainer;

    public GetSettingsProvidesAdapter(UpdatedGuestFragment.SetupModule module) {
      // Settings come from a new container on each call, because neither this binding nor the
      // container's binding is a singleton.
      super("com.garmedor.android.ui.view.CustomerInformationView$ContainerSettings", false, "com.garmedor.android.ui.fragment.UpdatedGuestFragment.SetupModule", "getSettings");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Resolved through the container's injected-constructor binding, which in turn needs the
      // title bar and buttons providers below.
      pContainer = (Binding<UpdatedGuestFragment.ContainerImpl>) linker.requestBinding("com.garmedor.android.ui.fragment.UpdatedGuestFragment$ContainerImpl", UpdatedGuestFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pContainer);
    }

    @Override
    public CustomerInformationView.ContainerSettings get() {
      // getSettings hands back the container unchanged, since ContainerImpl implements
      // ContainerSettings.
      return module.getSettings(pContainer.get());
    }
  }

  /**
   * A {@code Binding<GuestInformationButtons>} with custom {@code Injections} for method:
   *   {@code com.garmedor.android.ui.fragment.UpdatedGuestFragment.SetupModule.getButtons(FragmentActivity)}
   *     for compatibility with @Provides methods.
   */
  public static final class GetButtonsProvidesAdapter extends ProvidesBinding<GuestInformationButtons> {
    private final UpdatedGuestFragment.SetupModule module;
    private Binding<FragmentActivity> pActivity;

    public GetButtonsProvidesAdapter(UpdatedGuestFragment.SetupModule module) {
      super("com.garmedor.android.ui.widget.GuestInformationButtons", false, "com.garmedor.android.ui.fragment.UpdatedGuestFragment.SetupModule", "getButtons");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // FragmentActivity is not provided by this module, so it must come from an included module
      // or from the graph this one extends.
      pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", UpdatedGuestFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pActivity);
    }

    @Override
    public GuestInformationButtons get() {
      // getButtons searches the host activity's layout, not the fragment's view, so the buttons
      // widget must live in the activity; a missing id yields null.
      return module.getButtons(pActivity.get());
    }
  }

  /**
   * A {@code Binding<TitleBar>} with custom {@code Injections} for method:
   *   {@code com.garmedor.android.ui.fragment.UpdatedGuestFragment.SetupModule.getTitleBar(FragmentActivity)}
   *     for compatibility with @Provides methods.
   */
  public static final class GetTitleBarProvidesAdapter extends ProvidesBinding<TitleBar> {
    private final UpdatedGuestFragment.SetupModule module;
    private Binding<FragmentActivity> pActivity;

    public GetTitleBarProvidesAdapter(UpdatedGuestFragment.SetupModule module) {
      super("com.garmedor.android.ui.widget.TitleBar", false, "com.garmedor.android.ui.fragment.UpdatedGuestFragment.SetupModule", "getTitleBar");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", UpdatedGuestFragment.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pActivity);
    }

    @Override
    public TitleBar get() {
      // Does the same lookup as the buttons, for the title bar id; nothing is cached, so each
      // request searches the activity again.
      return module.getTitleBar(pActivity.get());
    }
  }
}
