/*
 * Dagger 1 binding that builds an InterestsCallback. attach resolves the Context and Bus bindings
 * through the linker, getDependencies reports them, and get() passes both values to the injectable
 * constructor. attach must run before the others, since both binding fields stay null until then.
 */
package com.garmedor.android.model.provider.callback;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@link InterestsCallback}.
 */
public final class InterestsCallback$$InjectAdapter extends Binding<InterestsCallback>
{

    /** {@link Binding} to the injected {@link Context}. */
    private Binding<Context> contextBinding;

    /** {@link Binding} to the injected {@link Bus}. */
    private Binding<Bus> busBinding;

    /** Constructs a new instance. */
    public InterestsCallback$$InjectAdapter()
    {
        // The false flag marks the binding as not a singleton, so each get() builds a new callback
        // with its own guest-ID state.
        super("com.garmedor.android.model.provider.callback.InterestsCallback",
                "members/com.garmedor.android.model.provider.callback.InterestsCallback",
                false, InterestsCallback.class);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker)
    {
        contextBinding = (Binding<Context>) linker.requestBinding(
            "android.content.Context", InterestsCallback.class, getClass().getClassLoader());
        busBinding = (Binding<Bus>) linker.requestBinding(
            "com.squareup.otto.Bus", InterestsCallback.class, getClass().getClassLoader());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(
        final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings)
    {
        // Only constructor dependencies are reported, because the callback has no injected fields.
        getBindings.add(contextBinding);
        getBindings.add(busBinding);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InterestsCallback get()
    {
        final InterestsCallback result =
                new InterestsCallback(contextBinding.get(), busBinding.get());
        return result;
    }

}
