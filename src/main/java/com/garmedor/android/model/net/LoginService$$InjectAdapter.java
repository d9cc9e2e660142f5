package com.garmedor.android.model.net;

import com.garmedor.android.util.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} implementation which will resolve constructor parameters, and
 * provide the instance when requested. This class also will inject any dependencies of the
 * implementation class, as declared in its {@code @Inject} member.
 *
 * Generated code, not to be edited by hand.
 */
public final class LoginService$$InjectAdapter extends Binding<LoginService>
    {
  private Binding<UserManager> userManager;
  private Binding<WebServices> webServices;

  public LoginService$$InjectAdapter() {
    super("com.garmedor.android.model.net.LoginService", "members/com.garmedor.android.model.net.LoginService", false, com.garmedor.android.model.net.LoginService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.garmedor.android.util.UserManager", LoginService.class, getClass().getClassLoader());
    webServices = (Binding<WebServices>) linker.requestBinding("com.garmedor.android.model.net.WebServices", LoginService.class, getClass().getClassLoader());
  }

  /**
   * Collects the bindings this class depends on.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(webServices);
  }

  @Override
  public LoginService get() {
    LoginService result = new LoginService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting any dependencies declared by the instance's class.
   */
  @Override
  public void injectMembers(LoginService object) {
    object.userManager = userManager.get();
    object.webServices = webServices.get();
  }

}
