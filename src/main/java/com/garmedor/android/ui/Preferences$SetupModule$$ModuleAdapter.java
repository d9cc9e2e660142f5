/*
 * Describes to the dependency graph how Preferences.SetupModule supplies a FingerprintProvider.
 * The adapter names PreferenceList as the module's injection target and creates the module.
 * getBindings contributes one provides binding, keyed by the FingerprintProvider type name. A
 * Linker must call attach on that binding before get is used, because attach resolves the Context
 * binding that get then passes to the module's getFingerprint method.
 */
package com.garmedor.android.ui;

import android.content.Context;

import com.garmedor.android.data.FingerprintProvider;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * A manifest of {@code @Provides} methods for {@link Preferences.SetupModule}.
 */
public final class Preferences$SetupModule$$ModuleAdapter extends ModuleAdapter<Preferences.SetupModule> {
  /**
   * Members-injection key for PreferenceList, which matches the injects entry on the module
   * annotation.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.ui.fragment.preference.PreferenceList" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public Preferences$SetupModule$$ModuleAdapter() {
    super(Preferences.SetupModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public Preferences.SetupModule newModule() {
    return new Preferences.SetupModule();
  }

  @Override public void getBindings(BindingsGroup map, Preferences.SetupModule module) {
    map.contributeProvidesBinding("com.garmedor.android.data.FingerprintProvider", new GetFingerprintProvidesAdapter(module));
  }

  /**
   * A {@code Binding<FingerprintProvider>} implementation which satisfies
   * dependencies of the {@link Preferences.SetupModule#getFingerprint} method.
   */
  public static final class GetFingerprintProvidesAdapter extends ProvidesBinding<FingerprintProvider> {
    private final Preferences.SetupModule module;
    private Binding<Context> context;

    public GetFingerprintProvidesAdapter(Preferences.SetupModule module) {
      // The true argument marks the binding as a singleton, in line with @Singleton on
      // getFingerprint; the last two arguments name the module class and method that supply the
      // value.
      super("com.garmedor.android.data.FingerprintProvider", true, "com.garmedor.android.ui.Preferences.SetupModule", "getFingerprint");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The module class is passed as the requester of the Context binding; context stays null
      // until this runs, so get would fail if called before linking.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", Preferences.SetupModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting context as a dependency lets the graph check and link the Context binding along
      // with this one.
      getBindings.add(context);
    }

    @Override
    public FingerprintProvider get() {
      return module.getFingerprint(context.get());
    }
  }
}
