/*
 * Lets the dependency graph build AndroidWishlistListProvider through its constructor. attach
 * resolves the Request and Context bindings, getDependencies reports them, and get creates a
 * provider from their current values.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;

import com.garmedor.android.treadmill.machine.WishlistListMachine;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link AndroidWishlistListProvider}
 */
public final class AndroidWishlistListProvider$$InjectAdapter extends Binding<AndroidWishlistListProvider> {
    private Binding<WishlistListMachine.Request> request;
    private Binding<Context> context;

    public AndroidWishlistListProvider$$InjectAdapter() {
        super("com.garmedor.android.ui.wishlist.AndroidWishlistListProvider", "members/com.garmedor.android.ui.wishlist.AndroidWishlistListProvider", false, AndroidWishlistListProvider.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key writes the nested Request class with a dollar sign, as in its binary name.
        request = (Binding<WishlistListMachine.Request>) linker.requestBinding("com.garmedor.android.treadmill.machine.WishlistListMachine$Request", AndroidWishlistListProvider.class, getClass().getClassLoader());
        context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidWishlistListProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are constructor arguments, so they go to getBindings; no member bindings are
        // reported.
        getBindings.add(request);
        getBindings.add(context);
    }

    @Override
    public AndroidWishlistListProvider get() {
        // Each call creates a new provider instance.
        AndroidWishlistListProvider result = new AndroidWishlistListProvider(request.get(), context.get());
        return result;
    }

}
