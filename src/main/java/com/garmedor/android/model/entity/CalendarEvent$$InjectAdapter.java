/*
 * Lets Dagger create and fill a CalendarEvent: attach resolves the members binding of
 * EntityDescriptor, getDependencies reports it to the graph, and get builds the object with its
 * no-argument constructor and then runs injectMembers, which hands all field injection to that
 * superclass binding. attach must run before get or injectMembers, because supertype is null until
 * then.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.sqlite.EntityDescriptor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger injection adapter for {@link com.garmedor.android.model.entity.CalendarEvent}.
 */
public final class CalendarEvent$$InjectAdapter extends Binding<CalendarEvent> {

  private Binding<EntityDescriptor> supertype;

  public CalendarEvent$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get call returns a new
    // CalendarEvent.
    super("com.garmedor.android.model.entity.CalendarEvent", "members/com.garmedor.android.model.entity.CalendarEvent", false, CalendarEvent.class);
  }

  @Override
  public void attach(Linker linker) {
    supertype = (Binding<EntityDescriptor>) linker.requestBinding("members/com.garmedor.android.model.sqlite.EntityDescriptor", CalendarEvent.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public CalendarEvent get() {
    CalendarEvent result = new CalendarEvent();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CalendarEvent object) {
    supertype.injectMembers(object);
  }

}
