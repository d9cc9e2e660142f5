/*
 * Reports whether fingerprint authentication can be used on this device.
 */
package com.garmedor.android.model.provider;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.garmedor.android.data.FingerprintProvider;

import javax.inject.Inject;

public class AndroidFingerprintProvider implements FingerprintProvider {
    Context context;

    @Inject
    public AndroidFingerprintProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean hasFingerprint() {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(this.context);
        // True only when sensor hardware exists and at least one fingerprint is enrolled. Without
        // hardware, enrollment is not checked.
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
