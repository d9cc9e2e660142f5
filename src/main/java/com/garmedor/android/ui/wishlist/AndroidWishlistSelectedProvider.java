/*
 * Lets callbacks learn which wishlist is selected for a show and ask for that show to be
 * associated with a wishlist. Selection lookups go through a WishlistSelectedLoader, which calls
 * back into selectedWishlist. Associations run on a WishlistAssociateMachine whose result arrives
 * in the response handler. The provider is tied to the loader only while at least one callback is
 * registered.
 */
package com.garmedor.android.ui.wishlist;

import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.WishlistSelectedProvider;
import com.garmedor.android.treadmill.TreadmillReceiver;
import com.garmedor.android.treadmill.TreadmillResponse;
import com.garmedor.android.treadmill.machine.WishlistAssociateMachine;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AndroidWishlistSelectedProvider implements WishlistSelectedProvider {

	private WishlistSelectedLoader selectedLoader;
	private List<Callback> callbacks;
	private TreadmillReceiver receiver;
	private TreadmillResponse<WishlistAssociateMachine.RequestResponse> response = new TreadmillResponse<WishlistAssociateMachine.RequestResponse>() {
		@Override
		public void response(WishlistAssociateMachine.RequestResponse value) {
			// A copy: a callback leaving the screen on success unregisters while this runs.
			for (Callback c : new ArrayList<Callback>(callbacks)) {
				if (value.isSuccess()) {
					c.onAssociationSuccess(value.getWishlist());
				} else {
					c.onAssociationFailure(value.getWishlist());
				}
			}
		}
	};
	private WishlistAssociateMachine.Request request;

	private long showId;

	@Inject
	AndroidWishlistSelectedProvider(@ShowID long showId,
									WishlistSelectedLoader wishlistSelectedLoader,
									WishlistAssociateMachine.Request request) {
		this.callbacks = new ArrayList<Callback>();
		this.showId = showId;
		this.selectedLoader = wishlistSelectedLoader;
		this.request = request;
	}

	@Override
	public void register(Callback callback) {
		// Only the first callback registers the provider with the loader, and the last one to
		// leave unregisters it.
		if (callbacks.size() == 0) {
			selectedLoader.register(this);
		}

		callbacks.add(callback);
	}

	@Override
	public void unregister(Callback callback) {
		callbacks.remove(callback);
		if (callbacks.size() == 0) {
			selectedLoader.unregister(this);
		}
	}

	@Override
	public void requestSelectedWishlist() {
		if (callbacks.size() != 0) {
			selectedLoader.loadSelectedWishlist(showId);
		}
	}

	@Override
	public void requestAssociation(String wishlistId) {
		if (callbacks.size() != 0) {
			// Both ids are set on the request before each start. The first start creates the
			// receiver tied to response, and later starts reuse it and pass no handler.
			request = request.wishlistId(wishlistId).showId(showId);
			if (receiver == null) {
				receiver = request.start(response);
			} else {
				request.start();
			}
		}
	}
	
	public void selectedWishlist(String wishlistId) {
		for (Callback c : callbacks) {
			c.onSelectedWishlist(wishlistId);
		}
	}

}
