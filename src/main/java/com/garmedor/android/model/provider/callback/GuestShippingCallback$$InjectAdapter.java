/*
 * Dagger 1 binding that builds a GuestShippingCallback for the object graph. The linker calls
 * attach to resolve the Context and Bus bindings by their key strings. getDependencies then
 * reports both bindings as constructor dependencies. get() asks each binding for its value and
 * passes both to the injectable constructor. attach must run before the other two, since both
 * binding fields are null until then.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@link GuestShippingCallback}.
 */
public final class GuestShippingCallback$$InjectAdapter extends Binding<GuestShippingCallback>
{

    /** {@link Binding} to the injected {@link Context}. */
    private Binding<Context> contextBinding;

    /** {@link Binding} to the injected {@link Bus}. */
    private Binding<Bus> eventBusBinding;

    /** Constructs a new instance. */
    public GuestShippingCallback$$InjectAdapter()
    {
        // The binding uses the class name as provide key and a members/ key. The false flag marks
        // it as not a singleton, so every get() builds a new callback.
        super("com.garmedor.android.model.provider.callback.GuestShippingCallback",
                "members/com.garmedor.android.model.provider.callback.GuestShippingCallback",
                false, GuestShippingCallback.class);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        contextBinding = (Binding<Context>) linker.requestBinding(
            "android.content.Context", GuestShippingCallback.class, getClass().getClassLoader());
        eventBusBinding = (Binding<Bus>) linker.requestBinding(
            "com.squareup.otto.Bus", GuestShippingCallback.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(
        final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings)
    {
        // Only get-bindings are listed, because the callback has no injected fields, so
        // injectMembersBindings is left untouched.
        getBindings.add(contextBinding);
        getBindings.add(eventBusBinding);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GuestShippingCallback get()
    {
        final GuestShippingCallback result =
                new GuestShippingCallback(contextBinding.get(), eventBusBinding.get());
        return result;
    }

}
