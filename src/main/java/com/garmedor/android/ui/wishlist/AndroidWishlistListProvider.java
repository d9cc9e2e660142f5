package com.garmedor.android.ui.wishlist;

import android.content.Context;

import com.garmedor.android.data.WishlistListProvider;
import com.garmedor.android.treadmill.TreadmillReceiver;
import com.garmedor.android.treadmill.TreadmillResponse;
import com.garmedor.android.treadmill.machine.WishlistListMachine;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Asks the server, through the list machine, for the wishlists of an email and hands the ids to
 * every callback.
 */
public class AndroidWishlistListProvider implements WishlistListProvider {

	private TreadmillReceiver receiver;
	private TreadmillResponse<List<String>> response = new TreadmillResponse<List<String>>() {
		@Override
		public void response(List<String> value) {
			for (Callback c : callbacks) {
				c.onWishlists(value);
			}
		}
	};
	private List<Callback> callbacks;
	private WishlistListMachine.Request request;
	private Context context;

	@Inject
	AndroidWishlistListProvider(WishlistListMachine.Request request, Context context) {
		this.callbacks = new ArrayList<Callback>();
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
		// The receiver goes with the last callback; the next request makes a new one.
		if (callbacks.size() == 0 && receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void requestWishlists(String consultantID) {
		if (callbacks.size() != 0) {
			request = request.email(consultantID);
			if (receiver == null) {
				receiver = request.start(response);
			} else {
				request.start(receiver);
			}
		}
	}
}
