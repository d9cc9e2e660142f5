/*
 * Requests a wishlist's contents by id; registered Callbacks receive either the WishlistInfo or an
 * error string.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.wishlist.WishlistInfo;

public interface WishlistContentProvider {
    void requestWishlistContents(String wishlistID);

    void register(Callback pCallback);

    void unregister(Callback pCallback);

    public interface Callback {
        public void onWishlistContents(WishlistInfo wishlistContents);

        void wishlistFailure(String pError);
    }
}
