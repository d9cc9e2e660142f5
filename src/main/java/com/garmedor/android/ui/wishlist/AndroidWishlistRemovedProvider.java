/*
 * Asks a WishlistRemovalMachine to remove the wishlist for one show and reports the outcome to
 * registered callbacks. requestWishlistRemoval starts the machine only when someone is listening.
 * The first start returns a receiver that later starts reuse. Unregistering the last callback
 * unregisters that receiver from the Context.
 */
package com.garmedor.android.ui.wishlist;

import android.content.Context;

import com.garmedor.android.annotations.ShowID;
import com.garmedor.android.data.WishlistRemovedProvider;
import com.garmedor.android.treadmill.TreadmillReceiver;
import com.garmedor.android.treadmill.TreadmillResponse;
import com.garmedor.android.treadmill.machine.WishlistRemovalMachine;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AndroidWishlistRemovedProvider implements WishlistRemovedProvider {
	
	private TreadmillReceiver receiver;
	private TreadmillResponse<WishlistRemovalMachine.RequestResponse> response = new TreadmillResponse<WishlistRemovalMachine.RequestResponse>() {
		@Override
		public void response(WishlistRemovalMachine.RequestResponse value) {
			// The loop walks a copy of the list so that a callback which unregisters itself does
			// not disturb the iteration.
			for (Callback c : new ArrayList<Callback>(callbacks)) {
				if (value.isSuccess()) {
					c.onRemovalSuccess();
				} else {
					c.onRemovalFailure();
				}
			}
		}
	};
	private List<Callback> callbacks;

	private long showId;
	private WishlistRemovalMachine.Request request;
	private Context context;

	@Inject
	AndroidWishlistRemovedProvider(@ShowID long showId, WishlistRemovalMachine.Request request, Context context) {
		this.callbacks = new ArrayList<Callback>();
		this.showId = showId;
		this.request = request;
		this.context = context;
	}

	@Override
	public void register(Callback callback) {
		callbacks.add(callback);
	}

	@Override
	public void unregister(Callback callback) {
		callbacks.remove(callback);
		if (callbacks.size() == 0 && receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void requestWishlistRemoval() {
		if (callbacks.size() != 0) {
			// The show id is set on the request before each start, and the returned request
			// replaces the stored one.
			request = request.showId(showId);
			if (receiver == null) {
				receiver = request.start(response);
			} else {
				request.start(receiver);
			}
		}
	}
}
