package com.garmedor.android.logic.showsync;

import java.util.List;

/**
 * The backend's answer to an inventory reservation: success, or the product ids it could not
 * reserve (none when the failure had another cause).
 */
public class ReservationResponse {
    private boolean success;
    private List<String> failedProducts;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<String> getFailedProducts() {
        return failedProducts;
    }

    public void setFailedProducts(List<String> failedProducts) {
        this.failedProducts = failedProducts;
    }
}
