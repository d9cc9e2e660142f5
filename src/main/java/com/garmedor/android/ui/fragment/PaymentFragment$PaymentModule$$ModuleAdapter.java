/*
 * Exposes each @Provides method of PaymentFragment.PaymentModule to a Dagger 1 graph under a
 * string key. getBindings registers one adapter per provider method. An adapter whose method takes
 * an argument asks the linker for that argument's binding in attach and reports it from
 * getDependencies so it is linked first. Its get then calls the module method with the resolved
 * value. Adapters without arguments forward straight to the module, so their values come from the
 * state the module was built with.
 */
package com.garmedor.android.ui.fragment;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.garmedor.android.logic.CartSummaryPresenter;
import com.garmedor.android.logic.PaymentPresenter;
import com.garmedor.android.ui.PauseHandler;
import com.garmedor.android.ui.fragment.module.PrettyNumberModule;
import com.garmedor.android.ui.fragment.module.ShowGuestModule;
import com.garmedor.android.ui.view.SolidShowGuestIcon;
import com.garmedor.android.ui.widget.CarouselScrollView;
import com.garmedor.android.ui.widget.CartSummaryView;
import com.garmedor.android.ui.widget.DragActivity;
import com.garmedor.android.ui.widget.PaymentCarousel;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class PaymentFragment$PaymentModule$$ModuleAdapter extends ModuleAdapter<PaymentFragment.PaymentModule> {
  /**
   * The members/ key ties this module to field injection of PaymentFragment, matching the key
   * PaymentFragment$$InjectAdapter registers.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.PaymentFragment" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * These modules are pulled into any graph that adds this module, mirroring the includes list on
   * the annotation.
   */
  private static final Class<?>[] INCLUDES = {
      ShowGuestModule.class,
      PrettyNumberModule.class,
      SolidShowGuestIcon.Module.class,
  };

  public PaymentFragment$PaymentModule$$ModuleAdapter() {
    // The false before INCLUDES says these bindings do not override others; the pair after it
    // marks the module as complete and not a library.
    super(com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup bindings, PaymentFragment.PaymentModule module) {
    // Keys are fully qualified type names, with $ for nested types and a qualifier prefix for
    // named ones. The three getView overloads are registered under distinct keys taken from their
    // return types.
    bindings.contributeProvidesBinding("com.garmedor.android.ui.widget.DragActivity", new GetDragProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.garmedor.android.ui.widget.CarouselScrollView", new GetFrameLayoutProvidesAdapter(module));
    // The Named qualifier is part of the key, so only injection points that ask for
    // @Named("remaining") TextView receive this binding.
    bindings.contributeProvidesBinding("@javax.inject.Named(value=remaining)/android.widget.TextView", new GetRemainingProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.garmedor.android.logic.PaymentPresenter$View", new GetViewProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.app.AlertDialog$Builder", new GetBuilderProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.view.View", new GetViewProvidesAdapter2(module));
    bindings.contributeProvidesBinding("com.garmedor.android.logic.CartSummaryPresenter$View", new GetViewProvidesAdapter3(module));
    bindings.contributeProvidesBinding("com.garmedor.android.ui.PauseHandler", new GetPauseHandlerProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.support.v4.app.FragmentManager", new GetManagerProvidesAdapter(module));
  }

  /**
   * Provides the hosting activity typed as DragActivity; pActivity stays null until attach runs,
   * so get depends on linking having happened.
   */
  public static final class GetDragProvidesAdapter extends ProvidesBinding<DragActivity> {
    private Binding<FragmentActivity> pActivity;
    private final PaymentFragment.PaymentModule module;

    public GetDragProvidesAdapter(PaymentFragment.PaymentModule module) {
      // false means not singleton, so every request calls getDrag again; the last two arguments
      // record which module method this binding stands for.
      super("com.garmedor.android.ui.widget.DragActivity", false, "com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule", "getDrag");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // PaymentModule is passed as the class requiring the binding, and the adapter's own class
      // loader is used to find it.
      pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The activity goes into getBindings, not injectMembersBindings, because it is passed as an
      // argument to getDrag rather than injected into fields.
      getBindings.add(pActivity);
    }

    @Override
    public DragActivity get() {
      return module.getDrag(pActivity.get());
    }
  }

  /**
   * Singleton binding (true below), so the scroll view captured when the module was built is
   * returned on every request; with no dependencies it keeps the base attach and getDependencies.
   */
  public static final class GetFrameLayoutProvidesAdapter extends ProvidesBinding<CarouselScrollView> {
    private final PaymentFragment.PaymentModule module;

    public GetFrameLayoutProvidesAdapter(PaymentFragment.PaymentModule module) {
      super("com.garmedor.android.ui.widget.CarouselScrollView", true, "com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule", "getFrameLayout");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public CarouselScrollView get() {
      return module.getFrameLayout();
    }
  }

  /**
   * Returns the remainingTotal view the module looked up at construction; no linking is needed.
   */
  public static final class GetRemainingProvidesAdapter extends ProvidesBinding<TextView> {
    private final PaymentFragment.PaymentModule module;

    public GetRemainingProvidesAdapter(PaymentFragment.PaymentModule module) {
      super("@javax.inject.Named(value=remaining)/android.widget.TextView", false, "com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule", "getRemaining");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public TextView get() {
      return module.getRemaining();
    }
  }

  /**
   * Binds PaymentPresenter.View as a singleton by handing back the PaymentCarousel resolved from
   * the graph, so the presenter reaches the carousel only through its View interface.
   */
  public static final class GetViewProvidesAdapter extends ProvidesBinding<PaymentPresenter.View> {
    private Binding<PaymentCarousel> pView;
    private final PaymentFragment.PaymentModule module;

    public GetViewProvidesAdapter(PaymentFragment.PaymentModule module) {
      super("com.garmedor.android.logic.PaymentPresenter$View", true, "com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      pView = (Binding<PaymentCarousel>) linker.requestBinding("com.garmedor.android.ui.widget.PaymentCarousel", com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override
    public PaymentPresenter.View get() {
      return module.getView(pView.get());
    }
  }

  /**
   * Not singleton, so each request builds a new AlertDialog.Builder on the activity resolved at
   * that moment.
   */
  public static final class GetBuilderProvidesAdapter extends ProvidesBinding<AlertDialog.Builder> {
    private Binding<FragmentActivity> pActivity;
    private final PaymentFragment.PaymentModule module;

    public GetBuilderProvidesAdapter(PaymentFragment.PaymentModule module) {
      super("android.app.AlertDialog$Builder", false, "com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule", "getBuilder");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pActivity);
    }

    @Override
    public AlertDialog.Builder get() {
      return module.getBuilder(pActivity.get());
    }
  }

  /**
   * Plain View key: every unqualified View injection receives the cartSummary view found when the
   * module was built.
   */
  public static final class GetViewProvidesAdapter2 extends ProvidesBinding<View> {
    private final PaymentFragment.PaymentModule module;

    public GetViewProvidesAdapter2(PaymentFragment.PaymentModule module) {
      super("android.view.View", false, "com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public View get() {
      return module.getView();
    }
  }

  /**
   * Adapts the graph's CartSummaryView into CartSummaryPresenter.View; unlike the
   * PaymentPresenter.View binding it is not a singleton, so getView runs on each request.
   */
  public static final class GetViewProvidesAdapter3 extends ProvidesBinding<CartSummaryPresenter.View> {
    private Binding<CartSummaryView> pView;
    private final PaymentFragment.PaymentModule module;

    public GetViewProvidesAdapter3(PaymentFragment.PaymentModule module) {
      super("com.garmedor.android.logic.CartSummaryPresenter$View", false, "com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule", "getView");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      pView = (Binding<CartSummaryView>) linker.requestBinding("com.garmedor.android.ui.widget.CartSummaryView", com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pView);
    }

    @Override
    public CartSummaryPresenter.View get() {
      return module.getView(pView.get());
    }
  }

  /**
   * Resolves the activity and lets getPauseHandler choose the handler. The result is null for any
   * activity other than CheckoutPopover or UpdatedPaymentActivity, and that null is handed to
   * whatever injects PauseHandler.
   */
  public static final class GetPauseHandlerProvidesAdapter extends ProvidesBinding<PauseHandler> {
    private Binding<FragmentActivity> pActivity;
    private final PaymentFragment.PaymentModule module;

    public GetPauseHandlerProvidesAdapter(PaymentFragment.PaymentModule module) {
      super("com.garmedor.android.ui.PauseHandler", false, "com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule", "getPauseHandler");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pActivity);
    }

    @Override
    public PauseHandler get() {
      return module.getPauseHandler(pActivity.get());
    }
  }

  /**
   * Not singleton, so each request returns the support FragmentManager of the activity resolved at
   * that moment.
   */
  public static final class GetManagerProvidesAdapter extends ProvidesBinding<FragmentManager> {
    private Binding<FragmentActivity> pActivity;
    private final PaymentFragment.PaymentModule module;

    public GetManagerProvidesAdapter(PaymentFragment.PaymentModule module) {
      super("android.support.v4.app.FragmentManager", false, "com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule", "getManager");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      pActivity = (Binding<FragmentActivity>) linker.requestBinding("android.support.v4.app.FragmentActivity", com.garmedor.android.ui.fragment.PaymentFragment.PaymentModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pActivity);
    }

    @Override
    public FragmentManager get() {
      return module.getManager(pActivity.get());
    }
  }
}
