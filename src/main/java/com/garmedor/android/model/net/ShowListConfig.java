/*
 * Supplies the show-list sync objects for a graph built on BaseHttpConfig. These are a
 * ContentResolver, a maintenance check, the ShowLastMods implementation, the show-list amount as
 * an Integer, a hook to schedule or drop single-show syncs, a Gson that reads ShowListEntry, and a
 * Retrofit client for ShowListAPI. Because overrides is true, these bindings replace any bindings
 * of the same type from the modules it adds to.
 */
package com.garmedor.android.model.net;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garmedor.android.logic.ShowListSyncLogic;
import com.garmedor.android.logic.showsync.MaintenanceCheck;
import com.garmedor.android.logic.showsync.RequestSync;
import com.garmedor.android.logic.showsync.ShowLastMods;
import com.garmedor.android.model.TPCPreferenceManager;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.model.webbinder.ShowLastModsImpl;
import com.garmedor.android.net.MaintenanceServices;
import com.garmedor.webservices.ShowListAPI;
import com.garmedor.webservices.model.ShowListEntry;
import com.garmedor.webservices.model.ShowListEntryDeserializer;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module (addsTo = BaseHttpConfig.class, injects = ShowListSyncLogic.class, overrides = true)
public class ShowListConfig {

	@Provides
	@Singleton
	public ContentResolver getResolver(final Context pContext) {
		return pContext.getContentResolver();
	}

	@Provides
	public MaintenanceCheck getMaintenance(final Context pContext) {
		// The service is fetched once each time a check is provided, and each isMaintenanceUp call
		// then asks that service afresh.
		final MaintenanceServices aService = MaintenanceServices.get(pContext);
		return new MaintenanceCheck() {

			@Override
			public boolean isMaintenanceUp() {
				return aService.isMaintenanceActive();
			}
		};
	}

	@Provides
	public ShowLastMods getLastMods(ShowLastModsImpl pImpl) {
		return pImpl;
	}

	@Provides
	public Integer getHeldAfter(final Context context) {
		// Read from preferences when the value is provided, so a later preference change reaches
		// only injections made afterwards.
		return TPCPreferenceManager.getShowListAmount(context);
	}

	@Provides
	public RequestSync getRequestSync(final Context pContext) {
		return new RequestSync() {
			@Override
			public void requestSync(long pUid) {
				// Queues ShowSyncProcessor with the uid and a showId of -1. That processor's
				// handleExtras then keeps this uid and skips its own id-to-uid lookup.
				com.garmedor.android.scheduler.ProcessorScheduler.get(pContext).normalProcessor(
						new Intent(pContext, RestService.class).setAction(
								ShowSyncProcessor.NAME).putExtra(
								"showUid",
								pUid).putExtra(
								"showId",
								(long) -1));
			}

			@Override
			public void requestDelete(long pUid) {
				// Maps the server uid to the local id and deletes that show locally, without
				// scheduling any processor.
				Show.deleteShow(pContext, Show.getIdFromUid(pContext, pUid));
			}
		};
	}
	
	@Provides
	@Singleton
	public Gson gson() {
		// The custom deserializer is registered only for ShowListEntry, and all other types use
		// Gson's default handling.
		return new GsonBuilder().registerTypeAdapter(ShowListEntry.class, new ShowListEntryDeserializer()).create();
	}

	@Provides
	@Singleton
	public ShowListAPI getShowListApi(Retrofit retrofit) {
		return retrofit.create(ShowListAPI.class);
	}
}
