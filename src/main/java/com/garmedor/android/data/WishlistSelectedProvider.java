/*
 * Queries the selected wishlist and associates a wishlist by id; Callbacks receive the selected
 * id, the associated id or an error message.
 */
package com.garmedor.android.data;

public interface WishlistSelectedProvider {
    void requestSelectedWishlist();

    void requestAssociation(String wishlistId);

    void register(Callback pCallback);

    void unregister(Callback pCallback);

    public interface Callback {
        public void onSelectedWishlist(String wishlistID);

        public void onAssociationSuccess(String wishlistID);

        public void onAssociationFailure(String errorMessage);
    }
}
