/*
 * Dagger binding that builds an AndroidWishlistProductProvider around a WishlistProductsLoader.
 * attach asks the linker for the loader binding, and getDependencies lists it as the only
 * construction dependency. get creates a new provider on each call from the loader binding's
 * current value.
 */
package com.garmedor.android.ui.wishlist;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link AndroidWishlistProductProvider}
 */
public final class AndroidWishlistProductProvider$$InjectAdapter extends Binding<AndroidWishlistProductProvider> {
    private Binding<WishlistProductsLoader> loader;

    public AndroidWishlistProductProvider$$InjectAdapter() {
        super("com.garmedor.android.ui.wishlist.AndroidWishlistProductProvider", "members/com.garmedor.android.ui.wishlist.AndroidWishlistProductProvider", false, AndroidWishlistProductProvider.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        loader = (Binding<WishlistProductsLoader>) linker.requestBinding("com.garmedor.android.ui.wishlist.WishlistProductsLoader", AndroidWishlistProductProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(loader);
    }

    @Override
    public AndroidWishlistProductProvider get() {
        // Needs attach to have run, since loader stays null until then.
        AndroidWishlistProductProvider result = new AndroidWishlistProductProvider(loader.get());
        return result;
    }

}
