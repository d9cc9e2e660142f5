/*
 * Lists shows held after the given long value, with the shared version query on the path.
 */
package com.garmedor.webservices;

import com.garmedor.webservices.model.ShowListEntry;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShowListAPI {
    @GET(value = "/mobile/shows" + GlobalWebServices.VERSION_PARAM)
    Call<List<ShowListEntry>> getShows(@Query("heldAfter") long heldAfter);
}
