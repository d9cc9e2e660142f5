/*
 * Registers AuthConfig's three provider methods with Dagger 1's runtime graph, each wrapped in a
 * ProvidesBinding keyed by the fully qualified name of the type it returns. getBindings builds one
 * adapter per method around the given module instance. The Context and AuthInterceptor adapters
 * need no inputs and call the module directly. The headers adapter first has attach resolve the
 * Context binding through the Linker, then reports it in getDependencies, and in get reads the
 * Context and passes it to AuthConfig.headers.
 */
package com.garmedor.android.model.net;

import android.content.Context;

import com.garmedor.android.config.AuthInterceptor;
import com.garmedor.android.model.net.retrofit.request.interceptor.TPCCustomHeadersRequestInterceptor;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

public final class AuthConfig$$ModuleAdapter extends ModuleAdapter<AuthConfig> {
  private static final String[] INJECTS = new String[] {
      
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class[] {
      
  };
  private static final Class<?>[] INCLUDES = new Class[] {
      
  };

  public AuthConfig$$ModuleAdapter() {
    // No injectable types, static injections or includes. Complete set to true means every
    // requested key must resolve within the graph, and library set to true keeps Dagger from
    // flagging bindings that nothing injects.
    super(AuthConfig.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES /*includes*/, true /*complete*/, true /*library*/);
  }
 

  @Override
  public void getBindings(BindingsGroup map, AuthConfig module) {
    map.contributeProvidesBinding("android.content.Context", new GetContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.model.net.retrofit.request.interceptor.TPCCustomHeadersRequestInterceptor", new HeadersProvidesAdapter(module));
    map.contributeProvidesBinding("com.garmedor.android.config.AuthInterceptor", new GetRequestInterceptorProvidesAdapter(module));
  }
 

  public static final class GetRequestInterceptorProvidesAdapter extends ProvidesBinding<AuthInterceptor> {
        private final AuthConfig module;
  
      public GetRequestInterceptorProvidesAdapter(AuthConfig module) {
        // The true flag marks a singleton, matching @Singleton on
        // AuthConfig.getRequestInterceptor, so the graph shares one AuthInterceptor.
        super("com.garmedor.android.config.AuthInterceptor", true, "com.garmedor.android.model.net.AuthConfig", "getRequestInterceptor");
        this.module = module;
        setLibrary(true);
      }
  

    @Override
    public AuthInterceptor get() {
      return module.getRequestInterceptor();
    }
  }
 

  public static final class HeadersProvidesAdapter extends ProvidesBinding<TPCCustomHeadersRequestInterceptor> {
        private final AuthConfig module;
   private Binding<Context> context;
  
      public HeadersProvidesAdapter(AuthConfig module) {
        super("com.garmedor.android.model.net.retrofit.request.interceptor.TPCCustomHeadersRequestInterceptor", false, "com.garmedor.android.model.net.AuthConfig", "headers");
        this.module = module;
        setLibrary(true);
      }
  
  @Override
    public void attach(Linker linker) {
      // Resolves the Context binding during linking; get depends on this having run, or the field
      // is still null.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", AuthConfig.class, getClass().getClassLoader());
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
        private final AuthConfig module;
  
      public GetContextProvidesAdapter(AuthConfig module) {
        super("android.content.Context", false, "com.garmedor.android.model.net.AuthConfig", "getContext");
        this.module = module;
        setLibrary(true);
      }
  

    @Override
    public Context get() {
      return module.getContext();
    }
  }
 
}
