package com.garmedor.android.ui.wishlist;

import android.content.Context;

import com.garmedor.android.data.WishlistContentProvider;
import com.garmedor.android.logic.wishlist.WishlistInfo;
import com.garmedor.android.treadmill.TreadmillReceiver;
import com.garmedor.android.treadmill.TreadmillResponse;
import com.garmedor.android.treadmill.machine.WishlistContentsMachine;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes a wishlist from the server through the contents machine, then has the loader read the
 * stored copy and hands it to every callback.
 */
public class AndroidWishlistContentProvider implements WishlistContentProvider {

	private WishlistContentsMachine.Request request;
	private AbstractWishlistContentsLoader loader;
	private Context context;
	private TreadmillReceiver receiver;
	private List<Callback> callbacks;
	/**
	 * A refreshed (or, offline, already stored) wishlist is read by the loader; a failure goes to
	 * each callback with the wishlist id.
	 */
	private TreadmillResponse<WishlistContentsMachine.RequestResponse> response = new TreadmillResponse<WishlistContentsMachine.RequestResponse>() {
		@Override
		public void response(WishlistContentsMachine.RequestResponse value) {
			if (value.isSuccess()) {
				loader.requestWishlist(value.getWishlistId());
			} else {
				for (Callback c : callbacks) {
					c.wishlistFailure(value.getWishlistId());
				}
			}
		}
	};

	public AndroidWishlistContentProvider(WishlistContentsMachine.Request request, AbstractWishlistContentsLoader loader, Context context) {
		this.callbacks = new ArrayList<Callback>();
		this.request = request;
		this.loader = loader;
		this.context = context;
	}

	@Override
	public void register(Callback callback) {
		// The loader sees this provider once, from the first callback on.
		if (callbacks.size() == 0) {
			loader.register(this);
		}
		callbacks.add(callback);
	}

	@Override
	public void unregister(Callback callback) {
		callbacks.remove(callback);
		if (callbacks.size() == 0) {
			loader.unregister(this);
			if (receiver != null) {
				context.unregisterReceiver(receiver);
				receiver = null;
			}
		}
	}

	@Override
	public void requestWishlistContents(String wishlistID) {
		if (callbacks.size() != 0) {
			request = request.wishlistId(wishlistID);
			// One receiver hears every result; each carries its own wishlist id.
			if (receiver == null) {
				receiver = request.start(response);
			} else {
				request.start(receiver);
			}
		}
	}

	/**
	 * Called by the loader with the stored wishlist.
	 */
	public void wishlistLoaded(WishlistInfo info) {
		for (Callback c : callbacks) {
			c.onWishlistContents(info);
		}
	}
}
