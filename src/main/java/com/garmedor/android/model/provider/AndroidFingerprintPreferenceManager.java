/*
 * Reads the fingerprint-enabled flag and the seen-once flag from TPCPreferenceManager using the
 * context given at construction.
 */
package com.garmedor.android.model.provider;

import android.content.Context;

import com.garmedor.android.data.FingerprintPreferenceManager;
import com.garmedor.android.model.TPCPreferenceManager;

public class AndroidFingerprintPreferenceManager implements FingerprintPreferenceManager{

    private Context context;

    public AndroidFingerprintPreferenceManager(Context context) {
        this.context = context;
    }

    @Override
    public boolean isFingerprintEnabled() {
        return TPCPreferenceManager.getFingerprint(this.context);
    }

    @Override
    public boolean wasInitialFingerprintSeen() {
        return TPCPreferenceManager.haveSeenFingerprint(this.context);
    }
}
