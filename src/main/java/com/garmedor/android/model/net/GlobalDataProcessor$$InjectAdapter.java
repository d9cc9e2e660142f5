/*
 * Fills an existing GlobalDataProcessor's services field from the GlobalWebServices binding, then
 * hands the same object to the Processor members binding so the superclass fields get injected
 * too. The null first constructor argument means this binding has no provide key: it injects
 * objects built elsewhere and never creates them. attach must run before injectMembers, because it
 * resolves both bindings.
 */
package com.garmedor.android.model.net;

import com.garmedor.webservices.GlobalWebServices;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** Members injector for GlobalDataProcessor */
public final class GlobalDataProcessor$$InjectAdapter extends Binding<GlobalDataProcessor> {
  private Binding<GlobalWebServices> services;

  private Binding<Processor> supertype;

  public GlobalDataProcessor$$InjectAdapter() {
    super(null, "members/com.garmedor.android.model.net.GlobalDataProcessor", false,
        GlobalDataProcessor.class);
  }

  @Override public void attach(Linker linker) {
    services = (Binding<GlobalWebServices>) linker.requestBinding("com.garmedor.webservices.GlobalWebServices",
        GlobalDataProcessor.class, getClass().getClassLoader());
    supertype = (Binding<Processor>) linker.requestBinding("members/com.garmedor.android.model.net.Processor",
        GlobalDataProcessor.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(services);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(GlobalDataProcessor object) {
    object.services = services.get();
    // Only this class's own field is set here; every inherited field comes from the superclass
    // binding.
    supertype.injectMembers(object);
  }
}
