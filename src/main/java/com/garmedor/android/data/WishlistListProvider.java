/*
 * Requests a consultant's wishlists as strings for registered Callbacks; KnownEmail adds a variant
 * that needs no consultant id.
 */
package com.garmedor.android.data;

import java.util.List;

public interface WishlistListProvider {
    void requestWishlists(String consultantID);

    void register(Callback callback);

    void unregister(Callback callback);

    interface Callback {
        void onWishlists(List<String> wishlists);
    }

    interface KnownEmail extends WishlistListProvider {
        void requestWishlists();
    }
}
