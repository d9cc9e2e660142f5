package com.garmedor.android.fingerprint;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Creates a Keystore AES key that requires user authentication and unlocks a cipher for it through
 * a fingerprint scan.
 */
class FingerprintKeyManager {
    private static final String TAG = "FingerprintKeyManager";

    private FingerprintManagerCompat fingerprintManager;
    private CancellationSignal cancellationSignal;

    public FingerprintKeyManager(FingerprintManagerCompat fingerprintManagerCompat) {
        this.fingerprintManager = fingerprintManagerCompat;
    }

    /**
     * The callbacks may run more than once per scan. A setup exception is logged and onFailure
     * runs.
     */
    void startScan(final Runnable onSuccess, final Runnable onFailure){
        try {
            KeyStore keyStore = getKeyStore();

            String keyName = "FingerPrint";

            // The key is generated only when the fixed alias has no entry, so its invalidation on
            // new enrollment carries across scans.
            if (!keyStore.containsAlias(keyName)) {
                createKey(keyName, true);
            }
            // AndroidKeyStore entries take no password. If getKeyStore returned null, the calls on
            // it throw and the catch below absorbs it.
            SecretKey key = (SecretKey) keyStore
                    .getKey(keyName, null);

            Cipher cipher = getCipher();
            // The key requires user authentication, so this cipher becomes usable only after a
            // successful scan. That is why it goes into the CryptoObject.
            try {
                cipher.init(Cipher.ENCRYPT_MODE, key);
            } catch (KeyPermanentlyInvalidatedException e) {
                // A finger was enrolled since the key was made: this scan fails and the next one
                // gets a new key.
                keyStore.deleteEntry(keyName);
                throw e;
            }

            FingerprintManagerCompat.CryptoObject cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);
            // The signal is kept so that cancelScan can stop this scan.
            cancellationSignal = new CancellationSignal();

            fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                                                                                     @Override
                                                                                     public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                                                                         super.onAuthenticationError(errMsgId, errString);
                                                                                         Log.i(TAG, "onAuthenticationError");
                                                                                         onFailure.run();

                                                                                     }

                                                                                     @Override
                                                                                     public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                                                                         super.onAuthenticationHelp(helpMsgId, helpString);
                                                                                         Log.i(TAG, "onAuthenticationHelp");
                                                                                         // Help events such as a partial or fast swipe are
                                                                                         // treated as failures, even though the scan keeps
                                                                                         // listening.
                                                                                         onFailure.run();
                                                                                     }

                                                                                     @Override
                                                                                     public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                                                                         Log.i(TAG, "onAuthenticationSucceeded");
                                                                                         super.onAuthenticationSucceeded(result);
                                                                                         onSuccess.run();
                                                                                     }

                                                                                     @Override
                                                                                     public void onAuthenticationFailed() {
                                                                                         super.onAuthenticationFailed();
                                                                                         Log.i(TAG, "onAuthenticationFailed");
                                                                                         // An unrecognised finger does not end the scan, so
                                                                                         // onSuccess may still follow one or more onFailure
                                                                                         // calls.
                                                                                         onFailure.run();

                                                                                     }
                                                                                 },
                    null);
        }
        catch (Exception ex){
            // This catches the RuntimeExceptions from createKey and any null-store or null-cipher
            // errors. onFailure is invoked.
            Log.e(TAG, "Error", ex);
            onFailure.run();
        }
    }

    /**
     * Stops the last scan started, if any.
     */
    void cancelScan() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    /**
     * The store must be loaded before use. On any error this returns null, and the caller fails
     * later inside startScan's catch.
     */
    private KeyStore getKeyStore(){
        KeyStore keyStore = null;
        try {
        keyStore = KeyStore.getInstance("AndroidKeyStore");

            keyStore.load(null);
        }
        catch (Exception ex){
            Log.e(TAG, "error", ex);
            keyStore = null;
        }
        return keyStore;
    }

    /**
     * The transformation must match the key's CBC block mode and PKCS7 padding, or cipher.init
     * rejects the key. Returns null on failure.
     */
    private Cipher getCipher() {
        Cipher x = null;
        try {
            x = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (Exception e) {
            Log.e(TAG, "error", e);
        }
        return x;
    }

    /**
     * KeyGenParameterSpec and the AndroidKeyStore KeyGenerator require API 23.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void createKey(String keyName, boolean invalidatedByBiometricEnrollment) {
        try {
            KeyGenerator mKeyGenerator;
            try {
                mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
                // Checked exceptions are wrapped so startScan's catch(Exception) handles them the
                // same way as other setup errors.
                throw new RuntimeException(
                        "Failed to get an instance of KeyGenerator", e);
            }
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // This is a workaround to avoid crashes on devices whose API level is < 24
            // because KeyGenParameterSpec.Builder#setInvalidatedByBiometricEnrollment is only
            // visible on API level +24.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // When true, enrolling a new fingerprint permanently invalidates this key.
                builder.setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment);
            }
            // Generating under an existing alias replaces the stored key, so any earlier cipher
            // tied to it no longer matches.
            mKeyGenerator.init(builder.build());
            mKeyGenerator.generateKey();
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
    }
}
