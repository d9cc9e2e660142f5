/*
 * Stands in for the device's "AndroidKeyStore" security provider, which the Android host here
 * (Robolectric) lacks: a KeyStore kept in memory, and an RSA KeyPairGenerator and an AES
 * KeyGenerator that store each key they make under the alias of its KeyGenParameterSpec. The host's
 * part (tests, the launcher) installs it with install().
 */
package hoststubs;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreProvider extends Provider {
    private static final Map<String, KeyStore.Entry> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the device key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
        put("KeyGenerator.AES", SecretGenerator.class.getName());
    }

    /** Installs the provider with an empty store, as a fresh device's (each test's app data is new). */
    public static synchronized void install() {
        ENTRIES.clear();
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }

    /** Holds only the public key; the device's self-signed certificate is not needed here. */
    static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override public byte[] getEncoded() { return key.getEncoded(); }
        /**
         * Checks nothing, where a real certificate checks the signature.
         */
        @Override public void verify(PublicKey key) { }
        @Override public void verify(PublicKey key, String sigProvider) { }
        @Override public String toString() { return "certificate of " + key; }
        @Override public PublicKey getPublicKey() { return key; }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        @Override
        public void initialize(int keysize, SecureRandom random) { }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias is taken from the spec; its key size, purposes and other settings are
            // ignored, unlike Android's AndroidKeyStore, which applies them to the key.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                // Always 2048 bits; the private key is an ordinary software key whose getEncoded
                // gives its bytes, unlike an Android keystore key, which gives null.
                rsa.initialize(2048);
                KeyPair pair = rsa.generateKeyPair();
                ENTRIES.put(alias, new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                        new Certificate[] { new KeyCertificate(pair.getPublic()) }));
                return pair;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class SecretGenerator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(SecureRandom random) { }

        @Override
        protected void engineInit(int keysize, SecureRandom random) { }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                // Always 128 bits, unlike Android, which uses the spec's key size.
                aes.init(128);
                SecretKey key = aes.generateKey();
                ENTRIES.put(alias, new KeyStore.SecretKeyEntry(key));
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter p) { return ENTRIES.get(alias); }
        @Override public Key engineGetKey(String alias, char[] password) {
            KeyStore.Entry e = ENTRIES.get(alias);
            return e instanceof KeyStore.SecretKeyEntry ? ((KeyStore.SecretKeyEntry) e).getSecretKey()
                    : e == null ? null : ((KeyStore.PrivateKeyEntry) e).getPrivateKey();
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.Entry e = ENTRIES.get(alias);
            return e instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) e).getCertificateChain() : null;
        }
        @Override public Certificate engineGetCertificate(String alias) {
            KeyStore.Entry e = ENTRIES.get(alias);
            return e instanceof KeyStore.PrivateKeyEntry ? ((KeyStore.PrivateKeyEntry) e).getCertificate() : null;
        }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Importing keys fails here, unlike Android, which stores keys given through setEntry.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return ENTRIES.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
