/*
 * Dagger module adapter for SendReceiptProcessor.SetupConfig. It declares that the module injects
 * SendReceiptProcessor members and includes BaseHttpConfig. It contributes one provides binding,
 * which builds SendReceiptService from the linked Retrofit instance through the module's
 * getSendReceipt method. SetupConfig provides no Retrofit itself, so that binding has to come from
 * an included module. get depends on attach having linked it first.
 */
package com.garmedor.android.model.net;

import com.garmedor.webservices.SendReceiptService;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import retrofit2.Retrofit;

/**
 * A manager of modules and factory for method dependencies.
 */
public final class SendReceiptProcessor$SetupConfig$$ModuleAdapter extends ModuleAdapter<SendReceiptProcessor.SetupConfig> {
  private static final String[] INJECTS = { "members/com.garmedor.android.model.net.SendReceiptProcessor", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { BaseHttpConfig.class, };

  public SendReceiptProcessor$SetupConfig$$ModuleAdapter() {
    // The booleans are overrides false, complete true and library false, which matches the @Module
    // declaration with its default flags.
    super(SendReceiptProcessor.SetupConfig.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public SendReceiptProcessor.SetupConfig newModule() {
    return new SendReceiptProcessor.SetupConfig();
  }

  @Override
  public void getBindings(BindingsGroup map, SendReceiptProcessor.SetupConfig module) {
    // This is the only binding the module contributes, keyed by the service's fully qualified name
    // so the processor's injected field resolves to it.
    map.contributeProvidesBinding("com.garmedor.webservices.SendReceiptService", new GetSendReceiptProvidesAdapter(module));
  }

  /**
   * Provides an instance of {@code com.garmedor.webservices.SendReceiptService}
   * for injection.
   */
  public static final class GetSendReceiptProvidesAdapter extends ProvidesBinding<SendReceiptService> {
    private final SendReceiptProcessor.SetupConfig module;
    private Binding<Retrofit> adapter;

    public GetSendReceiptProvidesAdapter(SendReceiptProcessor.SetupConfig module) {
      // The provide key is SendReceiptService and singleton is true because of @Singleton. The
      // module class and method name identify the backing provider method.
      super("com.garmedor.webservices.SendReceiptService", true, "com.garmedor.android.model.net.SendReceiptProcessor.SetupConfig", "getSendReceipt");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Retrofit is requested with SetupConfig as the requiring class, so a missing binding is
      // reported against this module.
      adapter = (Binding<Retrofit>)linker.requestBinding("retrofit2.Retrofit", SendReceiptProcessor.SetupConfig.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(adapter);
    }

    @Override
    public SendReceiptService get() {
      // The singleton flag lets the graph reuse the first service built here instead of calling
      // getSendReceipt again.
      return module.getSendReceipt(adapter.get());
    }
  }
}
