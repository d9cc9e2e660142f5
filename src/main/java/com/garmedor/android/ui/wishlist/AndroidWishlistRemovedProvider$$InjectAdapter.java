/*
 * Dagger binding that builds an AndroidWishlistRemovedProvider from three dependencies: a Long
 * qualified with ShowID, a WishlistRemovalMachine.Request and a Context. attach fetches each from
 * the linker, and getDependencies reports all three. get passes their values to the constructor in
 * the order show id, request, context, producing a new instance on every call.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;

import com.garmedor.android.treadmill.machine.WishlistRemovalMachine;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link AndroidWishlistRemovedProvider}
 */
public final class AndroidWishlistRemovedProvider$$InjectAdapter extends Binding<AndroidWishlistRemovedProvider> {
    private Binding<Long> showId;
    private Binding<WishlistRemovalMachine.Request> request;
    private Binding<Context> context;

    public AndroidWishlistRemovedProvider$$InjectAdapter() {
        super("com.garmedor.android.ui.wishlist.AndroidWishlistRemovedProvider", "members/com.garmedor.android.ui.wishlist.AndroidWishlistRemovedProvider", false, AndroidWishlistRemovedProvider.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        // The key joins the qualifier annotation and the type with a slash, so this Long is kept
        // apart from any unqualified or differently qualified Long binding.
        showId = (Binding<Long>) linker.requestBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", AndroidWishlistRemovedProvider.class, getClass().getClassLoader());
        // Nested classes are keyed with a dollar sign, matching their binary name.
        request = (Binding<WishlistRemovalMachine.Request>) linker.requestBinding("com.garmedor.android.treadmill.machine.WishlistRemovalMachine$Request", AndroidWishlistRemovedProvider.class, getClass().getClassLoader());
        context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidWishlistRemovedProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(showId);
        getBindings.add(request);
        getBindings.add(context);
    }

    @Override
    public AndroidWishlistRemovedProvider get() {
        AndroidWishlistRemovedProvider result = new AndroidWishlistRemovedProvider(showId.get(), request.get(), context.get());
        return result;
    }

}
