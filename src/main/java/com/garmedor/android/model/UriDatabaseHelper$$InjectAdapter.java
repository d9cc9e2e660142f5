/*
 * Dagger binding that builds UriDatabaseHelper. attach must run first to resolve the Context
 * binding through the linker, getDependencies reports that binding, and get constructs a new
 * helper from the resolved Context.
 */
package com.garmedor.android.model;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UriDatabaseHelper$$InjectAdapter extends Binding<UriDatabaseHelper> {

    private Binding<Context> pContext;



    public UriDatabaseHelper$$InjectAdapter() {
        super("com.garmedor.android.model.UriDatabaseHelper", "members/com.garmedor.android.model.UriDatabaseHelper", false, UriDatabaseHelper.class);
    }

    @Override
    public void attach(Linker linker) {
        pContext = (Binding<Context>) linker.requestBinding("android.content.Context", UriDatabaseHelper.class, getClass().getClassLoader());
    }



    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(pContext);
    }

    @Override
    public UriDatabaseHelper get() {
        // pContext is null until attach has run, and each call creates a separate helper.
        UriDatabaseHelper result = new UriDatabaseHelper(pContext.get());

        return result;
    }


}
