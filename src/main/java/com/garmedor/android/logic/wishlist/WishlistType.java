/*
 * The two kinds a wishlist can have, passed to views to set titles and row types.
 */
package com.garmedor.android.logic.wishlist;

public enum WishlistType {
    REGISTRY, WISHLIST
}
