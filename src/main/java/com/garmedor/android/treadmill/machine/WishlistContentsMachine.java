/*
 * Refreshes one wishlist's cached data from the web service and reports the outcome in an Intent.
 * A caller builds a Request with the wishlist id, which travels as an Intent extra. Setup reads it
 * back out, and Dagger builds the machine with it plus the API client, two entity resolvers and a
 * connection manager. work either checks the local cache when offline or fetches the wishlist and
 * replaces its stored metadata and items. The Request's receiver then turns the reply Intent into
 * a RequestResponse.
 */
package com.garmedor.android.treadmill.machine;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.garmedor.android.model.entity.WishlistContents;
import com.garmedor.android.model.entity.WishlistMetaData;
import com.garmedor.android.model.net.BaseHttpConfig;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.android.scheduler.TreadmillScheduler;
import com.garmedor.android.treadmill.BaseRequest;
import com.garmedor.android.treadmill.Machine;
import com.garmedor.android.treadmill.TreadmillReceiver;
import com.garmedor.android.treadmill.TreadmillResponse;
import com.garmedor.android.util.Utils;
import com.garmedor.webservices.WishlistApi;
import com.garmedor.webservices.model.WishListData;
import com.garmedor.webservices.model.WishlistItem;

import dagger.Provides;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Response;
import retrofit2.Retrofit;

public class WishlistContentsMachine implements Machine {

	/**
	 * One constant serves as the extra key in the request and reply Intents and as the Named
	 * qualifier, so the id moves through all of them under the same name.
	 */
	private static final String WISHLIST_ID = "wishlistId";
	private String wishlistId;
	private WishlistApi api;
	private WishlistContents.Resolver contentsResolver;
	private WishlistMetaData.Resolver metaDataResolver;
	private static final String SUCCESS = "success";
	private Utils.ConnectionManager connectionManager;

	/**
	 * BaseHttpConfig supplies the bindings that Setup is added to. Setup wraps the incoming Intent
	 * so its wishlist id extra can be injected.
	 */
	public static Object[] modules(Context context, Intent intent) {
		return new Object[]{
				new BaseHttpConfig(context),
				new Setup(intent)
		};
	}

	@Inject
	WishlistContentsMachine(WishlistApi wishlistApi, @Named(WISHLIST_ID) String id,
						WishlistContents.Resolver contentsResolver, WishlistMetaData.Resolver metaDataResolver,
						Utils.ConnectionManager connectionManager) {
		this.wishlistId = id;
		this.api = wishlistApi;
		this.contentsResolver = contentsResolver;
		this.metaDataResolver = metaDataResolver;
		this.connectionManager = connectionManager;
	}

	@Override
	public Intent work() {
		Intent message = new Intent();
		Response<WishListData> response;
		// The id is echoed back so the receiver can tell which wishlist the reply is about.
		message.putExtra(WISHLIST_ID, wishlistId);
		if (!connectionManager.isUserOnline()) {
			if (dataExists(wishlistId)) {
				message.putExtra(SUCCESS, true);
			} else {
				message.putExtra(SUCCESS, false);
			}
		} else {
			try {
				// Runs the call synchronously on the calling thread; a network error surfaces as
				// an IOException and is reported as a failure.
				response = api.fetchContents(wishlistId).execute();
				if (!response.isSuccessful()) {
					message.putExtra(SUCCESS, false);
				} else {
					WishListData data = response.body();
					insertWishlistMetaData(data);
					message.putExtra(SUCCESS, true);
				}
			} catch (IOException e) {
				e.printStackTrace();
				message.putExtra(SUCCESS, false);
			}
		}
		return message;
	}

	/**
	 * Requires exactly one row, so zero or several rows for the id both count as absent, and a
	 * null cursor also gives false.
	 */
	private boolean dataExists(String wishlistId) {
		boolean result = false;
		Cursor metaData = metaDataResolver.query(wishlistId);
		if (metaData != null) {
			result = metaData.getCount() == 1;
			metaData.close();
		}
		return result;
	}


	/**
	 * Replaces rather than merges: existing metadata for the id is deleted before the new row is
	 * inserted, and the items are then written the same way.
	 */
	private void insertWishlistMetaData(WishListData data) {
		if (wishlistMetaDataExists()) {
			metaDataResolver.deleteAll(wishlistId);
		}
		ContentValues metaData = WishlistMetaData.values(data, wishlistId);
		metaDataResolver.insert(metaData);
		insertWishListContents(data.items);
	}

	private void insertWishListContents(List<WishlistItem> items) {
		// Rows are built before the old contents are deleted, so an exception during conversion
		// leaves the cached items in place.
		List<ContentValues> contentValuesList = new ArrayList<>();
		for (WishlistItem item : items) {
			contentValuesList.add(WishlistContents.values(item, wishlistId));
		}
		if (wishlistContentsExists()) {
			contentsResolver.deleteAll(wishlistId);
		}
		contentsResolver.insert(contentValuesList);
	}


	/**
	 * Unlike dataExists, any number of rows above zero counts here, because moveToNext is true as
	 * soon as one row exists.
	 */
	private boolean wishlistMetaDataExists() {
		boolean result;
		Cursor cursor = metaDataResolver.query(wishlistId);
		if (cursor == null) {
			result = false;
		} else {
			try {
				// The finally block closes the cursor even if moveToNext throws.
				result = cursor.moveToNext();
			} finally {
				cursor.close();
			}
		}
		return result;
	}

	private boolean wishlistContentsExists() {
		boolean result;
		Cursor cursor = contentsResolver.query(wishlistId);
		if (cursor == null) {
			result = false;
		} else {
			try {
				result = cursor.moveToNext();
			} finally {
				cursor.close();
			}
		}
		return result;
	}


	@dagger.Module(
			addsTo = BaseHttpConfig.class,
			injects = {
					WishlistContentsMachine.class
			}
	)
	public static class Setup {

		private Intent intent;

		public Setup(Intent intent) {
			this.intent = intent;
		}

		@Provides
		MaintenanceServices maintenanceServices(Context context) {
			return MaintenanceServices.get(context);
		}

		@Provides
		ConnectivityManager connectivityManager(Context context) {
			return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		@Provides
		Utils.ConnectionManager connectionManager(ConnectivityManager connectivityManager,
		                                          MaintenanceServices maintenanceServices) {
			return new Utils.ConnectionManager(connectivityManager, maintenanceServices);
		}

		@Provides
		@Singleton
		public ContentResolver resolver(Context context) {
			return context.getContentResolver();
		}

		@Provides
		@Singleton
		public WishlistApi wishlistApi(Retrofit retrofit) {
			return retrofit.create(WishlistApi.class);
		}

		@Provides
		@Named(WISHLIST_ID)
		public String wishlistId() {
			// Returns null if the Intent lacks the extra; Request.populateIntent is what writes
			// it.
			return intent.getStringExtra(WISHLIST_ID);
		}

		@Provides
		@Singleton
		WishlistContents.Resolver resolver(ContentResolver resolver) {
			return WishlistContents.Resolver.get(resolver);
		}

		@Provides
		@Singleton
		WishlistMetaData.Resolver metaDataResolve(ContentResolver resolver) {
			return WishlistMetaData.Resolver.get(resolver);
		}
	}


	public static class Request extends BaseRequest {

		private String wishlistId;

		/**
		 * Private, so requests are created through get and then configured with wishlistId.
		 */
		private Request(Context context) {
			super(context);
		}

		@Override
		protected void populateIntent(Intent intent) {
			intent.putExtra(WISHLIST_ID, wishlistId);
		}

		@Override
		protected TreadmillScheduler.Machines name() {
			return TreadmillScheduler.Machines.WishlistContents;
		}

		public Request wishlistId(String wishlistId) {
			this.wishlistId = wishlistId;
			return this;
		}

		public static Request get(Context context) {
			return new Request(context);
		}

		/**
		 * Wraps the caller's callback so that it receives a typed RequestResponse instead of the
		 * raw reply Intent.
		 */
		public TreadmillReceiver start(final TreadmillResponse<RequestResponse> receiver) {
			TreadmillReceiver<RequestResponse> treadmillReceiver =
					new TreadmillReceiver<RequestResponse>() {
						@Override
						public void onResponse(Context context, Intent intent) {
							RequestResponse response = new RequestResponse();
							response.wishlistId = intent.getStringExtra(WISHLIST_ID);
							// A reply without the flag reads as a failure, because false is the
							// default.
							response.success = intent.getBooleanExtra(SUCCESS, false);
							receiver.response(response);
						}
					};
			return start(treadmillReceiver);
		}
	}


	/**
	 * Its private fields are filled by the receiver inside Request, which works because nested
	 * classes share private access within WishlistContentsMachine.
	 */
	public static class RequestResponse {

		private String wishlistId;
		private boolean success;

		public String getWishlistId() {
			return wishlistId;
		}

		public boolean isSuccess() {
			return success;
		}
	}

}
