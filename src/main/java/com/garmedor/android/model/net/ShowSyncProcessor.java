package com.garmedor.android.model.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.garmedor.android.Modules;
import com.garmedor.android.data.InventoryProvider;
import com.garmedor.android.logic.ShowSyncLogic;
import com.garmedor.android.logic.showsync.SyncStatus;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.treadmill.machine.InventoryMachine;

import dagger.ObjectGraph;

/**
 * Processor for syncing down a particular show from the server (not the user's
 * full show list- that has another Processor)
 */
public class ShowSyncProcessor extends Processor {

	public static final String NAME = "com.garmedor.android.ShowSync";
	public static final String TAG = "ShowSync";
	
	protected ObjectGraph mGraph;
	private ShowSyncLogic.ShowIDs mIds;
	private final Context context;
	InventoryProvider inventoryProvider;

	public ShowSyncProcessor(final Context context, final WebServices webservices,
			final ProcessorScheduler scheduler) {
		super(context, webservices, scheduler);

		this.context = context;
		SyncConfig aConfig = new SyncConfig();
		this.mIds = aConfig.mIds;
		
		//The graph shares the SyncConfig's ShowIDs, so ids set here reach the sync logic.
		this.mGraph = ObjectGraph.create(
				Modules.showSyncProcessor(aConfig, new BaseHttpConfig(getContext()))
		);

		inventoryProvider = InventoryMachine.Request.get(context);
	}
	
	@Override
	public void process() throws RestService.UserAlert, RetryException, WebServices.AuthenticationException {
		// Base processing runs first, and the sync itself runs only when a network is connected.
		super.process();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, hence the null check.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null && ni.isConnected()) {
			final ShowSyncLogic aLogic = mGraph.get(ShowSyncLogic.class);
			aLogic.processSync();
			
			inventoryProvider.request();
			
			// The ids reset to -1 only after a completed sync. On the no-connection path they keep
			// the values from handleExtras.
			mIds.showId = -1;
			mIds.showUid = -1;
		} else {
			//This is pushing the status as an error. Because this means we were disconnected during the sync
			// so we didn't have the chance to do the sync
			mGraph.get(SyncStatus.class).setSyncFailure("No Connection");
		}
	}

	@Override
	public void preProcessing() {}

	@Override
	public WebServices.ResponseType doProcessing() {
		return null;
	}
	
	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void handleExtras(Bundle bundle) {
		// Missing extras give -1. The uid is looked up from showId only when "showUid" is absent
		// or -1.
		mIds.showId = bundle.getLong("showId", -1L);
		mIds.showUid = bundle.getLong("showUid", -1L);
		//Without a uid, look it up from the show id
		if (mIds.showUid == -1) {
			mIds.showUid = Show.getUidFromId(context, mIds.showId);
		}
	}
}
