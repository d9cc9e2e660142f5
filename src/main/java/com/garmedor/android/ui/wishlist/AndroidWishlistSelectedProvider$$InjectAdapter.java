/*
 * Dagger binding that builds an AndroidWishlistSelectedProvider from a Long qualified with ShowID,
 * a WishlistSelectedLoader and a WishlistAssociateMachine.Request. The linker supplies each
 * binding in attach, and getDependencies reports the three as construction dependencies. get
 * passes their values to the constructor in that order, creating a new provider on each call.
 */
package com.garmedor.android.ui.wishlist;

import com.garmedor.android.treadmill.machine.WishlistAssociateMachine;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link AndroidWishlistSelectedProvider}
 */
public final class AndroidWishlistSelectedProvider$$InjectAdapter extends Binding<AndroidWishlistSelectedProvider> {
    private Binding<Long> showId;
    private Binding<WishlistSelectedLoader> wishlistSelectedLoader;
    private Binding<WishlistAssociateMachine.Request> request;

    public AndroidWishlistSelectedProvider$$InjectAdapter() {
        // The first key names the type for provision, and the second, with the members/ prefix,
        // names it for members injection. false marks the binding as not a singleton.
        super("com.garmedor.android.ui.wishlist.AndroidWishlistSelectedProvider", "members/com.garmedor.android.ui.wishlist.AndroidWishlistSelectedProvider", false, AndroidWishlistSelectedProvider.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        showId = (Binding<Long>) linker.requestBinding("@com.garmedor.android.annotations.ShowID()/java.lang.Long", AndroidWishlistSelectedProvider.class, getClass().getClassLoader());
        wishlistSelectedLoader = (Binding<WishlistSelectedLoader>) linker.requestBinding("com.garmedor.android.ui.wishlist.WishlistSelectedLoader", AndroidWishlistSelectedProvider.class, getClass().getClassLoader());
        request = (Binding<WishlistAssociateMachine.Request>) linker.requestBinding("com.garmedor.android.treadmill.machine.WishlistAssociateMachine$Request", AndroidWishlistSelectedProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into injectMembersBindings, since every dependency arrives through the
        // constructor.
        getBindings.add(showId);
        getBindings.add(wishlistSelectedLoader);
        getBindings.add(request);
    }

    @Override
    public AndroidWishlistSelectedProvider get() {
        AndroidWishlistSelectedProvider result = new AndroidWishlistSelectedProvider(showId.get(), wishlistSelectedLoader.get(), request.get());
        return result;
    }

}
