/*
 * Supplies WebServices objects to a Dagger object graph. attach asks the linker for bindings for
 * Context and UserManager, getDependencies reports those two bindings, and get builds a
 * WebServices from their values. attach must run before get, because both binding fields stay null
 * until then.
 */
package com.garmedor.android.model.net;

import android.content.Context;

import com.garmedor.android.util.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The Dagger injector for {@link WebServices}.
 */
public final class WebServices$$InjectAdapter extends Binding<WebServices> {
  private Binding<Context> context;
  private Binding<UserManager> userManager;

  public WebServices$$InjectAdapter() {
    super("com.garmedor.android.model.net.WebServices", "members/com.garmedor.android.model.net.WebServices", false, WebServices.class);
  }

  /** {@inheritDoc} */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", WebServices.class, getClass().getClassLoader());
    userManager = (Binding<UserManager>) linker.requestBinding("com.garmedor.android.util.UserManager", WebServices.class, getClass().getClassLoader());
  }

  /** {@inheritDoc} */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(userManager);
  }

  /** {@inheritDoc} */
  @Override
  public WebServices get() {
    // Each call builds a new WebServices, taking the Context and UserManager values from their
    // bindings at that moment.
    WebServices result = new WebServices(context.get(), userManager.get());
    return result;
  }

}
