/*
 * Loads a wishlist's contents in the background through a LoaderManager and passes the result to
 * the provider. requestWishlist packs the id into a Bundle, and the LoaderManager then calls
 * onCreateLoader for a loader that reads the contents. onLoadFinished delivers only non-null
 * results.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.logic.wishlist.WishlistInfo;
import com.garmedor.android.model.provider.UriTargetLoader;

class ManagedWishlistContentsLoader extends AbstractWishlistContentsLoader implements LoaderManager.LoaderCallbacks<WishlistInfo> {

	/**
	 * Key for wishlist param
	 */
	private static final String WISHLIST_ID = "WISHLIST";
	
	private LoaderManager manager;
	
	ManagedWishlistContentsLoader(Context context, LoaderManager manager) {
		super(context);
		this.manager = manager;
	}
	
	@Override
	public void requestWishlist(String wishlistId) {
		Bundle bundle = new Bundle();
		bundle.putString(WISHLIST_ID, wishlistId);
		// Restarting under the fixed id 2 replaces any earlier loader with that id, so each call
		// supersedes the previous request.
		manager.restartLoader(2, bundle, this);
	}

	@Override
	public Loader<WishlistInfo> onCreateLoader(int id, final Bundle args) {
		return new UriTargetLoader<WishlistInfo>(context) {

			@Override
			public WishlistInfo loadInBackground() {
				String wishlistId = args.getString(WISHLIST_ID);
				return WishlistContentsResolver.get(ManagedWishlistContentsLoader.this.context.getContentResolver()).getInfo(wishlistId);
			}
			
		};
	}

	@Override
	public void onLoadFinished(Loader<WishlistInfo> loader, WishlistInfo data) {
		// A missing wishlist yields null data, which is dropped just like an absent provider.
		if (provider != null && data != null) {
			provider.wishlistLoaded(data);
		}
	}

	@Override
	public void onLoaderReset(Loader<WishlistInfo> loader) {
		//
		// don't care
		//
	}

}
