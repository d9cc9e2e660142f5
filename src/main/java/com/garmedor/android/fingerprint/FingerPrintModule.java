/*
 * Declares how the fingerprint objects are built: a FingerprintAccess assembled from the platform
 * fingerprint manager, a timeout provider, stored-credential access, a key manager and fingerprint
 * preferences, plus a state accessor layered on that FingerprintAccess. Methods marked @Singleton
 * produce one instance per graph. The others produce a new instance on every request.
 */
package com.garmedor.android.fingerprint;

import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.garmedor.android.data.AuthTimeoutProvider;
import com.garmedor.android.data.FingerprintPreferenceManager;
import com.garmedor.android.data.FingerprintStateAccess;
import com.garmedor.android.encryption.SecureAccess;
import com.garmedor.android.model.PersistModule;
import com.garmedor.android.model.provider.AndroidAuthTimeoutProvder;
import com.garmedor.android.model.provider.AndroidFingerprintPreferenceManager;
import com.garmedor.android.model.provider.AndroidFingerprintStateAccess;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * library = true keeps the graph from reporting providers that nothing injects, and PersistModule
 * supplies additional bindings.
 */
@Module(library = true, includes = PersistModule.class,
                injects = {
                        FingerprintAccess.class
                }
)
@SuppressWarnings("unused")
public class FingerPrintModule {

    @Provides
    @Singleton
    FingerprintAccess fingerprintAccess(FingerprintManagerCompat fingerprintManagerCompat, AuthTimeoutProvider authTimeoutProvider, SecureAccess secureAccess, FingerprintKeyManager fingerprintKeyManager, FingerprintPreferenceManager fingerprintPreferenceManager){
        return new FingerprintAccess(fingerprintManagerCompat, authTimeoutProvider, secureAccess, fingerprintKeyManager, fingerprintPreferenceManager);
    }

    @Provides
    @Singleton
    FingerprintManagerCompat fingerprintManagerCompat(Context context){
        return FingerprintManagerCompat.from(context);
    }

    // This provider is unscoped, so each request builds a new AndroidAuthTimeoutProvder from the
    // Context.
    @Provides
    AuthTimeoutProvider getTimeoutProvider(Context context){
        return new AndroidAuthTimeoutProvder(context);
    }

    // This provider is unscoped, but every FingerprintKeyManager it builds shares the singleton
    // FingerprintManagerCompat.
    @Provides
    FingerprintKeyManager fingerprintKeyManager(FingerprintManagerCompat fingerprintManagerCompat){
        return new FingerprintKeyManager(fingerprintManagerCompat);
    }

    @Provides
    @Singleton
    FingerprintPreferenceManager fingerprintPreferenceManager(Context context){
        return new AndroidFingerprintPreferenceManager(context);
    }

    @Provides
    @Singleton
    FingerprintStateAccess getFingerprintStateAccess(FingerprintPreferenceManager fingerprintPreferenceManager, FingerprintAccess fingerprintAccess){
        // The constructor takes fingerprintAccess first, the reverse of this method's parameter
        // order.
        return new AndroidFingerprintStateAccess(fingerprintAccess, fingerprintPreferenceManager);
    }
}
