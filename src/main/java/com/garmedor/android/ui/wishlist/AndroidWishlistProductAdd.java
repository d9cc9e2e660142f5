/*
 * Adds a product to the guest's order in the background, then records the purchased quantity on
 * the matching wishlist item. Each addProduct call starts its own AsyncTask that shares the
 * provider's callback list. Callbacks registered or removed before a task finishes therefore
 * change who hears that task's result. Results reach every registered callback on the main thread
 * through onPostExecute.
 */
package com.garmedor.android.ui.wishlist;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.garmedor.android.data.WishlistProductAdd;
import com.garmedor.android.model.entity.Order;
import com.garmedor.android.model.entity.WishlistContents;
import com.garmedor.android.model.net.RestService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class AndroidWishlistProductAdd implements WishlistProductAdd {
	private Context context;
	private long guestId;

	private List<Callback> callbacks;

	@Inject
	public AndroidWishlistProductAdd(Context context, @Named("guestId") long guestId) {
		this.context = context;
		this.guestId = guestId;
		this.callbacks = new ArrayList<Callback>();
	}

	@Override
	public void addProduct(long productId, String orderItemId, int purchasedQuantity) {
		new AsyncProductAdd(guestId, productId, orderItemId, purchasedQuantity, context, callbacks).execute();
	}

	@Override
	public void register(Callback c) {
		this.callbacks.add(c);
	}

	@Override
	public void unregister(Callback c) {
		this.callbacks.remove(c);
	}

	/**
	 * Being static, it holds the request values itself and shares the outer callback list by
	 * reference.
	 */
	protected static class AsyncProductAdd extends AsyncTask<Void, Void, AddResponse> {

		private long guestId;
		private long productId;
		private String orderItemId;
		private int purchasedQuantity;
		private Context context;
		private List<Callback> callbacks;

		public AsyncProductAdd(long guestId, long productId, String orderItemId, int purchasedQuantity,
				Context context, List<Callback> callbacks) {
			this.guestId = guestId;
			this.productId = productId;
			this.orderItemId = orderItemId;
			this.purchasedQuantity = purchasedQuantity;
			this.context = context;
			this.callbacks = callbacks;
		}

		@Override
		protected AddResponse doInBackground(Void... params) {
			try {
				// A UserAlert from the order call ends the task early with a failed response and
				// no product id, so the quantity is never written.
				Order.addOrderItemFromProduct(context, guestId, productId, orderItemId);
			} catch (RestService.UserAlert e) {
				return new AddResponse(false, null);
			}

			//
			// store the purchased quantity on the wishlist item once the add went through
			//
			WishlistContents.Resolver resolver = WishlistContents.Resolver.get(context.getContentResolver());
			ContentValues values = new ContentValues();
			values.put(WishlistContents.Cols.PurchasedQuantity.getColumnName(), purchasedQuantity);
			int updated = resolver.update(values, orderItemId);

			// Success needs exactly one wishlist row updated for orderItemId. Zero matches, or
			// several, give false, though the product id string is still returned.
			return new AddResponse(updated == 1, Long.toString(productId));
		}

		@Override
		protected void onPostExecute(AddResponse result) {
			for (Callback c : callbacks) {
				c.onAddComplete(result);
			}
		}
	}
}
