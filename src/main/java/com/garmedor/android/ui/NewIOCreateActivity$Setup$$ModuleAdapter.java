/*
 * Registers the three @Provides methods of NewIOCreateActivity.Setup with the object graph,
 * wrapping each in a binding keyed by the same string that injection sites request. getBindings
 * gives every adapter the same module instance. The graph calls attach on each binding before get,
 * which lets the two presenter adapters resolve the plain presenter binding that they pass
 * through. The navigation binding is unscoped, and both @Named("Main") presenter bindings are
 * flagged as singletons.
 */
package com.garmedor.android.ui;

import com.garmedor.android.logic.CreateIOFirstNamePresenter;
import com.garmedor.android.logic.CreateIndividualOrderPresenter;
import com.garmedor.android.ui.fragment.module.ProviderModule;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link NewIOCreateActivity.Setup}.
 */
public final class NewIOCreateActivity$Setup$$ModuleAdapter extends ModuleAdapter<NewIOCreateActivity.Setup> {
  /**
   * Members-injection entry points this module declares: the two step views and the activity
   * itself.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.widget.individualorder.IOEntryView", "members/com.garmedor.android.ui.NewIOCreateActivity", "members/com.garmedor.android.ui.widget.individualorder.IOCreateView" };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  /**
   * ProviderModule is included here as well, and the activity also passes it directly to
   * ObjectGraph.create.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] { ProviderModule.class };

  public NewIOCreateActivity$Setup$$ModuleAdapter() {
    // Because complete is true, every dependency of these bindings is expected to resolve inside
    // the graph this module belongs to.
    super(NewIOCreateActivity.Setup.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/,
        INCLUDES, true /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, NewIOCreateActivity.Setup module) {
    // Keys are plain strings, and a @Named qualifier becomes a prefix, so a request for the bare
    // presenter type never matches the two named keys.
    map.contributeProvidesBinding("com.garmedor.android.logic.CreateIOFirstNamePresenter$NavigationRequest", new GetNavigationProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=Main)/com.garmedor.android.logic.CreateIndividualOrderPresenter", new GetPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=Main)/com.garmedor.android.logic.CreateIOFirstNamePresenter", new GetFirstPresenterProvidesAdapter(module));
  }

  /**
   * Manages a request for the {@link CreateIOFirstNamePresenter.NavigationRequest}.
   */
  public static final class GetNavigationProvidesAdapter extends ProvidesBinding<CreateIOFirstNamePresenter.NavigationRequest> {
    private final NewIOCreateActivity.Setup module;

    public GetNavigationProvidesAdapter(NewIOCreateActivity.Setup module) {
      // The false flag leaves this binding unscoped, so each get() calls getNavigation again and
      // receives a new NavigationRequest.
      super("com.garmedor.android.logic.CreateIOFirstNamePresenter$NavigationRequest", false, "com.garmedor.android.ui.NewIOCreateActivity.Setup", "getNavigation");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public CreateIOFirstNamePresenter.NavigationRequest get() {
      return module.getNavigation();
    }
  }

  /**
   * Manages a request for the {@link CreateIndividualOrderPresenter}.
   */
  public static final class GetPresenterProvidesAdapter extends ProvidesBinding<CreateIndividualOrderPresenter> {
    private Binding<CreateIndividualOrderPresenter> pPresenter;
    private final NewIOCreateActivity.Setup module;

    public GetPresenterProvidesAdapter(NewIOCreateActivity.Setup module) {
      // The true flag makes this a singleton binding, so getPresenter runs once per graph and
      // later requests reuse that first result.
      super("@javax.inject.Named(value=Main)/com.garmedor.android.logic.CreateIndividualOrderPresenter", true, "com.garmedor.android.ui.NewIOCreateActivity.Setup", "getPresenter");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Requests the unqualified presenter key, which differs from this binding's @Named key, so
      // the binding does not depend on itself; pPresenter stays null until attach has run.
      pPresenter = (Binding<CreateIndividualOrderPresenter>) linker.requestBinding("com.garmedor.android.logic.CreateIndividualOrderPresenter", NewIOCreateActivity.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listed as a provision dependency so the graph can check for cycles and missing bindings.
      getBindings.add(pPresenter);
    }

    @Override
    public CreateIndividualOrderPresenter get() {
      // getPresenter returns its argument unchanged, so the named binding yields the same object
      // that the plain binding produced on first use.
      return module.getPresenter(pPresenter.get());
    }
  }

  /**
   * Manages a request for the {@link CreateIOFirstNamePresenter}.
   */
  public static final class GetFirstPresenterProvidesAdapter extends ProvidesBinding<CreateIOFirstNamePresenter> {
    private Binding<CreateIOFirstNamePresenter> pPresenter;
    private final NewIOCreateActivity.Setup module;

    public GetFirstPresenterProvidesAdapter(NewIOCreateActivity.Setup module) {
      super("@javax.inject.Named(value=Main)/com.garmedor.android.logic.CreateIOFirstNamePresenter", true, "com.garmedor.android.ui.NewIOCreateActivity.Setup", "getFirstPresenter");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Same pattern as the order presenter: the plain key is resolved here and the @Named key is
      // exposed by this binding.
      pPresenter = (Binding<CreateIOFirstNamePresenter>) linker.requestBinding("com.garmedor.android.logic.CreateIOFirstNamePresenter", NewIOCreateActivity.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pPresenter);
    }

    @Override
    public CreateIOFirstNamePresenter get() {
      // getFirstPresenter also returns its argument as is, and the singleton flag keeps that
      // instance for later requests.
      return module.getFirstPresenter(pPresenter.get());
    }
  }
}
