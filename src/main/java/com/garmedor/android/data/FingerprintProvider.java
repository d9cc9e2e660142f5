/*
 * Single query that reports whether a fingerprint is available.
 */
package com.garmedor.android.data;

public interface FingerprintProvider {
    boolean hasFingerprint();
}
