/*
 * Builds the app's secure-storage objects from one Context passed to the constructor. The Context
 * feeds the key generator and the two streams on a private password file. Those, together with an
 * Android key store and an RSA cipher, make up a PasswordManager, which a level check and
 * SecureProperties then join to form SecureAccess. Only the key store and the level check are
 * singletons; every other provider makes a new object on each request. A failure while creating
 * the key store, the cipher or a stream is rethrown as an IllegalStateException.
 */
package com.garmedor.android.model;

import android.content.Context;
import android.os.Build;

import com.garmedor.android.config.LevelCheck;
import com.garmedor.android.encryption.PasswordKeyGenerator;
import com.garmedor.android.encryption.PasswordManager;
import com.garmedor.android.encryption.SecureAccess;
import com.garmedor.android.encryption.SecureProperties;

import dagger.Module;
import dagger.Provides;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

@Module(
        injects = {
                SecureAccess.class,
        },
        overrides=true,
        library = true
)
public class PersistModule {
    // The qualifier value linking passwordFileName to the two stream providers; all three @Named
    // uses must agree on it.
    private static final String passwordFile = "passwordFile";
    private Context context;

    public PersistModule(Context context){
        this.context = context;
    }


    @Provides
    Context context() {
        return context;
    }

    @Provides @Singleton
    LevelCheck levelCheck() {
        return new LevelCheck() {
            @Override
            public boolean hasEncryption() {
                // True from API 18 upward: SDK_INT 17 gives false, 18 gives true.
                return Build.VERSION.SDK_INT > 17;
            }
        };
    }

    @Provides @Singleton
    KeyStore keyStore() {
        try {
            KeyStore keyStore =
                    KeyStore.getInstance("AndroidKeyStore");
            // A KeyStore must be loaded before its entries can be read; for AndroidKeyStore the
            // load takes null because there is no stream or password to supply.
            keyStore.load(null);
            return keyStore;
        } catch (KeyStoreException | NoSuchAlgorithmException | IOException | CertificateException e) {
            throw new IllegalStateException(e);
        }
    }

    @Provides PasswordKeyGenerator passwordKeyGenerator(Context context) {
        return new PasswordKeyGenerator(context);
    }

    @Provides Cipher cipher(){
        try {
            // A new Cipher per call, so separate callers never share cipher state.
            return Cipher.getInstance("RSA/ECB/PKCS1Padding");
        } catch (Exception ex){
            throw new IllegalStateException(ex);
        }
    }
    @Provides @Named(passwordFile) String passwordFileName() {
        return "password.file";
    }

    @Provides OutputStream passwordOutputStream(Context context, @Named(passwordFile) String fileName) {
        try {
            // getFileStreamPath resolves the name inside the app's private files directory;
            // opening the stream empties the file.
            return new FileOutputStream(context.getFileStreamPath(fileName));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Provides InputStream passwordInputStream(Context context, @Named(passwordFile) String fileName) {
        try {
            // Throws when the file is missing, as it is before the first write.
            return new FileInputStream(context.getFileStreamPath(fileName));
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Provides PasswordManager passwordManager(Provider<KeyStore> keyStore,
                                              PasswordKeyGenerator passwordKeyGenerator,
                                              Provider<Cipher> cipherProvider,
                                              Provider<OutputStream> outputStreamProvider,
                                              Provider<InputStream> inputStreamProvider){
        // Takes providers instead of instances, so PasswordManager can get a new cipher or stream
        // for each operation.
        return new PasswordManager(keyStore,
                passwordKeyGenerator,
                cipherProvider,
                outputStreamProvider,
                inputStreamProvider);
    }

    @Provides SecureProperties secureProperties() {
        return new SecureProperties();
    }

    @Provides SecureAccess secureAccess(LevelCheck levelCheck,
                                      PasswordManager passwordManager,
                                      Provider<SecureProperties> securePropertiesProvider ) {
        return new SecureAccess(levelCheck, passwordManager,securePropertiesProvider);
    }

}
