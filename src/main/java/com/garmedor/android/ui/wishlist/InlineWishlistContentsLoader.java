/*
 * Loads a wishlist's contents synchronously on the calling thread and hands them to the provider.
 * It does nothing when no provider is set or no wishlist matches the id.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;

import com.garmedor.android.logic.wishlist.WishlistInfo;

public class InlineWishlistContentsLoader extends AbstractWishlistContentsLoader {

	public InlineWishlistContentsLoader(Context context) {
		super(context);
	}

	@Override
	public void requestWishlist(String wishlistId) {
		if (provider != null) {
			
			WishlistInfo info = WishlistContentsResolver.get(context.getContentResolver()).getInfo(wishlistId);
			if (info != null) {
				provider.wishlistLoaded(info);
			}
			
		}
	}

}
