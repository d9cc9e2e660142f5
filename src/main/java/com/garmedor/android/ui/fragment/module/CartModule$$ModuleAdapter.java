/*
 * Registers each of CartModule's six provider methods with Dagger's object graph under a string
 * key. Each one is wrapped in a small binding whose get() calls the matching method on the module
 * instance passed to getBindings. Four bindings return module state or a fresh value and depend on
 * nothing. The NumberFormat and ItemProvider bindings first look up a dependency in attach().
 * Their get() works only after that, because it feeds the dependency's value into the module
 * method.
 */
package com.garmedor.android.ui.fragment.module;

import android.view.View;

import com.garmedor.android.data.ItemProvider;
import com.garmedor.android.model.AndroidItemProvider;
import com.garmedor.android.ui.widget.CartView;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link CartModule}.
 */
public final class CartModule$$ModuleAdapter extends ModuleAdapter<CartModule> {
  /**
   * All three are empty: this module names no member-injection entry points, does no static
   * injection and includes no other modules.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public CartModule$$ModuleAdapter() {
    // The flags after STATIC_INJECTIONS are overrides, complete and library, matching library =
    // true on CartModule. There is no newModule() override, because CartModule's constructor needs
    // arguments, so the instance must be supplied when the graph is built.
    super(CartModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, CartModule module) {
    // A key is the type's binary name, with any qualifier prefixed as "@Annotation()/", as in the
    // GuestID key. Other bindings pass these exact strings to requestBinding, so a mismatch leaves
    // the dependency unresolved.
    map.contributeProvidesBinding("com.garmedor.android.ui.widget.CartView$SyncDelegate", new GetDelegateProvidesAdapter(module));
    map.contributeProvidesBinding("@com.garmedor.android.annotations.GuestID()/java.lang.Long", new GetGuestIDProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.View", new GetViewProvidesAdapter(module));
    map.contributeProvidesBinding("java.util.Locale", new GetLocaleProvidesAdapter(module));
    map.contributeProvidesBinding("java.text.NumberFormat", new GetNumberFormatProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.ItemProvider", new GetProviderProvidesAdapter(module));
  }

  public static final class GetDelegateProvidesAdapter extends ProvidesBinding<CartView.SyncDelegate> {
    private final CartModule module;

    public GetDelegateProvidesAdapter(CartModule module) {
      // The arguments are key, singleton flag, owning module and method name; false means the
      // module method runs on every request.
      super("com.garmedor.android.ui.widget.CartView$SyncDelegate", false, "com.garmedor.android.ui.fragment.module.CartModule", "getDelegate");
      this.module = module;
      setLibrary(true);
    }

    @Override public CartView.SyncDelegate get() {
      return module.getDelegate();
    }
  }

  public static final class GetGuestIDProvidesAdapter extends ProvidesBinding<Long> {
    private final CartModule module;

    public GetGuestIDProvidesAdapter(CartModule module) {
      super("@com.garmedor.android.annotations.GuestID()/java.lang.Long", false, "com.garmedor.android.ui.fragment.module.CartModule", "getGuestID");
      this.module = module;
      setLibrary(true);
    }

    /**
     * The module returns a primitive long, which is autoboxed here to fit the java.lang.Long key.
     */
    @Override public Long get() {
      return module.getGuestID();
    }
  }

  public static final class GetViewProvidesAdapter extends ProvidesBinding<View> {
    private final CartModule module;

    public GetViewProvidesAdapter(CartModule module) {
      super("android.view.View", false, "com.garmedor.android.ui.fragment.module.CartModule", "getView");
      this.module = module;
      setLibrary(true);
    }

    @Override public View get() {
      return module.getView();
    }
  }

  public static final class GetLocaleProvidesAdapter extends ProvidesBinding<Locale> {
    private final CartModule module;

    public GetLocaleProvidesAdapter(CartModule module) {
      super("java.util.Locale", false, "com.garmedor.android.ui.fragment.module.CartModule", "getLocale");
      this.module = module;
      setLibrary(true);
    }

    @Override public Locale get() {
      // This binding is not a singleton, so Locale.getDefault() is read on each request rather
      // than fixed once.
      return module.getLocale();
    }
  }

  public static final class GetNumberFormatProvidesAdapter extends ProvidesBinding<NumberFormat> {
    private final CartModule module;
    /**
     * The linker fills this in attach(); until then it is null, so get() must not run before
     * linking.
     */
    private Binding<Locale> pLocale;

    public GetNumberFormatProvidesAdapter(CartModule module) {
      super("java.text.NumberFormat", false, "com.garmedor.android.ui.fragment.module.CartModule", "getNumberFormat");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Asks the linker for the Locale binding, recording CartModule as the class that requires
      // it.
      pLocale = (Binding<Locale>) linker.requestBinding("java.util.Locale", CartModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting pLocale lets the graph see this binding's dependency when it checks the
      // bindings.
      getBindings.add(pLocale);
    }

    @Override public NumberFormat get() {
      // Resolves the Locale first and then builds a new currency format from it, so each injection
      // gets its own NumberFormat.
      return module.getNumberFormat(pLocale.get());
    }
  }

  public static final class GetProviderProvidesAdapter extends ProvidesBinding<ItemProvider> {
    private final CartModule module;
    private Binding<AndroidItemProvider> pProvider;

    public GetProviderProvidesAdapter(CartModule module) {
      // The true flag marks this binding as a singleton, matching @Singleton on getProvider, so
      // the first result is reused.
      super("com.garmedor.android.data.ItemProvider", true, "com.garmedor.android.ui.fragment.module.CartModule", "getProvider");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      pProvider = (Binding<AndroidItemProvider>) linker.requestBinding("com.garmedor.android.model.AndroidItemProvider", CartModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(pProvider);
    }

    @Override public ItemProvider get() {
      // Passes the AndroidItemProvider through unchanged, so anything asking for ItemProvider gets
      // that same object.
      return module.getProvider(pProvider.get());
    }
  }
}
