package com.garmedor.android.ui.flow;

import android.security.keystore.KeyGenParameterSpec;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/** Stands in for the device's AndroidKeyStore, which Robolectric lacks: RSA pairs kept in memory by alias. */
public final class TestKeyStore extends Provider {
    static final Map<String, KeyPair> PAIRS = new HashMap<>();

    private TestKeyStore() {
        super("AndroidKeyStore", "1", "in-memory AndroidKeyStore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
    }

    public static void install() {
        PAIRS.clear();
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new TestKeyStore());
        }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        @Override public void initialize(int keysize, SecureRandom random) { }

        @Override public void initialize(AlgorithmParameterSpec spec, SecureRandom random) {
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPair pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").generateKeyPair();
                PAIRS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            return PAIRS.containsKey(alias) ? PAIRS.get(alias).getPrivate() : null;
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            return PAIRS.containsKey(alias) ? new Certificate[] {engineGetCertificate(alias)} : null;
        }

        @Override public Certificate engineGetCertificate(String alias) {
            final PublicKey key = PAIRS.get(alias).getPublic();
            return new Certificate("X.509") {
                @Override public byte[] getEncoded() { return key.getEncoded(); }
                @Override public void verify(PublicKey k) { }
                @Override public void verify(PublicKey k, String sigProvider) { }
                @Override public String toString() { return "certificate of " + key; }
                @Override public PublicKey getPublicKey() { return key; }
            };
        }

        @Override public java.security.KeyStore.Entry engineGetEntry(String alias, java.security.KeyStore.ProtectionParameter p) {
            return PAIRS.containsKey(alias) ? new java.security.KeyStore.PrivateKeyEntry(PAIRS.get(alias).getPrivate(),
                    engineGetCertificateChain(alias)) : null;
        }

        @Override public Date engineGetCreationDate(String alias) { return new Date(); }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { }
        @Override public void engineDeleteEntry(String alias) { PAIRS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(PAIRS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return PAIRS.containsKey(alias); }
        @Override public int engineSize() { return PAIRS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return PAIRS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(java.io.OutputStream stream, char[] password) { }
        @Override public void engineLoad(java.io.InputStream stream, char[] password) { }
    }
}
