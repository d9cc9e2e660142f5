package com.garmedor.android.treadmill;

/**
 * Response with data from the treadmill request.
 */
public interface TreadmillResponse<T> {
    /**
     * Called with the value from TreadmillReceiver.parse, which may be null.
     */
    void response(T data);
}
