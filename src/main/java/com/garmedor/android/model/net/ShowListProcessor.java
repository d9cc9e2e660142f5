/*
 * Runs the periodic show-list sync. The constructor builds one object graph from ShowListConfig
 * and BaseHttpConfig and keeps it for every run. preProcessing sets the scheduler's interval from
 * preferences, and doProcessing fetches ShowListSyncLogic from that graph and runs it only when a
 * user is logged in.
 */
package com.garmedor.android.model.net;

import android.content.Context;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.logic.ShowListSyncLogic;
import com.garmedor.android.model.TPCPreferenceManager;

import dagger.ObjectGraph;

public class ShowListProcessor extends Processor {
	public static final String NAME = "com.garmedor.android.ShowList";
	
	public ShowListProcessor(Context context, WebServices webservices,
			ProcessorScheduler scheduler) {
		super(context, webservices, scheduler);
		// The graph is built once per processor, so ShowListConfig's singletons, such as Gson and
		// ShowListAPI, are shared across runs.
		this.mGraph = ObjectGraph.create(ShowListConfig.class, new BaseHttpConfig(context));
	}
	
	protected ObjectGraph mGraph;

	@Override
	public void preProcessing() {
		// The stored interval is multiplied by 1000 before use, so a value of 30 becomes 30000.
		this.scheduler.setInterval(1000L * TPCPreferenceManager.getShowListInterval(getContext()));
	}

	@Override
	public WebServices.ResponseType doProcessing() throws WebServices.AuthenticationException {
		WebServices.ResponseType aReturn;
		// SUCCESS is returned whenever processShowListSync returns normally, while a logged-out
		// user gets NO_CONNECTION and no sync.
		if (GarmeDorApplication.getUserManager().isUserLoggedIn()) {
			ShowListSyncLogic aLogic = mGraph.get(ShowListSyncLogic.class);
			aLogic.processShowListSync();
			aReturn = WebServices.ResponseType.SUCCESS;
		} else {
			aReturn = WebServices.ResponseType.NO_CONNECTION;
		}
		return aReturn;
	}
	
	@Override
	public String getName() {
		return NAME;
	}
}
