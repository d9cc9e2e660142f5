/*
 * Lets the dependency graph build AndroidKnownEmailProvider through its constructor. attach
 * resolves the three argument bindings, getDependencies reports them, and get creates a provider
 * from their current values.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;

import com.garmedor.android.treadmill.machine.WishlistListMachine;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link AndroidKnownEmailProvider}
 */
public final class AndroidKnownEmailProvider$$InjectAdapter extends Binding<AndroidKnownEmailProvider> {
    private Binding<String> email;
    private Binding<WishlistListMachine.Request> request;
    private Binding<Context> context;

    public AndroidKnownEmailProvider$$InjectAdapter() {
        // The first key lets the graph provide the type itself; the second names its members
        // binding. The false flag leaves the binding unscoped.
        super("com.garmedor.android.ui.wishlist.AndroidKnownEmailProvider", "members/com.garmedor.android.ui.wishlist.AndroidKnownEmailProvider", false, AndroidKnownEmailProvider.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The Named("email") qualifier must match the constructor's annotation, or another String
        // would be injected.
        email = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=email)/java.lang.String", AndroidKnownEmailProvider.class, getClass().getClassLoader());
        request = (Binding<WishlistListMachine.Request>) linker.requestBinding("com.garmedor.android.treadmill.machine.WishlistListMachine$Request", AndroidKnownEmailProvider.class, getClass().getClassLoader());
        context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidKnownEmailProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three are constructor arguments and go to getBindings; nothing is added to
        // injectMembersBindings, since the provider takes every dependency through its
        // constructor.
        getBindings.add(email);
        getBindings.add(request);
        getBindings.add(context);
    }

    @Override
    public AndroidKnownEmailProvider get() {
        // Each call creates a new provider.
        AndroidKnownEmailProvider result = new AndroidKnownEmailProvider(email.get(), request.get(), context.get());
        return result;
    }

}
