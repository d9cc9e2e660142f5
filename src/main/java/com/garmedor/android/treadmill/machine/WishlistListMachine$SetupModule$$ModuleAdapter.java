/*
 * Registers the providers of WishlistListMachine.SetupModule with a Dagger 1 graph, under the same
 * keys that the machine's inject adapter requests. getBindings adds a WishlistApi binding and an
 * email-qualified String binding. The WishlistApi binding depends on a Retrofit binding that no
 * provider here supplies. The String binding needs no other binding. Each get forwards to the
 * matching module method, so module state such as the stored intent is read when the value is
 * requested.
 */
package com.garmedor.android.treadmill.machine;

import com.garmedor.webservices.WishlistApi;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

public final class WishlistListMachine$SetupModule$$ModuleAdapter
    extends ModuleAdapter<WishlistListMachine.SetupModule> {
  private static final String[] INJECTS = { "members/com.garmedor.android.treadmill.machine.WishlistListMachine" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public WishlistListMachine$SetupModule$$ModuleAdapter() {
    // The empty STATIC_INJECTIONS and INCLUDES mean this module injects no static fields and pulls
    // in no other modules.
    super(WishlistListMachine.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public void getBindings(BindingsGroup map, WishlistListMachine.SetupModule module) {
    // Lookups go by these key strings, so each key must match the one requested in
    // WishlistListMachine$$InjectAdapter character for character.
    map.contributeProvidesBinding("com.garmedor.webservices.WishlistApi", new WishlistApiProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=email)/java.lang.String", new EmailProvidesAdapter(module));
  }

  public static final class WishlistApiProvidesAdapter extends ProvidesBinding<WishlistApi> {
    private final WishlistListMachine.SetupModule module;

    private Binding<Retrofit> retrofit;

    public WishlistApiProvidesAdapter(WishlistListMachine.SetupModule module) {
      // true marks the binding as a singleton, matching @Singleton on wishlistApi, so the Retrofit
      // proxy is created once per graph.
      super("com.garmedor.webservices.WishlistApi", true, "com.garmedor.android.treadmill.machine.WishlistListMachine.SetupModule", "wishlistApi");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Retrofit has no provider in this module, so linking succeeds only if another module in the
      // same graph binds this exact key.
      retrofit = (Binding<Retrofit>) linker.requestBinding("retrofit2.Retrofit", WishlistListMachine.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(retrofit);
    }

    @Override
    public WishlistApi get() {
      return module.wishlistApi(retrofit.get());
    }
  }

  public static final class EmailProvidesAdapter extends ProvidesBinding<String> {
    private final WishlistListMachine.SetupModule module;

    public EmailProvidesAdapter(WishlistListMachine.SetupModule module) {
      // false means not a singleton, so every request calls module.email() again and re-reads the
      // intent.
      super("@javax.inject.Named(value=email)/java.lang.String", false, "com.garmedor.android.treadmill.machine.WishlistListMachine.SetupModule", "email");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public String get() {
      return module.email();
    }
  }
}
