/*
 * Syncs one show with the server at a single versioned path: GET reads by uid, POST sends a
 * ShowModifyRequest with no uid, and PUT sends one for a given uid. All three return a
 * ShowResponse.
 */
package com.garmedor.webservices;

import com.garmedor.webservices.model.ShowModifyRequest;
import com.garmedor.webservices.model.ShowResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

@SuppressWarnings("SpellCheckingInspection")
public interface ShowSync {
	@GET("/showSync.rest"+GlobalWebServices.VERSION_PARAM)
	Call<ShowResponse> getSync(@Query("uid") long uid);
	
	@POST("/showSync.rest"+GlobalWebServices.VERSION_PARAM)
	Call<ShowResponse> postSync(@Body ShowModifyRequest show);
	
	@PUT("/showSync.rest"+GlobalWebServices.VERSION_PARAM)
	Call<ShowResponse> putSync(@Query("uid") long uid, @Body ShowModifyRequest show);
}
