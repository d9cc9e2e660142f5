/*
 * Requests removal of the wishlist; registered Callbacks hear success or failure, with no detail
 * given on failure.
 */
package com.garmedor.android.data;

public interface WishlistRemovedProvider {
    void requestWishlistRemoval();

    void register(WishlistRemovedProvider.Callback pCallback);

    void unregister(WishlistRemovedProvider.Callback pCallback);

    public interface Callback {
        public void onRemovalSuccess();

        public void onRemovalFailure();
    }
}
