/*
 * Asks the server to change a show's URL: the show id and requested URL go as query parameters and
 * a raw string as the body, and the response carries the resulting URL.
 */
package com.garmedor.webservices;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EditShowUrlService {

    @POST("/mobile/editShowUrl")
    Call<EditShowUrlResponse> editShowUrl(@Query("showUid") String showUid,
                                          @Query("requestedUrl") String requestedUrl,
                                          @Body String body);

    static class EditShowUrlResponse {
        public String showUrl;
    }
}
