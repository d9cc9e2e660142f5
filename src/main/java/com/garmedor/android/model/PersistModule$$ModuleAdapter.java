/*
 * Registers PersistModule's provider methods with a Dagger object graph. getBindings hands the
 * graph one binding per method, each under the exact key string its consumers request. Each nested
 * binding keeps the module instance and forwards get() to the matching module method. Bindings
 * that need other objects first receive attach(Linker) to look up those bindings, then report them
 * through getDependencies so the linker can resolve them; only after that is get() called. Data
 * runs from Context and the password file name into the two streams and the key generator, from
 * those plus KeyStore and Cipher into PasswordManager, and from that plus LevelCheck and
 * SecureProperties into SecureAccess.
 */
package com.garmedor.android.model;

import android.content.Context;

import com.garmedor.android.config.LevelCheck;
import com.garmedor.android.encryption.PasswordKeyGenerator;
import com.garmedor.android.encryption.PasswordManager;
import com.garmedor.android.encryption.SecureAccess;
import com.garmedor.android.encryption.SecureProperties;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Set;

import javax.crypto.Cipher;
import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for PersistModule.
 * 
 * This module is a library.
 * 
 * @see PersistModule
 */
public final class PersistModule$$ModuleAdapter extends ModuleAdapter<PersistModule> {
  /**
   * Members-injection key for SecureAccess, the only type this module lists as injectable; the
   * "members/" prefix is Dagger's key form for injecting into an instance rather than providing
   * one.
   */
  private static final String[] INJECTS = { "members/com.garmedor.android.encryption.SecureAccess", };
  /**
   * No static injections and no included modules, so everything these bindings depend on comes
   * from this module or from other modules in the same graph.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PersistModule$$ModuleAdapter() {
    // The flags after the arrays are, in order, overrides, complete and library. overrides=true
    // lets these bindings replace bindings with the same key from non-overriding modules.
    // complete=true requires every dependency to resolve. library=true stops bindings that nothing
    // uses from being reported as errors.
    super(PersistModule.class, INJECTS, STATIC_INJECTIONS, true ,
        INCLUDES, true, true);
  }

  /**
   * Each key string must match the consumer's request character for character; a key spelled
   * differently here leaves every consumer of that type unresolved at link time.
   */
  @Override
  public void getBindings(BindingsGroup map, PersistModule module) {
    map.contributeProvidesBinding("android.content.Context", new ContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.config.LevelCheck", new LevelCheckProvidesAdapter(module));
    map.contributeProvidesBinding("java.security.KeyStore", new KeyStoreProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.encryption.PasswordKeyGenerator", new PasswordKeyGeneratorProvidesAdapter(module));
    map.contributeProvidesBinding("javax.crypto.Cipher", new CipherProvidesAdapter(module));
    // The qualified key embeds the @Named value taken from PersistModule's passwordFile constant;
    // both stream adapters request exactly this string.
    map.contributeProvidesBinding("@javax.inject.Named(value=passwordFile)/java.lang.String", new PasswordFileNameProvidesAdapter(module));
    map.contributeProvidesBinding("java.io.OutputStream", new PasswordOutputStreamProvidesAdapter(module));
    map.contributeProvidesBinding("java.io.InputStream", new PasswordInputStreamProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.encryption.PasswordManager", new PasswordManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.encryption.SecureProperties", new SecurePropertiesProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.encryption.SecureAccess", new SecureAccessProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SecureAccess>} which implements
   * {@link com.garmedor.android.model.PersistModule#secureAccess}.
   */
  public static final class SecureAccessProvidesAdapter extends ProvidesBinding<SecureAccess> {
    /**
     * The same module instance is passed to every adapter in getBindings, so all of them share one
     * Context.
     */
    private final PersistModule module;
    /**
     * These three fields stay null until attach runs, and get() dereferences them, so attach must
     * come first.
     */
    private Binding<LevelCheck> levelCheck;
    private Binding<PasswordManager> passwordManager;
    /**
     * Held as a Provider, not as a SecureProperties, so SecureAccess can obtain one whenever it
     * needs it; secureProperties is unscoped, so each Provider.get() calls the module method
     * again.
     */
    private Binding<Provider<SecureProperties>> securePropertiesProvider;

    public SecureAccessProvidesAdapter(PersistModule module) {
      // false marks the binding as unscoped, so every get() builds a new SecureAccess; the last
      // two arguments name the module class and the method this binding stands for.
      super("com.garmedor.android.encryption.SecureAccess", false, "com.garmedor.android.model.PersistModule", "secureAccess");
      this.module = module;
      // Mirrors the module's library flag for this single binding.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Each lookup uses the same key strings that getBindings contributes, with PersistModule as
      // the requesting class.
      levelCheck = (Binding<LevelCheck>) linker.requestBinding("com.garmedor.android.config.LevelCheck", PersistModule.class, getClass().getClassLoader());
      passwordManager = (Binding<PasswordManager>) linker.requestBinding("com.garmedor.android.encryption.PasswordManager", PersistModule.class, getClass().getClassLoader());
      securePropertiesProvider = (Binding<Provider<SecureProperties>>) linker.requestBinding("javax.inject.Provider<com.garmedor.android.encryption.SecureProperties>", PersistModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // All three are provision dependencies; nothing is injected into members here, so
      // injectMembersBindings is left empty.
      getBindings.add(levelCheck);
      getBindings.add(passwordManager);
      getBindings.add(securePropertiesProvider);
    }

    @Override
    public SecureAccess get() {
      // Dependencies are resolved on each call: levelCheck returns the shared singleton,
      // passwordManager builds a new PasswordManager, and securePropertiesProvider returns the
      // Provider itself.
      SecureAccess result = module.secureAccess(levelCheck.get(), passwordManager.get(), securePropertiesProvider.get());
      return result;
    }
  }

  /**
   * A {@code Binding<SecureProperties>} which implements
   * {@link com.garmedor.android.model.PersistModule#secureProperties}.
   */
  public static final class SecurePropertiesProvidesAdapter extends ProvidesBinding<SecureProperties> {
    private final PersistModule module;

    public SecurePropertiesProvidesAdapter(PersistModule module) {
      super("com.garmedor.android.encryption.SecureProperties", false, "com.garmedor.android.model.PersistModule", "secureProperties");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SecureProperties get() {
      // Has no dependencies, so it overrides neither attach nor getDependencies, and it returns a
      // new SecureProperties on every call.
      SecureProperties result = module.secureProperties();
      return result;
    }
  }

  /**
   * A {@code Binding<PasswordManager>} which implements
   * {@link com.garmedor.android.model.PersistModule#passwordManager}.
   */
  public static final class PasswordManagerProvidesAdapter extends ProvidesBinding<PasswordManager> {
    private final PersistModule module;
    /**
     * Held as a Provider even though KeyStore is a singleton, so the store is created no earlier
     * than the first Provider.get(), and every later call returns that same loaded store.
     */
    private Binding<Provider<KeyStore>> keyStore;
    private Binding<PasswordKeyGenerator> passwordKeyGenerator;
    /**
     * cipher() is unscoped and calls Cipher.getInstance each time, so each Provider.get() yields a
     * separate Cipher.
     */
    private Binding<Provider<Cipher>> cipherProvider;
    /**
     * Each Provider.get() on either stream opens the password file again; the caller owns the
     * returned stream and must close it.
     */
    private Binding<Provider<OutputStream>> outputStreamProvider;
    private Binding<Provider<InputStream>> inputStreamProvider;

    public PasswordManagerProvidesAdapter(PersistModule module) {
      super("com.garmedor.android.encryption.PasswordManager", false, "com.garmedor.android.model.PersistModule", "passwordManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      keyStore = (Binding<Provider<KeyStore>>) linker.requestBinding("javax.inject.Provider<java.security.KeyStore>", PersistModule.class, getClass().getClassLoader());
      passwordKeyGenerator = (Binding<PasswordKeyGenerator>) linker.requestBinding("com.garmedor.android.encryption.PasswordKeyGenerator", PersistModule.class, getClass().getClassLoader());
      cipherProvider = (Binding<Provider<Cipher>>) linker.requestBinding("javax.inject.Provider<javax.crypto.Cipher>", PersistModule.class, getClass().getClassLoader());
      outputStreamProvider = (Binding<Provider<OutputStream>>) linker.requestBinding("javax.inject.Provider<java.io.OutputStream>", PersistModule.class, getClass().getClassLoader());
      inputStreamProvider = (Binding<Provider<InputStream>>) linker.requestBinding("javax.inject.Provider<java.io.InputStream>", PersistModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The order of these five matches the order in which get() passes them to the module method.
      getBindings.add(keyStore);
      getBindings.add(passwordKeyGenerator);
      getBindings.add(cipherProvider);
      getBindings.add(outputStreamProvider);
      getBindings.add(inputStreamProvider);
    }

    @Override
    public PasswordManager get() {
      // Arguments follow passwordManager's parameter list: key store provider, key generator,
      // cipher provider, output stream provider, input stream provider.
      PasswordManager result = module.passwordManager(keyStore.get(), passwordKeyGenerator.get(), cipherProvider.get(), outputStreamProvider.get(), inputStreamProvider.get());
      return result;
    }
  }

  /**
   * A {@code Binding<InputStream>} which implements
   * {@link com.garmedor.android.model.PersistModule#passwordInputStream}.
   */
  public static final class PasswordInputStreamProvidesAdapter extends ProvidesBinding<InputStream> {
    private final PersistModule module;
    private Binding<Context> context;
    /**
     * The Context and the file name together locate the file, and both are read again on every
     * get().
     */
    private Binding<String> fileName;

    public PasswordInputStreamProvidesAdapter(PersistModule module) {
      super("java.io.InputStream", false, "com.garmedor.android.model.PersistModule", "passwordInputStream");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Uses the same Context and named-file keys as the output-stream adapter, so reads and
      // writes reach the same file.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PersistModule.class, getClass().getClassLoader());
      fileName = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=passwordFile)/java.lang.String", PersistModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(fileName);
    }

    @Override
    public InputStream get() {
      // Opens a new FileInputStream on every call; if nothing has been written yet, the file does
      // not exist, and the module turns the resulting FileNotFoundException into an
      // IllegalStateException.
      InputStream result = module.passwordInputStream(context.get(), fileName.get());
      return result;
    }
  }

  /**
   * A {@code Binding<OutputStream>} which implements
   * {@link com.garmedor.android.model.PersistModule#passwordOutputStream}.
   */
  public static final class PasswordOutputStreamProvidesAdapter extends ProvidesBinding<OutputStream> {
    private final PersistModule module;
    private Binding<Context> context;
    private Binding<String> fileName;

    public PasswordOutputStreamProvidesAdapter(PersistModule module) {
      super("java.io.OutputStream", false, "com.garmedor.android.model.PersistModule", "passwordOutputStream");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PersistModule.class, getClass().getClassLoader());
      fileName = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=passwordFile)/java.lang.String", PersistModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(fileName);
    }

    @Override
    public OutputStream get() {
      // Opens a new FileOutputStream on every call, and opening it empties any content already in
      // the file before the caller writes.
      OutputStream result = module.passwordOutputStream(context.get(), fileName.get());
      return result;
    }
  }

  /**
   * A {@code Binding<String>} which implements
   * {@link com.garmedor.android.model.PersistModule#passwordFileName}.
   */
  public static final class PasswordFileNameProvidesAdapter extends ProvidesBinding<String> {
    private final PersistModule module;

    public PasswordFileNameProvidesAdapter(PersistModule module) {
      super("@javax.inject.Named(value=passwordFile)/java.lang.String", false, "com.garmedor.android.model.PersistModule", "passwordFileName");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public String get() {
      // Always returns the fixed name from the module; changing that name moves both streams to a
      // new file, and the old file is no longer read.
      String result = module.passwordFileName();
      return result;
    }
  }

  /**
   * A {@code Binding<Cipher>} which implements
   * {@link com.garmedor.android.model.PersistModule#cipher}.
   */
  public static final class CipherProvidesAdapter extends ProvidesBinding<Cipher> {
    private final PersistModule module;

    public CipherProvidesAdapter(PersistModule module) {
      super("javax.crypto.Cipher", false, "com.garmedor.android.model.PersistModule", "cipher");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Cipher get() {
      // Returns an uninitialized Cipher that the caller must init with a key and mode before use.
      Cipher result = module.cipher();
      return result;
    }
  }

  /**
   * A {@code Binding<PasswordKeyGenerator>} which implements
   * {@link com.garmedor.android.model.PersistModule#passwordKeyGenerator}.
   */
  public static final class PasswordKeyGeneratorProvidesAdapter extends ProvidesBinding<PasswordKeyGenerator> {
    private final PersistModule module;
    private Binding<Context> context;

    public PasswordKeyGeneratorProvidesAdapter(PersistModule module) {
      super("com.garmedor.android.encryption.PasswordKeyGenerator", false, "com.garmedor.android.model.PersistModule", "passwordKeyGenerator");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PersistModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public PasswordKeyGenerator get() {
      // Unscoped, so every get() builds a new PasswordKeyGenerator from the module's Context.
      PasswordKeyGenerator result = module.passwordKeyGenerator(context.get());
      return result;
    }
  }

  /**
   * A {@code Binding<KeyStore>} which implements
   * {@link com.garmedor.android.model.PersistModule#keyStore}.
   */
  public static final class KeyStoreProvidesAdapter extends ProvidesBinding<KeyStore> {
    private final PersistModule module;

    public KeyStoreProvidesAdapter(PersistModule module) {
      // true makes this binding a singleton, matching @Singleton on keyStore(), so the store is
      // created and loaded once per graph.
      super("java.security.KeyStore", true, "com.garmedor.android.model.PersistModule", "keyStore");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public KeyStore get() {
      KeyStore result = module.keyStore();
      return result;
    }
  }

  /**
   * A {@code Binding<LevelCheck>} which implements
   * {@link com.garmedor.android.model.PersistModule#levelCheck}.
   */
  public static final class LevelCheckProvidesAdapter extends ProvidesBinding<LevelCheck> {
    private final PersistModule module;

    public LevelCheckProvidesAdapter(PersistModule module) {
      // Also a singleton; the LevelCheck it returns only reads the SDK level, so one instance
      // serves every caller.
      super("com.garmedor.android.config.LevelCheck", true, "com.garmedor.android.model.PersistModule", "levelCheck");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LevelCheck get() {
      LevelCheck result = module.levelCheck();
      return result;
    }
  }

  /**
   * A {@code Binding<Context>} which implements
   * {@link com.garmedor.android.model.PersistModule#context}.
   */
  public static final class ContextProvidesAdapter extends ProvidesBinding<Context> {
    private final PersistModule module;

    public ContextProvidesAdapter(PersistModule module) {
      super("android.content.Context", false, "com.garmedor.android.model.PersistModule", "context");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Unscoped, yet every call returns the single Context object given to PersistModule's
      // constructor.
      Context result = module.context();
      return result;
    }
  }
}
