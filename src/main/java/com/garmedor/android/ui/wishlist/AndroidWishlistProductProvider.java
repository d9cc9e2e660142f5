/*
 * Fans wishlist product lists from a WishlistProductsLoader out to registered callbacks. It
 * registers itself with the loader as a listener and forwards each onProducts call to every
 * callback.
 */
package com.garmedor.android.ui.wishlist;

import com.garmedor.android.data.WishlistProductProvider;
import com.garmedor.android.logic.wishlist.WishlistProductInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AndroidWishlistProductProvider implements WishlistProductProvider {

	private WishlistProductsLoader loader;
	private List<Callback> callbacks;

	@Inject
	public AndroidWishlistProductProvider(WishlistProductsLoader loader) {
		this.loader = loader;
		this.callbacks = new ArrayList<Callback>();
	}

	@Override
	public void requestProducts() {
		// With no callbacks nobody would receive the products, so no load is started.
		if (callbacks.size() != 0) {
			loader.requestProducts();
		}
	}

	@Override
	public void register(Callback callback) {
		callbacks.add(callback);
		loader.register(this);
	}

	@Override
	public void unregister(Callback callback) {
		callbacks.remove(callback);
		// The provider detaches from the loader only once its last callback is gone.
		if (callbacks.size() == 0) {
			loader.unregister(this);
		}
	}
	
	public void onProducts(List<WishlistProductInfo> products) {
		for (WishlistProductProvider.Callback c : callbacks) {
			c.onProducts(products);
		}
	}

}
