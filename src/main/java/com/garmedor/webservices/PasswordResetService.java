/*
 * Requests a password reset for an email sent as a query parameter; no body is read back.
 */
package com.garmedor.webservices;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PasswordResetService {
    @POST("/mobile/resetPassword")
    Call<Void> passwordReset(@Query("email") String email);
}
