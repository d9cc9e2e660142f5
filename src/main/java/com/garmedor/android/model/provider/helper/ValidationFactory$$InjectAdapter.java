/*
 * Lets Dagger build ValidationFactory objects: attach asks the linker for the FragmentActivity and
 * Otto Bus bindings, getDependencies reports both to the graph, and get constructs a factory from
 * their current values. attach must run before get, because both binding fields stay null until
 * then.
 */
package com.garmedor.android.model.provider.helper;

import android.support.v4.app.FragmentActivity;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link com.garmedor.android.model.provider.helper.ValidationFactory}.
 */
public final class ValidationFactory$$InjectAdapter
    extends Binding<ValidationFactory>
{

    private Binding<FragmentActivity> pActivity;

    private Binding<Bus> pEventBus;


    public ValidationFactory$$InjectAdapter()
    {
        // The false argument marks this binding as not a singleton, so each get call yields a
        // separate factory.
        super("com.garmedor.android.model.provider.helper.ValidationFactory",
                "members/com.garmedor.android.model.provider.helper.ValidationFactory", 
                false, ValidationFactory.class);
    }


    @Override
    public void attach(Linker linker)
    {
        pActivity =
            (Binding<FragmentActivity>)
            linker.requestBinding("android.support.v4.app.FragmentActivity", 
                ValidationFactory.class, getClass().getClassLoader());
        pEventBus =
            (Binding<Bus>)
            linker.requestBinding("com.squareup.otto.Bus", 
                ValidationFactory.class, getClass().getClassLoader());
    }


    @Override
    public void getDependencies(Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings)
    {
        getBindings.add(pActivity);
        getBindings.add(pEventBus);
    }


    @Override
    public ValidationFactory get()
    {
        // Nothing is cached here; the activity and bus are read from their bindings on every call.
        ValidationFactory result = new ValidationFactory(pActivity.get(),pEventBus.get());
        return result;
    }

}
