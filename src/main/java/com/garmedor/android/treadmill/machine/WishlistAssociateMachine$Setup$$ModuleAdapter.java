/*
 * Registers the Setup module's four provider methods with the Dagger object graph, each wrapped in
 * its own binding under a string key. getBindings contributes the show id, wishlist id,
 * WishlistApi and ContentResolver bindings. The two id bindings call the module directly in get.
 * The API and resolver bindings first request a Retrofit or Context binding in attach, then pass
 * its value to the module method in get. Neither Retrofit nor Context is contributed here, so both
 * must come from the graph this module is added to.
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

public final class WishlistAssociateMachine$Setup$$ModuleAdapter extends ModuleAdapter<WishlistAssociateMachine.Setup> {
  /**
   * Uses the members key of WishlistAssociateMachine, matching the injects entry on the module
   * annotation.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.treadmill.machine.WishlistAssociateMachine", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public WishlistAssociateMachine$Setup$$ModuleAdapter() {
    // After the arrays, the flags say the module does not override other bindings, is complete and
    // is not a library module.
    super(WishlistAssociateMachine.Setup.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, WishlistAssociateMachine.Setup module) {
    // Each key must equal the one WishlistAssociateMachine's adapter requests; a key with no
    // matching contribution leaves that dependency unresolved at link time.
    map.contributeProvidesBinding("@javax.inject.Named(value=showId)/java.lang.Long", new ShowIdProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=wishlistId)/java.lang.String", new WishlistIdProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.webservices.WishlistApi", new WishlistApiProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new ResolverProvidesAdapter(module));
  }

  public static final class ShowIdProvidesAdapter extends ProvidesBinding<Long> {
    private final WishlistAssociateMachine.Setup module;

    public ShowIdProvidesAdapter(WishlistAssociateMachine.Setup module) {
      // false makes this binding non-singleton, so module.showId re-reads the intent extra on
      // every get.
      super("@javax.inject.Named(value=showId)/java.lang.Long", false, "com.garmedor.android.treadmill.machine.WishlistAssociateMachine.Setup", "showId");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public Long get() {
      return module.showId();
    }
  }

  public static final class WishlistIdProvidesAdapter extends ProvidesBinding<String> {
    private final WishlistAssociateMachine.Setup module;

    public WishlistIdProvidesAdapter(WishlistAssociateMachine.Setup module) {
      // Also non-singleton, so the wishlist id is read from the intent each time it is needed.
      super("@javax.inject.Named(value=wishlistId)/java.lang.String", false, "com.garmedor.android.treadmill.machine.WishlistAssociateMachine.Setup", "wishlistId");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.wishlistId();
    }
  }

  public static final class WishlistApiProvidesAdapter extends ProvidesBinding<WishlistApi> {
    private final WishlistAssociateMachine.Setup module;
    private Binding<Retrofit> retrofit;

    public WishlistApiProvidesAdapter(WishlistAssociateMachine.Setup module) {
      // true makes this a singleton binding, matching @Singleton on wishlistApi, so the graph
      // keeps one API object.
      super("com.garmedor.webservices.WishlistApi", true, "com.garmedor.android.treadmill.machine.WishlistAssociateMachine.Setup", "wishlistApi");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Setup is passed as the requiring class, so a missing Retrofit binding is reported against
      // this module.
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", WishlistAssociateMachine.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public WishlistApi get() {
      // retrofit is only set after attach, so get depends on linking having run first.
      return module.wishlistApi(retrofit.get());
    }
  }

  public static final class ResolverProvidesAdapter extends ProvidesBinding<ContentResolver> {
    private final WishlistAssociateMachine.Setup module;
    private Binding<Context> context;

    public ResolverProvidesAdapter(WishlistAssociateMachine.Setup module) {
      // Singleton like the API binding, so Context.getContentResolver is called once per graph.
      super("android.content.ContentResolver", true, "com.garmedor.android.treadmill.machine.WishlistAssociateMachine.Setup", "resolver");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", WishlistAssociateMachine.Setup.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public ContentResolver get() {
      // The Context comes from the linked binding, not from the module's own state.
      return module.resolver(context.get());
    }
  }
}
