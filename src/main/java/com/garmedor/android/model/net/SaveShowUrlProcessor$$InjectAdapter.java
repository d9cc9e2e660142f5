/*
 * Dagger members-injection binding for SaveShowUrlProcessor. attach links the EditShowUrlService
 * binding and Processor's members binding. injectMembers then sets the service field and passes
 * the object on to Processor, so inherited @Inject fields are filled as well. attach must run
 * before injectMembers, because both fields are null until then.
 */
package com.garmedor.android.model.net;

import com.garmedor.webservices.EditShowUrlService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of injection parameters
 */
public final class SaveShowUrlProcessor$$InjectAdapter extends Binding<SaveShowUrlProcessor> {
  private Binding<EditShowUrlService> service;
  private Binding<Processor> supertype;

  // Explicit constructor to initialise field 'provideKey' with call to the
  // superclass constructor
  public SaveShowUrlProcessor$$InjectAdapter() {
    // The null provide key means this binding only injects members and never constructs the
    // processor. Its members key matches the INJECTS entry of SetupConfig's module adapter.
    super(null, "members/com.garmedor.android.model.net.SaveShowUrlProcessor", false, SaveShowUrlProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    service = (Binding<EditShowUrlService>)linker.requestBinding("com.garmedor.webservices.EditShowUrlService", SaveShowUrlProcessor.class, getClass().getClassLoader());
    // The trailing flags request Processor as a library binding that need not have injections of
    // its own.
    supertype = (Binding<Processor>)linker.requestBinding("members/com.garmedor.android.model.net.Processor", SaveShowUrlProcessor.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(service);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SaveShowUrlProcessor object) {
    object.service = service.get();
    supertype.injectMembers(object);
  }
}
