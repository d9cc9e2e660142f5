package com.garmedor.android.ui.fragment.module;

import com.garmedor.android.logic.CheckoutPresenter;
import com.garmedor.android.ui.delegate.CheckoutDelegate;
import com.garmedor.android.ui.widget.CheckoutControl;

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
public final class CheckoutModule$$ModuleAdapter extends ModuleAdapter<CheckoutModule> {
  private static final String[] INJECTS = { "members/com.garmedor.android.logic.CheckoutPresenter", "com.garmedor.android.ui.widget.CheckoutControl$CheckoutOptionsDelegate", "members/com.garmedor.android.ui.delegate.ContextDelegate", };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public CheckoutModule$$ModuleAdapter() {
    super(CheckoutModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, CheckoutModule module) {
    map.contributeProvidesBinding("com.garmedor.android.logic.CheckoutPresenter$View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=Singleton)/com.garmedor.android.ui.delegate.CheckoutDelegate", new GetSolidDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.ui.widget.CheckoutControl$CheckoutOptionsDelegate", new GetDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("@com.garmedor.android.annotations.GuestID()/java.lang.Long", new GetGuestIDProvidesAdapter(module));
    map.contributeProvidesBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", new GetShowIDProvidesAdapter(module));
  }

  /**
   * @generated
   */
  public static final class GetShowIDProvidesAdapter extends ProvidesBinding<Long>  {
    private final CheckoutModule module;

    public GetShowIDProvidesAdapter(CheckoutModule module) {
      super("@com.garmedor.android.annotations.ShowID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.module.CheckoutModule", "getShowID");
      this.module = module;
      setLibrary(false);
    }

    @Override public Long get() {
      return module.getShowID();
    }
  }

  /**
   * @generated
   */
  public static final class GetGuestIDProvidesAdapter extends ProvidesBinding<Long>  {
    private final CheckoutModule module;

    public GetGuestIDProvidesAdapter(CheckoutModule module) {
      super("@com.garmedor.android.annotations.GuestID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.module.CheckoutModule", "getGuestID");
      this.module = module;
      setLibrary(false);
    }

    @Override public Long get() {
      return module.getGuestID();
    }
  }

  /**
   * @generated
   */
  public static final class GetDelegateProvidesAdapter extends ProvidesBinding<CheckoutControl.CheckoutOptionsDelegate>  {
    private final CheckoutModule module;
    private Binding<CheckoutDelegate> pDelegate;

    public GetDelegateProvidesAdapter(CheckoutModule module) {
      super("com.garmedor.android.ui.widget.CheckoutControl$CheckoutOptionsDelegate", false, "com.garmedor.android.ui.fragment.module.CheckoutModule", "getDelegate");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      pDelegate = (Binding<CheckoutDelegate>) linker.requestBinding("@javax.inject.Named(value=Singleton)/com.garmedor.android.ui.delegate.CheckoutDelegate", CheckoutModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pDelegate);
    }

    @Override public CheckoutControl.CheckoutOptionsDelegate get() {
      return module.getDelegate(pDelegate.get());
    }
  }

  /**
   * @generated
   */
  public static final class GetSolidDelegateProvidesAdapter extends ProvidesBinding<CheckoutDelegate>  {
    private final CheckoutModule module;
    private Binding<CheckoutDelegate> pDelegate;

    public GetSolidDelegateProvidesAdapter(CheckoutModule module) {
      super("@javax.inject.Named(value=Singleton)/com.garmedor.android.ui.delegate.CheckoutDelegate", true, "com.garmedor.android.ui.fragment.module.CheckoutModule", "getSolidDelegate");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      pDelegate = (Binding<CheckoutDelegate>) linker.requestBinding("com.garmedor.android.ui.delegate.CheckoutDelegate", CheckoutModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pDelegate);
    }

    @Override public CheckoutDelegate get() {
      return module.getSolidDelegate(pDelegate.get());
    }
  }

  /**
   * @generated
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<CheckoutPresenter.View>  {
    private final CheckoutModule module;
    private Binding<CheckoutControl> pControl;

    public GetViewProvidesAdapter(CheckoutModule module) {
      super("com.garmedor.android.logic.CheckoutPresenter$View", false, "com.garmedor.android.ui.fragment.module.CheckoutModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      pControl = (Binding<CheckoutControl>) linker.requestBinding("com.garmedor.android.ui.widget.CheckoutControl", CheckoutModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pControl);
    }

    @Override public CheckoutPresenter.View get() {
      return module.getView(pControl.get());
    }
  }
}
