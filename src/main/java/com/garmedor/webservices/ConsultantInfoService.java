/*
 * Retrofit definition for reading and updating the consultant profile at one endpoint. GET returns
 * the whole profile as ConsultantInfoResponse, including contact details, payment abilities and
 * power-up names. PUT sends only the auto-send receipt flag and gets back a success flag.
 */
package com.garmedor.webservices;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface ConsultantInfoService {

    @GET("/mobile/consultantInfo")
    Call<ConsultantInfoResponse> getInfo();

    @PUT("/mobile/consultantInfo")
    Call<SuccessObject> setReceipt(@Body ReceiptInfoPut settings);

    /**
     * Request body for the PUT; its single field is the whole body sent.
     */
    class ReceiptInfoPut {
        public boolean isAutoSend;

        public ReceiptInfoPut(boolean isAutoSend){
            this.isAutoSend = isAutoSend;
        }
    }

    /**
     * Response of the PUT, holding just a success flag.
     */
    static class SuccessObject {
        public boolean success;

        public SuccessObject(boolean success){
            this.success = success;
        }
    }

    /**
     * Public fields are filled by the call's converter from the GET response; phones, the
     * preferred phone and the modification date all arrive as plain strings.
     */
    static class ConsultantInfoResponse{
        public String uid;
        public String firstName;
        public String lastName;
        public String middleName;

        public String email;
        public String address1;
        public String address2;
        public String address3;

        public String city;
        public String state;
        public String zip;
        public String country;

        public String dayPhone;
        public String eveningPhone;
        public String cellPhone;
        public String preferredPhone;

        public boolean isAutoSend;
        public String lastModDate;

        public boolean canPayWithCC;
        public boolean canPayWithBankAccount;

        /* List of power up names of the consultant */
        public List<String> powerUps;
    }
}
