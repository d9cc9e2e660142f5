/*
 * Deletes one show on the server when run as a Processor. handleExtras keeps the incoming Bundle,
 * and doProcessing builds its own small object graph to inject the ShowDelete endpoint, then posts
 * the show's uid and deletes the local copy when the server reports success. The success path, a
 * failed response and an IOException each send a delete broadcast that carries the show id and a
 * success flag. Network errors return NO_CONNECTION, and failed responses are handed to failure().
 */
package com.garmedor.android.model.net;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garmedor.android.GarmeDorApplication;
import com.garmedor.android.model.entity.Show;
import com.garmedor.android.util.NavigationHelper;

import dagger.ObjectGraph;
import dagger.Provides;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ShowDeleteProcessor extends Processor {
	public static final String NAME = "com.garmedor.android.ShowDeleteProcessor";

	@Inject
	protected ShowDelete endpoint;
	
	/**
	 * Set by handleExtras and read by doProcessing for showId, so handleExtras has to run before
	 * doProcessing.
	 */
	private Bundle mBundle;
	
	public ShowDeleteProcessor(Context pContext, WebServices pServices, ProcessorScheduler pSche) {
		super(pContext, pServices, pSche);
	}
	
	@Override
	public void preProcessing() {}
	
	@Override
	public void handleExtras(Bundle bundle) {
		super.handleExtras(bundle);
		mBundle = bundle;
	}
	
	@Override
	public WebServices.ResponseType doProcessing() throws WebServices.AuthenticationException {
		// A new graph is built on every run, so the @Singleton endpoint lasts only for this call;
		// Setup's Retrofit has to come from the other module passed in here.
		ObjectGraph.create(new BaseHttpConfig(getContext()), Setup.class).inject(this);

		// Without a logged-in user nothing is posted and no broadcast is sent.
		if (!GarmeDorApplication.getUserManager().isUserLoggedIn()) {
			return WebServices.ResponseType.NO_CONNECTION;
		}
		
		// A missing showId extra falls back to -1, and the server uid is then looked up from this
		// local id.
		long aShowId = mBundle.getLong("showId", -1L);
		long aShowUid = Show.getUidFromId(getContext(), aShowId);
		
		// The body lists the uids to delete as strings, and here it holds exactly one: a uid of 42
		// is sent as ["42"].
		ShowPostRequest aRequest = new ShowPostRequest();
		aRequest.deletedUIDs = new ArrayList<String>();
		aRequest.deletedUIDs.add(Long.toString(aShowUid));
		
		try {
			Response<List<ShowSuccess>> aResponse = endpoint.postDelete(aRequest).execute();
			if (aResponse.isSuccessful()) {
				// Only the first result in the response list is read.
				ShowSuccess aSuccess = aResponse.body().get(0);
				if (aSuccess.success) {
					Show.deleteShow(getContext(), aShowId);
				}
				// The broadcast is sent whether or not the server reported success, while the
				// local show was deleted only when it did.
				Intent aDeleteBroadcast = new Intent("com.garmedor.android.delete");
				aDeleteBroadcast.putExtra("showId", aShowId);
				aDeleteBroadcast.putExtra("success", aSuccess.success);
				getContext().sendBroadcast(aDeleteBroadcast);
			} else {
				return failure(aShowId);
			}
		} catch (IOException e) {
			// A transport failure reports success=false and NO_CONNECTION but, unlike failure(),
			// leaves the user logged in.
			Intent aDeleteBroadcast = new Intent("com.garmedor.android.delete");
			aDeleteBroadcast.putExtra("showId", aShowId);
			aDeleteBroadcast.putExtra("success", false);
			getContext().sendBroadcast(aDeleteBroadcast);
			return WebServices.ResponseType.NO_CONNECTION;
		}
		
		return WebServices.ResponseType.SUCCESS;
	}

	/**
	 * Any non-2xx response ends here: it broadcasts success=false, logs the user
	 * out and forces the logout navigation.
	 */
	private WebServices.ResponseType failure(long showId) {
		Intent aDeleteBroadcast = new Intent("com.garmedor.android.delete");
		aDeleteBroadcast.putExtra("showId", showId);
		aDeleteBroadcast.putExtra("success", false);
		getContext().sendBroadcast(aDeleteBroadcast);
		
		GarmeDorApplication.getUserManager().logout();
		
		NavigationHelper.logoutForced(getContext());
		
		return WebServices.ResponseType.ERROR;
	}
	
	@Override
	public String getName() {
		return NAME;
	}
	
	public interface ShowDelete {
		
		@POST ("/mobile/shows")
		Call<List<ShowSuccess>> postDelete(@Body ShowPostRequest request);
	}

	/**
	 * Adds onto BaseHttpConfig's graph and may inject only ShowDeleteProcessor.
	 */
	@dagger.Module (addsTo = BaseHttpConfig.class, injects = ShowDeleteProcessor.class)
	protected static class Setup {
		
		@Provides
		@Singleton
		ShowDelete showDelete(Retrofit retrofit) {
			// Retrofit builds the HTTP client from the annotations on the ShowDelete interface.
			return retrofit.create(ShowDelete.class);
		}
	}

	protected static class ShowPostRequest {
		public List<String> deletedUIDs;
	}
	
	protected static class ShowSuccess {
		public long uid;
		public boolean success;
	}
}
