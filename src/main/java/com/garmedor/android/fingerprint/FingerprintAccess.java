/*
 * Decides whether fingerprint login can be offered, and runs and cancels fingerprint scans through
 * FingerprintKeyManager. A successful scan records the authentication time through the timeout
 * provider before handing control to the caller's success callback.
 */
package com.garmedor.android.fingerprint;

import android.os.Build;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.data.FingerprintPreferenceManager;
import com.garmedor.android.encryption.SecureAccess;

public class FingerprintAccess {
    private FingerprintManagerCompat fingerprintManager;
    private AuthTimeoutProvider timeoutProvider;
    private SecureAccess secureAccess;
    private FingerprintKeyManager fingerprintKeyManager;
    private FingerprintPreferenceManager preferenceManager;

    public FingerprintAccess(FingerprintManagerCompat fingerPrintManager,
                             AuthTimeoutProvider timeoutProvider,
                             SecureAccess secureAccess,
                             FingerprintKeyManager fingerprintKeyManager,
                             FingerprintPreferenceManager preferenceManager){
        fingerprintManager = fingerPrintManager;
        this.timeoutProvider = timeoutProvider;
        this.secureAccess = secureAccess;
        this.fingerprintKeyManager = fingerprintKeyManager;
        this.preferenceManager = preferenceManager;
    }

    public boolean canAuthenticate(){
        boolean hasHardware = fingerprintManager.isHardwareDetected();

        // Hardware is checked before the Android version, and both are checked before any stored
        // preference or credential is read.
        if(!hasHardware || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            return false;
        }

        if(!preferenceManager.isFingerprintEnabled()){
            return false;
        }

        // Fingerprint login is offered only when saved credentials exist. A null or empty array
        // returns false before enrolled fingerprints are queried.
        String[] creds = secureAccess.readCredentials();

        return creds != null && creds.length > 0 && fingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Both callbacks can fire more than once per scan: onFailure runs on every help message or
     * rejected finger, and onSuccess runs on each success.
     */
    public void scanForFingerprint(final Runnable onSuccess, final Runnable onFailure){
        fingerprintKeyManager.startScan(new Runnable(){
            @Override
            public void run(){
                // The timeout is set before onSuccess runs, so code inside onSuccess already sees
                // the new authentication time.
                timeoutProvider.setTimeout();
                onSuccess.run();
            }
        }, onFailure);
    }

    public void cancelScan(){
        // Only the most recently started scan is stopped.
        fingerprintKeyManager.cancelScan();
    }
}
