/*
 * Supplies Show instances to the dependency-injection graph. attach looks up the members binding
 * of EntityDescriptor, and get calls the no-argument Show constructor and then passes the new
 * object to that binding. Both get and injectMembers use the supertype field that attach fills, so
 * attach must run before either of them.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.sqlite.EntityDescriptor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.garmedor.android.model.entity.Show}'s constructor and members.
 * 
 */
public final class Show$$InjectAdapter extends Binding<Show> {
    private Binding<EntityDescriptor> supertype;
    
    public Show$$InjectAdapter() {
        super("com.garmedor.android.model.entity.Show",
                "members/com.garmedor.android.model.entity.Show",
                false, Show.class);
    }
    
    @Override
    public void attach(Linker linker) {
        supertype = (Binding<EntityDescriptor>) linker.requestBinding("members/com.garmedor.android.model.sqlite.EntityDescriptor",
                Show.class, getClass().getClassLoader(), false, true);
    }
    
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the superclass members binding is reported, and it goes in the injectMembers set.
        // The Show constructor takes no arguments, so getBindings stays untouched.
        injectMembersBindings.add(supertype);
    }
    
    @Override
    public Show get() {
        Show result = new Show();
        injectMembers(result);
        return result;
    }
    
    @Override
    public void injectMembers(Show object) {
        supertype.injectMembers(object);
    }
}
