/*
 * Gives the Dagger graph a way to build WishlistDetailsPresenter through its constructor. attach
 * looks up one binding for each of the five constructor arguments, getDependencies reports them to
 * the linker, and get builds a presenter from their current values. attach must run before get,
 * because the binding fields stay null until then.
 */
package com.garmedor.android.logic.wishlist;

import com.garmedor.android.data.WishlistContentProvider;
import com.garmedor.android.data.WishlistProductAdd;
import com.garmedor.android.data.WishlistProductProvider;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link WishlistDetailsPresenter}
 */
public final class WishlistDetailsPresenter$$InjectAdapter extends Binding<WishlistDetailsPresenter> {
    private Binding<WishlistProductProvider> productProvider;
    private Binding<WishlistProductAdd> productAdd;
    /**
     * The key names the presenter's nested Navigation type, so the graph needs a binding for
     * WishlistDetailsPresenter$Navigation itself.
     */
    private Binding<WishlistDetailsPresenter.Navigation> navigation;
    /**
     * Keyed with the Named qualifier, so only a String bound as wishlistId satisfies it, not any
     * plain String.
     */
    private Binding<String> wishlistId;
    private Binding<WishlistContentProvider> contentProvider;

    public WishlistDetailsPresenter$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call returns a new
        // presenter.
        super("com.garmedor.android.logic.wishlist.WishlistDetailsPresenter", "members/com.garmedor.android.logic.wishlist.WishlistDetailsPresenter", false, WishlistDetailsPresenter.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        productProvider = (Binding<WishlistProductProvider>) linker.requestBinding("com.garmedor.android.data.WishlistProductProvider", WishlistDetailsPresenter.class, getClass().getClassLoader());
        productAdd = (Binding<WishlistProductAdd>) linker.requestBinding("com.garmedor.android.data.WishlistProductAdd", WishlistDetailsPresenter.class, getClass().getClassLoader());
        navigation = (Binding<WishlistDetailsPresenter.Navigation>) linker.requestBinding("com.garmedor.android.logic.wishlist.WishlistDetailsPresenter$Navigation", WishlistDetailsPresenter.class, getClass().getClassLoader());
        wishlistId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=wishlistId)/java.lang.String", WishlistDetailsPresenter.class, getClass().getClassLoader());
        contentProvider = (Binding<WishlistContentProvider>) linker.requestBinding("com.garmedor.android.data.WishlistContentProvider", WishlistDetailsPresenter.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go into getBindings and none into injectMembersBindings, because the presenter
        // receives them through its constructor and this binding injects no fields.
        getBindings.add(productProvider);
        getBindings.add(productAdd);
        getBindings.add(navigation);
        getBindings.add(wishlistId);
        getBindings.add(contentProvider);
    }

    @Override
    public WishlistDetailsPresenter get() {
        // The argument order must match the presenter's constructor: product provider, product
        // add, navigation, wishlist id, content provider.
        WishlistDetailsPresenter result = new WishlistDetailsPresenter(productProvider.get(), productAdd.get(), navigation.get(), wishlistId.get(), contentProvider.get());
        return result;
    }

}
