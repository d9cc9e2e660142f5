/*
 * Lets Dagger create and fill a Charity: attach resolves the members binding of GlobalDescriptor,
 * getDependencies reports it to the graph, and get calls the no-argument constructor and then
 * injectMembers, which hands field injection to that superclass binding. attach must run before
 * get or injectMembers, because supertype is null until then.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.GlobalDescriptor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger injection adapter for {@link com.garmedor.android.model.entity.Charity}.
 */
public final class Charity$$InjectAdapter extends Binding<Charity> {

  private Binding<GlobalDescriptor> supertype;

  public Charity$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get builds a new Charity.
    super("com.garmedor.android.model.entity.Charity", "members/com.garmedor.android.model.entity.Charity", false, Charity.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<GlobalDescriptor>) linker.requestBinding("members/com.garmedor.android.model.GlobalDescriptor", Charity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public Charity get() {
    Charity result = new Charity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Charity object) {
    supertype.injectMembers(object);
  }

}
