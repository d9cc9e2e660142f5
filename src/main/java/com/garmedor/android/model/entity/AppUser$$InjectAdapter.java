/*
 * Dagger binding that creates AppUser through its no-argument constructor and then fills any
 * injected members. attach must run before anything else: it asks the Linker for the members
 * binding of EntityDescriptor. getDependencies reports that binding, and injectMembers hands each
 * instance to it. get builds a new AppUser and injects it before returning it.
 */
package com.garmedor.android.model.entity;

import com.garmedor.android.model.sqlite.EntityDescriptor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code class com.garmedor.android.model.entity.AppUser} that uses no-arg constructor.
 * WARNING: be sure that scoping declared at binding rule is compatible with scoping declared at bound type.
 */
@SuppressWarnings("all")
public final class AppUser$$InjectAdapter extends Binding<AppUser> {
    private Binding<EntityDescriptor> supertype;

    public AppUser$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get call builds a separate
        // AppUser.
        super("com.garmedor.android.model.entity.AppUser", "members/com.garmedor.android.model.entity.AppUser", false, com.garmedor.android.model.entity.AppUser.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<EntityDescriptor>) linker.requestBinding("members/com.garmedor.android.model.sqlite.EntityDescriptor", com.garmedor.android.model.entity.AppUser.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public com.garmedor.android.model.entity.AppUser get() {
        AppUser result = new AppUser();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(com.garmedor.android.model.entity.AppUser object) {
        supertype.injectMembers(object);
    }
}
