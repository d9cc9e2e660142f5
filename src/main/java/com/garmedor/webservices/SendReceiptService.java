/*
 * Sends a receipt for a show by numeric uid with a raw string body; the response carries error and
 * sentReceipt strings.
 */
package com.garmedor.webservices;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface SendReceiptService {
    @PUT("/sendReceipt.rest")
    Call<SendReceiptResponse> sendReceipt(@Query("uid") long showUID,
                          @Body String requestBody);

    static class SendReceiptResponse{
        public String error;
        public String sentReceipt;
    }
}
