/*
 * Registers this module's six providers with a Dagger 1 object graph, one binding per provided
 * type, each keyed by its fully qualified type name. When the graph is linked, each binding's
 * attach looks up the bindings for its provider's parameters by key, and getDependencies reports
 * those same bindings. On get, each binding fetches its parameter values and calls the matching
 * method on the shared FingerPrintModule instance. attach must run before get, because the
 * dependency fields stay null until then.
 */
package com.garmedor.android.fingerprint;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.data.FingerprintPreferenceManager;
import com.garmedor.android.data.FingerprintStateAccess;
import com.garmedor.android.encryption.SecureAccess;
import com.garmedor.android.model.PersistModule;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

/**
 * Adapter for {@link FingerPrintModule} and the {@link Binding}s of its provider methods.
 */
@SuppressWarnings("ALL")
public final class FingerPrintModule$$ModuleAdapter extends ModuleAdapter<FingerPrintModule> {
  /**
   * The "members/" prefix marks a members-injection entry point for FingerprintAccess, matching
   * the injects list on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.fingerprint.FingerprintAccess", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * PersistModule's bindings are loaded alongside these whenever this module is part of a graph.
   */
  private static final Class<?>[] INCLUDES = {
       PersistModule.class
  };

  public FingerPrintModule$$ModuleAdapter() {
    // The flags mean the module overrides no other bindings, every dependency must resolve within
    // the graph (complete), and unused provider bindings are not reported (library).
    super(FingerPrintModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public FingerPrintModule newModule() {
    // FingerPrintModule has no fields, so a fresh instance is enough whenever the graph needs one.
    return new FingerPrintModule();
  }

  @Override public void getBindings(BindingsGroup map, FingerPrintModule module) {
    // Each key must match, character for character, the string that other bindings pass to
    // requestBinding. For example, the FingerprintAccess key is the one
    // GetFingerprintStateAccessProvidesAdapter asks for, so renaming a type means updating both
    // strings.
    map.contributeProvidesBinding("com.garmedor.android.fingerprint.FingerprintAccess", new FingerprintAccessProvidesAdapter(module));
    map.contributeProvidesBinding("android.support.v4.hardware.fingerprint.FingerprintManagerCompat", new FingerprintManagerCompatProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.AuthTimeoutProvider", new GetTimeoutProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.fingerprint.FingerprintKeyManager", new FingerprintKeyManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.FingerprintPreferenceManager", new FingerprintPreferenceManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.data.FingerprintStateAccess", new GetFingerprintStateAccessProvidesAdapter(module));
  }

  /**
   * Binding for the {@code fingerprintAccess} provider method.
   */
  public static final class FingerprintAccessProvidesAdapter extends ProvidesBinding<FingerprintAccess> {

      private final FingerPrintModule module;
      /**
       * Each of these fields is null until attach runs.
       */
      private Binding<FingerprintManagerCompat> fingerprintManagerCompat;
      private Binding<AuthTimeoutProvider> authTimeoutProvider;
      private Binding<SecureAccess> secureAccess;
      private Binding<FingerprintKeyManager> keyManager;
      private Binding<FingerprintPreferenceManager> prefManager;

      public FingerprintAccessProvidesAdapter(FingerPrintModule module) {
          // The true flag marks the binding as a singleton, matching @Singleton on
          // fingerprintAccess. The last two strings name the module and the method.
          super("com.garmedor.android.fingerprint.FingerprintAccess", true,
                  "com.garmedor.android.fingerprint.FingerPrintModule", "fingerprintAccess");
          this.module = module;
          setLibrary(true);
      }

      @Override
      public void attach(Linker linker) {
          // Every request passes the module class as the requester and uses this class's loader to
          // resolve the key.
          fingerprintManagerCompat = (Binding<FingerprintManagerCompat>)linker.requestBinding("android.support.v4.hardware.fingerprint.FingerprintManagerCompat", FingerPrintModule.class, getClass().getClassLoader());
          authTimeoutProvider = (Binding<AuthTimeoutProvider>)linker.requestBinding("com.garmedor.android.data.AuthTimeoutProvider", FingerPrintModule.class, getClass().getClassLoader());
          secureAccess = (Binding<SecureAccess>)linker.requestBinding("com.garmedor.android.encryption.SecureAccess", FingerPrintModule.class, getClass().getClassLoader());
          keyManager = (Binding<FingerprintKeyManager>)linker.requestBinding("com.garmedor.android.fingerprint.FingerprintKeyManager", FingerPrintModule.class, getClass().getClassLoader());
          prefManager = (Binding<FingerprintPreferenceManager>)linker.requestBinding("com.garmedor.android.data.FingerprintPreferenceManager", FingerPrintModule.class, getClass().getClassLoader());
      }

      @Override
      public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
          // This set must hold exactly the bindings that attach fetched and get uses, so the graph
          // links and checks the same dependencies that get reads.
          getBindings.add(fingerprintManagerCompat);
          getBindings.add(authTimeoutProvider);
          getBindings.add(secureAccess);
          getBindings.add(keyManager);
          getBindings.add(prefManager);
      }

      @Override
      public FingerprintAccess get() {
          // The arguments follow the parameter order of FingerPrintModule.fingerprintAccess.
          // Because the binding is a singleton, the graph keeps this first result and does not
          // call get here again.
          return module.fingerprintAccess(fingerprintManagerCompat.get(), authTimeoutProvider.get(), secureAccess.get(), keyManager.get(), prefManager.get());
      }
  }

  /**
     * Binding for the {@code fingerprintManagerCompat} provider method.
     */
    public static final class FingerprintManagerCompatProvidesAdapter extends ProvidesBinding<FingerprintManagerCompat> {

        private final FingerPrintModule module;
        private Binding<Context> context;

        public FingerprintManagerCompatProvidesAdapter(FingerPrintModule module) {
            super("android.support.v4.hardware.fingerprint.FingerprintManagerCompat", true,
                    "com.garmedor.android.fingerprint.FingerPrintModule", "fingerprintManagerCompat");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // None of this adapter's bindings provides Context, so it has to come from another
            // module in the graph.
            context = (Binding<Context>)linker.requestBinding("android.content.Context", FingerPrintModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(context);
        }

        @Override
        public FingerprintManagerCompat get() {
            return module.fingerprintManagerCompat(context.get());
        }
    }

    /**
       * Binding for the {@code getTimeoutProvider} provider method.
       */
      public static final class GetTimeoutProviderProvidesAdapter extends ProvidesBinding<AuthTimeoutProvider> {

          private final FingerPrintModule module;
          private Binding<Context> context;

          public GetTimeoutProviderProvidesAdapter(FingerPrintModule module) {
              // The false flag leaves this binding unscoped, so every get builds a new
              // AndroidAuthTimeoutProvder. Since FingerprintAccess is a singleton, it takes just
              // one of these when it is created.
              super("com.garmedor.android.data.AuthTimeoutProvider", false,
                      "com.garmedor.android.fingerprint.FingerPrintModule", "getTimeoutProvider");
              this.module = module;
              setLibrary(true);
          }

          @Override
          public void attach(Linker linker) {
              context = (Binding<Context>)linker.requestBinding("android.content.Context", FingerPrintModule.class, getClass().getClassLoader());
          }

          @Override
          public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
              getBindings.add(context);
          }

          @Override
          public AuthTimeoutProvider get() {
              return module.getTimeoutProvider(context.get());
          }
      }

     /**
        * Binding for the {@code fingerprintKeyManager} provider method.
        */
       public static final class FingerprintKeyManagerProvidesAdapter extends ProvidesBinding<FingerprintKeyManager> {

           private final FingerPrintModule module;
           private Binding<FingerprintManagerCompat> fingerprintManagerCompat;

           public FingerprintKeyManagerProvidesAdapter(FingerPrintModule module) {
               // This binding is also unscoped: each get wraps the one singleton
               // FingerprintManagerCompat in a new FingerprintKeyManager.
               super("com.garmedor.android.fingerprint.FingerprintKeyManager", false,
                       "com.garmedor.android.fingerprint.FingerPrintModule", "fingerprintKeyManager");
               this.module = module;
               setLibrary(true);
           }

           @Override
           public void attach(Linker linker) {
               fingerprintManagerCompat = (Binding<FingerprintManagerCompat>)linker.requestBinding("android.support.v4.hardware.fingerprint.FingerprintManagerCompat", FingerPrintModule.class, getClass().getClassLoader());
           }

           @Override
           public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
               getBindings.add(fingerprintManagerCompat);
           }

           @Override
           public FingerprintKeyManager get() {
               return module.fingerprintKeyManager(fingerprintManagerCompat.get());
           }
       }

      /**
      * Binding for the {@code fingerprintPreferenceManager} provider method.
      */
      public static final class FingerprintPreferenceManagerProvidesAdapter extends ProvidesBinding<FingerprintPreferenceManager> {

          private final FingerPrintModule module;
          private Binding<Context> context;

          public FingerprintPreferenceManagerProvidesAdapter(FingerPrintModule module) {
              super("com.garmedor.android.data.FingerprintPreferenceManager", true,
                      "com.garmedor.android.fingerprint.FingerPrintModule", "fingerprintPreferenceManager");
              this.module = module;
              setLibrary(true);
          }

          @Override
          public void attach(Linker linker) {
              context = (Binding<Context>)linker.requestBinding("android.content.Context", FingerPrintModule.class, getClass().getClassLoader());
          }

          @Override
          public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
              getBindings.add(context);
          }

          @Override
          public FingerprintPreferenceManager get() {
              return module.fingerprintPreferenceManager(context.get());
          }
      }

      /**
       * Binding for the {@code getFingerprintStateAccess} provider method.
       */
      public static final class GetFingerprintStateAccessProvidesAdapter extends ProvidesBinding<FingerprintStateAccess> {

          private final FingerPrintModule module;
          private Binding<FingerprintPreferenceManager> preferenceManager;
          private Binding<FingerprintAccess> access;

          public GetFingerprintStateAccessProvidesAdapter(FingerPrintModule module) {
              // Trace of a first get: access.get() builds FingerprintAccess, which pulls in a new
              // FingerprintKeyManager, a new timeout provider, and the singleton
              // FingerprintManagerCompat and preference manager. The result is then cached as a
              // singleton.
              super("com.garmedor.android.data.FingerprintStateAccess", true,
                      "com.garmedor.android.fingerprint.FingerPrintModule", "getFingerprintStateAccess");
              this.module = module;
              setLibrary(true);
          }

          @Override
          public void attach(Linker linker) {
              preferenceManager = (Binding<FingerprintPreferenceManager>)linker.
                      requestBinding("com.garmedor.android.data.FingerprintPreferenceManager",
                              FingerPrintModule.class, getClass().getClassLoader());
              // FingerprintAccess is built from the same singleton FingerprintPreferenceManager,
              // so both arguments passed to getFingerprintStateAccess share one preference
              // instance.
              access = (Binding<FingerprintAccess>)linker.
                      requestBinding("com.garmedor.android.fingerprint.FingerprintAccess",
                              FingerPrintModule.class, getClass().getClassLoader());
          }

          @Override
          public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
              getBindings.add(preferenceManager);
              getBindings.add(access);
          }

          @Override
          public FingerprintStateAccess get() {
              // The module method takes the preference manager first, although the constructor it
              // calls takes it second.
              return module.getFingerprintStateAccess(preferenceManager.get(), access.get());
          }
      }
}
