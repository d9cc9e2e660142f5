/*
 * Dagger members-injection binding for SendReceiptProcessor. attach links the SendReceiptService
 * binding and Processor's members binding. injectMembers sets the service field and then lets
 * Processor inject its own fields. attach must run before injectMembers, since both fields are
 * null until then.
 */
package com.garmedor.android.model.net;

import com.garmedor.webservices.SendReceiptService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of injection parameters
 */
public final class SendReceiptProcessor$$InjectAdapter extends Binding<SendReceiptProcessor> {
  private Binding<SendReceiptService> service;
  private Binding<Processor> supertype;

  // Explicit constructor to initialise field 'provideKey' with call to the
  // superclass constructor
  public SendReceiptProcessor$$InjectAdapter() {
    // The null provide key limits this binding to members injection; the members key matches the
    // INJECTS entry of SetupConfig's module adapter.
    super(null, "members/com.garmedor.android.model.net.SendReceiptProcessor", false, SendReceiptProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    service = (Binding<SendReceiptService>)linker.requestBinding("com.garmedor.webservices.SendReceiptService", SendReceiptProcessor.class, getClass().getClassLoader());
    // Processor is requested as a library binding that need not have injections of its own.
    supertype = (Binding<Processor>)linker.requestBinding("members/com.garmedor.android.model.net.Processor", SendReceiptProcessor.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(service);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(SendReceiptProcessor object) {
    object.service = service.get();
    supertype.injectMembers(object);
  }
}
