/*
 * Requests wishlist products and delivers them as a list of WishlistProductInfo to registered
 * Callbacks.
 */
package com.garmedor.android.data;

import com.garmedor.android.logic.wishlist.WishlistProductInfo;

import java.util.List;

public interface WishlistProductProvider {
    void requestProducts();

    void register(WishlistProductProvider.Callback callback);

    void unregister(WishlistProductProvider.Callback callback);

    interface Callback {

        void onProducts(List<WishlistProductInfo> products);
    }
}
