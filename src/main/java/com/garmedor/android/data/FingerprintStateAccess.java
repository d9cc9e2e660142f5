/*
 * Exposes the current fingerprint state as NONE, SCAN or INITIAL.
 */
package com.garmedor.android.data;

public interface FingerprintStateAccess {
    enum FingerprintState {
        NONE,
        SCAN,
        INITIAL
    }

    FingerprintState getState();
}
