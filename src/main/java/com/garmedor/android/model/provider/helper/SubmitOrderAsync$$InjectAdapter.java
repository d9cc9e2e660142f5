/*
 * Lets a Dagger object graph fill the injected endpoint field of a SubmitOrderAsync. attach looks
 * up the endpoint binding by its key, getDependencies reports that binding as needed for member
 * injection, and injectMembers assigns its value, so attach must run before injectMembers.
 */
package com.garmedor.android.model.provider.helper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SubmitOrderAsync$$InjectAdapter extends Binding<SubmitOrderAsync> {
  private Binding<SubmitOrderAsync.SubmitOrderEndpoint> aEndpoint;

  public SubmitOrderAsync$$InjectAdapter() {
    super(null, "members/com.garmedor.android.model.provider.helper.SubmitOrderAsync", false, SubmitOrderAsync.class);
  }

  @Override
  public void attach(Linker linker) {
    aEndpoint = (Binding<SubmitOrderAsync.SubmitOrderEndpoint>) linker.requestBinding("com.garmedor.android.model.provider.helper.SubmitOrderAsync$SubmitOrderEndpoint", SubmitOrderAsync.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(aEndpoint);
  }

  @Override
  public void injectMembers(SubmitOrderAsync object) {
    // Writes straight into the field, which works only because the field is not private and this
    // adapter sits in the same package.
    object.aEndpoint = aEndpoint.get();
  }

}
