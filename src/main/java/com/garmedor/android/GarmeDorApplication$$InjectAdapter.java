/*
 * Lets the dependency graph create and fill a GarmeDorApplication. attach looks up the UserManager
 * binding, getDependencies reports it as a members dependency, and injectMembers copies that
 * binding's value into the userManager field.
 */
package com.garmedor.android;

import com.garmedor.android.util.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** Members injector for GarmeDorApplication */
public final class GarmeDorApplication$$InjectAdapter extends Binding<GarmeDorApplication> {
  private Binding<UserManager> userManager;

  public GarmeDorApplication$$InjectAdapter() {
    super("com.garmedor.android.GarmeDorApplication", "members/com.garmedor.android.GarmeDorApplication", false,
        GarmeDorApplication.class);
  }

  /**
   * Must run before get or injectMembers, since both read the userManager binding that this sets.
   */
  @Override public void attach(Linker linker) {
    userManager = (Binding<UserManager>) linker.requestBinding("com.garmedor.android.util.UserManager",
        GarmeDorApplication.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userManager);
  }

  @Override public GarmeDorApplication get() {
    // Builds the object with its no-argument constructor, then injects it.
    GarmeDorApplication result = new GarmeDorApplication();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GarmeDorApplication object) {
    object.userManager = userManager.get();
  }
}
