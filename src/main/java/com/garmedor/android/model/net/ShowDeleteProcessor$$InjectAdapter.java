/*
 * Fills the injectable fields of a ShowDeleteProcessor that already exists. attach looks up the
 * ShowDelete endpoint binding and the members binding for Processor, and getDependencies reports
 * both as members dependencies. injectMembers sets the endpoint first and then passes the same
 * object to the Processor binding, so the superclass fields are filled as well.
 */
package com.garmedor.android.model.net;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ShowDeleteProcessor$$InjectAdapter extends Binding<ShowDeleteProcessor> {
  private Binding<ShowDeleteProcessor.ShowDelete> endpoint;
  private Binding<Processor> supertype;

  public ShowDeleteProcessor$$InjectAdapter() {
    // The null provide key means this binding can only inject into an object built elsewhere,
    // never create one, and the false flag means it is not a singleton.
    super(null, "members/com.garmedor.android.model.net.ShowDeleteProcessor", false, ShowDeleteProcessor.class);
  }

  @Override
  public void attach(Linker linker) {
    endpoint = (Binding<ShowDeleteProcessor.ShowDelete>) linker.requestBinding("com.garmedor.android.model.net.ShowDeleteProcessor$ShowDelete", ShowDeleteProcessor.class, getClass().getClassLoader());
    // Asks only for Processor's members binding, so the superclass fields get injected without
    // Processor itself being constructible from the graph.
    supertype = (Binding<Processor>) linker.requestBinding("members/com.garmedor.android.model.net.Processor", ShowDeleteProcessor.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(endpoint);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ShowDeleteProcessor object) {
    object.endpoint = endpoint.get();
    supertype.injectMembers(object);
  }

}
