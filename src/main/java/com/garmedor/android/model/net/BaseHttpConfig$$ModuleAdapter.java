/*
 * Exposes BaseHttpConfig's seven provider methods to Dagger 1's runtime graph, each wrapped in a
 * ProvidesBinding keyed by the fully qualified name of its return type. The bindings form a chain:
 * Context feeds the headers interceptor, the headers, auth and logging interceptors feed the
 * OkHttpClient, and the client plus Gson feed Retrofit. Adapters with inputs request them from the
 * Linker in attach and report them in getDependencies, so the graph can check and order them. In
 * get they read those inputs before calling the matching module method; adapters without inputs
 * call the module directly.
 */
package com.garmedor.android.model.net;

import android.content.Context;

import com.google.gson.Gson;
import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.android.model.net.retrofit.request.interceptor.TPCCustomHeadersRequestInterceptor;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class BaseHttpConfig$$ModuleAdapter extends ModuleAdapter<BaseHttpConfig> {
  private static final String[] INJECTS = new String[] {
      
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class[] {
      
  };
  private static final Class<?>[] INCLUDES = new Class[] {
      
  };

  public BaseHttpConfig$$ModuleAdapter() {
    // No injectable types, static injections or includes. Complete and library are both true: all
    // keys must resolve in the graph, and unused bindings are not reported.
    super(BaseHttpConfig.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES /*includes*/, true /*complete*/, true /*library*/);
  }
 

  @Override
  public void getBindings(BindingsGroup map, BaseHttpConfig module) {
    // These key strings are the ones the attach methods below request. For example,
    // ClientProvidesAdapter finds the interceptor registered on the next line through the
    // identical key, so renaming a type means changing both places.
    map.contributeProvidesBinding("android.content.Context", new GetContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.net.retrofit.request.interceptor.TPCCustomHeadersRequestInterceptor", new HeadersProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.config.AuthInterceptor", new GetRequestInterceptorProvidesAdapter(module));
    map.contributeProvidesBinding("okhttp3.logging.HttpLoggingInterceptor", new LoggingInterceptorProvidesAdapter(module));
    map.contributeProvidesBinding("okhttp3.OkHttpClient", new ClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.gson.Gson", new GsonProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit2.Retrofit", new RetrofitProvidesAdapter(module));
  }
 

  public static final class RetrofitProvidesAdapter extends ProvidesBinding<Retrofit> {
        private final BaseHttpConfig module;
   private Binding<OkHttpClient> client;
   private Binding<Gson> gson;
  
      public RetrofitProvidesAdapter(BaseHttpConfig module) {
        // Second argument true marks a singleton, matching @Singleton on BaseHttpConfig.retrofit,
        // so the Retrofit instance and its base URL are created once.
        super("retrofit2.Retrofit", true, "com.garmedor.android.model.net.BaseHttpConfig", "retrofit");
        this.module = module;
        setLibrary(true);
      }
  
  @Override
    public void attach(Linker linker) {
      // BaseHttpConfig is passed as the requiring module, which is the name Dagger reports if a
      // key cannot be resolved.
      client = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", BaseHttpConfig.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", BaseHttpConfig.class, getClass().getClassLoader());
    }
  
  @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(client);
      getBindings.add(gson);
    }
  

    @Override
    public Retrofit get() {
      // Arguments follow the module method's parameter order: client, then gson.
      return module.retrofit(client.get(), gson.get());
    }
  }
 

  public static final class GsonProvidesAdapter extends ProvidesBinding<Gson> {
        private final BaseHttpConfig module;
  
      public GsonProvidesAdapter(BaseHttpConfig module) {
        super("com.google.gson.Gson", true, "com.garmedor.android.model.net.BaseHttpConfig", "gson");
        this.module = module;
        setLibrary(true);
      }
  

    @Override
    public Gson get() {
      return module.gson();
    }
  }
 

  /**
   * Builds the shared OkHttpClient from three interceptor bindings. Because the client is a
   * singleton, the headers interceptor it gets at first use stays in it, even though the headers
   * binding itself is not a singleton.
   */
  public static final class ClientProvidesAdapter extends ProvidesBinding<OkHttpClient> {
        private final BaseHttpConfig module;
   private Binding<TPCCustomHeadersRequestInterceptor> headers;
   private Binding<AuthInterceptor> auth;
   private Binding<HttpLoggingInterceptor> loggingInterceptor;
  
      public ClientProvidesAdapter(BaseHttpConfig module) {
        super("okhttp3.OkHttpClient", true, "com.garmedor.android.model.net.BaseHttpConfig", "client");
        this.module = module;
        setLibrary(true);
      }
  
  @Override
    public void attach(Linker linker) {
      headers = (Binding<TPCCustomHeadersRequestInterceptor>) linker.requestBinding("com.garmedor.android.model.net.retrofit.request.interceptor.TPCCustomHeadersRequestInterceptor", BaseHttpConfig.class, getClass().getClassLoader());
      auth = (Binding<AuthInterceptor>) linker.requestBinding("com.garmedor.android.config.AuthInterceptor", BaseHttpConfig.class, getClass().getClassLoader());
      loggingInterceptor = (Binding<HttpLoggingInterceptor>) linker.requestBinding("okhttp3.logging.HttpLoggingInterceptor", BaseHttpConfig.class, getClass().getClassLoader());
    }
  
  @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting all three lets the graph build the interceptors before the client and fail early
      // if any is missing.
      getBindings.add(headers);
      getBindings.add(auth);
      getBindings.add(loggingInterceptor);
    }
  

    @Override
    public OkHttpClient get() {
      // Passes the resolved interceptors in the parameter order of BaseHttpConfig.client, which
      // also fixes the order in which they are added to the client.
      return module.client(headers.get(), auth.get(), loggingInterceptor.get());
    }
  }
 

  public static final class LoggingInterceptorProvidesAdapter extends ProvidesBinding<HttpLoggingInterceptor> {
        private final BaseHttpConfig module;
  
      public LoggingInterceptorProvidesAdapter(BaseHttpConfig module) {
        // The singleton flag matches @Singleton on loggingInterceptor, so one BASIC-level logger
        // is shared.
        super("okhttp3.logging.HttpLoggingInterceptor", true, "com.garmedor.android.model.net.BaseHttpConfig", "loggingInterceptor");
        this.module = module;
        setLibrary(true);
      }
  

    @Override
    public HttpLoggingInterceptor get() {
      return module.loggingInterceptor();
    }
  }
 

  public static final class GetRequestInterceptorProvidesAdapter extends ProvidesBinding<AuthInterceptor> {
        private final BaseHttpConfig module;
  
      public GetRequestInterceptorProvidesAdapter(BaseHttpConfig module) {
        // Singleton, with the same key and method name as the AuthInterceptor binding in the
        // AuthConfig adapter.
        super("com.garmedor.android.config.AuthInterceptor", true, "com.garmedor.android.model.net.BaseHttpConfig", "getRequestInterceptor");
        this.module = module;
        setLibrary(true);
      }
  

    @Override
    public AuthInterceptor get() {
      return module.getRequestInterceptor();
    }
  }
 

  public static final class HeadersProvidesAdapter extends ProvidesBinding<TPCCustomHeadersRequestInterceptor> {
        private final BaseHttpConfig module;
   private Binding<Context> context;
  
      public HeadersProvidesAdapter(BaseHttpConfig module) {
        // Not a singleton, so every get builds a fresh headers interceptor from the Context.
        super("com.garmedor.android.model.net.retrofit.request.interceptor.TPCCustomHeadersRequestInterceptor", false, "com.garmedor.android.model.net.BaseHttpConfig", "headers");
        this.module = module;
        setLibrary(true);
      }
  
  @Override
    public void attach(Linker linker) {
      // The Context requested here is the one GetContextProvidesAdapter contributes from this
      // module under the same key.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", BaseHttpConfig.class, getClass().getClassLoader());
    }
  
  @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }
  

    @Override
    public TPCCustomHeadersRequestInterceptor get() {
      return module.headers(context.get());
    }
  }
 

  public static final class GetContextProvidesAdapter extends ProvidesBinding<Context> {
        private final BaseHttpConfig module;
  
      public GetContextProvidesAdapter(BaseHttpConfig module) {
        // Not a singleton, but get returns the module's Context field, which the shown code sets
        // only in the constructor.
        super("android.content.Context", false, "com.garmedor.android.model.net.BaseHttpConfig", "getContext");
        this.module = module;
        setLibrary(true);
      }
  

    @Override
    public Context get() {
      return module.getContext();
    }
  }
 
}
