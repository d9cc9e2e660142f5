/*
 * Fetches the managed inventory list and posts reservation requests for one show; the post's Void
 * result means no response body is read.
 */
package com.garmedor.webservices;

import com.garmedor.webservices.model.InventoryData;
import com.garmedor.webservices.model.InventoryReservationRequest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface InventoryApi {
    @GET("/mobile/inventoryManaged")
    Call<List<InventoryData>> fetchInventory();

    @POST("/mobile/inventoryRequested")
    Call<Void> requestInventory(@Query("showId") String showId,
                                @Body List<InventoryReservationRequest> payload);
}
