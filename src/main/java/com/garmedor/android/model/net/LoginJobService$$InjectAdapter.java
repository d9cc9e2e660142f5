/*
 * Binding that can both create and inject LoginJobService. get builds an instance with the no-arg
 * constructor, then fills userManager and webServices from the bindings that attach resolved. Both
 * are reported as members-injection dependencies, so the linker resolves them before either method
 * runs.
 */
package com.garmedor.android.model.net;

import com.garmedor.android.util.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** Members injector for LoginJobService */
public final class LoginJobService$$InjectAdapter extends Binding<LoginJobService> {
  private Binding<UserManager> userManager;

  private Binding<WebServices> webServices;

  public LoginJobService$$InjectAdapter() {
    // The non-null first key lets this binding construct instances, unlike a key that only injects
    // members.
    super("com.garmedor.android.model.net.LoginJobService", "members/com.garmedor.android.model.net.LoginJobService", false,
        LoginJobService.class);
  }

  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.garmedor.android.util.UserManager",
        LoginJobService.class, getClass().getClassLoader());
    webServices = (Binding<WebServices>) linker.requestBinding("com.garmedor.android.model.net.WebServices",
        LoginJobService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(webServices);
  }

  @Override public LoginJobService get() {
    LoginJobService result = new LoginJobService();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(LoginJobService object) {
    object.userManager = userManager.get();
    object.webServices = webServices.get();
  }
}
