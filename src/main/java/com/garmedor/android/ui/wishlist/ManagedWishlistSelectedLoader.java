/*
 * Looks up the wishlist selected for a show in the background through a LoaderManager and passes
 * its id to the provider. loadSelectedWishlist stores the show id in a Bundle and restarts the
 * loader under the WishlistSelectedLoader id. onCreateLoader reads the id back and queries
 * WishlistSelectedResolver, and onLoadFinished forwards the result.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garmedor.android.model.LoaderID;
import com.garmedor.android.model.provider.UriTargetLoader;

public class ManagedWishlistSelectedLoader extends WishlistSelectedLoader implements LoaderManager.LoaderCallbacks<String> {

	private Context context;
	private LoaderManager manager;

	/**
	 * Bundle key for the show id
	 */
	private static final String SHOW_ID = "showId";

	public ManagedWishlistSelectedLoader(Context context, LoaderManager manager) {
		this.context = context;
		this.manager = manager;
	}

	@Override
	public void loadSelectedWishlist(long showId) {
		Bundle bundle = new Bundle();
		bundle.putLong(SHOW_ID, showId);
		manager.restartLoader(LoaderID.WishlistSelectedLoader.ordinal(), bundle, this);
	}

	@Override
	public Loader<String> onCreateLoader(int id, final Bundle args) {
		// The show id is read once here, outside loadInBackground, and captured by the anonymous
		// loader.
		final long showId = args.getLong(SHOW_ID);
		return new UriTargetLoader<String>(context) {
			@Override
			public String loadInBackground() {
				return WishlistSelectedResolver.get(ManagedWishlistSelectedLoader.this.context.getContentResolver()).getWishlistId(showId);
			}
			
		};
	}

	@Override
	public void onLoadFinished(Loader<String> loader, String data) {
		// A null wishlist id is still forwarded, so the provider's callbacks must accept it.
		if (provider != null) {
			provider.selectedWishlist(data);
		}
	}

	@Override
	public void onLoaderReset(Loader<String> loader) {
		//
		// don't care
		//
	}

}
