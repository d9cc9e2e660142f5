/*
 * Registers the three providers of WishlistRemovalMachine.Setup with a Dagger 1 graph, keyed
 * exactly as the removal machine's inject adapter requests them. The show id provider reads the
 * module's intent on every call. The WishlistApi and ContentResolver providers are singletons, and
 * each first needs a binding from elsewhere in the graph: Retrofit and Context respectively. Each
 * get pulls its dependency's current value and delegates to the matching Setup method.
 */
package com.garmedor.android.treadmill.machine;

import android.content.ContentResolver;
import android.content.Context;

import com.garmedor.webservices.WishlistApi;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

public final class WishlistRemovalMachine$Setup$$ModuleAdapter
    extends ModuleAdapter<WishlistRemovalMachine.Setup> {
  private static final String[] INJECTS = { "members/com.garmedor.android.treadmill.machine.WishlistRemovalMachine" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public WishlistRemovalMachine$Setup$$ModuleAdapter() {
    super(WishlistRemovalMachine.Setup.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, WishlistRemovalMachine.Setup module) {
    // Bindings are looked up by key string, so each key here must equal the one in
    // WishlistRemovalMachine$$InjectAdapter.
    map.contributeProvidesBinding("@javax.inject.Named(value=showId)/java.lang.Long", new ShowIdProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.webservices.WishlistApi", new WishlistApiProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new ResolverProvidesAdapter(module));
  }

  public static final class ResolverProvidesAdapter extends ProvidesBinding<ContentResolver> {
    private final WishlistRemovalMachine.Setup module;

    private Binding<Context> context;

    public ResolverProvidesAdapter(WishlistRemovalMachine.Setup module) {
      // true makes this a singleton, matching @Singleton on Setup.resolver, so the resolver is
      // fetched from the context once per graph.
      super("android.content.ContentResolver", true, "com.garmedor.android.treadmill.machine.WishlistRemovalMachine.Setup", "resolver");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Context has no provider in this module; another module in the same graph must bind this
      // key for linking to succeed.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistRemovalMachine.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ContentResolver get() {
      return module.resolver(context.get());
    }
  }

  public static final class WishlistApiProvidesAdapter extends ProvidesBinding<WishlistApi> {
    private final WishlistRemovalMachine.Setup module;

    private Binding<Retrofit> retrofit;

    public WishlistApiProvidesAdapter(WishlistRemovalMachine.Setup module) {
      super("com.garmedor.webservices.WishlistApi", true, "com.garmedor.android.treadmill.machine.WishlistRemovalMachine.Setup", "wishlistApi");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // As with Context, Retrofit must be bound by another module in the graph.
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", WishlistRemovalMachine.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public WishlistApi get() {
      // Because the binding is a singleton, retrofit.create runs once and later requests reuse the
      // same proxy.
      return module.wishlistApi(retrofit.get());
    }
  }

  /**
   * Needs no other binding, so it overrides neither attach nor getDependencies.
   */
  public static final class ShowIdProvidesAdapter extends ProvidesBinding<Long> {
    private final WishlistRemovalMachine.Setup module;

    public ShowIdProvidesAdapter(WishlistRemovalMachine.Setup module) {
      // false means not a singleton, so each request re-reads the intent extras.
      super("@javax.inject.Named(value=showId)/java.lang.Long", false, "com.garmedor.android.treadmill.machine.WishlistRemovalMachine.Setup", "showId");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Long get() {
      // The primitive long from Setup.showId is boxed here to satisfy the Long binding.
      return module.showId();
    }
  }
}
