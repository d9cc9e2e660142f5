/*
 * Dagger binding that builds an AndroidWishlistProductAdd from a Context and the Long bound under
 * the name guestId. The linker hands it both dependency bindings in attach, and getDependencies
 * reports them for graph checks. get then constructs a fresh instance from their current values,
 * so get relies on attach having run first.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link AndroidWishlistProductAdd}
 */
public final class AndroidWishlistProductAdd$$InjectAdapter extends Binding<AndroidWishlistProductAdd> {
    private Binding<Context> context;
    private Binding<Long> guestId;

    public AndroidWishlistProductAdd$$InjectAdapter() {
        // The last two arguments mark the binding as not a singleton and name the class that
        // requires it.
        super("com.garmedor.android.ui.wishlist.AndroidWishlistProductAdd", "members/com.garmedor.android.ui.wishlist.AndroidWishlistProductAdd", false, AndroidWishlistProductAdd.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("android.content.Context", AndroidWishlistProductAdd.class, getClass().getClassLoader());
        guestId = (Binding<Long>) linker.requestBinding("@javax.inject.Named(value=guestId)/java.lang.Long", AndroidWishlistProductAdd.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
        getBindings.add(guestId);
    }

    @Override
    public AndroidWishlistProductAdd get() {
        AndroidWishlistProductAdd result = new AndroidWishlistProductAdd(context.get(), guestId.get());
        return result;
    }

}
