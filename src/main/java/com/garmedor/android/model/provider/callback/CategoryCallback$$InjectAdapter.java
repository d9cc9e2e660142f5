/*
 * Lets Dagger's linker build CategoryCallback through its constructor: attach looks up the Context
 * and Bus bindings by key, getDependencies reports both as needed by get, and get passes their
 * values to the constructor. attach must run before get, because both bindings start out null.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

@SuppressWarnings("unused")
public final class CategoryCallback$$InjectAdapter extends Binding<CategoryCallback> {
    private Binding<Context> pContext;
    private Binding<Bus> pEventBus;

    public CategoryCallback$$InjectAdapter() {
        // The false flag marks the binding as not singleton, so each get builds a new callback.
        super("com.garmedor.android.model.provider.callback.CategoryCallback", "members/com.garmedor.android.model.provider.callback.CategoryCallback", false, CategoryCallback.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        pContext = (Binding<Context>) linker.requestBinding("android.content.Context", CategoryCallback.class, getClass().getClassLoader());
        pEventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CategoryCallback.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(pContext);
        getBindings.add(pEventBus);
    }

    @Override
    public CategoryCallback get() {
        CategoryCallback result = new CategoryCallback(pContext.get(), pEventBus.get());
        return result;
    }
}
