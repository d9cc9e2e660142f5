/*
 * Generates an RSA key pair inside the AndroidKeyStore under the given alias. The parameter spec
 * depends on the platform level: KeyGenParameterSpec from API 23 (M) on, and below it the older
 * KeyPairGeneratorSpec with a self-signed certificate. The provider stores the pair itself, so the
 * value returned by generateKeyPair() is not kept.
 */
package com.garmedor.android.encryption;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

/**
 * Creates the RSA key pair, kept in the AndroidKeyStore under an alias, that PasswordManager
 * encrypts the stored credentials with (RSA/ECB/PKCS1Padding).
 */
public class PasswordKeyGenerator {
    private final Context context;

    public PasswordKeyGenerator(Context context) {
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    public void generateKey(String alias) {
        try {
            AlgorithmParameterSpec spec;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The key is authorised only for PKCS#1 padding, matching RSA/ECB/PKCS1Padding;
                // the keystore refuses a cipher that uses another padding with this key.
                spec = new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build();
            } else {
                // The pre-M spec requires certificate fields: subject CN=alias, serial 1, and
                // validity from now to 25 years ahead.
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 25);
                spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(alias)
                        .setSubject(new X500Principal("CN=" + alias))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
            }
            // Naming the AndroidKeyStore provider makes the pair be created inside the keystore
            // rather than in process memory.
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            generator.initialize(spec);
            generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            // Any keystore or algorithm failure becomes an unchecked IllegalStateException, so
            // callers handle no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
