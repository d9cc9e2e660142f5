/*
 * Read-only queries for whether fingerprint use is enabled and whether the initial fingerprint was
 * seen.
 */
package com.garmedor.android.data;

public interface FingerprintPreferenceManager {
    boolean isFingerprintEnabled();

    boolean wasInitialFingerprintSeen();
}
