/*
 * Keeps a key pair in the keystore under the alias "passwordKey" and wraps the injected streams in
 * ciphers keyed by it: getOutputCipher encrypts with the certificate's public key, creating the
 * pair on first use, and getInput decrypts with the private key. The keystore, cipher and streams
 * are fetched from their providers on every call. getInput returns null until getOutputCipher has
 * created the key. After destroyCipher removes the entry, the next write generates a fresh pair,
 * and data encrypted under the old one can no longer be decrypted here.
 */
package com.garmedor.android.encryption;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.interfaces.RSAPublicKey;
import java.util.Enumeration;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.inject.Provider;

public class PasswordManager {

    private static final String ALIAS = "passwordKey";
    private Provider<KeyStore> keyStore;
    private PasswordKeyGenerator keyGen;
    private Provider<Cipher> passwordCipher;
    private Provider<OutputStream> outputStream;
    private Provider<InputStream> inputStream;

    public PasswordManager(Provider<KeyStore> keyStore, PasswordKeyGenerator keyGen,
            Provider<Cipher> passwordCipher, Provider<OutputStream> outputStream,
            Provider<InputStream> inputStream) {
        this.keyStore = keyStore;
        this.keyGen = keyGen;
        this.passwordCipher = passwordCipher;
        this.outputStream = outputStream;
        this.inputStream = inputStream;

    }

    CipherOutputStream getOutputCipher() {
        if (!containsAlias()) {
            keyGen.generateKey(ALIAS);
        }
        // The cast to RSAPublicKey requires PasswordKeyGenerator to have stored an RSA key under
        // the alias; any other key type throws ClassCastException here.
        RSAPublicKey publicKey = getPublicKey();
        Cipher outputCipher = passwordCipher.get();
        try {
            outputCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        } catch (InvalidKeyException ex) {
            throw new IllegalStateException(ex);
        }
        CipherOutputStream encOutStream = new CipherOutputStream(outputStream.get(), outputCipher);
        return encOutStream;
    }

    CipherInputStream getInput() {
        if (!containsAlias()) {
            // No key means nothing was ever written, so callers get null instead of a stream, and
            // SecureAccess treats that as no stored credentials.
            return null;
        }
        PrivateKey key = getPrivateKey();
        Cipher inputCipher = passwordCipher.get();
        try {
            inputCipher.init(Cipher.DECRYPT_MODE, key);
        } catch (InvalidKeyException ex) {
            throw new IllegalStateException(ex);
        }
        CipherInputStream encOutStream = new CipherInputStream(inputStream.get(), inputCipher);
        return encOutStream;
    }

    public void destroyCipher() {
        try {
            this.keyStore.get().deleteEntry(ALIAS);
        }catch (KeyStoreException ex){

        }
    }

    private KeyStore.PrivateKeyEntry getKeystorePrivateKey() {
        try {
            // getEntry is called with no protection parameter, and both callers reach this only
            // after containsAlias has confirmed the entry exists.
            return (KeyStore.PrivateKeyEntry) keyStore.get().getEntry(ALIAS,null);
        } catch (NoSuchAlgorithmException | UnrecoverableEntryException
                | KeyStoreException e) {
            throw new IllegalStateException(e);
        }
    }

    private PrivateKey getPrivateKey() {
        return getKeystorePrivateKey().getPrivateKey();
    }

    private RSAPublicKey getPublicKey() {
        return (RSAPublicKey) getKeystorePrivateKey().getCertificate().getPublicKey();
    }

    private boolean containsAlias() {
        try {
            // Scans the keystore's aliases one by one, and a KeyStoreException is rethrown
            // unchecked.
            Enumeration<String> alias = this.keyStore.get().aliases();
            while (alias.hasMoreElements()) {
                if (alias.nextElement().equals(ALIAS))
                    return true;
            }
            return false;
        } catch (KeyStoreException ex) {
            throw new IllegalStateException(ex);
        }
    }

}
