/*
 * Turns two inputs into one FingerprintState. The first is whether the fingerprint system can
 * authenticate, and the second is whether the initial fingerprint prompt is recorded as seen. The
 * result is NONE when authentication is unavailable, INITIAL when it is available but the prompt
 * has not been seen, and SCAN when both hold.
 */
package com.garmedor.android.model.provider;

import com.garmedor.android.data.FingerprintPreferenceManager;
import com.garmedor.android.data.FingerprintStateAccess;
import com.garmedor.android.fingerprint.FingerprintAccess;

public class AndroidFingerprintStateAccess implements FingerprintStateAccess {

    // MbN* ----------------------------------------------------------------------------------------
    /**Construct an Android Fingerprint state access from the access to the Android fingerprint system
     * and the preference manager that holds if we have seen the prompts*/
    public AndroidFingerprintStateAccess(FingerprintAccess fingerprintAccess,
                                         FingerprintPreferenceManager preferenceManager)
    {
        mFingerprintAccess = fingerprintAccess;
        mPreferenceManager = preferenceManager;
    }

    // MI ------------------------------------------------------------------------------------------
    @Override
    public FingerprintStateAccess.FingerprintState getState() {
        // Capability is checked first, so the preference is read only when authentication is
        // possible. A device that cannot authenticate reports NONE even if the prompt was seen
        // earlier.
        if (mFingerprintAccess.canAuthenticate())
        {
            if (!mPreferenceManager.wasInitialFingerprintSeen())
            {
                return FingerprintState.INITIAL;
            }
            else
            {
                return FingerprintState.SCAN;
            }
        }
        else
        {
            return FingerprintState.NONE;
        }
    }

    // M -------------------------------------------------------------------------------------------
    private FingerprintAccess mFingerprintAccess;
    private FingerprintPreferenceManager mPreferenceManager;
}
