/*
 * Sends a list of inventory reservations for a show through the Retrofit InventoryApi and turns
 * the HTTP outcome into a ReservationResponse. A successful status sets success. A 409 also
 * carries the failed product ids, read from a JSON array in the error body. A 500 status, an I/O
 * error or malformed JSON sets success to false with no product list.
 */
package com.garmedor.android.model.webbinder;

import com.garmedor.android.logic.showsync.RequestInventory;
import com.garmedor.android.logic.showsync.ReservationResponse;
import com.garmedor.webservices.InventoryApi;
import com.garmedor.webservices.model.InventoryReservationRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Response;

public class RequestInventoryImpl implements RequestInventory {

    private InventoryApi api;

    @Inject
    public RequestInventoryImpl(InventoryApi iApi) {
        api = iApi;
    }


    @Override
    public ReservationResponse request(String showId, List<InventoryReservationRequest> request) {
        ReservationResponse finalResponse = new ReservationResponse();
        try {
            // execute() runs the call synchronously and blocks the calling thread until the server
            // answers or the call fails.
            Response<Void> response = api.requestInventory(showId, request).execute();
            if (response.isSuccessful()) {
                finalResponse.setSuccess(true);
            } else if (response.code() == 409) {
                List<String> errorList = new ArrayList<>();
                // A body of ["12","40"] yields failed products "12" and "40"; these later go to
                // InventoryFailureImpl, which parses them as longs.
                JSONArray array = new JSONArray(response.errorBody().string());
                for (int i = 0; i < array.length(); i++) {
                    errorList.add(array.getString(i));
                }
                finalResponse.setSuccess(false);
                finalResponse.setFailedProducts(errorList);
            } else if (response.code() == 500) {
                finalResponse.setSuccess(false);
            }
        } catch (IOException | JSONException e) {
            finalResponse.setSuccess(false);
        }
        return finalResponse;
    }
}
